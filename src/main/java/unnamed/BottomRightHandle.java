/*
 * Places a drag handle bitmap so its center sits on the bottom-right corner of the editor view's
 * drawn area, pushed outward by offset minus one on both axes.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

public final class BottomRightHandle extends DrawingHandle {
    private QSDrawingEditorView view;

    public BottomRightHandle(QSDrawingEditorView view, Bitmap handleBR) {
        super(view, handleBR);
        this.view = view;
    }

    @Override
    public final int getTop() {
        return QSDrawingEditorView.getDrawnTop(view) +
                QSDrawingEditorView.getDrawnHeight(view) - bitmap.getHeight() / 2 + offset-1;
    }

    @Override
    public final int getLeft() {
        // For example, left 100, width 200, bitmap width 20 and offset 0 give 100 + 200 - 10 + 0 -
        // 1 = 289.
        return QSDrawingEditorView.getDrawnLeft(view) +
                QSDrawingEditorView.getDrawnWidth(view) - bitmap.getWidth() / 2 + offset-1;
    }
}
