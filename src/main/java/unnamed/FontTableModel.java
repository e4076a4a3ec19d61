/*
 * Wraps the font entries in one array, stored and returned as passed, so an index into it picks
 * the font.
 */
package unnamed;

/** The fonts of a .doc font table (SttbfFfn), in the order the runs index them. */
public final class FontTableModel {

    private final FontTableEntry[] entries;

    public FontTableModel(FontTableEntry[] entries) {
        this.entries = entries;
    }

    public FontTableEntry[] getEntries() {
        return entries;
    }
}
