package unnamed;

import android.view.View;

import com.qo.android.quickcommon.ui.WrapTextLayoutButton;

/**
 * Listener for the wrap text button checked state change.
 */
public final class WrapTextClickListener implements View.OnClickListener
{

    /**
     * The wrap text layout button.
     */
    private WrapTextLayoutButton button;

    public WrapTextClickListener(WrapTextLayoutButton _b)
    {
        this.button = _b;
    }

    @Override
    public void onClick(View v)
    {
        WrapTextLayoutButton.getCheckBox(button).setChecked(!WrapTextLayoutButton.getCheckBox(button).isChecked());
    }
}
