/*
 * Starts Quickpoint's slideshow on each click of the view this listener is attached to.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class RefreshClickListener implements View.OnClickListener
{
    private Quickpoint quickpoint;

    private RefreshClickListener(Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
    }

    public RefreshClickListener(Quickpoint quickpoint, byte marker)
    {
        this(quickpoint);
    }

    @Override
    public final void onClick(View headerView)
        {
            // The clicked view is not read, so every view with this listener starts the slideshow
            // in the same way.
            Quickpoint.startSlideshowOf(this.quickpoint);
        }
}
