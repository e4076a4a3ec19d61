/*
 * Wraps one annotation dictionary with its object reference and rejects any dictionary lacking a
 * string /Subtype. For a form widget, attach later links the field dictionary and the form
 * dictionary.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;
import com.qo.android.am.pdflib.pdf.SyntaxException;

/**
 * One entry of a page's /Annots array: the annotation dictionary and its reference, and, for a
 * form widget, the field dictionary it belongs to.
 */
public final class Annotation2 {
    public final PDFDict dict;
    public final ObjectRef ref;
    PDFDict fieldDict;
    PDFDict formDict;

    Annotation2(Encryptor encryptor, PDFDict dict, ObjectRef ref) throws SyntaxException {
        // The check runs before any field is set, so a rejected entry leaves no partial object.
        if (!(dict.get("/Subtype") instanceof String)) {
            throw new SyntaxException("Annotation has no /Subtype");
        }
        this.dict = dict;
        this.ref = ref;
    }

    /** Records the form field (and the form) that this widget annotation is a part of. */
    final void attach(PDFDict field, PDFDict widget, PDFDict form) {
        // fieldDict and formDict stay null on annotations that are never attached, such as
        // non-widget annotations.
        fieldDict = field;
        formDict = form;
    }
}
