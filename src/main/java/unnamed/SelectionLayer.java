/*
 * Selection view that keeps a focus point, set by every selection update, and an anchor point, set
 * only by setHandleRange. Selection updates mark the layer pending, which is what isViewVisible
 * reports, and pass the range to the optional PointListener. setHandleRange makes the anchor and
 * focus the same range and clears pending. The PointPainter created in initDetector reads
 * anchorPoint back to outline it.
 */
package unnamed;

import android.content.Context;

/**
 * Tracks a focus point and an anchor point; pending is true after a selection until setHandleRange
 * resets it.
 */
public final class SelectionLayer extends CanvasView implements EditorListener {
    private boolean pending;
    private CellRange focusPoint;
    /**
     * Package-private so PointPainter can read it; it stays null until setHandleRange first runs.
     */
    CellRange anchorPoint;
    public PointListener listener;

    public SelectionLayer(EditorContext fw, Context ctx) {
        super(fw, ctx);
    }

    /**
     * The listener is optional; with none set, the new range is only stored.
     */
    private void notifyListener(CellRange range) {
        if (this.listener != null) {
            this.listener.onPointChanged(range);
        }
    }

    @Override
    public final CellRange getSelection() {
        return this.focusPoint;
    }

    @Override
    public final void initDetector(Context ctx) {
        this.touchDetector = new PointPainter(ctx);
        this.touchDetector.setSelector(this);
    }

    @Override
    public final void onFormatChanged(int index) {
    }

    @Override
    public final void onSelectionChanged(CellRange range) {
        // Calls the superclass version directly, so the anchor keeps its old value and pending is
        // not cleared.
        super.setHandleRange(range);
        this.pending = true;
        CellRange previousFocus = this.focusPoint;
        CellRange previousAnchor = this.anchorPoint;
        this.focusPoint = range;
        notifyListener(range);
    }

    @Override
    public final void applySelection(CellRange range) {
        super.setHandleRange(range);
        this.pending = true;
        CellRange previousFocus = this.focusPoint;
        CellRange previousAnchor = this.anchorPoint;
        this.focusPoint = range;
        notifyListener(range);
        // Unlike onSelectionChanged, this also moves the drag points to the new range.
        this.handles.layoutPoints(range);
    }

    @Override
    public final boolean isViewVisible() {
        return this.pending;
    }

    @Override
    public final void setHandleRange(CellRange range) {
        // Both points move together here, so after a reset the anchor outline and the focus match
        // until the next selection update.
        this.anchorPoint = range;
        this.focusPoint = range;
        this.pending = false;
        super.setHandleRange(range);
    }

    @Override
    public final void initHandles(EditorContext fw) {
        this.handles = new DragPointLayout(fw);
    }

    @Override
    public final void finishAction() {
        // Only the pending action is dropped; the selection mode is left as it is.
        this.pendingAction = null;
    }
}
