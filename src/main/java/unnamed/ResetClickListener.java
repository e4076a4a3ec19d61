package unnamed;

import android.view.View;

/**
 * Click handler forwarding to reset() on the panel's dateType member.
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
