/*
 * Shows the slide at a visible position during a slideshow, or ends the show once the position
 * passes the last visible slide.
 */
package unnamed;

public final class SlideshowAdvanceRunnable implements Runnable {
    private SlideshowState state;
    private final int index;

    private SlideshowAdvanceRunnable(SlideshowState state, int index) {
        this.state = state;
        this.index = index;
    }

    public SlideshowAdvanceRunnable(SlideshowState state, int index, byte unused) {
        this(state, index);
    }

    @Override
    public final void run() {
        if(this.index < this.state.model.getVisibleCount()) {
            this.state.quickpoint.finishEditing();
            this.state.slideshowView.showSlide(this.index);
        } else {
            // State 3 marks the finished show, and clearing advanceTask leaves no pending advance
            // to cancel.
            this.state.state = 3;
            this.state.slideshowView.onSlideshowFinished();
            this.state.advanceTask = null;
        }
    }
}
