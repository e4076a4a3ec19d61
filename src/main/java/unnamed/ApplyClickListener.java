package unnamed;

import android.view.View;

/**
 * A click on the panel's decimal places selector opens its choices.
 */
final class ApplyClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    ApplyClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.decimalPlaces.showDialog();
    }
}
