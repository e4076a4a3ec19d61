/*
 * Runs a backward search from the prev button: hides the keyboard, ignores an empty field, escapes
 * the text, sends the find message and, unless the searcher is already searching, starts a
 * BackwardSearchTask on a new thread.
 */
package unnamed;

import android.view.View;

final class SearchClickListener implements View.OnClickListener
{
    private SearchBarController controller;
    private KeyboardHelper keyboardHelper;

    SearchClickListener(SearchBarController controller, KeyboardHelper keyboardHelper)
    {
        this.controller = controller;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v)
    {
        keyboardHelper.hideKeyboard(v);

        SearchBarController controller = this.controller;
        String searchPattern = controller.searchField.getText().toString();

        if (searchPattern != null && searchPattern.length() != 0)
        {
            searchPattern = RegexUtils.escapeRegex(searchPattern);

            controller.sendFindMessage();
            final SearchEngine searcher = controller.searcher;
            // A click while a search is running is dropped instead of starting a second thread.
            if (!searcher.searching)
            {
                new Thread(new BackwardSearchTask(searcher, searchPattern), "Search Thread").start();
            }
        }
    }
}
