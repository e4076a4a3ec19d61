/*
 * Places a drag handle bitmap centered on the top-right corner of the editor view's drawn area,
 * with offset moving it up and to the right.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

public final class TopRightHandle extends DrawingHandle {
    private QSDrawingEditorView view;

    public TopRightHandle(QSDrawingEditorView view, Bitmap handleTR) {
        super(view, handleTR);
        this.view = view;
    }

    @Override
    public final int getTop() {
        // Offset is subtracted here, which moves the handle up, while the bottom handles add it.
        return QSDrawingEditorView.getDrawnTop(view) - bitmap.getHeight() / 2 - offset;
    }

    @Override
    public final int getLeft() {
        return QSDrawingEditorView.getDrawnLeft(view) + QSDrawingEditorView.getDrawnWidth(view)-
                bitmap.getWidth()/2+offset-1;
    }
}
