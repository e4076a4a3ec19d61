/*
 * Click handler for the shape fill button: it reads the shape's current fill and loads it into the
 * picker, which then shows.
 */
package unnamed;

import android.view.View;

import org.apache.poi.xslf.usermodel.AbstractShape;

final class FontColorClickListener2
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        ShapeProperties2 shapeproperties2 = ((AbstractShape) (panel.shape)).getFillInfo();
        int i;
        // When the shape has no fill color, the picker starts at 0xbfbfbf, the same value
        // NoFillClickListener puts on the swatch.
        if(shapeproperties2.fillColor != null)
            i = shapeproperties2.fillColor.intValue();
        else
            i = 0xbfbfbf;
        if(panel.colorPicker != null)
        {
            // The picker is rebound to this panel, which implements ColorChangeListener, before
            // its level is set and its show listeners are notified.
            panel.colorPicker.hideContent();
            panel.colorPicker.setLayer(panel);
            panel.colorPicker.setOwner(ColorSide.LEFT);
            panel.colorPicker.setLevel(i);
            panel.colorPicker.notifyShowListeners();
        }
        AppLog.verbose((new StringBuilder()).append("TESTPOINT: Font Color dialog is opened [").append(i).append("]").toString());
    }

    FontColorClickListener2(FillColorPanel fillcolorpanel)
    {
        panel = fillcolorpanel;
    }

    private FillColorPanel panel;
}
