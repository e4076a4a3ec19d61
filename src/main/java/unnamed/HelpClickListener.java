package unnamed;

import android.view.View;

/**
 * Click handler that also calls close() on the panel's negativeNumbers member.
 */
final class HelpClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    HelpClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.negativeNumbers.showDialog();
    }
}
