/*
 * Runs a view switch as an AsyncTask in three steps. The new layout object is created before the
 * background work. The background work names its thread and rebuilds reflow layouts, only for a
 * ReflowDrawDelegate. Afterwards the result is installed and redrawn.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;
import com.qo.android.quickword.PageControl;

/**
 * Switches the page control between the page view and the reflow view: the new layout is made on
 * the main thread, the reflow view's block layouts are built in the background, then the page
 * control takes the layout over and draws again.
 */
public final class LayoutChangeTask extends AsyncTask {

    private final PageControl pageControl;
    private final String name;
    private AbstractPageLayout layout;

    public LayoutChangeTask(PageControl pageControl, String name) {
        this.pageControl = pageControl;
        this.name = name;
    }

    @Override
    protected final void onPreExecute() {
        // reflowMode is set while the page view is wanted.
        layout = pageControl.reflowMode ? new DocumentView(pageControl.getQuickword(), pageControl)
                : new ReflowDrawDelegate(pageControl.getQuickword(), pageControl);
    }

    @Override
    protected final Object doInBackground() {
        // Names the worker thread with the name given at construction.
        Thread.currentThread().setName(name);
        if (layout instanceof ReflowDrawDelegate) {
            ((ReflowDrawDelegate) layout).rebuildLayouts();
        }
        return layout;
    }

    @Override
    protected final void onPostExecute(Object result) {
        PageControl.setLayout(pageControl, (AbstractPageLayout) result);
        // The flag is cleared only after the new layout is installed; the background update,
        // layout pass and redraw follow.
        pageControl.changingLayout = false;
        pageControl.updateBackground();
        pageControl.requestLayout();
        pageControl.postInvalidate();
    }
}
