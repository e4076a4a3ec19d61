/*
 * Forwards each tool bar selection's item id, unchanged, to RenderScreen.dispatchMenuId with the
 * screen given at construction, so the screen handles it as a menu id.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Runs the viewer's command for the item picked in the small screen's tool bar.
 */
public final class ToolbarListener implements ItemSelectionListener
{
    private final RenderScreen screen;

    public ToolbarListener(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onItemSelected(int itemId)
    {
        RenderScreen.dispatchMenuId(screen, itemId);
    }
}
