/*
 * Holds one outline item and builds lists of sibling items. loadChildren follows the /Next
 * references from the first item and resolves each one through the document. It makes a Bookmark
 * for each dictionary, with its title, its first-child reference and its action.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Vector;

/**
 * An item of the document outline. target is the reference to its first child (null when it
 * has none); the children are read when asked for.
 */
public final class Bookmark {
    public String title;
    public Object target;
    public PdfAction action;
    public Vector children;
    public Bookmark parent;
    public Encryptor document;

    /** The items from the one first names on, following /Next. */
    public static Vector loadChildren(Object first, Bookmark parent, Encryptor document) {
        Vector items = new Vector();
        Vector seen = new Vector();
        Object ref = first;
        // Stops on a value that is not a reference, on a reference seen before (a cycle), or after
        // 10000 items, so a looping or very long chain still ends.
        while (ref instanceof ObjectRef && !seen.contains(ref) && items.size() < 10000) {
            seen.addElement(ref);
            Object obj = document.resolve((ObjectRef) ref);
            if (!(obj instanceof PDFDict)) {
                break;
            }
            PDFDict dict = (PDFDict) obj;
            Bookmark item = new Bookmark();
            item.parent = parent;
            item.document = document;
            Object title = dict.get("/Title");
            // A missing or non-string title becomes an empty string.
            item.title = title instanceof PdfString2 ? ((PdfString2) title).toText() : "";
            if (dict.getRaw("/First") instanceof ObjectRef) {
                item.target = dict.getRaw("/First");
            }
            item.action = PdfAction.of(dict.get("/A"), dict.get("/Dest"));
            items.addElement(item);
            ref = dict.getRaw("/Next");
        }
        return items;
    }
}
