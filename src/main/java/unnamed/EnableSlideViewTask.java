/*
 * Enables the film layout's first child as a slide view, shows the keyboard for it and then
 * refreshes Quickpoint's controls.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideView;

public final class EnableSlideViewTask implements Runnable
{
	private Quickpoint quickpoint;

	public EnableSlideViewTask(Quickpoint quickpoint)
	{
		this.quickpoint = quickpoint;
	}

	@Override
	public final void run()
	{
		this.quickpoint.isEnabled();
		// Requires the film layout to hold a SlideView at child index 0, or the cast fails or view
		// is null.
		SlideView view = (SlideView) Quickpoint.getFilmLayout(this.quickpoint).getChildAt(0);
		view.setEnabled(true);
		KeyboardHelper.getInstance().showKeyboard(view);
		this.quickpoint.refreshControls();
	}
}
