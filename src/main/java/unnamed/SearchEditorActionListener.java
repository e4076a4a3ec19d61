/*
 * Handles IME actions in the search field: the Search action hides the keyboard and runs a search.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    private SearchBarController controller;
    private KeyboardHelper keyboardHelper;

    SearchEditorActionListener(SearchBarController controller, KeyboardHelper keyboardHelper)
    {
        this.controller = controller;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean eventConsumed = true;

        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            keyboardHelper.hideKeyboard(v);

            controller.performSearch();
        }
        else if (actionId != EditorInfo.IME_ACTION_NEXT
                || controller.replacePanel.isContentVisible())
        {
            eventConsumed = false;
        }

        return eventConsumed;
    }
}
