/*
 * Base for undoable cell actions that bring the changed area into view after a forward or reverse
 * step. Each subclass fills anchor, actionType and origin. On its forward step it computes
 * position and calls finishMove; on its reverse step it calls completeMove. When anchor equals the
 * active sheet index, the view moves at once through applyMove. Otherwise a completion listener is
 * registered and a sheet switch is posted, and the listener calls applyMove later.
 * CellSelectAction overrides finishMove, so only completeMove keeps this scrolling path for every
 * subclass.
 */
package unnamed;

import android.graphics.Rect;

public abstract class AbstractCellAction
  {
    /**
     * Result of the subclass's forward step; finishMove and MoveFinishListener move the view to
     * it, while completeMove uses origin instead.
     */
    protected transient int position;
    
    /**
     * Transient, so the subclasses' no-argument constructors refill it and the view from the
     * ActionsFactory singleton.
     */
    protected transient Document2 sheet;
    
    protected transient SheetController view;
    
    /**
     * Only the value 1 does work in findTarget and in the subclasses' switch statements;
     * findTarget returns null for any other value.
     */
    protected int actionType;
    
    /**
     * Compared with getActiveSheetIndex and handed to ScrollRunnable for switchSheet, so it is
     * used as a sheet index.
     */
    protected int anchor;
    
    /**
     * Value that completeMove and UndoFinishListener move the view back to; the subclasses compare
     * position against it.
     */
    protected int origin;
    
    
    /**
     * The anchor parameter shadows the field: the parameter is the cell index, and this.anchor is
     * the sheet. Both corners are shifted by the editor context's start and end offsets. For
     * example, a point (500, 300) with offsets (100, 50) gives a top-left corner of (400, 250).
     */
    private ResizableItem computeArea(final CellPoint cellPoint,
                                      final int anchor)
      {
        Dimensions dimensions = null;
        dimensions = new Dimensions(cellPoint.x, cellPoint.y);
        final int scrollX = view.getEditorContext().getStartOffset();
        final int scrollY = view.getEditorContext().getEndOffset();
        final CellPoint cell2 = PathOps.locateCellWithType(sheet,
                                                           this.anchor,
                                                           actionType,
                                                           anchor);
        return new ResizableItem(actionType,
                                 anchor,
                                 new Rect(cellPoint.x - scrollX,
                                          cellPoint.y - scrollY,
                                          cell2.x - scrollX,
                                          cell2.y - scrollY),
                                 this.anchor);
      }
    
    /**
     * Uses PathOps.locateCell on the action's sheet, and only when actionType is 1.
     */
    private CellPoint findTarget(final int anchor)
      {
        CellPoint cellWithType = null;
        final Document2 sheet = this.sheet;
        final int anchor2 = this.anchor;
        switch (actionType)
          {
            case 1:
              cellWithType = PathOps.locateCell(sheet, anchor2, anchor);
              break;
            default:
              break;
          }
        return cellWithType;
      }
    
    /**
     * Posting defers the switch to the UI thread; callers set the completion callback before
     * calling this, so the listener is in place when the switch ends.
     */
    private void scheduleScroll(final int index)
      {
        view.postToUiThread(new ScrollRunnable(this, index));
      }
    
    /**
     * Restarts the resize controller with the new area only if it is already tracking. Scrolling
     * is posted through ShowRegionRunnable rather than done inline.
     */
    void applyMove(final int index)
      {
        final CellPoint target = findTarget(index);
        final ResizableItem area = computeArea(target, index);
        if (view.getResizeController().isTracking())
          {
            view.getResizeController().startResize(area);
          }
        view.postToUiThread(new ShowRegionRunnable(this, target));
      }
    
    /**
     * Returns its argument unchanged, so subclasses can return it as the step's result; a false
     * argument does nothing.
     */
    protected boolean finishMove(boolean applyMove)
      {
        if (applyMove)
          {
            if (sheet.getActiveSheetIndex() == anchor)
              {
                final int position = this.position;
                // Viewport in view coordinates, anchored at 0,0.
                final Rect rect = new Rect(0,
                                           0,
                                           view.getEditorContext().getViewportWidth(),
                                           view.getEditorContext().getViewportHeight());
                final CellPoint target = findTarget(position);
                final CellPoint cell = PathOps.locateCellWithType(sheet,
                                                                  anchor,
                                                                  actionType,
                                                                  position);
                final Dimensions size = new Dimensions(cell.x, cell.y);
                // Freeze-pane offsets are derived from the far corner's size, and that corner
                // comes from locateCellWithType.
                final int offsetX = view.getFreezePaneController().getCellAtCoords(size);
                final int offsetY = view.getFreezePaneController().getRowAtCoords(size);
                // Move the view only when the target area is off screen
                if (!rect.intersect(new Rect(target.x - offsetX,
                                             target.y - offsetY,
                                             cell.x - offsetX,
                                             cell.y - offsetY)))
                  {
                    applyMove(position);
                  }
                else
                  {
                    // The area is already visible, so there is no scroll; only the resize handles
                    // are refreshed for the new position, and only while tracking.
                    final int anchor2 = this.position;
                    final ResizableItem area = this.computeArea(this.findTarget(anchor2),
                                                                anchor2);
                    if (view.getResizeController().isTracking())
                      {
                        view.getResizeController().startResize(area);
                      }
                  }
              }
            else
              {
                // The target is on another sheet, so MoveFinishListener finishes the job after
                // switchSheet and then unregisters itself.
                view.getQuicksheet().setCompletionCallback(new MoveFinishListener(this));
                this.scheduleScroll(anchor);
              }
          }
        return applyMove;
      }
    
    /**
     * Reverse counterpart of finishMove that targets origin and uses UndoFinishListener. When the
     * anchor sheet is active, it skips the visibility check and always posts a scroll.
     */
    protected final boolean completeMove(boolean b)
      {
        if (b)
          {
            if (sheet.getActiveSheetIndex() == anchor)
              {
                applyMove(origin);
              }
            else
              {
                view.getQuicksheet().setCompletionCallback(new UndoFinishListener(this));
                this.scheduleScroll(anchor);
              }
          }
        return b;
      }
  }
