/*
 * Turns slideshow gestures into player actions: flings move forward or back, and a long press
 * pauses the show and shows an overlay at the touch point.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.qo.android.quickpoint.SlideshowView;

public final class SlideshowGestureListener extends GestureDetector.SimpleOnGestureListener {
    private SlideshowView view;

    private SlideshowGestureListener(SlideshowView view) {
        this.view = view;
    }

    public SlideshowGestureListener(SlideshowView view, byte unused) {
        this(view);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Moves forward when velocityY < -velocityX: a left fling (vx -500, vy 0) or an upward one
        // advances, while a right fling (vx 500, vy 0) goes back.
        if(velocityY < -velocityX) {
            SlideshowView.advanceSlide(this.view);
        } else {
            SlideshowView.retreatSlide(this.view);
        }

        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        int playerState = SlideshowView.getPlayer(this.view).state;
        SlideshowView.getPlayer(this.view);
        // Ignored once the show has finished (state 3); pause() sets state 2 before the controls
        // read it.
        if(playerState != 3) {
            SlideshowView.showOverlay(this.view);
            SlideshowView.moveOverlay(this.view, (int)event.getX(), (int)event.getY());
            SlideshowView.getPlayer(this.view).pause();
            SlideshowView.getControls(this.view).updateButtons(SlideshowView.getPlayer(this.view).state);
        }

    }
}
