/*
 * Copies the dialog's position when constructed, so later changes to ColorPresets.position do not
 * reach it; onClick has no effect.
 */
package unnamed;

import android.view.View;

/**
 * Remembers the position at creation; clicks currently do nothing.
 */
final class ColorPresetClickListener implements View.OnClickListener
{
    private int position;
    private ColorPresets dlg;
    
    ColorPresetClickListener(ColorPresets cp)
    {
        dlg = cp;
        position = dlg.position;
    }
    
    @Override
    public final void onClick(View v)
    {
        // no action on click
    }
}
