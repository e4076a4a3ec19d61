/*
 * Completes an insert on the activity's handler: marks the document modified, shows and selects
 * the new slide, and only then clears insertRunning so another insert can start.
 */
package unnamed;

final class InsertSlideFinishRunnable implements Runnable {
    private InsertSlideTask owner;

    InsertSlideFinishRunnable(InsertSlideTask insertSlideTask) {
        this.owner = insertSlideTask;
    }

    @Override
    public final void run() {
        InsertSlideTask insertSlideTask = this.owner;
        insertSlideTask.clickListener.activity.setModified(true);
        insertSlideTask = this.owner;
        insertSlideTask.clickListener.activity.showAndSelectSlide(insertSlideTask.clickListener.nextIndex);
        InsertSlideDialog.insertRunning = false;
    }
}
