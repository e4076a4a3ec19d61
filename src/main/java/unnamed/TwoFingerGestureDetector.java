package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Logic for detecting two finger gestures. Listener provided must
 * implement TwoFingerGestureListener.
 *
 */
public final class TwoFingerGestureDetector
{
	private float spanCacheX;
	private float spanCacheY;
	private float spanCache;

	private float focalX;
	private float focalY;

	private float spanX;
	private float spanY;

	// X and Y distance between the two pointers of the start event
	private float startDx;
	private float startDy;

	// current pressure of both pointers
	private float pressureSum;
	// pressure in the start of two finger movement
	private float startPressureSum;

	// time difference between current and firstDown event
	private long timeDelta;

	// if touch event occured on any screen edge
	private boolean tracking;
	// the listener accepted the gesture and it is in progress
	public  boolean inProgress;
	// margins for getting fing touch at any of 4 screen margin
	private float edgeSlop;
	// coordinates of right and bottom screen edges
	private float maxX;
	private float maxY;
	
	private TwoFingerGestureListener listener;
	// coordinates when two finger movement was started
	private MotionEvent startEvent;
	// last fixed motions events 
	private MotionEvent prevEvent;
	// context used for display metrics
	private Context context;

	/**
	 * Constructor
	 * @param context context used for configuration and display metrics
	 * @param callback listener to be notified when two finger gesture was recognized
	 */
	public TwoFingerGestureDetector(Context context,
			TwoFingerGestureListener callback)
	{
		// Fetch edge slop
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		this.context = context;
		edgeSlop = configuration.getScaledEdgeSlop();
		listener = callback;
	}

	/**
	 * Returns the X coordinate of the second pointer shifted by the
	 * difference between raw event X and event X.
	 * @param event motion event with two fingers tracking
	 * @return second pointer X plus (raw event X minus event X)
	 */
	public static float getPointerOffsetX(MotionEvent event)
	{
		// Adds the view-to-screen offset (getRawX minus getX) to the second pointer's view X; e.g.
		// getX 50, getRawX 80, getX(1) 200 give 230.
		return ((event.getRawX() - event.getX()) + event.getX (1));
	}

	/** Resets the TwoFingerGestureDetector after a TwoFingerGesture has finished.
	 */
	private void reset()
	{
		if (startEvent != null)
		{
			startEvent.recycle();
			startEvent = null;
		}
		if (prevEvent != null)
		{
			prevEvent.recycle();
			prevEvent = null;
		}
		tracking = inProgress = false;
	}

	/**
	 * Updates the TwoFingerGestureDetector's stored state with the current
	 * event.
	 * @param event motion event that caused two fingers tracking
	 */
	private void updateState(MotionEvent event)
	{
		if (prevEvent != null)
			prevEvent.recycle();

		prevEvent = MotionEvent.obtain (event);
		// Reset to -1 so getCurrentSpan recomputes lazily; -1 is safe as a marker because a real
		// span is never negative.
		spanCacheX = spanCacheY = spanCache = -1;

		// Requires startEvent to be set, so the caller must obtain it before the first call; both
		// events need at least two pointers.
		final MotionEvent firstDown = startEvent;
		final float px0 = firstDown.getX (0);
		final float py0 = firstDown.getY (0);
		final float px1 = firstDown.getX (1);
		final float py1 = firstDown.getY (1);
		final float cx0 = event.getX (0);
		final float cy0 = event.getY (0);
		final float cx1 = event.getX (1);
		final float cy1 = event.getY (1);

		// Midpoint of the two pointers, e.g. cx0 = 100 and cx1 = 300 give 200.
		final float nfx = (cx1 - cx0) * 0.5f + cx0;
		final float nfy = (cy1 - cy0) * 0.5f + cy0;
		final float ndx = (cx1 - cx0);
		final float ndy = (cy1 - cy0);

		// The start distance is taken from startEvent, which a MOVE replaces once pressure holds,
		// so after that it is the distance at the last accepted update rather than at first
		// contact.
		startDx = (px1 - px0);
		startDy = (py1 - py0);

		// Average components
		focalX = nfx;
		focalY = nfy;
		spanX = ndx;
		spanY = ndy;

		// delta from touch start
		timeDelta = event.getEventTime() - firstDown.getEventTime();
		
		// current presure
		pressureSum = event.getPressure (0) + event.getPressure (1);
		// presure in the start of tracking
		startPressureSum = firstDown.getPressure (0) + firstDown.getPressure (1);
	}

	/**
	 * Returns the Y coordinate of the second pointer shifted by the
	 * difference between raw event Y and event Y.
	 * @param event motion event with two fingers tracking
	 * @return second pointer Y plus (raw event Y minus event Y)
	 */
	public static float getPointerOffsetY(MotionEvent event)
	{
		return ((event.getRawY() - event.getY()) + event.getY (1));
	}

	/** Returns the distance between current two fingers in the form of a
	 * Euclidean distance.
	 *  @return The current distance between the two fingers.
	 */
	public final float getCurrentSpan()
	{
		// Compares against the -1 marker set in updateState, so the square root runs at most once
		// per event.
		if (spanCache == -1)
		{
			final float spanX = this.spanX;
			final float spanY = this.spanY;
			// Example: spanX 3 and spanY 4 give a span of 5.
			spanCache = (float)Math.sqrt (spanX * spanX + spanY * spanY);
		}
		return spanCache;
	}

