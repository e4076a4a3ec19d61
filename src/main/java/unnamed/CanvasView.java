package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.qo.android.quicksheet.QSInlineView;

import java.util.Iterator;
import java.util.List;

/**
 * Tracks the selection handles and one pending drag action for the sheet. The dirty flag is set by
 * onDirty and follows the inline editor's editing state.
 */
public class CanvasView implements ProgressListener, ViewChangeListener {
  /** The sheet view this detector is attached to. */
  public EditorContext sheetView;

  /** The handle renderer. */
  public DragPointLayout handles;
  public long timestamp;

  /** The current pending action, null if none. */
  public DragPoint pendingAction;

  /** The last selection this detector saw. */
  public CellRange lastSelection;
  public RowMetrics viewport;
  public boolean dirty;
  public DragPointRenderer touchDetector;
  /**
   * Handles are created and registered on the model before the renderer is made, and the renderer
   * gets this object as its selector.
   */
  public CanvasView(EditorContext addressable, Context textEditor) {
    sheetView = addressable;
    viewport = addressable;
    initHandles(sheetView);
    initDetector(textEditor);
  }
  /**
   * Does nothing when the two ranges are equal. Otherwise it moves the sheet to the final range's
   * first cell and finishes the action, which clears pendingAction.
   */
  private void updateSelection(CellRange currentSelection, CellRange finalSelection) {
    if (!currentSelection.equals(finalSelection)) {
      sheetView.onSelectionMoved(finalSelection.firstColumn, finalSelection.firstRow);
      finishAction();
    }
  }
  /** The sheet's horizontal scroll offset. */
  public final int getViewportWidth() {
    return viewport.getStartOffset();
  }
  public final Rect getSelectionScreenRect() {
    return getRangeRect(getSelection());
  }
  /**
   * Starts from previous's edges and replaces a pair only when the range spans more than one index
   * on that axis. Example: firstRow 2 and lastRow 5 give a span of 4, so left becomes
   * getColumnStart(3) and right becomes getColumnStart(5).
   */
  public final Rect computeActionRect(DragPoint point, Rect previous) {
    int newWidth = previous.left;
    int newHeight = previous.top;
    int finalWidth = previous.right;
    int finalHeight = previous.bottom;

    // Copy the current selection.
    CellRange state = getSelection().copyRange();
    // Clip the selection to the bounds of the sheet.
    CellRange clipped = sheetView.clampRange(state);
    // If there is more than one row being selected...
    int persisted = clipped.lastRow - clipped.firstRow + 1;
    if (persisted > 1) {
      // Determine the left and right coordinates of the
      // start and end columns, respectively, and use those
      // coordinates as separate selection bounds.
      newWidth = sheetView.getColumnStart(clipped.firstRow + 1);
      finalWidth = sheetView.getColumnStart(clipped.lastRow);
    }
    // If there is more than one column being selected...
    persisted = clipped.lastColumn - clipped.firstColumn + 1;
    if (persisted > 1) {
      // Determine the upper and lower coordinates of the
      // start and end rows, respectively, and use those
      // coordinates as separate selection bounds.
      newHeight = sheetView.getRowStart(clipped.firstColumn + 1);
      finalHeight = sheetView.getRowStart(clipped.lastColumn);
    }
    // The point receives both the derived edges and the untouched previous rect.
    return point.computeRect(newWidth, newHeight, finalWidth, finalHeight, previous);
  }
  public final Rect getRangeRect(CellRange r) {
    return computeRangeRect(r, sheetView.getStartOffset(), sheetView.getEndOffset());
  }
  /**
   * x1 and x2 are subtracted from each edge and added back at the end. Modes 4 and 3 pin some
   * edges to 0 or to the viewport size in between, so those edges come out as the offset, or the
   * offset plus the viewport size.
   */
  public final Rect computeRangeRect(CellRange r, int x1, int x2) {
    // Stays 0 only in mode 4, so after the final offset the top edge equals x2.
    int rectTop = 0;
    Rect rect;
    // If the range is a single cell...
    if (r.isSingleCell()) {
      // Return the bounds of that cell.
      rect = sheetView.getCellRectAt(r.toCellCoordinate(), true, x1, x2);
    } else {
      // Cache the selection and clip it
      // to the bounds of the sheet.
      CellRange state = r.copyRange().normalizeSelf();
      CellRange clipped = sheetView.clampRange(state);
      // Compute and apply view offsets.
      int viewLeft = sheetView.getColumnStart(clipped.firstRow) - x1;
      int viewTop = sheetView.getRowStart(clipped.firstColumn) - x2;
      // The +1 takes the start of the next index, so the rect covers the last index in full.
      int viewRight = sheetView.getColumnStart(clipped.lastRow + 1) - x1;
      int viewBottom = sheetView.getRowStart(clipped.lastColumn + 1) - x2;

      // Mode 4 spans the full viewport height, mode 3 the full width.
      if (sheetView.getSheetModel().selectionMode == 4) {
        viewBottom = sheetView.getViewportHeight();
      } else if (sheetView.getSheetModel().selectionMode == 3) {
        viewRight = sheetView.getViewportWidth();
        rectTop = viewTop;
        viewLeft = 0;
      } else {
        rectTop = viewTop;
      }

      rect = new Rect(viewLeft, rectTop, viewRight, viewBottom);
    }
    // Also applies to the single-cell branch. Example: in mode 3, x1 of 50 and a viewport width of
    // 400 give left 50 and right 450.
    rect.offset(x1, x2);
    return rect;
  }
  /**
   * Returns the model's field itself. computeActionRect copies it before clamping.
   */
  public CellRange getSelection() {
    return sheetView.getSheetModel().selection;
  }
  @Override
  public final void onStateChanged() {
    // With no inline editor the flag keeps its previous value; otherwise it mirrors isEditing.
    if (sheetView.getSheetHost().getCellEditor() != null) {
      if (sheetView.getSheetHost().getCellEditor().isEditorShown()) {
        dirty = true;
      } else {
        dirty = false;
      }
    }
  }
  /**
   * Initializes the renderer.
   */
  public void initDetector(Context c) {
    touchDetector = new DragPointRenderer(c);
    touchDetector.setSelector(this);
  }

