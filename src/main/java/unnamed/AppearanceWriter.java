/*
 * Writes a widget's appearance entries into its annotation dictionary. It emits /AP when the
 * widget has an appearance, then picks /AS either from the field's value or from the widget's
 * stored state. Subclasses override writeStates to change which entries are emitted.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

class AppearanceWriter
{
    private WidgetAnnotation ownerWidget;
    WidgetAnnotation         widget;

    AppearanceWriter(WidgetAnnotation owner, WidgetAnnotation target)
    {
        ownerWidget = owner;
        widget = target;
    }

    void writeStates(DataOutputStream dataoutputstream) throws IOException
    {
        if (widget.appearance != null)
        {
            dataoutputstream.writeBytes("/AP");
            widget.appearance.writeTo(dataoutputstream, widget.getPdfWriter());
        }
        FieldValue objValue = widget.field.getValue();
        // A name value wins over the stored appearanceState. It is written only when it equals
        // onState, so value Yes with onState Yes writes that name, while any other name or a null
        // onState writes /Off.
        if (objValue != null && objValue.isName())
        {
            dataoutputstream.writeBytes("/AS ");
            PdfName pdfname = objValue.nameValue;
            PdfName pdfname1 = widget.onState;
            boolean flag = pdfname1 == null ? false : pdfname.value.equals(pdfname1.value);
            if (flag)
                pdfname.write(dataoutputstream, null);
            else
                new PdfName("/Off").write(dataoutputstream, null);
        } else
        if (widget.appearanceState != null)
        {
            dataoutputstream.writeBytes("/AS ");
            widget.appearanceState.write(dataoutputstream, null);
        }
    }
}
