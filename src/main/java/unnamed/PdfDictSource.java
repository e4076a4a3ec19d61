package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

/**
 * Base for stream sources that carry their PDF dictionary: getDict returns it, and asDictSource
 * returns this object so callers can reach the child-creation and state methods that subclasses
 * supply.
 */
abstract class PdfDictSource extends PdfObject {
    private PDFDict dict;

    PdfDictSource(PDFDict dict) {
        this.dict = dict;
    }

    @Override
    public PDFDict getDict() {
        return dict;
    }

    @Override
    final PdfDictSource asDictSource() {
        return this;
    }

    abstract PdfObject createChild(int start, boolean flag, int length, PDFDict params);

    abstract void setState(int state);

    abstract int getState();
}