  /**
   * Initializes the handle layout and registers it as a sheet listener.
   */
  public void initHandles(EditorContext sheetView) {
    handles = new DragPointLayout(sheetView);
    sheetView.getSheetModel().addEditorListener(handles);
  }
  public final boolean hasPendingAction() {
    return pendingAction != null;
  }
  /**
   * Returns {@code true} if a given point intersects this detector's first
   * handle.
   */
  public final boolean hitsPendingArea(float x, float y, int column) {
    return sheetView.getSheetModel().selectionMode == 4
            ? handles.leftPoint.getBounds().contains((int) x, (int) y - column)
            : handles.leftPoint.getBounds().contains((int) x, (int) y);
  }
  /**
   * Applies the pending action's forward step to the current selection,
   * growing it over intersecting merged ranges and hidden lines.
   */
  public final void applyExpandForward() {
    // Cache the current selection.
    CellRange currentSelection = getSelection();
    // pendingAction must be non-null here; this method does not check it.
    CellRange detachedSelection = pendingAction.advance(currentSelection);
    // Now, iterate through all merged ranges.
    CellRange correctedSelection = new CellRange(detachedSelection);

    List<CellRange> ranges = sheetView.getSheetModel().getMergedRanges();
    if (ranges != null) {
      Iterator<CellRange> it = ranges.iterator();
      while (it.hasNext()) {
        CellRange mergedRange = (CellRange) it.next();
        // Every edge of the stored range is shifted by -1 before the test, so a stored range with
        // edges 3,3,5,4 is compared as 2,2,4,3.
        mergedRange = new CellRange(mergedRange.firstColumn - 1, mergedRange.firstRow - 1,
                mergedRange.lastColumn - 1, mergedRange.lastRow - 1,
                detachedSelection.sheetIndex);
        // If the selected range does intersect any part
        // of the merged range being considered...
        if (correctedSelection.intersects(mergedRange)) {
          // Update the final selection so that the merged
          // range is fully incorporated.
          int l = Math.min(correctedSelection.firstColumn, mergedRange.firstColumn);
          int r = Math.max(correctedSelection.lastColumn, mergedRange.lastColumn);
          int d = Math.min(correctedSelection.firstRow, mergedRange.firstRow);
          int u = Math.max(correctedSelection.lastRow, mergedRange.lastRow);
          // The selection only grows here, taking the outermost edges of both ranges.
          correctedSelection = new CellRange(l, d, r, u, detachedSelection.sheetIndex);
        }
      } // end while-loop.
    } // end if.
    // Cache the final selection.
    CellRange preservedSelection = correctedSelection;

    // If the merge step changed the range, this finishes the action and pendingAction becomes
    // null, so none of the edge walks below run.
    updateSelection(detachedSelection, correctedSelection);
    // A fresh copy keeps preservedSelection unchanged while the setters below run, so the second
    // comparison sees the walk's effect.
    correctedSelection = new CellRange(preservedSelection);

    Document2 model = sheetView.getSheetModel();
    if (pendingAction instanceof LeftDragPoint) {
      int row = correctedSelection.firstRow;
      // Walks the first row down past hidden lines, stopping at 0.
      while (row > 0) {
        if (model.isColumnHidden(row)) {
          row--;
          correctedSelection.setFirstRow(row);
        } else {
          break;
        }
      }
    } else if (pendingAction instanceof RightDragPoint) {
      int row = correctedSelection.lastRow;
      // No upper bound; it stops only where isColumnHidden returns false.
      while (true) {
        if (model.isColumnHidden(row)) {
          row++;
          correctedSelection.setLastRow(row);
        } else {
          break;
        }
      }
    } else if (pendingAction instanceof PointNavigator) {
      int column = correctedSelection.firstColumn;
      // Same walk on the first column using isRowHidden, stopping at 0.
      while (column > 0) {
        if (model.isRowHidden(column)) {
          column--;
          correctedSelection.setFirstColumn(column);
        } else {
          break;
        }
      }
    } else if (pendingAction instanceof BottomDragPoint) {
      int column = correctedSelection.lastColumn;
      // No upper bound; it stops only where isRowHidden returns false.
      while (true) {
        if (model.isRowHidden(column)) {
          column++;
          correctedSelection.setLastColumn(column);
        } else {
          break;
        }
      }
    }

    // Set the corrected selection as the new selection.
    updateSelection(preservedSelection, correctedSelection);
    // The range is written to the model even when neither step changed it.
    applySelection(correctedSelection);
    sheetView.invalidateSheet();

  }

