/*
 * Holds a placeholder atom whose placeholder id lives in byte 4 of the body. The kind of text is
 * tracked separately in textType. Kind.set keeps the two consistent and then runs the owner
 * callback, if set, so the owning shape is rebuilt.
 */
package unnamed;

/**
 * A placeholder shape's atom (type 3011, in its client data): its placement id, then the kind of
 * placeholder (byte 4: 1 master title, 2 master body, ... 13 title, 14 body, 15 centred title,
 * 16 subtitle, ...) and its size.
 */
public final class PlaceholderAtomRecord extends EscherClientData {

    /** The kind of text the placeholder holds, as a text header gives it; setting it sets the placeholder id. */
    public final Kind kind = new Kind();
    /** Makes the records of the new shape that holds this atom again when the kind changes. */
    Runnable owner;
    /**
     * Before Kind.set is called the text type reads as 4.
     */
    private int textType = 4;

    public PlaceholderAtomRecord() {
    }

    /** A new atom of a placeholder of this kind. */
    public PlaceholderAtomRecord(int placeholderId) {
        // Gives an 8-byte body, so byte 4 exists for the id.
        super(0, 0, 3011, 8);
        setPlaceholderId(placeholderId);
    }

    public int getPlaceholderId() {
        // A body with no byte 4 reads as id 0.
        return body.length > 4 ? body[4] & 0xFF : 0;
    }

    public void setPlaceholderId(int placeholderId) {
        // Writes only the low 8 bits, and fails with an index error if the body is shorter than 5
        // bytes.
        body[4] = (byte) placeholderId;
    }

    /** The kind of text (TextHeaderAtom: 0 title, 1 body, 4 other, 5 subtitle, 6 centred title, 7 half body). */
    public int getTextType() {
        return textType;
    }

    /** Sets the kind of text of a placeholder, and the placeholder id that kind takes on a slide. */
    public final class Kind {

        public void set(int type) {
            textType = type;
            // Text types without a slide placeholder (4 and any other value) set id 0. Example:
            // type 7, half body, sets 14 like body.
            switch (type) {
                case 0:
                    setPlaceholderId(13);
                    break;
                case 5:
                    setPlaceholderId(16);
                    break;
                case 6:
                    setPlaceholderId(15);
                    break;
                case 1:
                case 7:
                    setPlaceholderId(14);
                    break;
                default:
                    setPlaceholderId(0);
                    break;
            }
            // Runs after the id is updated, so the rebuilt records see the new id.
            if (owner != null) {
                owner.run();
            }
        }
    }
}
