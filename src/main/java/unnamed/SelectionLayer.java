package unnamed;

import android.content.Context;

/**
 * Tracks a focus point and an anchor point; pending is true after a selection until setAnchorPoint
 * resets it.
 */
public final class SelectionLayer extends CanvasView implements EditorListener {
    private boolean pending;
    private CellRange focusPoint;
    CellRange anchorPoint;
    public PointListener listener;

    public SelectionLayer(EditorContext fw, Context ctx) {
        super(fw, ctx);
    }

    private void notifyListener(CellRange range) {
        if (this.listener != null) {
            this.listener.onPointChanged(range);
        }
    }

    @Override
    protected final CellRange getFocusPoint() {
        return this.focusPoint;
    }

    @Override
    protected final void initPainter(Context ctx) {
        this.painter = new PointPainter(ctx);
        this.painter.setSelector(this);
    }

    @Override
    public final void onFormatChanged(int index) {
    }

    @Override
    public final void onSelectionChanged(CellRange range) {
        // The base anchor is updated before the local focus, so the base class sees the range
        // before listeners are told.
        super.setAnchorPoint(range);
        this.pending = true;
        CellRange previousFocus = this.focusPoint;
        CellRange previousAnchor = this.anchorPoint;
        this.focusPoint = range;
        notifyListener(range);
    }

    @Override
    protected final void updatePoint(CellRange range) {
        super.setAnchorPoint(range);
        this.pending = true;
        CellRange previousFocus = this.focusPoint;
        CellRange previousAnchor = this.anchorPoint;
        this.focusPoint = range;
        notifyListener(range);
        // Unlike selectPoint, this also pushes the range into the layout, after the listener has
        // run.
        this.layout.setSelection(range);
    }

    @Override
    public final boolean getPending() {
        return this.pending;
    }

    @Override
    public final void setAnchorPoint(CellRange range) {
        // Sets anchor and focus together and clears pending, so a later selection starts from a
        // settled state.
        this.anchorPoint = range;
        this.focusPoint = range;
        this.pending = false;
        super.setAnchorPoint(range);
    }

    @Override
    protected final void initHelper(EditorContext fw) {
        this.layout = new DragPointLayout(fw);
    }

    @Override
    protected final void onStateChanged() {
        // Dropping the cache makes the next use rebuild it.
        this.cache = null;
    }
}
