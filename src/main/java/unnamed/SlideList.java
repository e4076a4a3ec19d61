/*
 * Holds an array of SlideListEntry objects as given; the getter returns that same array, so any
 * change to it is seen by every holder.
 */
package unnamed;

/** The client text boxes of a .ppt sheet's shapes, in the order the drawing holds them. */
public final class SlideList {

    private final SlideListEntry[] entries;

    public SlideList(SlideListEntry[] entries) {
        this.entries = entries;
    }

    public SlideListEntry[] getEntries() {
        return entries;
    }
}
