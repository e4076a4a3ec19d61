/*
 * Click handler for the no-fill button: it shows swatch 0xbfbfbf and applies fill value 0 through
 * the panel's shape actions.
 */
package unnamed;

import android.view.View;

final class NoFillClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        panel.colorButton.onSwatchSelected(0xbfbfbf);
        panel.shapeActions.applyShapeAction(0);
    }

    NoFillClickListener(FillColorPanel fillcolorpanel)
    {
        panel = fillcolorpanel;
    }

    private FillColorPanel panel;
}
