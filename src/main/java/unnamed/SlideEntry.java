/*
 * Pairs a persist atom with the records that follow it; the constructor stores both references as
 * passed, and the public final fields hand them out.
 */
package unnamed;

/** One entry of a slide list: the slide's persist atom and the text records that follow it. */
public final class SlideEntry {

    public final SlidePersistAtom clientData;
    public final EscherClientData[] extraRecords;

    public SlideEntry(SlidePersistAtom clientData, EscherClientData[] extraRecords) {
        this.clientData = clientData;
        this.extraRecords = extraRecords;
    }
}
