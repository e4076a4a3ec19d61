/*
 * A field filter for the form tree: it always rejects the synthetic root and otherwise defers to
 * an optional wrapped filter, accepting every field when there is none.
 */
package unnamed;

final class AcroFormFieldFilter implements FieldFilter {
    private AcroForm form;
    private FieldFilter filter;

    AcroFormFieldFilter(AcroForm form, FieldFilter filter) {
        this.form = form;
        this.filter = filter;
    }

    @Override
    public final boolean accept(FormField field) {
        boolean result;
        result = false;
        if (field == this.form.fieldRoot) return result;
        result = (this.filter == null) || (this.filter.accept(field));
        if (!result) return result;
        return true;
    }
}
