/*
 * An ItemSelectionListener that forwards each chosen item id to RenderScreen's static menu
 * dispatch, along with the screen it was built for.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Runs the viewer's command for the item picked in the tablet's action bar.
 */
public final class ActionBarMenuListener implements ItemSelectionListener
{
    private final RenderScreen screen;

    public ActionBarMenuListener(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onItemSelected(int itemId)
    {
        RenderScreen.dispatchMenuId(screen, itemId);
    }
}
