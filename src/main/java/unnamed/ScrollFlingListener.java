/*
 * Gesture listener that forwards only fling velocities to the fling listener held by the
 * BiScrollView and returns its result. With no listener set it returns true, which marks the fling
 * as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickpoint.BiScrollView;

public final class ScrollFlingListener extends GestureDetector.SimpleOnGestureListener {

    private BiScrollView scrollView;

    private ScrollFlingListener(final BiScrollView scrollView) {
        super();
        this.scrollView = scrollView;
    }

    /**
     * The byte argument is ignored; this public constructor only delegates to the private one.
     */
    public ScrollFlingListener(final BiScrollView scrollView, final byte dummy) {
        this(scrollView);
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        return (BiScrollView.getFlingListener(scrollView) != null)
                ? BiScrollView.getFlingListener(scrollView).onFling(velocityX, velocityY)
                : true;
    }

}
