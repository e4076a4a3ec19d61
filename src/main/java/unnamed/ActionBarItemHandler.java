/*
 * Passes the chosen action bar item id to Quickpoint's options handling, then has the
 * ActionModeWrapper rebuild its menu items.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Hands the presentation screen's action bar item that the user picked to the screen's menu
 * handling, then brings the bar's items up to date.
 */
public final class ActionBarItemHandler
{
    private final ActionModeWrapper wrapper;
    private final Quickpoint quickpoint;

    public ActionBarItemHandler(ActionModeWrapper wrapper, Quickpoint quickpoint)
    {
        this.wrapper = wrapper;
        this.quickpoint = quickpoint;
    }

    public final void handleSelection(int itemId)
    {
        this.quickpoint.handleOptionsItem(itemId);
        // Runs after the option is handled, so the items reflect whatever state that option
        // changed.
        this.wrapper.updateMenuItems();
    }
}
