/*
 * Turns horizontal flings on the multi-document view into carousel flips. A right-to-left fling
 * shows the next page with a slide in from the right, and a left-to-right fling shows the previous
 * page with a slide in from the left. The animations are set on the activity's carousel flipper
 * before each flip so that flip uses them. The method returns false in every case, including after
 * a flip.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import com.qo.android.quickcommon.mdv.ui.MultiDocumentViewActivity;

/**
 * fling gesture to switch between the images.
 *
 */
public final class FlingGestureListener
    extends GestureDetector.SimpleOnGestureListener {

    private MultiDocumentViewActivity activity;

    public FlingGestureListener(
        final MultiDocumentViewActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android
     * .view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onFling(final MotionEvent e1,
            final MotionEvent e2, final float velocityX, final float velocityY) {
        try {
            // Rejects mostly vertical gestures: a drag from y = 100 to y = 400 drifts 300, which
            // is above 250, so nothing flips.
            if (Math.abs(e1.getY() - e2.getY()) > 250.0F) {
                return false;
            }
            // right to left swipe
            if (e1.getX() - e2.getX() > 120.0F
                    && Math
                    .abs(velocityX) > 200.0F) {

                // Right-to-left branch: for example, a start at x = 500 and an end at x = 300
                // gives 200 > 120, and with velocity -800 the check |velocityX| > 200 passes, so
                // the next page is shown.
                MultiDocumentViewActivity
                    .getCarouselFlipper(this.activity).setInAnimation(
                        MultiDocumentViewActivity
                        .slideInFromRight());
                MultiDocumentViewActivity
                .getCarouselFlipper(this.activity)
                .setOutAnimation(
                    MultiDocumentViewActivity
                    .slideOutToLeft());
                MultiDocumentViewActivity
                    .getCarouselFlipper(this.activity).showNext();

            } else if (e2.getX() - e1.getX() > 120.0F
                    && Math
                    .abs(velocityX) > 200.0F) {

                // Mirror case: the finger moved at least 120 to the right, fast enough, so the
                // previous page slides in from the left.
                MultiDocumentViewActivity
                    .getCarouselFlipper(this.activity).setInAnimation(
                        MultiDocumentViewActivity
                        .slideInFromLeft());
                MultiDocumentViewActivity
                .getCarouselFlipper(this.activity)
                .setOutAnimation(
                    MultiDocumentViewActivity
                    .slideOutToRight());
                MultiDocumentViewActivity
                    .getCarouselFlipper(this.activity)
                    .showPrevious();
            }
        } catch (Exception e) {
            // Any exception, such as one from a null event, is logged and the gesture is ignored
            // rather than passed on.
            AppLog
            .logErrorDetails(
                "MDVGridView",
                GridView.class.getSimpleName()
                        + ": onFling(): unexpected exception, gesture ignored: ",
                e);
        }
        return false;
    }
}
