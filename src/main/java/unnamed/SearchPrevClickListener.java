/*
 * Previous button: hides the keyboard, moves to the previous match, scrolls to it and redraws.
 * Unlike performSearch, it never starts a new search and leaves lastSearch untouched. Empty find
 * text makes the press do nothing.
 */
package unnamed;

import android.view.View;

final class SearchPrevClickListener
implements View.OnClickListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    SearchPrevClickListener(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v) {
        this.keyboardHelper.hideKeyboard(v);
        SearchBarController2 searchBarController = this.owner;
        String text = searchBarController.searchField.getText().toString();
        if (text != null && text.length() != 0) {
            SearchController controller = searchBarController.findController;
            controller.search.moveToPrevious();
            controller.scrollToCurrent();
            controller.pageControl.invalidateView();
            AppLog.verbose("TESTPOINT: search prev is complete");
        }
    }
}
