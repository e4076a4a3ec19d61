/*
 * Reads the left margins and first-line indents of the five indent levels out of a ruler record's
 * bytes, walking past whichever optional fields its mask says come first.
 */
package unnamed;

/**
 * The ruler of a shape's text in a PowerPoint 97-2003 file (type 4006): its indents and tab stops,
 * kept with the text body it came with and written back as read. Its mask announces the fields
 * that follow: the level count (bit 1), the default tab size (bit 0), the tab stops (bit 2), then
 * for each of the five indent levels the text's left margin (bits 3 to 7) and the first line's
 * indent (bits 8 to 12), in master units.
 */
public final class TextRulerAtom extends EscherClientData {

    /** Where each level's first line starts (its indent), 0 where the ruler sets none. */
    public int[] getLeftMargins() {
        return margins(true);
    }

    /** Where each level's further lines start (its left margin), 0 where the ruler sets none. */
    public int[] getRightMargins() {
        return margins(false);
    }

    private int[] margins(boolean indents) {
        int[] margins = new int[5];
        if (body.length < 4) {
            return margins;
        }
        int mask = readInt(0);
        // After the 4-byte mask come 2 bytes for the level count and 2 for the default tab size,
        // each only where its bit is set.
        int at = 4 + ((mask & 0x2) != 0 ? 2 : 0) + ((mask & 0x1) != 0 ? 2 : 0);
        if ((mask & 0x4) != 0 && at + 2 <= body.length) {
            // The tab stop list is a 2-byte count and 4 bytes per stop: two stops move at from 4
            // to 14.
            at += 2 + 4 * readShort(at);
        }
        for (int level = 0; level < 5; level++) {
            // Fields are ordered by level, each level's margin before its indent, so both are
            // stepped over even when only one is wanted. A field that would run past the body's
            // end is skipped, as are all after it, leaving 0.
            for (int bit : new int[] {3 + level, 8 + level}) {
                if ((mask & 1 << bit) != 0 && at + 2 <= body.length) {
                    if (bit >= 8 == indents) {
                        margins[level] = (short) readShort(at);
                    }
                    at += 2;
                }
            }
        }
        return margins;
    }
}
