/*
 * Holds the notes in a public raw list that callers fill and search by id.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.endnotes.XEndnote;

/** The footnotes of a document. */
public final class FootnoteList {

    public final ArrayList footnotes = new ArrayList();

    /** The footnote of the id, or null. */
    public XEndnote getFootnote(int id) {
        // A linear scan where the first entry with the id wins, and an entry whose id is null
        // never matches.
        for (Object footnote : footnotes) {
            Integer footnoteId = ((XEndnote) footnote).getId();
            if (footnoteId != null && footnoteId.intValue() == id) {
                return (XEndnote) footnote;
            }
        }
        return null;
    }
}
