/*
 * Cuts the current selection in the resizer's slide view on each click.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.ResizerView;

public final class ResizeDownClickListener implements View.OnClickListener
{
	private ResizerView resizer;

	private ResizeDownClickListener(ResizerView resizer)
	{
		this.resizer = resizer;
	}

	public ResizeDownClickListener(ResizerView resizer, byte marker)
	{
		this(resizer);
	}

	@Override
	public final void onClick(View headerView)
	{
		// Reaches the slide view through the static ResizerView.getSlideView accessor each time a
		// click arrives.
		ResizerView.getSlideView(this.resizer).cutSelection();
	}
}
