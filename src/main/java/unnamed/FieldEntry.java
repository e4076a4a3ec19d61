/*
 * Pairs a widget annotation with a flag that hides it from field lookup.
 */
package unnamed;

final class FieldEntry {
    boolean hidden;
    WidgetAnnotation xfaField;
    private AcroForm form;

    FieldEntry(AcroForm form, WidgetAnnotation xfaField) {
        this.form = form;
        this.xfaField = xfaField;
    }
}
