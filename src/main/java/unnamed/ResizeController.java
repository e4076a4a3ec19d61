/*
 * Drives interactive moving and resizing of a ResizableItem against the freeze panes. startResize
 * hides toolbars and posts ResizeStartTask, which fills in item, origin, drawState and the sizing
 * fields on this object. After that, each scroll re-runs updateOffset and applyDrawState to place
 * the view and the item. The move, drag and resize callbacks reposition the view and use
 * SnapChooser to scroll the editor 20 units along one or both axes when the item nears an edge,
 * while the commit and drag-end callbacks record actions through ActionsFactory. Touch end and
 * refresh always call finishTracking, and model or selection changes call it while tracking;
 * finishTracking posts ResizeEndTask.
 */
package unnamed;

import android.graphics.Point;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class ResizeController implements
        TouchListener,
        EditorListener,
        LayoutListener,
        ZoomListener,
        Refresher,
        GestureListener
{
    /**
     * Only chooseSnap is called on it, and that method is static and keeps no state.
     */
    private SnapChooser snapper;
    /**
     * Public and read directly by ResizeStartTask and ResizeEndTask.
     */
    public ResizeSurface view;
    public SheetController context;
    /**
     * Assigned by ResizeStartTask.run; the helpers and callbacks below read item.bounds without a
     * null check, so they expect a start task to have run.
     */
    public ResizableItem item;
    /**
     * Item top-left in editor coordinates, that is its bounds plus the editor start and end
     * offsets, written by ResizeStartTask; volatile makes each write visible across threads.
     */
    public volatile int originX;
    public volatile int originY;

    /**
     * Base sizes and scale feed the minimum-size math in applyMinSize and canResize; both
     * canResize and ResizeStartTask reload them from the sheet model and the zoom level.
     */
    volatile int baseWidth;
    volatile int baseHeight;
    public volatile float scale;
    /**
     * Layout code picked by ResizeStartTask from freeze-pane tests (3, 5, 7, 11, 13, 17, 19, 23,
     * 29 or 31); updateOffset and applyDrawState branch on it, and its default 0 matches no case.
     */
    int drawState;
    /**
     * Set by startResize before the start task runs and cleared by finishTracking, so isTracking
     * is already true before the view is shown.
     */
    private boolean resizing;
    /** Put away while an item is moved or resized: the format tab and the function builder. */
    private ToolbarTabsBase formatTab;
    private FxBuilderView functionBuilder;

    /**
     * view and context must be non-null, since nearly every method dereferences them.
     */
    public ResizeController(ResizeSurface view, SheetController context)
    {
        this.snapper = new SnapChooser();
        this.view = view;
        this.context = context;
    }

    /**
     * Result of getCellAtCoords at the item's far corner (origin plus width and height); states 7
     * and 11 subtract it from originX.
     */
    private int maxRightOffset()
    {
        Dimensions point = new Dimensions(this.originX + this.item.bounds.width(), this.originY + this.item.bounds.height());
        return this.context.getFreezePaneController().getCellAtCoords(point);
    }

    /**
     * getCellAtPoint at viewPoint(x, y); commitResize and onResizeMove add it to a coordinate.
     */
    private int clampTop(int x, int y)
    {
        Point toPoint = viewPoint(x, y);
        return this.context.getFreezePaneController().getCellAtPoint(toPoint);
    }

    /**
     * Height that keeps yOffset + height at least the frozen height. It starts from item height -
     * y + minTopOffset and stretches if the bottom falls short: height 100, y 30 and offset 10
     * give 80, and with yOffset 20 and frozen height 150, 100 < 150, so the height becomes 130.
     */
    private int fitHeight(int yOffset, int y, int minTopOffset)
    {
        int height = this.item.bounds.height() - y + minTopOffset;
        if ((yOffset + height) < context.getFreezePaneController().getFrozenHeight()) {
            height = context.getFreezePaneController().getFrozenHeight() - yOffset;
        }
        return height;
    }

    /**
     * The item's top-left shifted by the gesture delta, used by clampShapeX and clampShapeY.
     */
    private Point shapeCorner(int x, int y)
    {
        int top = this.item.bounds.top + y;
        int left = this.item.bounds.left + x;
        return new Point(left, top);
    }

    /**
     * getRowAtCoords at the same far corner as maxRightOffset; states 5 and 11 subtract it from
     * originY.
     */
    private int maxBottomOffset()
    {
        Dimensions fromPoint = new Dimensions(this.originX + this.item.bounds.width(), this.originY + this.item.bounds.height());
        return this.context.getFreezePaneController().getRowAtCoords(fromPoint);
    }

    /**
     * getRowAtPoint at viewPoint(x, y), paired with clampTop.
     */
    private int clampLeft(int x, int y)
    {
        Point toPoint = viewPoint(x, y);
        return this.context.getFreezePaneController().getRowAtPoint(toPoint);
    }

    /**
     * Same rule as fitHeight on the horizontal axis, measured against getFrozenWidth.
     */
    private int fitWidth(int xOffset, int x, int minLeftOffset)
    {
        int width = this.item.bounds.width() - x + minLeftOffset;
        if ((xOffset + width) < context.getFreezePaneController().getFrozenWidth()) {
            width = context.getFreezePaneController().getFrozenWidth() - xOffset;
        }
        return width;
    }

    /**
     * Top is view height plus x and left is y plus half the view width. For a 300x400 view with x
     * 10 and y 5 this gives left 155 and top 410; integer division drops the half for odd widths.
     */
    private Point viewPoint(int x, int y)
    {
        int top = view.getHeight() + x;
        int left = y + (view.getWidth() / 2);
        return new Point(left, top);
    }

    /**
     * getCellAtCoords at the origin itself; with minTopOffset it supplies the near-corner offsets
     * for states 13, 17 and 29 and the snap limits in onShapeDrag.
     */
    private int minLeftOffset()
    {
        Dimensions fromPoint = new Dimensions(this.originX, this.originY);
        return this.context.getFreezePaneController().getCellAtCoords(fromPoint);
    }

    /**
     * Lookups at shapeCorner, used for drag snapping and for the drag-end action.
     */
    private int clampShapeX(int x, int y)
    {
        Point toPoint = shapeCorner(x, y);
        return this.context.getFreezePaneController().getCellAtPoint(toPoint);
    }

    private int minTopOffset()
    {
        Dimensions fromPoint = new Dimensions(this.originX, this.originY);
        return this.context.getFreezePaneController().getRowAtCoords(fromPoint);
    }

    private int clampShapeY(int x, int y)
    {
        Point toPoint = shapeCorner(x, y);
        return this.context.getFreezePaneController().getRowAtPoint(toPoint);
    }

    /**
     * Builds a range action for the item from the shared ActionsFactory and records it; the
     * position comes from the item, not from arguments.
     */
    @Override public final void commitMove() {
        ZoomState zoomState = ActionsFactory.getInstance().createRangeAction(item);
        ActionsFactory.getInstance().recordAction(zoomState);
    }

    @Override public final void onFlingEnd()
    {}

    /**
     * Skipped while the view is hidden. updateOffset runs first so the scroll position matches
     * drawState before the bounds are recomputed from the new offsets.
     */
    @Override public final void onScrolled(int xOff, int yOff) {
        if (view.isShown()) {
            updateOffset();
            applyDrawState(xOff, yOff);
            view.postInvalidate();
        }
    }

    @Override public final void onFormatChanged(int mode)
    {}

    /**
     * Snaps when the moved top-left comes within 30 of the near offsets, or the shape-corner
     * lookups come within 30 of it, and negative differences count too. For example, newTop -
     * minTopOffset = 12 alone selects SNAP_TOP, which scrolls the editor by (0, -20).
     */
    @Override public final void onShapeDrag(int x, int y) {
        int minLeftOffset = minLeftOffset();
        int minTopOffset = minTopOffset();
        int newLeft = this.originX + x;
        int newTop = this.originY + y;
        int scrollXCoord = clampShapeX(x, y) + this.context.getEditorContext().getStartOffset();
        int scrollYCoord = clampShapeY(x, y) + this.context.getEditorContext().getEndOffset();
        SnapOffset offset = this.snapper.chooseSnap((newTop - minTopOffset) < 30, (newLeft - minLeftOffset) < 30, (scrollYCoord - newTop) < 30, (scrollXCoord - newLeft) < 30);
        // null means no edge is near, so nothing is scrolled or resized.
        if (offset != null) {
            this.context.getEditorContext().scrollBy(offset.getOffsetX(), offset.getOffsetY());
            int left = this.item.bounds.top;
            int top = this.item.bounds.left;
            int right = offset.getOffsetX() + x;
            int bottom = offset.getOffsetY() + y;
            // The view and the item get the same four values in the same order, so they stay in
            // step.
            this.view.setBounds(left, top, bottom, right);
            this.view.invalidate();
            this.item.setSize(left, top, bottom, right);
        }
    }

    /**
     * The viewPoint lookups are shifted by the gesture delta before the index action is recorded.
     */
    @Override public final void commitResize(int x, int y)
    {
        int top = clampTop(x, y) + y;
        int left = clampLeft(x, y) + x;
        ZoomState zoomState = ActionsFactory.getInstance().createRangeIndexAction(item, left, top);
        ActionsFactory.getInstance().recordAction(zoomState);
    }

    /**
     * Ends a resize in progress; when idle nothing is posted. onSelectionChanged and
     * onModelUpdated follow the same rule.
     */
    @Override public final void onModelReset() {
        if (isTracking()) {
            finishTracking();
        }
    }

    /**
     * Records the final drag as a bounds action built from the shape-corner lookups and the raw
     * delta.
     */
    @Override public final void onShapeDragEnd(int x, int y) {
        int tempLeft = clampShapeX(x, y);
        int tempTop = clampShapeY(x, y);
        ZoomState zoomState = ActionsFactory.getInstance().createRangeBoundsAction(item, tempLeft, tempTop, x, y);
        ActionsFactory.getInstance().recordAction(zoomState);
    }

    /**
     * Resets scrolling, then places the view at top = view height + x - item height and left = y -
     * (item width - view width) / 2. For a 300x400 view, an item 100 wide and 50 high, x 0 and y
     * 10, this gives top 350 and left 110.
     */
    @Override public final void onDragMove(int x, int y) {
        view.setScrollPosition(0, 0);
        int top = view.getHeight() + x - item.bounds.height();
        int left = y - (item.bounds.width() - view.getWidth()) / 2;
        view.setBounds(top, left, item.bounds.height(), item.bounds.width());
    }

    @Override public final void onSelectionChanged(CellRange range) {
        if (isTracking()) {
            finishTracking();
        }
    }
    /**
     * Unconditional, unlike the model and selection callbacks, so a ResizeEndTask is posted even
     * when idle.
     */
    @Override public final void onTouchEnd() {
        finishTracking();
    }

    @Override public final void onModelUpdated() {
        if (isTracking()) {
            finishTracking();
        }
    }

    @Override public final void refresh() {
        finishTracking();
    }

    /**
     * Scroll stays zero unless the freeze layout is shown. States 3, 7 and 23 take frozenHeight as
     * x and states 3, 5 and 19 take frozenWidth as y, so state 3 gets both and state 7 gets
     * (frozenHeight, 0).
     */
    final void updateOffset() {
        int newScrollX = 0;
        int newScrollY = 0;
        if (this.context.getFreezePaneController().layout.isShown() && (drawState == 3 || drawState == 7 || drawState == 23))
        {
            newScrollX = this.context.getFreezePaneController().getFrozenHeight();
        }

        if (this.context.getFreezePaneController().layout.isShown() && (drawState == 3 || drawState == 5 || drawState == 19))
        {
            newScrollY = this.context.getFreezePaneController().getFrozenWidth();
        }
        view.setScrollPosition(newScrollX, newScrollY);
    }

    /**
     * x and y are editor scroll offsets. Each state chooses whether top and left subtract those
     * offsets or a freeze-pane lookup from the origin, and whether height or width is refitted.
     */
    final void applyDrawState(int x, int y) {
        int left = 0;
        int top = 0;
        int height = 0;
        int width = 0;

        switch (this.drawState)
        {
            // No frozen corner, so the scroll is undone on both axes; with the start task's
            // offsets, top and left come back to the item's own bounds.
            case 3:
                top = this.originY - y;
                left = this.originX - x;
                height = this.item.bounds.height();
                width = this.item.bounds.width();
                break;
            // State 5 pins top with the far-corner row lookup, 7 pins left with the far-corner
            // cell lookup, and 11 pins both.
            case 5:
                top = this.originY - maxBottomOffset();
                left = this.originX - x;
                height = this.item.bounds.height();
                width = this.item.bounds.width();
                break;
            case 7:
                top = this.originY - y;
                left = this.originX - maxRightOffset();
                height = this.item.bounds.height();
                width = this.item.bounds.width();
                break;
            case 11:
                top = this.originY - maxBottomOffset();
                left = this.originX - maxRightOffset();
                height = this.item.bounds.height();
                width = this.item.bounds.width();
                break;
            // States 13, 17 and 29 use the near-corner lookups and refit the width, the height or
            // both.
            case 13:
                int leftOffset = minLeftOffset();
                top = this.originY - minTopOffset();
                left = this.originX - leftOffset;
                height = this.item.bounds.height();
                width = fitWidth(left, x, leftOffset);
                break;
            case 17:
                int topOffset = minTopOffset();
                top = this.originY - topOffset;
                left = this.originX - minLeftOffset();
                height = fitHeight(top, y, topOffset);
                width = this.item.bounds.width();
                break;
            // 0x13, 0x17 and 0x1d are 19, 23 and 29, the values ResizeStartTask assigns; 19 uses
            // the row at the top-right corner and 23 the cell at the bottom-left.
            case 0x13:
                Dimensions bLeftPoint = new Dimensions(this.originX + this.item.bounds.width(), this.originY);
                int bottomLeftOffset = this.context.getFreezePaneController().getRowAtCoords(bLeftPoint);
                top = this.originY - bottomLeftOffset;
                left = this.originX - x;
                height = fitHeight(top, y, bottomLeftOffset);
                width = this.item.bounds.width();
                break;
            case 0x17:
                Dimensions rightPoint = new Dimensions(this.originX, this.originY + this.item.bounds.height());
                int rightExtend = this.context.getFreezePaneController().getCellAtCoords(rightPoint);
                top = this.originY - y;
                left = this.originX - rightExtend;
                height = this.item.bounds.height();
                width = fitWidth(left, x, rightExtend);
                break;
            case 0x1d:
                int minTop = minTopOffset();
                int minLeft = minLeftOffset();
                top = this.originY - minTop;
                left = this.originX - minLeft;
                height = fitHeight(top, y, minTop);
                width = fitWidth(left, x, minLeft);
                break;
            // Logs and keeps the zero values; a state with no case, such as the default 0, also
            // ends with all four at zero.
            case 31:
                BaseLogger.getInstance().errorMessage("Unknown Drawing Control State");
                break;
        }

        this.view.setBounds(top, left, height, width);
        ResizableItem item = this.item;
        // Right and bottom add the item's current size, not the computed width and height, so only
        // the view receives refitted sizes.
        item.setBounds(left,top, item.bounds.width() + left, item.bounds.height() + top);
    }

    /**
     * Copies the grid size to the canvas; ResizeStartTask calls it before laying out.
     */
    public final void syncViewport()
    {
        int width = this.context.getGridWidth();
        int height = this.context.getGridHeight();
        this.view.setCanvasSize(width, height);
    }

    public final void setSheetController(SheetController context) {
        this.context = context;
    }

    /** A touch on the in-cell editor ends the resize. */
    public final void setCellEditor(InlineEditor cellEditor) {
        cellEditor.addEditorListener(this);
    }

    /**
     * Stored for startResize, which checks for null, so leaving it unset is allowed; the function
     * builder setter below works the same way.
     */
    public final void setFormatTab(ToolbarTabsBase formatTab) {
        this.formatTab = formatTab;
    }

    public final void setAutoCompleteController(FxBuilderView functionBuilder) {
        this.functionBuilder = functionBuilder;
    }

    public final void addViewListener(CanvasView listener) {
        this.view.addViewListener(listener);
    }

    public final void addChangeListener(ViewChangeListener listener) {
        this.view.addChangeListener(listener);
    }

    /**
     * Clamps the delta so x + left and y + top stay at or above zero; for example, left 5 and x -8
     * makes x -5, and after a clamp the view is placed at the clamped spot with the item's size.
     * It then runs four snap tests with the same 30 threshold as onShapeDrag and scrolls, resizes
     * and redraws on a match.
     */
    @Override
    public final void onResizeMove(int x, int y) {
        int top = clampTop(x, y);
        int left = clampLeft(x, y);
        int startX = x;
        int startY = y;
        if (x + left < 0) {
            x = -left;
        }
        if (y + top < 0) {
            y = -top;
        }
        if (x != startX || y != startY) {
            int baseWidth = this.item.bounds.width();
            int baseHeight = this.item.bounds.height();
            this.view.setBounds(x, y, baseHeight, baseWidth);
        }
        int scrollLeft =  top + this.context.getEditorContext().getStartOffset();
        int scrollTop = left + this.context.getEditorContext().getEndOffset();
        int adjustedWidth = this.item.bounds.width();
        int adjustedLeft = (left + x) + this.item.bounds.height();
        // Half the item width, truncated by the int cast; a width of 75 adds 37.
        int adjustedTop = (top + y) + ((int) (adjustedWidth / 2.0));
        SnapOffset offset = this.snapper.chooseSnap((adjustedLeft - left) < 30, (adjustedTop - top) < 30, (scrollTop - adjustedLeft) < 30, (scrollLeft - adjustedTop) < 30);
        if (offset != null) {
            int height = this.item.bounds.height();
            int width = this.item.bounds.width();
            this.context.getEditorContext().scrollBy(offset.getOffsetX(), offset.getOffsetY());
            this.view.setBounds(x, y, height, width);
            this.view.invalidate();
            this.item.setSize(x, y, height, width);
        }
    }

    /**
     * Hides the format tab and function builder now but binds the item later, inside the posted
     * ResizeStartTask, so item and drawState keep their old values until that task runs.
     */
    public final void startResize(ResizableItem item) {
        this.resizing = true;
        if (this.formatTab != null && this.formatTab.isVisible()) {
            this.formatTab.hide();
        }
        if (this.functionBuilder != null && this.functionBuilder.isShowing()) {
            this.functionBuilder.hide();
        }
        this.view.post(new ResizeStartTask(this, item));
    }

    /**
     * The minimum is three scaled base widths by two scaled base heights, truncated to int;
     * baseWidth 10, baseHeight 20 and scale 1.5 give 45 and 60.
     */
    public final void applyMinSize()
    {
        int minWidth = (int) ((baseWidth * 3) * scale);
        int minHeight = (int) ((baseHeight * 2) * scale);
        int xVal = minWidth;
        int yVal = minHeight;
        this.view.setOffsetX(xVal);
        this.view.setOffsetY(yVal);
    }

    /**
     * Clears the flag at once; hiding the guides and redrawing happen when the posted
     * ResizeEndTask runs.
     */
    public final void finishTracking() {
        this.resizing = false;
        this.view.post(new ResizeEndTask(this));
    }

    /**
     * True while the view is shown or a start is pending, so a visible view still counts as
     * tracking after finishTracking.
     */
    public final boolean isTracking() {
        return this.view.isShown() || this.resizing;
    }

    /**
     * Reloads the base sizes and scale as a side effect, then compares the item's height to the
     * width bound and its width to the height bound; with the applyMinSize numbers the item needs
     * a height of at least 45 and a width of at least 60.
     */
    public final boolean canResize(ResizableItem item) {
        this.baseWidth = this.context.getSheetModel().getTotalWidth();
        this.baseHeight = this.context.getSheetModel().getRowHeightPoints();
        this.scale = this.context.getEditorContext().getZoomLevel();
        int minWidth = (int) ((baseWidth * 3) * scale);
        int minHeight = (int) ((baseHeight * 2) * scale);
        return (item.bounds.height() >= minWidth && item.bounds.width() >= minHeight);
    }
}
