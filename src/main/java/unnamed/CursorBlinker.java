/*
 * Blinks the text cursor by toggling session.cursorVisible and redrawing the page every 500 ms on
 * the Handler's thread until it is paused.
 */
package unnamed;

import android.os.Handler;

final class CursorBlinker extends Handler implements Runnable {
    @Override
    public final void run() {
        if (!paused) {
            // Dropping any queued copy first keeps only one blink pending.
            removeCallbacks(this);
            session.cursorVisible = !(session.cursorVisible);
            session.pageControl.postInvalidate();
            postDelayed(this, 500L);
        }
    }

    final void pause() {
        if (!paused) {
            removeCallbacks(this);
            paused = true;
        }
    }

    final void resume() {
        // Only clears the flag; blinking resumes once run is posted or called again.
        paused = false;
    }

    private TextCursorEditor session;
    private boolean paused;

    private CursorBlinker(TextCursorEditor session) {
        this.session = session;
    }

    CursorBlinker(TextCursorEditor session, byte byte1) {
    	this(session);
    }
}
