/*
 * Hides the soft keyboard for the clicked view, then runs the controller's search;
 * SearchBarController attaches it to the search button.
 */
package unnamed;

import android.view.View;

final class PrevClickListener implements View.OnClickListener
{
    private SearchBarController controller;
    private KeyboardHelper keyboardHelper;

    PrevClickListener(SearchBarController controller, KeyboardHelper keyboardHelper)
    {
        this.controller = controller;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public final void onClick(View v)
    {
        keyboardHelper.hideKeyboard(v);
        controller.performSearch();
    }
}
