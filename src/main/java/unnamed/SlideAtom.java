/*
 * Reads a slide atom's fields from fixed byte offsets of its body: the master id at 12, the notes
 * id at 16 and the flags short at 20. A body too short for a field gives a default.
 */
package unnamed;

/**
 * The atom of a slide (type 1007): its layout, the identifiers of its master and notes, and which
 * parts of its master it shows (flags: 1 the master's shapes, 2 its colour scheme, 4 its
 * background).
 */
public final class SlideAtom extends EscherClientData {

    public int getMasterId() {
        return body.length < 16 ? 0 : readInt(12);
    }

    /** The identifier of the slide's notes page, 0 for none. */
    public int getNotesId() {
        return body.length < 20 ? 0 : readInt(16);
    }

    private int getFlags() {
        // A body shorter than 22 bytes gives 7, so all three master parts show; a 20-byte body
        // still yields its notes id.
        return body.length < 22 ? 0x7 : readShort(20);
    }

    /** Whether the master's shapes are drawn under the slide's. */
    public boolean isDrawable() {
        return (getFlags() & 0x1) != 0;
    }

    /** Whether the slide shows its master's background rather than its own. */
    public boolean followsMasterBackground() {
        return (getFlags() & 0x4) != 0;
    }
}
