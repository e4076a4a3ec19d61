/*
 * Moves a slide in the model and brackets the move with notifications: a start notice first, then
 * the moved item at its destination.
 */
package unnamed;

public final class MoveSlideRunnable implements Runnable {
    private PresentationModel model;
    private final int fromIndex;
    private final int toIndex;

    public MoveSlideRunnable(PresentationModel model, int fromIndex, int toIndex) {
        this.model = model;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final void run() {
        this.model.viewState.notifyMoveStarted();
        this.model.moveSlide(this.fromIndex, this.toIndex);
        this.model.viewState.notifyItemMoved(this.toIndex);
    }
}
