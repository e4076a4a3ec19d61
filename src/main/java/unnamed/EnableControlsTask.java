package unnamed;

import android.view.View;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Puts the editing controls back after a long operation and drops the progress display.
 */
public final class EnableControlsTask implements Runnable
{
	private Quickpoint quickpoint;

	public EnableControlsTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.resetProgress();
		this.quickpoint.refreshControls();
		this.quickpoint.hideProgress();
		// The result of this call is not used.
		this.quickpoint.isEnabled();

		this.quickpoint.getStaticActionBar().onEnabledChanged(true);
		// The menu's states again, now that a document is loaded.
		Quickpoint.getActionMode(this.quickpoint).applyMenuMode(true);
		this.quickpoint.getViewState().setPressed(false);
		boolean hasSlides = Quickpoint.getModel(this.quickpoint).hasVisibleSlides();
		// A presentation without a slide to show says so.
		if (!hasSlides)
		{
			Quickpoint.getNoSlidesText(this.quickpoint).setVisibility(View.VISIBLE);
		}
	}
}
