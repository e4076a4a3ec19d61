/*
 * Gives access to the paired children of an outline bullets container, collected by record type
 * into fresh lists.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The bullets of the slides' outline texts (OutlineTextProps9Container, type 4014, in the
 * document's PowerPoint 9 tag data): pairs of a header (which slide, which kind of text) and the
 * text's StyleTextProp9Atom.
 */
public final class ListStyle2 extends EscherClientData {

    /** The headers, in order. */
    public ArrayList getEntries() {
        // A header and a style at the same index belong together.
        return new ArrayList(findChildren(4015));
    }

    /** The bullets of each header's text, in the same order. */
    public ArrayList getEntryStyles() {
        return new ArrayList(findChildren(4012));
    }
}
