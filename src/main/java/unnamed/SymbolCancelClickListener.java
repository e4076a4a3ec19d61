package unnamed;

import android.view.View;

/**
 * Click handler forwarding to cancel() on the panel's symbol member.
 */
final class SymbolCancelClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    SymbolCancelClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.symbol.cancel();
    }
}
