package unnamed;

import android.view.View;

/**
 * A click on the panel's negative numbers selector opens its choices.
 */
final class CloseClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    CloseClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.negativeNumbers.showDialog();
    }
}
