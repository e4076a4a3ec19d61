/*
 * A drawing control placed at the drawing frame's top-left corner. getX and getY return the
 * frame's current left and top edges on each call, so the control follows the frame as it moves.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

/** Moves the drawing; on the frame's top-left corner. */
public final class MoveControl extends DrawingControl {
    public MoveControl(QSDrawingEditorView editor, Bitmap bitmap) {
        super(editor, bitmap);
    }

    @Override
    public int getX() {
        return frameLeft();
    }

    @Override
    public int getY() {
        return frameTop();
    }
}
