/*
 * Appearance without a source dictionary whose normal entry references a given object.
 */
package unnamed;

final class ReferencedAppearance extends Appearance
{
    private CheckboxAppearanceWriter parentWriter;

    ReferencedAppearance(CheckboxAppearanceWriter writer, ObjectRef rd)
    {
        super(null);
        parentWriter = writer;
        normal = new PdfReference(rd);
    }
}
