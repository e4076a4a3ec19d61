/*
 * Pastes from the clipboard into the resizer's slide view on each click.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickpoint.ResizerView;

public final class ResizeResetClickListener implements View.OnClickListener
{
	private ResizerView resizer;

	private ResizeResetClickListener(ResizerView resizer)
	{
		this.resizer = resizer;
	}

	public ResizeResetClickListener(ResizerView resizer, byte marker)
	{
		this(resizer);
	}

	@Override
	public final void onClick(View typeButton)
	{
		// The slide view is looked up through ResizerView.getSlideView on every click, not stored
		// in this listener.
		ResizerView.getSlideView(this.resizer).pasteFromClipboard();
	}

}
