/*
 * Gesture listener that resizes the layout to its expand size when the finger lifts at the end of
 * a double tap, unless expandSize is -1, which turns the feature off.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lormelio.mx.tablet.RelativeLayoutExt;

public final class DoubleTapListener2 extends GestureDetector.SimpleOnGestureListener
{
    private RelativeLayoutExt layout;

    public DoubleTapListener2(RelativeLayoutExt paramRelativeLayoutExt)
    {
        this.layout = paramRelativeLayoutExt;
    }

    public final boolean onDoubleTapEvent(MotionEvent paramMotionEvent)
    {
        // Action 1 is ACTION_UP, so the resize runs once per double tap and not on the down and
        // move events that also arrive here.
        if ((paramMotionEvent.getAction() == 1) && (this.layout.expandSize != -1))
        {
            ViewGroup.LayoutParams localLayoutParams = (ViewGroup.LayoutParams)this.layout.getLayoutParams();
            this.layout.applyExpandSize(localLayoutParams);
            // Passing the edited params back to setLayoutParams makes the view lay itself out
            // again.
            this.layout.setLayoutParams(localLayoutParams);
        }
        return true;
    }
}
