/*
 * Forwards a click to the picker's callback as a back action, and does nothing while no callback
 * is set.
 */
package unnamed;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    private NumberingPicker picker;

    BackClickListener(NumberingPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.picker.callback != null)
            this.picker.callback.onBackClicked();
    }
}
