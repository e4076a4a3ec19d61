/*
 * Runnable that brings up the soft keyboard for the search activity's search field when run.
 */
package unnamed;

import com.lormelio.mx.tablet.TabletSearchHomeActivity;

public final class SearchFieldRunnable
        implements Runnable
{
    private TabletSearchHomeActivity activity;

    public SearchFieldRunnable(TabletSearchHomeActivity paramTabletSearchHomeActivity)
    {
        this.activity = paramTabletSearchHomeActivity;
    }

    public final void run()
    {
        TabletSearchHomeActivity.showKeyboard(this.activity, TabletSearchHomeActivity.getSearchField(this.activity));
    }
}
