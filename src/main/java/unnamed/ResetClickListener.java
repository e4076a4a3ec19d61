package unnamed;

import android.view.View;

/**
 * A click on the panel's date type selector opens its choices.
 */
final class ResetClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    ResetClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dateType.showDialog();
    }
}
