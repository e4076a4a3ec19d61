/*
 * Handles taps on the picker's left toggle. When the toggle is checked, it clears the right toggle
 * and switches to mode 0; an uncheck that would leave both toggles off is undone.
 */
package unnamed;

import android.view.View;

final class LeftToggleClickListener implements View.OnClickListener
{
    private NumberingPicker picker;
    
    LeftToggleClickListener(NumberingPicker picker)
    {
        this.picker = picker;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (this.picker.toggleLeft.isChecked())
        {
            this.picker.toggleRight.setChecked(false);
            this.picker.setMode(0);
        }
        else if (!this.picker.toggleRight.isChecked())
            this.picker.toggleLeft.setChecked(true);
    }
}
