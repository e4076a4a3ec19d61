/*
 * Handles the single Replace button. If the find text differs from the last searched text, the
 * press only runs a search, so the first press finds a match and a later press replaces it. When
 * the text matches, it submits a ReplaceCurrentTask unless a replace is already running.
 */
package unnamed;

import android.view.View;

final class ReplaceClickListener
implements View.OnClickListener {
    private SearchBarController2 owner;
    private KeyboardHelper keyboardHelper;

    ReplaceClickListener(SearchBarController2 owner, KeyboardHelper keyboardHelper) {
        this.owner = owner;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v) {
        this.keyboardHelper.hideKeyboard(v);
        SearchBarController2 searchBarController = this.owner;
        String textToFind = searchBarController.searchField.getText().toString();
        String textToReplace = searchBarController.replaceField.getText().toString();
        // The replacement may be empty; only an empty find text does nothing.
        if (!(textToFind == null || textToFind.length() == 0 || textToReplace == null)) {
            // lastSearch is set by performSearch, so editing the find field forces a new search
            // before any replace.
            if (!textToFind.equals(searchBarController.lastSearch)) {
                searchBarController.performSearch();
            } else {
                SearchController controller = searchBarController.findController;
                if (!controller.replacing) {
                    new ReplaceCurrentTask(controller, "replace once", textToFind, textToReplace).submit();
                }
                AppLog.verbose("TESTPOINT: Replace once occured");
            }
        }
    }
}
