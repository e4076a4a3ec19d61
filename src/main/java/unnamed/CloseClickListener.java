package unnamed;

import android.view.View;

/**
 * Click handler forwarding to close() on the panel's negativeNumbers member.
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
