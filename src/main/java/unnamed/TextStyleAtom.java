/*
 * Reads the first four bytes of its body as the index of the text it points to.
 */
package unnamed;

/**
 * Stands in a shape's text box for text kept in the slide list (type 3998): the index of that text
 * among the slide's texts.
 */
public final class TextStyleAtom extends EscherClientData {

    public int getIndex() {
        return readInt(0);
    }
}
