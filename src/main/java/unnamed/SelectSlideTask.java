/*
 * Selects the slide at the stored index and then updates the displayed slide number.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;

public final class SelectSlideTask implements Runnable
{
	private Quickpoint quickpoint;
	private int index;

	public SelectSlideTask(Quickpoint quickpoint, int index)
	{
		this.quickpoint = quickpoint;
		this.index = index;
	}

	@Override
	public final void run()
	{
		this.quickpoint.selectSlide(this.index);
		// Called after selectSlide, so the update sees the new selection.
		Quickpoint.updateSlideNumberOf(this.quickpoint);
	}
}
