/*
 * Marks one list paragraph as a BlockElement of the parse context.
 */
package unnamed;

/** A paragraph of a .doc that is in a list. */
public final class ListRunWriter extends BlockElement {

    ListRunWriter(ParseContext document, int paragraph) {
        super(document, paragraph);
    }
}
