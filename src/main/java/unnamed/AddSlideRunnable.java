/*
 * Inserts a slide after the given slide, laid out by the first layout group's title, then
 * refreshes the slide list.
 */
package unnamed;

public final class AddSlideRunnable implements Runnable {
    private PresentationModel model;
    private final int index;
    private final int insertPosition;

    public AddSlideRunnable(PresentationModel model, int index) {
        this.model = model;
        this.index = index;
        this.insertPosition = -1;
    }

    @Override
    public final void run() {
        // Needs at least one layout group; an empty iterable makes next() throw.
        SlideLayoutGroup layout = (SlideLayoutGroup)model.getLayoutGroups().iterator().next();
        model.insertSlide(layout.title, index + 1, -1);
        model.viewState.notifyDataSetChanged();
    }
}
