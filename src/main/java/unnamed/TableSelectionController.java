/*
 * Holds the table selection for a page: the cursor position inside the table, the selected cell
 * range, and one TableSelectionControl per pair of border cursors that draws handles. setTable
 * starts a selection from a cursor position, startTracking and cancel turn the handles on and off,
 * and refreshViews replaces the range and resets the views. The gestures call reset, setTable and
 * startTracking around each edit. While drawing, queuePoint finds or creates the view for a pair
 * of borders and records where to draw it; drawPending then draws every queued view once and
 * empties the queue.
 */
package unnamed;

import android.graphics.Canvas;

import com.qo.android.quickword.PageControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TableSelectionController {
    public PageControl pageControl;
    public TextCursorEditor editor;
    public TextSelectionController scroller;

    /**
     * Views are matched by their start and end border cursors; setTable clears this list and reset
     * replaces it.
     */
    public ArrayList tableViews;
    /**
     * selectionChanged marks that a table selection exists and dirty marks that handles are shown;
     * isTracking needs both.
     */
    public boolean selectionChanged = false;

    private boolean dirty = false;
    private EditorStateListener listener;
    /**
     * Maps each view to the last x,y queued for it; a second queue call for the same view
     * overwrites the first.
     */
    private HashMap pendingPoints;
    public TextPosition tablePosition;
    public TableCellRange selection;

    public TableSelectionController(PageControl controller) {
        this.tableViews = new ArrayList();
        this.pendingPoints = new HashMap();
        // Both listeners are registered during construction, so building this object ties it to
        // the page control's cursor and format controller.
        this.listener = new SelectionChangeHandler(this);
        this.pageControl = controller;
        editor = controller.getSelectionManager();
        scroller = controller.getFormatController();
        editor.addCursorListener(listener);
        controller.getFormatController().addListener(new PageControlListener(this, controller));
    }

    private static boolean equalsNullSafe(CursorPath first, CursorPath second) {
        // Two nulls count as equal, so views with no border on one side still match.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Clears both flags, so isTracking is false afterwards, and starts a new view list instead of
     * clearing the old one.
     */
    public final void reset() {
        dirty = false;
        selectionChanged = false;
        tableViews = new ArrayList();
    }

    public final void queuePoint(float x, float y, CursorPath start, CursorPath end) {
        TableSelectionControl view = null;

        for (int i = 0; i < tableViews.size(); i++) {
            view = (TableSelectionControl) tableViews.get(i);

            if (equalsNullSafe(view.getStartBorder(), start)
                    && equalsNullSafe(view.getEndBorder(), end)) {
                break;
            } else {
                view = null;
            }
        }

        // A new view is made only when no existing view matches and findBoundariesOf locates the
        // table in the layout.
        if (view == null && PathNode.findBoundariesOf(this.tablePosition,
                pageControl.getQuickword().getDocumentReader(), pageControl.getLayout()) != null) {
            view = new TableSelectionControl(pageControl, this, this, this, start, end);
            view.reset();
            tableViews.add(view);
        }

        if (view != null) {
            pendingPoints.put(view, new float[]{x, y});
        }
    }

    public final void drawPending(Canvas canvas) {
        for (TableSelectionControl view : (Set<TableSelectionControl>) pendingPoints.keySet()) {
            float[] points = (float[]) pendingPoints.get(view);
            view.draw(canvas, points[0], points[1]);
        }

        // Cleared after drawing so each queued point is drawn once.
        pendingPoints.clear();
    }

    public final void applySelection(TableCellRange range, boolean asNew) {
        pageControl.getCursorHelper().insertCells(range, asNew);
        pageControl.getToolboxController().scheduleRedraw();
    }

    public final void setTable(TextPosition pos) {
        // In read-only documents nothing changes.
        if (!pageControl.getQuickword().isReadOnly()) {
            tableViews.clear();
            // The previous tablePosition is kept so the prefix check below compares pos with it.
            TextPosition previous = tablePosition;
            tablePosition = pos;
            // The range starts as just the cell at pos.
            selection = TableCellRange.fromCell(tablePosition, PathNode.getParentTable(
                    tablePosition, pageControl.getQuickword().getDocumentReader()));

            boolean newSel = true;

            // If a selection already exists and pos is in the same table as before, the dirty flag
            // is kept; otherwise the selection counts as new and the handles are switched off.
            if (selectionChanged && PathNode.isSamePathPrefix(pos, previous)) {
                newSel = false;
            }

            if (newSel) {
                selectionChanged = true;
                dirty = false;

                // Outside page mode, a position of depth 2 also triggers a redraw and a posted
                // ResizeTask.
                if (!pageControl.isPageMode() && tablePosition.getDepth() == 2) {
                    pageControl.postInvalidate();
                    pageControl.post(new ResizeTask(this));
                }
            }
        }
    }

    public final void refreshViews(TableSelectionControl source, TableCellRange range) {
        this.selection = range;

        // An active text selection is ended so that it does not exist alongside the cell range.
        if (pageControl.getFormatController().isSelectionActive()) {
            pageControl.getFormatController().endSelection();
        }

        for (TableSelectionControl view : (ArrayList<TableSelectionControl>) tableViews) {
            // The source view keeps its state; passing null resets every view.
            if (view != source) view.reset();
        }

        if (source != null) {
            pageControl.getToolboxController().scheduleRedraw();
        }

        pageControl.postInvalidate();
    }

    public final boolean isTracking() {
        return selectionChanged && dirty;
    }

    public final void startTracking() {
        dirty = true;

        for (TableSelectionControl view : (ArrayList<TableSelectionControl>) tableViews) {
            view.reset();
        }

        pageControl.postInvalidate();
    }

    /** Stops the handles that startTracking began; the table stays selected. */
    public final void cancel() {
        dirty = false;

        for (TableSelectionControl view : (ArrayList<TableSelectionControl>) tableViews) {
            view.reset();
        }

        pageControl.postInvalidate();
    }

    public final void applyCellSelection(TableCellRange range, boolean asNew) {
        // Works like applySelection but goes through insertColumns, with the flag passed first.
        pageControl.getCursorHelper().insertColumns(asNew, range);
        pageControl.getToolboxController().scheduleRedraw();
    }

    public final void clearIfActive() {
        // Only the views are dropped; the flags and the range stay as they are.
        if (selectionChanged) {
            tableViews.clear();
        }
    }


}
