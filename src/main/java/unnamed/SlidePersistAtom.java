/*
 * Reads and writes the atom's fields as ints in its body: the persist id at offset 0 and the slide
 * id at offset 12.
 */
package unnamed;

/**
 * The entry of one slide, master or notes page in a slide list (type 1011): the persist id of its
 * record, the number of text records that follow it in the list, and the slide's identifier.
 */
public final class SlidePersistAtom extends EscherClientData {

    public SlidePersistAtom() {
    }

    public SlidePersistAtom(int persistId, int slideId) {
        // Creates a 20-byte body; only the ints at offsets 0 and 12 are written here, and the
        // other bytes are left as the superclass set them.
        super(0, 0, 1011, 20);
        writeInt(0, persistId);
        writeInt(12, slideId);
    }

    /** The persist id of the slide's record. */
    public int getSlideIndex() {
        return readInt(0);
    }

    /** The slide's identifier, which other records refer to it by. */
    public int getSlideId() {
        return readInt(12);
    }
}
