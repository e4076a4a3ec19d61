/*
 * Shared playback state of a slideshow: a numeric state (1 playing, 2 after a pause, 3 after the
 * last slide), the pending advance task and the objects it acts on.
 */
package unnamed;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.SlideshowView;

public final class SlideshowState {
    public Runnable advanceTask;
    public int state = 0;
    public Quickpoint quickpoint;
    public PresentationModel model;
    public SlideshowView slideshowView;

    public SlideshowState(Quickpoint quickpoint, PresentationModel model, SlideshowView slideshowView) {
        this.quickpoint = quickpoint;
        this.model = model;
        this.slideshowView = slideshowView;
    }

    public final void pause() {
        this.state = 2;
        this.cancelAdvance();
    }

    public final boolean isPlaying() {
        return this.state == 1;
    }

    public final void cancelAdvance() {
        // Removes only the queued advance task; the task object itself is kept.
        this.slideshowView.removeCallbacks(this.advanceTask);
    }
}
