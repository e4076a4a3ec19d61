/*
 * Routes gesture callbacks to the slide view with the event's x and y: a double tap goes to
 * handleMove, down to checkInteractive, and a long press or confirmed single tap to their own
 * handlers.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickpoint.SlideView;

public final class SlideGestureListener2 extends GestureDetector.SimpleOnGestureListener
{
	private SlideView slideView;

	public SlideGestureListener2(SlideView view)
	{
		super();
		this.slideView = view;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e)
	{
		float x = e.getX();
		float y = e.getY();
		return this.slideView.handleMove(x, y);
	}

	@Override
	public final boolean onDown(MotionEvent e)
	{
		// The result of checkInteractive becomes this detector callback's answer for the down
		// event.
		return this.slideView.checkInteractive();
	}

	@Override
	public final void onLongPress(MotionEvent e)
	{
		this.slideView.handleLongPress(e.getX(), e.getY());
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e)
	{
		this.slideView.handleTap(e.getX(), e.getY());
		// Always reports the tap as consumed, whatever handleTap does.
		return true;
	}
}
