/*
 * Field filter that rejects every form field: accept returns false whether or not the field has a
 * value.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.AnnotObjWriter;

public final class AnnotationFilter
        implements FieldFilter {
    private AnnotObjWriter writer;


    public AnnotationFilter(AnnotObjWriter writer) {
        this.writer = writer;
    }

    @Override
    public final boolean accept(FormField field) {
        if (field.value != null) {
            FieldValue value = field.value;
        }
        return false;
    }
}
