/*
 * Asks Quickpoint's scroll view to bring the given view into view within the given parent, passing
 * true as the final flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.qo.android.quickpoint.Quickpoint;

public final class ScrollViewIntoViewTask implements Runnable
{
	private Quickpoint quickpoint;
	private View view;
	private ViewParent parent;

	public ScrollViewIntoViewTask(Quickpoint quickpoint, View view, ViewParent parent)
	{
		this.quickpoint = quickpoint;
		this.view = view;
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		// The view and parent are the ones captured at construction.
		Quickpoint.getScrollView(this.quickpoint).scrollViewIntoView(view, parent, true);
	}
}
