/*
 * Applies a chosen color to one annotation and stores it as the saved comment color for that
 * annotation's kind. It then redraws both the comments list and the render view.
 */
package unnamed;

import com.qo.android.am.pdflib.app.CommentsScreen;

public final class CommentColorListener implements CommentColorCallback {
    private CommentsScreen screen;
    private Annotation item;

    public CommentColorListener(CommentsScreen screen, Annotation item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void onColorSelected(int color) {
        item.setColor(color);
        // Free-text annotations are saved under the fixed type code 7. Other annotations are saved
        // under their own type code, and only when selectable. Otherwise the color is set but not
        // saved.
        if (item instanceof FreeTextAnnotation) {
            DialogFactory.saveCommentColor(screen.getBaseContext(), 7, color);
        } else if (item.isSelectable()) {
            DialogFactory.saveCommentColor(screen.getBaseContext(), item.getTypeCode(), color);
        }
        CommentsScreen.getAdapter(screen).notifyDataSetChanged();
        CommentsScreen.getRenderView().refresh();
    }
}
