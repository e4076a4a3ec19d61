package unnamed;

/**
 * Opens a text (type 3999): the kind of text that follows (0 title, 1 body, 2 notes, 4 other, 5
 * centre body, 6 centre title, 7 half body, 8 quarter body).
 */
public final class StyleTextProp extends EscherClientData {

    public int getTextType() {
        return readInt(0);
    }
}
