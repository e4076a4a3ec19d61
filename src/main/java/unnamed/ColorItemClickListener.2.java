package unnamed;

import android.view.View;

/**
 * Remembers the position at creation; clicks currently do nothing.
 */
final class ColorItemClickListener implements View.OnClickListener
{
    private int position;
    private ColorPresets dlg;
    
    ColorItemClickListener(ColorPresets cp)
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
