/*
 * Click handler that finishes the search activity with result code 2 and no data, unlike submit,
 * which returns code 1 with the search text.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.TabletSearchHomeActivity;

public final class CancelClickListener5
        implements View.OnClickListener
{
    private TabletSearchHomeActivity activity;

    public CancelClickListener5(TabletSearchHomeActivity paramTabletSearchHomeActivity)
    {
        this.activity = paramTabletSearchHomeActivity;
    }

    public final void onClick(View paramView)
    {
        // The result has to be set before finish() so that it reaches the activity that launched
        // this one.
        this.activity.setResult(2);
        this.activity.finish();
    }
}
