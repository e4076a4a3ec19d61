/*
 * A Refreshable that, on each refresh, asks the RenderScreen to update its view mode items.
 */
package unnamed;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * When the tablet's action bar is rebuilt, the page view and reading view items are set again.
 */
public final class ActionBarListener implements Refreshable
{
    private final RenderScreen screen;

    public ActionBarListener(RenderScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void refresh()
    {
        screen.updateViewModeItems();
    }
}
