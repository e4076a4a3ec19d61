/*
 * Places a control bitmap at a corner of the editor's drawn frame and gives its touch rectangle.
 * Subclasses choose the corner in getX and getY through the frame helpers, which centre the bitmap
 * on a frame edge and push it outward by offset. getBounds then grows the bitmap's rectangle by
 * the touch margin on every side.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

/**
 * A control drawn on a corner of the drawing editor's frame (delete, move, resize), centred on the
 * corner and pushed out by the offset. It takes touches on its bitmap grown by a margin, which the
 * editor widens while the control is held so that a quick drag stays on it.
 */
public abstract class DrawingControl {
    public final Bitmap bitmap;
    protected final QSDrawingEditorView editor;
    protected int offset;
    private int touchMargin;

    protected DrawingControl(QSDrawingEditorView editor, Bitmap bitmap) {
        this.editor = editor;
        this.bitmap = bitmap;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /** Sets the margin around the bitmap that still takes the control's touches. */
    public final void setDuration(int margin) {
        this.touchMargin = margin;
    }

    public abstract int getX();

    public abstract int getY();

    public final Rect getBounds() {
        // A bitmap at (100, 50) that is 40x40 with a margin of 10 gets bounds from (90, 40) to
        // (150, 100).
        return new Rect(getX() - touchMargin, getY() - touchMargin,
                getX() + bitmap.getWidth() + touchMargin, getY() + bitmap.getHeight() + touchMargin);
    }

    protected final int frameLeft() {
        // Subtracting half the bitmap width centres it on the frame edge, and offset pushes it
        // further out, leftward here and rightward in frameRight.
        return QSDrawingEditorView.getDrawnLeft(editor) - offset - bitmap.getWidth() / 2;
    }

    protected final int frameRight() {
        return QSDrawingEditorView.getDrawnLeft(editor) + QSDrawingEditorView.getDrawnWidth(editor) + offset
                - bitmap.getWidth() / 2;
    }

    protected final int frameTop() {
        return QSDrawingEditorView.getDrawnTop(editor) - offset - bitmap.getHeight() / 2;
    }

    protected final int frameBottom() {
        return QSDrawingEditorView.getDrawnTop(editor) + QSDrawingEditorView.getDrawnHeight(editor) + offset
                - bitmap.getHeight() / 2;
    }
}
