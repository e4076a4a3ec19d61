/*
 * Animates scrolling of a render view with a Scroller. It posts itself to the view once per frame
 * and forwards each frame's movement to scrollFling with a phase code. startScroll and fling reset
 * the position to the origin before starting. stop aborts both the scroller and any queued frame.
 */
package unnamed;

import android.widget.Scroller;

import com.qo.android.am.pdflib.app.RenderView;

public final class FlingRunnable implements Runnable {

    private RenderView view;
    private Scroller scroller;
    private int lastY;
    private int lastX;
    private boolean finished;
    boolean running;
    /**
     * Phase passed to scrollFling: 1 on the first moving frame, 2 afterwards, and 3 once the
     * scroller is done.
     */
    private int state;

    public FlingRunnable(RenderView context) {
        this.view = context;
        this.scroller = new Scroller(context.getContext());
    }

    private void reset() {
        // Stopping first removes any frame still queued from an earlier animation.
        stop();
        lastY = 0;
        lastX = 0;
        finished = false;
        running = true;
        state = 1;
    }

    public final void stop() {
        finished = true;
        running = false;
        view.removeCallbacks(this);
        scroller.abortAnimation();
    }

    public final void startScroll(int i, int j) {
        reset();
        scroller.startScroll(lastX, lastY, i, j, 500);
        view.post(this);
    }

    public final void fling(int i, int j, int k, int l, int i1, int j1) {
        reset();
        scroller.fling(lastX, lastY, i, j, k, l, i1, j1);
        view.post(this);
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void run() {
        if (!finished) {
            if (scroller.computeScrollOffset()) {
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();
                if (currX != lastX || currY != lastY) {
                    // Deltas are previous minus current. For example, moving from x 0 to 30 sends
                    // -30.
                    view.scrollFling(lastX - currX, lastY - currY, state);
                    lastX = currX;
                    lastY = currY;
                    if (state == 1) {
                        state = 2;
                    }
                }
                view.post(this);
            } else {
                view.scrollFling(0, 0, 3);
                running = false;
            }
        }
    }

}
