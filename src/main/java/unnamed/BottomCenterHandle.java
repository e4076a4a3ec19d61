/*
 * Places a drag handle bitmap centered on the bottom edge of the editor view's drawn area, and
 * DrawingHandle.getBounds turns this position into a padded hit rectangle.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

public final class BottomCenterHandle extends DrawingHandle {
    private QSDrawingEditorView view;

    public BottomCenterHandle(QSDrawingEditorView view, Bitmap rp) {
        super(view, rp);
        this.view = view;
    }

    @Override
    public final int getTop() {
        return QSDrawingEditorView.getDrawnTop(view) + QSDrawingEditorView.getDrawnHeight(view)- bitmap.getHeight() / 2 +offset-1;
    }

    @Override
    public final int getLeft() {
        // Centers horizontally; for example, left 100, width 200 and bitmap width 20 give 100 + 90
        // = 190.
        return QSDrawingEditorView.getDrawnLeft(view) +(QSDrawingEditorView.getDrawnWidth(view)-bitmap.getWidth())/2;
    }
}
