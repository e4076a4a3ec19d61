package unnamed;

import android.view.View;

/**
 * Click handler forwarding to apply() on the panel's decimalPlaces member.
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
