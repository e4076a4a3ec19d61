/*
 * Next button: hides the keyboard and calls performSearch. That steps to the next match once
 * results exist and otherwise starts a new search.
 */
package unnamed;

import android.view.View;

final class SearchNextClickListener
implements View.OnClickListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    SearchNextClickListener(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v) {
        this.keyboardHelper.hideKeyboard(v);
        this.owner.performSearch();
    }
}
