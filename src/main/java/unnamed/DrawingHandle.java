/*
 * Base class for the drawing-editor handles. Subclasses give the bitmap's top-left position
 * through getTop and getLeft, and getBounds builds the bitmap rectangle at that position, grown by
 * padding on every side for touch hit-testing. Subclasses read the offset field in their position
 * formulas.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.qo.android.quicksheet.drawing.ui.QSDrawingEditorView;

public abstract class DrawingHandle {
    /**
     * Pixel shift used by subclass formulas; it is zero until setOffset is called.
     */
    protected int offset;

    private QSDrawingEditorView editorView;

    /**
     * Held in pixels, because both the constructor and setPadding convert from dp.
     */
    private int padding;

    public Bitmap bitmap;

    public DrawingHandle(QSDrawingEditorView view, Bitmap bm) {
        editorView = view;
        // The default padding of 10 goes through PathOps.dpToPx, as does any value later passed
        // to setPadding.
        padding = PathOps.dpToPx(editorView.getContext(), 10);
        bitmap = bm;
    }

    public abstract int getTop();

    public final Rect getBounds() {
        int left = getLeft();
        int top = getTop();
        int right = bitmap.getWidth() + left;
        int bottom = bitmap.getHeight() + top;

        Rect r = new Rect(left, top, right, bottom);
        // For example, a 20x20 bitmap at (50, 40) with padding 10 gives the bounds (40, 30, 80,
        // 70).
        return new Rect(r.left - padding, r.top - padding, r.right
                + padding, r.bottom + padding);
    }

    /**
     * The argument is in dp and replaces the current padding rather than adding to it.
     */
    public final void setPadding(int padding) {
        this.padding = PathOps.dpToPx(editorView.getContext(), padding);
    }

    public abstract int getLeft();

    public final void setOffset(int offset) {
        this.offset = offset;
    }
}
