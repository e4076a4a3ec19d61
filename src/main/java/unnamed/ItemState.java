/*
 * Mutable record of a label, width and height; the constructor sets only the label.
 */
package unnamed;

public final class ItemState {

    public String label;

    public int    width;

    public int    height;

    public ItemState(String label) {
        this.label = label;
    }

    private boolean visible = false;

}
