/*
 * Places the delete control of a drawing's editor frame: its x is the frame's right edge and its y
 * the frame's top, as DrawingControl computes them.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

/** Deletes the drawing; on the frame's top-right corner. */
public final class DeleteControl extends DrawingControl {
    public DeleteControl(QSDrawingEditorView editor, Bitmap bitmap) {
        super(editor, bitmap);
    }

    @Override
    public int getX() {
        return frameRight();
    }

    @Override
    public int getY() {
        return frameTop();
    }
}
