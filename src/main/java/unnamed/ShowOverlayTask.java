/*
 * Shows the zoom indicator's first view and schedules a task that hides it three seconds later.
 * Before that, it hides the second view and stops the fader's pending timer and fade.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

public final class ShowOverlayTask implements Runnable
{
	private Quickpoint quickpoint;

	private ShowOverlayTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	public ShowOverlayTask(Quickpoint quickpoint, byte marker)
	{
		this(quickpoint);
	}

	public final void run()
	{
		ZoomIndicatorFader fader = Quickpoint.getZoomIndicatorFader(this.quickpoint);

		if (fader.secondView != null)
		{
			fader.secondView.setVisibility(View.GONE);
		}

		fader.stopTimer();
		fader.cancelFade();

		// Fades the first view in only when it is not already visible, passing 0 to fadeView.
		if (fader.firstView.getVisibility() != View.VISIBLE)
		{
			fader.fadeView(fader.firstView, 0);
		}
		// hide the indicator again after three seconds
		fader.listener = new DelayedHideTask(fader, fader.firstView);
		// The hide task is stored in fader.listener before it is scheduled on fader.timer.
		fader.timer.schedule(fader.listener, 3000L);

	}
}
