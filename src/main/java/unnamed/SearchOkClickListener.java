/*
 * Search button: hides the keyboard and calls performSearch, the same call the next button makes;
 * the bar's button state decides whether it starts or steps.
 */
package unnamed;

import android.view.View;

final class SearchOkClickListener
implements View.OnClickListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    SearchOkClickListener(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v) {
        this.keyboardHelper.hideKeyboard(v);
        this.owner.performSearch();
    }
}
