package unnamed;

import android.view.View;

/**
 * Click handler forwarding to restoreDefaults() on the panel's timeType member.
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
