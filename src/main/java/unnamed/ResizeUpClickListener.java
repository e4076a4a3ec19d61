/*
 * Copies the current selection of the resizer's slide view on each click.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.ResizerView;

public final class ResizeUpClickListener implements View.OnClickListener
{
	private ResizerView resizer;

	private ResizeUpClickListener(ResizerView resizer)
	{
		this.resizer = resizer;
	}

	public ResizeUpClickListener(ResizerView resizer, byte marker)
	{
		this(resizer);
	}

	@Override
	public final void onClick(View button)
	{
		// Reaches the slide view through the static ResizerView.getSlideView accessor each time a
		// click arrives.
		ResizerView.getSlideView(this.resizer).copySelection();
	}
}
