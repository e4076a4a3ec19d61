/*
 * Turns a link's or bookmark's action and destination entries into a PdfAction. /GoTo actions and
 * bare destinations go to GotoAction.of, and /URI actions carrying a string become UriAction.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * What following a link or bookmark does: getType() 1 goes to a destination (GotoAction), 4 opens
 * a URI (UriAction).
 */
public abstract class PdfAction {

    public abstract int getType();

    /** The action of an /A action dictionary, or of a bare /Dest destination; null if neither. */
    static PdfAction of(Object action, Object dest) {
        // An /A dictionary takes precedence over /Dest. Any other /S kind, or a /URI that is not a
        // string, gives null even when a destination is present.
        if (action instanceof PDFDict) {
            PDFDict a = (PDFDict) action;
            Object kind = a.get("/S");
            if ("/GoTo".equals(kind)) {
                return GotoAction.of(a.get("/D"));
            }
            if ("/URI".equals(kind) && a.get("/URI") instanceof PdfString2) {
                return new UriAction(((PdfString2) a.get("/URI")).value);
            }
            return null;
        }
        return dest != null ? GotoAction.of(dest) : null;
    }
}
