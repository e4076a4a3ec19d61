/*
 * Row header view that supplies one-based labels to RowHeaderRenderer2, sizes its width from the
 * widest row number it may show, and turns touches into row selection or row resizing. A press
 * near a row edge stores the row and start y in the inherited pressed, pressedColumn and
 * cellHeight state; moves store a clamped drag offset in dragStartX, and the release records a
 * resize action through ActionsFactory. A press in a row's middle selects the whole row instead.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class RowHeaderView2 extends TableBase
{

  /**
   * Measures the sample digit string that sets the header width.
   */
  private TextMeasurer widthCalculator;

  public RowHeaderView2(Context ctx, SheetController controller)
  {
    super(ctx, controller);
    widthCalculator = new TextMeasurer();
  }

  @Override
  protected final TableRenderer2 createRenderer(Context ctx)
  {
    return new RowHeaderRenderer2(ctx, this);
  }

  @Override
  protected final String createLabel(int position)
  {
    // Position 0 is labelled "1".
    return Integer.toString(position + 1);
  }

  @Override
  public final int getItemCount()
  {
    // Stays 0 while the model is invalid; otherwise it ends as a pixel width, not a count.
    int width = 0;
    if (!isModelInvalid()) {
      int max = host.getEditorContext().lastVisibleRow;

      Document2 model = getTableModel();
      int index = host.getEditorContext().lastVisibleRow;
      int initialWidth = model.getRowPixelPosition(index);

      // Advances index past lastVisibleRow until the pixel span from there reaches
      // model.maxRowIndex or stops being positive; max becomes the larger of that index and
      // lastVisibleRow.
      while (width < model.maxRowIndex) {
        index++;
        width = model.getRowPixelPosition(index) - initialWidth;
        if (width <= 0) {
          break;
        }
      }
      max = Math.max(max, index);

      String retVal;
      // Picks a digit string as wide as the labels in range; e.g. max 1500 measures "9999".
      if (max >= 0 && max < 1000) {
        retVal = "999";
      } else if (max >= 1000 && max < 10000) {
        retVal = "9999";
      } else {
        retVal = "99999";
      }
      // Measured sample at the current zoom plus minSpan padding on each side; the result is also
      // kept in offsetX.
      width = widthCalculator.measureTextWidth(retVal,
          getZoomFactor()) + minSpan * 2;
      this.offsetX = width;
    }
    return width;
  }

  @Override
  public final int getRowCount()
  {
    // The renderer uses this as the strip height.
    return host.getGridHeight();
  }

  @Override
  public final void onTouchEvent(MotionEvent event, int scroll, int target)
  {
    onTouchEventWithFlag(event, scroll, target, false);
  }

  @Override
  public final void onTouchEventWithFlag(MotionEvent event, int scroll, int target, boolean event2)
  {
    // Touches are ignored while the model is invalid; event2 set to true blocks row selection on a
    // middle press but not resizing.
    if (!isModelInvalid()) {

      float x = event.getX();
      int y = (int) event.getY();
      int cellPos;
      int cellStartPos;
      int cellEndPos;

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // Converts the touch y plus the scroll offset target to a row index; a press past the
          // visible row count does nothing.
          cellPos = getTableModel().findColumnAt(y + target);
          if (cellPos >= getTableModel().getRowsVisibleCount()) {
            break;
          }
          cellStartPos = getTableModel().getColumnPixelPosition(cellPos) - target;
          cellEndPos = getTableModel().getColumnPixelPosition(cellPos + 1) - target;

          // a press near a row edge starts a resize, a press in the middle selects the row
          if (y < cellStartPos + (cellEndPos - cellStartPos) / 4
              || y > (cellEndPos - cellStartPos) / 4 * 3 + cellStartPos) {
            // In the upper quarter the resize goes to the row above, whose bottom edge was
            // touched, and row 0 has none, so the press is dropped; e.g. for a row from 100 to
            // 140, y 105 resizes the previous row and y 135 this one.
            if (y < (cellEndPos - cellStartPos) / 2 + cellStartPos) {
              if (cellPos == 0) {
                break;
              }
              cellPos--;
            }
            // The press y is the reference for drag distances in MOVE and UP.
            cellHeight = y;
            setPressed(true);
            pressedColumn = cellPos;
          } else if (AppStateHolder.state.isActive() && !event2) {
            // Selects the whole row in mode 3, only while the app state is active, with a range
            // built from the zoom field after setZoom(cellPos).
            setZoom(cellPos);
            getTableModel().setSelectionMode(3);
            getTableModel()
                .setSelection(
                    new CellRange(zoom, 0, zoom, CellRange.maxRow,
                        getTableModel().getActiveSheetIndex()));
          }
          // Runs for every press on a visible row, whichever branch was taken.
          host.refreshLayoutState();
          break;
        case MotionEvent.ACTION_MOVE:
          if (pressed) {

            // Drag distance is clamped so the row keeps at least one pixel: a 20 pixel row dragged
            // up 30 gives -19.
            int dY = y - cellHeight;

            if (dY + getTableModel().getCellView(pressedColumn, 0).getRowHeight() <= 0) {
              dY = -getTableModel().getCellView(pressedColumn, 0).getRowHeight() + 1;
            }
            dragStartX = dY;
            host.refreshLayoutState();
          }
          break;
        case MotionEvent.ACTION_UP:
          if (pressed) {
            // The release uses the unclamped distance; zero only refreshes layout, anything else
            // records a resize action.
            int dY = y - cellHeight;
            if (dY != 0) {
              int height = getTableModel().getCellView(pressedColumn, 0).getRowHeight();
              // A hidden row gets its resize and an unhide combined into one recorded action;
              // sizes are divided by getMaxZoom, so height 40, dY 30 and a divisor of 2 pass 20
              // and -5.
              if (getTableModel().isRowHidden(pressedColumn)) {
                ZoomState retVal =
                    ActionsFactory
                        .getInstance()
                        .createResizeRowAction(
                            getTableModel().getActiveSheetIndex(),
                            pressedColumn,
                            height / host.getSheetGrid().getMaxZoom(),
                            (dY - height) / host.getSheetGrid().getMaxZoom(), true);
                ZoomState unhide =
                    ActionsFactory.getInstance().createUnhideRowsAction(pressedColumn,
                        pressedColumn, getTableModel().getActiveSheetIndex());
                retVal =
                    ActionsFactory.getInstance().combineActions(new ZoomState[] {retVal, unhide});
                ActionsFactory.getInstance().recordAction(retVal);
              } else {
                // A visible row gets a single resize by dY over getMaxZoom; integer division drops
                // remainders, so dY 7 over 2 gives 3.
                ZoomState retVal;
                retVal =
                    ActionsFactory.getInstance().createResizeRowAction(
                        getTableModel().getActiveSheetIndex(),
                        pressedColumn,
                        height / host.getSheetGrid().getMaxZoom(),
                        dY / host.getSheetGrid().getMaxZoom(),
                        true);
                ActionsFactory.getInstance().recordAction(retVal);
              }
            } else {
              host.refreshLayoutState();
            }
            // Runs whether or not an action was recorded.
            setPressed(false);
          }
          break;
        case MotionEvent.ACTION_CANCEL:
          // A cancelled gesture goes through resetPressed and records no action.
          resetPressed();
          break;
        default:
          break;
      }
    }
  }

}