  public void applySelection(CellRange correctedSelection) {
    sheetView.getSheetModel().setSelection(correctedSelection);
  }

  /**
   * Returns {@code true} if the inline editor view exists but is not
   * visible.
   */
  public boolean isViewVisible() {
    QSInlineView textEditor = sheetView.getSheetHost()
            .getCellEditor().getEditorView();

    return textEditor != null && textEditor.getVisibility() != View.VISIBLE;
  }
  /**
   * Returns {@code true} if a given point intersects this detector's second
   * handle.
   */
  public final boolean hitsHandleB(float x, float y, int column) {
    // Same test as hitsPendingArea, against the right handle.
    return sheetView.getSheetModel().selectionMode == 4
            ? handles.rightPoint.getBounds().contains((int) x, (int) y - column)
            : handles.rightPoint.getBounds().contains((int) x, (int) y);

  }
  /**
   * Mirror of applyExpandForward. It retreats the action, pushes edges out of merged ranges
   * instead of absorbing them, then walks edges inward past hidden lines.
   */
  public final void applyExpandBackward() {
    // Cache the current selection.
    CellRange currentSelection = getSelection();
    CellRange detachedSelection = pendingAction.retreat(currentSelection);
    CellRange correctedSelection = new CellRange(detachedSelection);

    List<CellRange> ranges = sheetView.getSheetModel().getMergedRanges();
    if (ranges != null) {
      Iterator<CellRange> it = ranges.iterator();
      while (it.hasNext()) {
        CellRange range = (CellRange) it.next();

        range = new CellRange(range.firstColumn - 1, range.firstRow - 1,
                range.lastColumn - 1, range.lastRow - 1, detachedSelection.sheetIndex);
        // If the selected range does intersect any part
        // of the merged range being considered, move the
        // overlapping edges out of it.
        if (correctedSelection.intersects(range)) {
          // These checks run in order, and each reads edges already moved by the ones before it.
          // Example: selection columns 4 to 9 against merged columns 2 to 6 set firstColumn to 7.
          if (correctedSelection.firstColumn > range.firstColumn) {
            correctedSelection.setFirstColumn(correctedSelection.lastColumn > range.lastColumn
                    ? range.lastColumn + 1
                    : correctedSelection.firstColumn - 1);
          }
          if (correctedSelection.lastColumn < range.lastColumn) {
            correctedSelection.setLastColumn(correctedSelection.firstColumn < range.firstColumn
                    ? range.firstColumn - 1
                    : correctedSelection.lastColumn + 1);
          }
          if (correctedSelection.firstRow > range.firstRow) {
            correctedSelection.setFirstRow(correctedSelection.lastRow > range.lastRow
                    ? range.lastRow + 1
                    : correctedSelection.firstRow - 1);
          }
          if (correctedSelection.lastRow < range.lastRow) {
            correctedSelection.setLastRow(correctedSelection.firstRow < range.firstRow
                    ? range.firstRow - 1
                    : correctedSelection.lastRow + 1);
          }
        }
      }
    }
    // Cache the final selection.
    CellRange correctdSelection = correctedSelection;

    // Set the corrected selection as the new selection.
    updateSelection(detachedSelection, correctedSelection);
    // A fresh copy keeps correctdSelection as the baseline for the last comparison.
    correctedSelection = new CellRange(correctdSelection);

    Document2 model = sheetView.getSheetModel();
    // Each walk below moves one edge inward with no bound, stopping only at the first index the
    // model test rejects.
    if (pendingAction instanceof LeftDragPoint) {
      int row = correctedSelection.firstRow;
      while (true) {
        if (model.isColumnHidden(row)) {
          row++;
          correctedSelection.setFirstRow(row);
        } else {
          break;
        }
      }
    }

    else if (pendingAction instanceof RightDragPoint) {
      int row = correctedSelection.lastRow;
      while (true) {
        if (model.isColumnHidden(row)) {
          row--;
          correctedSelection.setLastRow(row);
        } else {
          break;
        }
      }
    }

    else if (pendingAction instanceof PointNavigator) {
      int column = correctedSelection.firstColumn;
      while (true) {
        if (model.isRowHidden(column)) {
          column++;
          correctedSelection.setFirstColumn(column);
        } else {
          break;
        }
      }
    }

    else if (pendingAction instanceof BottomDragPoint) {
      int column = correctedSelection.lastColumn;
      while (true) {
        if (model.isRowHidden(column)) {
          column--;
          correctedSelection.setLastColumn(column);
        } else {
          break;
        }
      }
    }

    updateSelection(correctdSelection, correctedSelection);
    applySelection(correctedSelection);
    sheetView.invalidateSheet();

  }
  public void setHandleRange(CellRange newRange) {
    handles.layoutPoints(newRange);
  }
  public final int getViewportHeight() {
    return viewport.getEndOffset();
  }
  /**
   * Returns {@code true} if a given point intersects this detector's third
   * handle.
   */
  public final boolean hitsHandleC(float x, float y, int column) {
    // In mode 3, x rather than y is shifted by the third argument before the top handle is tested.
    return sheetView.getSheetModel().selectionMode == 3
            ? handles.topPoint.getBounds().contains((int) x - column, (int) y)
            : handles.topPoint.getBounds().contains((int) x, (int) y);
  }
  /**
   * lastSelection must be non-null. The indent level is set only when the selection differs from
   * it, and pendingAction is cleared in every case.
   */
  public void finishAction() {
    CellRange currentSelection = getSelection();
    if (!lastSelection.equals(currentSelection)) {
      if (sheetView.getSheetModel().selectionMode == 4) {
        sheetView.getSheetModel().setSelectionMode(4);
      } else if (sheetView.getSheetModel().selectionMode == 3) {
        sheetView.getSheetModel().setSelectionMode(3);
      } else {
        sheetView.getSheetModel().setSelectionMode(2);
      }
    }
    pendingAction = null;
  }

