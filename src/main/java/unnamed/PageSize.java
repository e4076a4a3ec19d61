/*
 * Each getter reads one field of the atom's body at a fixed byte offset through readInt.
 * getRestart reads a single flag byte at offset 37 and reports false when the body is too short to
 * hold it.
 */
package unnamed;

/**
 * The document atom (type 1001): the slide size and the notes page size, in master units (576 to
 * the inch), and the persist ids of the notes and handout masters.
 */
public final class PageSize extends EscherClientData {

    public int getWidth() {
        return readInt(0);
    }

    public int getHeight() {
        return readInt(4);
    }

    /** The persist id of the notes master, 0 for none. */
    public int getNotesMasterId() {
        return readInt(24);
    }

    /** The persist id of the handout master, 0 for none. */
    public int getHandoutMasterId() {
        return readInt(28);
    }

    /** Whether the title slide leaves out the texts of its date, number and footer fields (fOmitTitlePlace). */
    public boolean getRestart() {
        return body.length > 37 && body[37] != 0;
    }
}
