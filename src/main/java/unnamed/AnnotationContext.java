/*
 * Immutable pair that bundles an annotation writer with an Encryptor so both travel as one value.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

public final class AnnotationContext {
    public final AnnotObjWriter writer;
    public final Encryptor context;


    public AnnotationContext(AnnotObjWriter writer, Encryptor context) {
        this.writer = writer;
        this.context = context;
    }
}