  /**
   * Returns {@code true} if a given point intersects this detector's fourth
   * handle.
   */
  public final boolean hitsHandleD(float x, float y, int column) {
    // Same test as hitsHandleC, against the bottom handle.
    return sheetView.getSheetModel().selectionMode == 3
            ? handles.bottomPoint.getBounds().contains((int) x - column, (int) y)
            : handles.bottomPoint.getBounds().contains((int) x, (int) y);
  }
  /**
   * Returns {@code true} if a given point intersects any of the handles in
   * this detector's action region.
   */
  public final boolean hitsAnyHandle(float x, float y, int column,
                                     int row) {
    return hitsPendingArea(x, y, row) || hitsHandleB(x, y, row)
            || hitsHandleC(x, y, column) || hitsHandleD(x, y, column);
  }
  /**
   * Returns true when the point lies outside a region inset by half a handle on each side. With no
   * frozen active row, the region is the viewport and the point is shifted by the sheet's scroll
   * offsets instead of the last two arguments.
   */
  public final boolean isOutsideFreeArea(int x, int y, int column,
                                         int row) {
    boolean freezePaneRight = false;
    Document2 model = sheetView.getSheetModel();
    // A null rect marks the unfrozen case for the branch below.
    Rect bounds = model.getActiveRow().isPrinting() ? new Rect() : null;
    if (bounds != null) {
      // Get some helpers and the current selection.
      FreezePaneController helper = sheetView.getSheetHost()
              .getFreezePaneController();
      int left = sheetView.getSheetModel().selection.firstColumn;
      int upper = sheetView.getSheetModel().selection.firstRow;

      boolean leftInFrozenArea = sheetView.getSheetModel()
              .isColumnEditable(upper);
      boolean frozenRow = sheetView.getSheetModel().isRowEditable(left);
      // True only when both frozen tests pass; the region is then the frozen corner.
      boolean merged = leftInFrozenArea && frozenRow ? true : false;

      if (merged) {
        // Configure the selection region.
        bounds.left = handles.leftPoint.width / 2;
        bounds.top = handles.topPoint.height / 2;
        bounds.right = helper.getFrozenHeight() - handles.rightPoint.width / 2;
        bounds.bottom = helper.getFrozenRows()
                - handles.rightPoint.height / 2;

        // Rect.contains excludes the right and bottom edges and is false for an empty rect, so a
        // region narrower than the handles makes every point count as outside.
        if (!bounds.contains(x - column, y - row))
          freezePaneRight = true;
        else
          freezePaneRight = false;

      } else {
        if (sheetView.getSheetModel().isRowEditable(left)) {
          bounds.left = helper.getFrozenHeight()
                  + handles.leftPoint.width / 2;
          bounds.top = handles.topPoint.height / 2;
          bounds.right = sheetView.getViewportWidth() - handles.rightPoint.width / 2;
          bounds.bottom = helper.getFrozenRows()
                  - handles.rightPoint.height / 2;
          if (!bounds.contains(x - column, y - row))
            freezePaneRight = true;
          else
            freezePaneRight = false;
        } else {
          if (sheetView.getSheetModel().isColumnEditable(upper)) {
            bounds.left = handles.leftPoint.width / 2;
            bounds.top = helper.getFrozenRows()
                    + handles.topPoint.height / 2;
            bounds.right = helper.getFrozenHeight()
                    - handles.rightPoint.width / 2;
            bounds.bottom = sheetView.getViewportHeight()
                    - handles.rightPoint.height / 2;

            if (!bounds.contains(x - column, y - row))
              freezePaneRight = true;
            else
              freezePaneRight = false;
          } else { // normal selection

            bounds.left = helper.getFrozenHeight()
                    + handles.leftPoint.width / 2;
            bounds.top = helper.getFrozenRows()
                    + handles.topPoint.height / 2;
            bounds.right = sheetView.getViewportWidth() - handles.rightPoint.width / 2;
            bounds.bottom = sheetView.getViewportHeight()
                    - handles.rightPoint.height / 2;
            if (!bounds.contains(x - column, y - row))
              freezePaneRight = true;
            else
              freezePaneRight = false;
          }

        }

      }

    } else {
      bounds = new Rect();
      // Example: handle widths of 20 and a viewport width of 400 give left 10 and right 390.
      bounds.left = handles.leftPoint.width / 2;
      bounds.right = sheetView.getViewportWidth() - handles.rightPoint.width / 2;
      bounds.top = handles.topPoint.height / 2;
      bounds.bottom = sheetView.getViewportHeight() - handles.rightPoint.height / 2;
      if (!bounds.contains(x - sheetView.getStartOffset(), y - sheetView.getEndOffset()))
        freezePaneRight = true;
      else
        freezePaneRight = false;
    }
    return freezePaneRight;
  }
  public final void resetSelection() {
    // Lays the handles out on a copy of the model selection, not on the selection itself.
    setHandleRange(new CellRange(sheetView.getSheetModel().selection));
  }

  @Override
  public final void onDirty() {
    this.dirty = true;
  }
}
