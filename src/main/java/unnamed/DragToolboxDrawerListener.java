/*
 * Relays the sliding drawer's close, open and scroll-start events to listener lists held by the
 * toolbox view it wraps. Each event fetches the matching list from the view and calls every
 * listener in list order. Closing also writes a verbose test-point log line, after all close
 * listeners have run.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.qo.android.quickcommon.dragtoolbox.ui.DragToolboxView;

public final class DragToolboxDrawerListener implements SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerScrollListener
{
    private DragToolboxView view;

    private DragToolboxDrawerListener(DragToolboxView view)
    {
        this.view = view;
    }

    public DragToolboxDrawerListener(DragToolboxView view, byte b)
    {
        this(view);
    }

    /*
     * SlidingDrawer.OnDrawerCloseListener
     */

    @Override
    public final void onDrawerClosed()
    {
        // The list is fetched from the view on every event rather than cached here.
        for (ToolboxCloseListener listener : DragToolboxView.getCloseListeners(view))
        {
            listener.onToolboxClosed();
        }
        
        AppLog.verbose("TESTPOINT: Toolbox is closed"); // Testpoint
    }

    /*
     * SlidingDrawer.OnDrawerOpenListener
     */

    @Override
    public final void onDrawerOpened()
    {
        for (ToolboxDrawerOpenListener listener : DragToolboxView.getStateListeners(view))
        {
            listener.onDrawerOpened();
        }
    }

    /*
     * SlidingDrawer.OnDrawerScrollListener
     */

    @Override
    public final void onScrollEnded()
    {
        for (Object listener : DragToolboxView.getTouchListeners(view))
        {
        }
    }

    @Override
    public final void onScrollStarted()
    {
        // Scroll-start notifications go to the view's touch-listener list, whose entries are typed
        // as scroll listeners.
        for (ToolboxScrollListener listener : DragToolboxView.getTouchListeners(view))
        {
            listener.onScrollStarted();
        }
    }
}
