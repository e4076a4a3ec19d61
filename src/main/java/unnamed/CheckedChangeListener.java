/*
 * Refreshes the panel's preview both when a checkbox toggles and when a selector reports a choice,
 * so one instance can serve both kinds of control.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener, SelectionCallback {
    private NumberFormatPanel owner;

    private CheckedChangeListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    CheckedChangeListener(NumberFormatPanel owner, byte b) {
        this(owner);
    }

    @Override
    public final void onSelected() {
        owner.updatePreview();
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
            boolean isChecked) {
        owner.updatePreview();
    }

}
