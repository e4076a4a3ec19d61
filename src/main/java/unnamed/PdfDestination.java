/*
 * Turns a PDF destination into the page it targets and the point of that page to show. A
 * destination dictionary is first unwrapped through its /D entry, and any kind of destination that
 * names no position falls back to showing the whole page.
 */
package unnamed;

/**
 * Where a link or bookmark goes: a page (by reference, or by number when the destination names
 * one) and the point of it to show, in points. fitPage is true for destinations that show the
 * whole page.
 */
public final class PdfDestination {
    public ObjectRef ref;
    public int pageNumber;
    public float x;
    public float y;
    public boolean fitPage;

    /** The destination an explicit destination array [page /XYZ left top zoom] (or /Fit...) gives. */
    static PdfDestination of(Object value) {
        if (value instanceof com.qo.android.am.pdflib.pdf.PDFDict) {
            value = ((com.qo.android.am.pdflib.pdf.PDFDict) value).get("/D");
        }
        // Anything that is not a non-empty array after unwrapping yields null.
        if (!(value instanceof PdfArray2) || ((PdfArray2) value).items.size() < 1) {
            return null;
        }
        PdfArray2 a = (PdfArray2) value;
        PdfDestination d = new PdfDestination();
        Object page = a.getRaw(0);
        if (page instanceof ObjectRef) {
            d.ref = (ObjectRef) page;
        } else if (page instanceof Integer) {
            // A plain integer is a zero-based page index and is stored one-based, so 0 becomes
            // page 1.
            d.pageNumber = ((Integer) page).intValue() + 1;
        } else {
            return null;
        }
        // When only the page is given, the destination is treated as /Fit.
        Object kind = a.items.size() > 1 ? a.get(1) : "/Fit";
        if ("/XYZ".equals(kind)) {
            d.x = number(a, 2);
            d.y = number(a, 3);
        } else if ("/FitH".equals(kind) || "/FitBH".equals(kind)) {
            d.y = number(a, 2);
        } else if ("/FitV".equals(kind) || "/FitBV".equals(kind)) {
            d.x = number(a, 2);
        } else if ("/FitR".equals(kind)) {
            d.x = number(a, 2);
            // In [page /FitR left bottom right top], index 2 is left and index 5 is top, so the
            // rectangle's top-left corner is kept.
            d.y = number(a, 5);
        } else {
            // /Fit, /FitB and unrecognised kinds all show the whole page.
            d.fitPage = true;
        }
        return d;
    }

    private static float number(PdfArray2 a, int i) {
        Object v = i < a.items.size() ? a.get(i) : null;
        // A missing or non-numeric entry, such as null for an unspecified coordinate, reads as 0.
        return v instanceof Number ? ((Number) v).floatValue() : 0;
    }
}
