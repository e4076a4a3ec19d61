/*
 * Resets the search bar's buttons whenever the find text changes: prev and next are hidden and the
 * search button shown. The next performSearch therefore starts a fresh search for the new text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2
implements TextWatcher {
    private SearchBarController2 owner;

    SearchTextWatcher2(SearchBarController2 owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.prevButton.setVisibility(8);
        this.owner.nextButton.setVisibility(8);
        this.owner.searchButton.setVisibility(0);
    }
}
