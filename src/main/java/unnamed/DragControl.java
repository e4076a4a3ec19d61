/*
 * Gives the resize control its position, the frame's bottom-right corner, as the base class
 * derives it from the editor's drawn frame.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

/** Resizes the drawing; on the frame's bottom-right corner. */
public final class DragControl extends DrawingControl {
    public DragControl(QSDrawingEditorView editor, Bitmap bitmap) {
        super(editor, bitmap);
    }

    @Override
    public int getX() {
        return frameRight();
    }

    @Override
    public int getY() {
        return frameBottom();
    }
}
