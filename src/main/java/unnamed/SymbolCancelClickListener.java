package unnamed;

import android.view.View;

/**
 * A click on the panel's currency symbol selector opens its list of symbols.
 */
final class SymbolCancelClickListener implements View.OnClickListener {
    private NumberFormatPanel owner;

    SymbolCancelClickListener(NumberFormatPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.symbol.showDialog();
    }
}
