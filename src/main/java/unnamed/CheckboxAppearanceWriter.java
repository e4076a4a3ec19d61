/*
 * Writer used for field types 2 and 3 that writes /AP but never /AS. Without the widget's own
 * appearance, a string field value produces an /AP whose normal entry references the owner's first
 * child object.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

final class CheckboxAppearanceWriter extends AppearanceWriter
{
    private WidgetAnnotation widget2;

    CheckboxAppearanceWriter(WidgetAnnotation owner, WidgetAnnotation target)
    {
        super(owner, target);
        widget2 = owner;
    }

    @Override
    final void writeStates(DataOutputStream dataoutputstream) throws IOException
    {
        if (widget.appearance != null)
        {
            dataoutputstream.writeBytes("/AP");
            widget.appearance.writeTo(dataoutputstream, widget.getPdfWriter());
        } else
        {
            FieldValue objValue = widget2.field.getValue();
            // Requires objRefs to have been set through setChildRefs, since element 0 is read.
            if (objValue != null && objValue.isString() && widget.appearance == null)
            {
                dataoutputstream.writeBytes("/AP");
                ReferencedAppearance appr = new ReferencedAppearance(this, widget2.objRefs[0]);
                appr.writeTo(dataoutputstream, widget.getPdfWriter());
            }
        }
    }
}
