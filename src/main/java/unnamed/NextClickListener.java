/*
 * Handles a next-button click: hides the soft keyboard for the clicked view, then asks the
 * controller to search; SearchKeyListener2 reuses it for Enter.
 */
package unnamed;

import android.view.View;

final class NextClickListener implements View.OnClickListener
{
    private SearchBarController controller;
    private KeyboardHelper keyboardHelper;

    NextClickListener(SearchBarController controller, KeyboardHelper keyboardHelper)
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
