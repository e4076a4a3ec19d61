/*
 * Scrolls Quickpoint's list scroll view so that the given view's bounds are brought into view
 * relative to the given parent.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.qo.android.quickpoint.BiScrollView;
import com.qo.android.quickpoint.Quickpoint;

public final class ScrollRectIntoViewTask implements Runnable
{
	private Quickpoint quickpoint;
	private View view;
	private ViewParent parent;

	public ScrollRectIntoViewTask(Quickpoint quickpoint, View view, ViewParent child)
	{
		this.quickpoint = quickpoint;
		this.view = view;
		this.parent = child;
	}

	@Override
	public final void run()
	{
		BiScrollView scrollView = Quickpoint.getListScrollView(this.quickpoint);
		// The bounds are read when the task runs, not when it is built, so a layout pass in
		// between is taken into account; getLeft and the other getters give the bounds in the
		// view's parent coordinates.
		scrollView.scrollRectIntoView(parent, new Rect(this.view.getLeft(), this.view.getTop(),
				this.view.getRight(), this.view.getBottom()));
	}
}
