/*
 * Common base for array and dictionary wrappers. wrap2 turns a PdfArray2 into a PdfArray and a
 * PDFDict into a PdfDictionary, and returns null for anything else.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

public abstract class PdfContainer extends PdfValue implements Iterable {
    PdfContainer(final Object val) {
        super(val);
    }

    public static PdfValue wrap2(final Object obj) {
        PdfValue result;
        if (obj instanceof PdfArray2) result = new PdfArray(obj);
        else if (obj instanceof PDFDict) result = new PdfDictionary(obj);
        else result = null;
        return result;
    }
}