	/**
	 * Monitors motion events and passes any detected gestures onto its
	 * listener.
	 *
	 * @param event two fingers motion event to analyze.
	 * @return always true.
	 */
	public final boolean onTouchEvent(MotionEvent event)
	{
		final int action = event.getAction();
		if (!inProgress)
		{
			// when at least 2 fingers are on screen
			if ((action == MotionEvent.ACTION_POINTER_1_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN)
					&& event.getPointerCount() >= 2)
			{
				final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				// coordinates in the right and bottom corner
				maxX = metrics.widthPixels - edgeSlop;
				maxY = metrics.heightPixels - edgeSlop;
				// ending previous touch tracking 
				reset();
				// remember coordinates where gesture started
				startEvent = MotionEvent.obtain (event);
				// time from tracking start to beginning of fingers track
				timeDelta = 0;
				// Needs startEvent already obtained on the line above.
				updateState (event);

				// Determine if fingers touched one or both screens edges
				final float rawX = event.getRawX();
				final float rawY = event.getRawY();
				final float offsetX = getPointerOffsetX (event);
				final float offsetY = getPointerOffsetY (event);
				final boolean touchScreen0 = rawX < edgeSlop ||
						rawY < edgeSlop || rawX > maxX ||
						rawY > maxY;
				final boolean screen1 = offsetX < edgeSlop ||
						offsetY < edgeSlop || offsetX > maxX ||
						offsetY > maxY;

				// Invalidate focal point when one screen edge tracked
				if (touchScreen0 && screen1)
				{
					focalX = -1.0f;
					focalY = -1.0f;
					tracking = true;
				}
				else if (touchScreen0)
				{
					focalX = event.getX (1);
					focalY = event.getY (1);
					tracking = true;
				}
				else if (screen1)
				{
					focalX = event.getX (0);
					focalY = event.getY (0);
					tracking = true;
				}
				else
				{
					// The listener is asked only when neither finger starts at an edge; if it
					// returns false, nothing is tracked.
					inProgress = listener.onTwoFingerStart (this);
				}
			}
			else if (action == MotionEvent.ACTION_MOVE && tracking && event.getPointerCount() >= 2)
			{
				// check if user return fingers in the window during tracking
				// overwise edge tracking breaks
				float edgeSlop = this.edgeSlop;
				float maxX = this.maxX;
				float maxY = this.maxY;

				final float rawX = event.getRawX();
				final float rawY = event.getRawY();
				float offsetX = getPointerOffsetX (event);
				float offsetY = getPointerOffsetY (event);
				final boolean touchScreen0 = rawX < edgeSlop ||
						rawY < edgeSlop || rawX > maxX ||
						rawY > maxY;
				final boolean screen1 = offsetX < edgeSlop ||
						offsetY < edgeSlop || offsetX > maxX ||
						offsetY > maxY;

				// Determine focal point
				if (touchScreen0 && screen1)
				{
					focalX = -1.0f;
					focalY = -1.0f;
				}
				else if (touchScreen0)
				{
					focalX = event.getX (1);
					focalY = event.getY (1);
				}
				else if (screen1)
				{
					focalX = event.getX (0);
					focalY = event.getY (0);
				}
				else
				{
					// Both fingers left the edge bands, so the gesture now starts as a normal one.
					tracking = false;
					inProgress = listener.onTwoFingerStart (this);
				}
			}
			// reached when finger was lifted from 1 of two fingers
			else if ((action == MotionEvent.ACTION_POINTER_1_UP || action == MotionEvent.ACTION_POINTER_2_UP)
					&& tracking)
			{
				// Reassign focal point to the remaining pointer
				final int actionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				focalX = event.getX (actionIndex == 0 ? 1 : 0);
				focalY = event.getY (actionIndex == 0 ? 1 : 0);
			}
		}
		else
		{
			switch (action)
			{
				case MotionEvent.ACTION_MOVE:
					updateState (event);

					// notify the listener while the pressure stays above 67%
					// of the pressure at the start of tracking
					final float supportDx = pressureSum / startPressureSum;
					if (supportDx > 0.67f)
					{
						listener.onTwoFingerUpdate (this);
						// remember current coordinates and also put gathered
						// up information
						startEvent.recycle();
						startEvent = MotionEvent.obtain (event);
					}

					// if tracked at least 2 fingers event is handled
					if (event.getPointerCount() >= 2)
					{
						return true;
					}

					break;
				case MotionEvent.ACTION_CANCEL:
					// raise gesture end and reset currant var
					if (!tracking)
					{
						listener.onTwoFingerEnd (this);
					}
					reset();
					return true;
				// reached when finger was lifted from 1 of two fingers
				case MotionEvent.ACTION_POINTER_1_UP:
				case MotionEvent.ACTION_POINTER_2_UP:
				{
					// mark new screen edge
					updateState (event);

					// Reassign focal point to the remaining pointer
					final int actionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
					focalX = event.getX (actionIndex == 0 ? 1 : 0);
					focalY = event.getY (actionIndex == 0 ? 1 : 0);

					// if tracking can't continue than raise end event
					if (!tracking)
					{
						listener.onTwoFingerEnd (this);
					}
					// reset tracking
					reset();
					return true;
				}
				default:
					break;
			}

			// raise gesture end and reset currant var
			listener.onTwoFingerEnd (this);
			reset();
		}

		return true;
	}
}
