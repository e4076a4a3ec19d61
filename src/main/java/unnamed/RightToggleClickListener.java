/*
 * Handles taps on the picker's right toggle. When the toggle is checked, it clears the left toggle
 * and switches to mode 1; an uncheck that would leave both toggles off is undone.
 */
package unnamed;

import android.view.View;

final class RightToggleClickListener implements View.OnClickListener
{
    private NumberingPicker picker;
    
    RightToggleClickListener(NumberingPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.picker.toggleRight.isChecked())
        {
            this.picker.toggleLeft.setChecked(false);
            this.picker.setMode(1);
        }
        else if (!this.picker.toggleLeft.isChecked())
            this.picker.toggleRight.setChecked(true);
    }
}
