/*
 * Removes a slide from the model, telling the slide list the removed visible position first and
 * signalling completion after.
 */
package unnamed;

public final class SelectSlideRunnable implements Runnable {
    private PresentationModel model;
    private final int index;

    public SelectSlideRunnable(PresentationModel model, int index) {
        this.model = model;
        this.index = index;
    }

    @Override
    public final void run() {
        // Taken before removal, while the slide is still in the visible map.
        int visibleIndex = this.model.visibleIndexOf(this.index);

        this.model.viewState.notifyItemRemoved(visibleIndex);
        this.model.removeSlide(this.index);
        this.model.viewState.notifyRemoveFinished();
    }
}
