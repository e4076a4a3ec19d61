/*
 * Reads two 4-byte integers from the header's body: the slide id at offset 0 and the kind of text
 * at offset 4.
 */
package unnamed;

/**
 * The header of an outline text's bullets in the document's PowerPoint 9 tag data
 * (OutlineTextPropsHeaderExAtom, type 4015): the slide (its id) and the kind of text (as a text
 * header gives it) whose bullets the StyleTextProp9Atom after it holds.
 */
public final class ListStyleEntry extends EscherClientData {

    /** The id of the slide the text stands on. */
    public int getIndentLevel() {
        return readInt(0);
    }

    /** The kind of text (0 title, 1 body, 4 other, ...). */
    public int getPlaceholderType() {
        return readInt(4);
    }
}
