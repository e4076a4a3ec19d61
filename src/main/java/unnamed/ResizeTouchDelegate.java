/*
 * Touch delegate that turns drags on a handle into resizing of the layout. Each event goes first
 * to the layout's gesture detector, and only events it doesn't consume are handled here. A down
 * records the start point, notifies the dragging listener and shows the indicator; a move applies
 * the drag delta when the new size stays between stopSize and maxSize; an up or cancel ends the
 * drag and releases the indicator.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import com.lormelio.mx.tablet.RelativeLayoutExt;

public final class ResizeTouchDelegate extends TouchDelegate
{
    private RelativeLayoutExt layout;
    private Point lastPoint;

    public ResizeTouchDelegate(RelativeLayoutExt paramRelativeLayoutExt, Rect paramRect, View paramView)
    {
        super(paramRect, paramView);
        this.layout = paramRelativeLayoutExt;
    }

    public final boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        if (!this.layout.gestureDetector.onTouchEvent(paramMotionEvent))
        {
            // Raw screen coordinates are used because they don't shift while the layout itself
            // changes size.
            int i = (int)paramMotionEvent.getRawX();
            int j = (int)paramMotionEvent.getRawY();
            switch (paramMotionEvent.getAction())
            {
                // 0 is ACTION_DOWN: the start point is recorded so that later moves are measured
                // from it.
                case 0:
                    this.lastPoint = new Point(i, j);
                    if (this.layout.resizeListener != null)
                        this.layout.resizeListener.onDraggingChanged(true);
                    this.layout.showIndicator();
                    break;
                // 1 and 3 are ACTION_UP and ACTION_CANCEL.
                case 1:
                case 3:
                    // The end of a drag is reported only if a down started one.
                    if (this.lastPoint != null)
                    {
                        this.lastPoint = null;
                        if (this.layout.resizeListener != null)
                            this.layout.resizeListener.onDraggingChanged(false);
                    }
                    RelativeLayoutExt.releaseIndicator(this.layout);
                    break;
                // 2 is ACTION_MOVE; it is ignored unless a down was seen.
                case 2:
                    if (this.lastPoint != null)
                    {
                        ViewGroup.LayoutParams localLayoutParams = (ViewGroup.LayoutParams)this.layout.getLayoutParams();
                        int k = this.layout.getDragDelta(i, j, this.lastPoint);
                        // Out-of-range moves are dropped without updating lastPoint, so the delta
                        // keeps growing from the last accepted point and resizing picks up again
                        // once the finger is back in range.
                        if ((this.layout.getSizeWithDelta(localLayoutParams, k) >= this.layout.stopSize) && (this.layout.getSizeWithDelta(localLayoutParams, k) <= ((RelativeLayoutExt)this.layout).maxSize))
                        {
                            this.layout.growSize(localLayoutParams, k);
                            this.layout.setLayoutParams(localLayoutParams);
                            // Moving the reference point makes each delta relative to the previous
                            // accepted move, not to the original down.
                            this.lastPoint = new Point(i, j);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every event is reported as handled, including those the gesture detector took.
        return true;
    }
}
