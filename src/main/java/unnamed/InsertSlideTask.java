/*
 * Body of the thread named insert: clamps the selected index to the visible slides, maps it to a
 * slide index, inserts after that slide, dismisses the progress dialog and posts
 * InsertSlideFinishRunnable to the activity's handler.
 */
package unnamed;

final class InsertSlideTask implements Runnable {
    final InsertSlideClickListener clickListener;

    InsertSlideTask(InsertSlideClickListener insertSlideClickListener) {
        this.clickListener = insertSlideClickListener;
    }

    @Override
    public final void run() {
        // Example: selectedIndex 5 with 3 visible slides ends at 2; with none visible it ends at
        // -1.
        while (this.clickListener.dialog.selectedIndex >= this.clickListener.presentation.getVisibleCount()) {
            InsertSlideClickListener insertSlideClickListener = this.clickListener;
            insertSlideClickListener.dialog.selectedIndex--;
        }
        int idx = this.clickListener.dialog.selectedIndex;
        // Maps a visible position to a slide index; -1 when nothing is visible makes the insert
        // position 0.
        int count = idx >= 0 ? this.clickListener.presentation.visibleIndices[idx] : -1;
        int i = this.clickListener.position;
        if (this.clickListener.activity.isPptxWithSlides()) {
            // For PPTX files with slides, a null layout name, the duplicate entry, becomes -2.
            i = this.clickListener.layoutName == null ? -2 : this.clickListener.position;
        }
        this.clickListener.presentation.insertSlide(this.clickListener.layoutName, count + 1, i);
        InsertSlideClickListener insertSlideClickListener = this.clickListener;
        // Visible position of the new slide, one after the selection.
        insertSlideClickListener.nextIndex = insertSlideClickListener.dialog.selectedIndex + 1;
        if (this.clickListener.progressDialog != null) {
            this.clickListener.progressDialog.dismiss();
        }
        this.clickListener.activity.getHandler().post(new InsertSlideFinishRunnable(this));
    }
}
