package unnamed;

import android.view.View;

/**
 * A click on the panel's time type selector opens its choices.
 */
final class DefaultClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    DefaultClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.timeType.showDialog();
    }
}
