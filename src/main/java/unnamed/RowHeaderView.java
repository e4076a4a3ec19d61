/*
 * Handles a header strip of TableBase whose entries are labelled through CellAddress.columnLetters
 * and drawn by RowHeaderRenderer. A press in the outer quarters of an entry starts a resize drag.
 * ACTION_DOWN stores the anchor x in cellWidth and the entry in pressedRow, ACTION_MOVE keeps the
 * clamped offset in dragStartY for the renderer, and ACTION_UP records a resize action through
 * ActionsFactory. A press in the middle selects that entry when AppState is active.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.qo.android.quicksheet.actions.ActionsFactory;

public final class RowHeaderView extends TableBase {
    public RowHeaderView(Context context, SheetController host) {
        super(context, host);

    }

    @Override
    public final int getItemCount() {
        return host.getGridWidth();
    }

    @Override
    protected final TableRenderer2 createRenderer(Context context) {
        return new RowHeaderRenderer(context, this);
    }

    @Override
    protected final String createLabel(int row) {
        // Passes the zero-based index plus one.
        return CellAddress.columnLetters(row + 1);
    }

    @Override
    public final void onTouchEvent(MotionEvent event, int defaultSize, int visibleSize) {
        onTouchEventWithFlag(event, defaultSize, visibleSize, false);
    }

    @Override
    public final void onTouchEventWithFlag(MotionEvent event, int defaultSize, int visibleSize, boolean disableSelection) {
        if (isModelInvalid()) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        // Coordinates are relative to the strip; presses left of the offset are ignored.
        x -= offsetX;

        if (x < 0 && action == MotionEvent.ACTION_DOWN)
        {
            return;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Adding defaultSize, which is subtracted again from the pixel positions below,
                // turns the strip-relative x into a content position for the lookup.
                int originRow = getTableModel().findRowAt(x + defaultSize);
                if (originRow < getTableModel().getColumnsVisibleCount()) {
                    int rowStart = getTableModel().getRowPixelPosition(originRow) - defaultSize;
                    int rowEnd = getTableModel().getRowPixelPosition(originRow + 1) - defaultSize;
                    // The outer quarters of an entry are resize zones. For an entry spanning 100
                    // to 180, threshold is 20, so x below 120 or above 160 starts a drag, and 120
                    // to 160 selects.
                    int threshold = (rowEnd - rowStart) / 4;

                    boolean charged = (x < rowStart + threshold || x > rowStart + 3 * threshold);

                    if (charged) {
                        // A press in the left half resizes the preceding entry, whose right
                        // boundary that edge is. At index 0 there is none, and break leaves the
                        // switch without a redraw.
                        if (x < rowStart + (rowEnd - rowStart) / 2) {
                            if (originRow != 0) {
                                originRow--;
                            } else {
                                break;
                            }
                        }
                        // cellWidth holds the press x as the anchor that MOVE and UP measure
                        // against.
                        cellWidth = x;
                        setPressed(true);
                        pressedRow = originRow;
                    } else if (AppStateHolder.state.isActive() && !disableSelection) {
                        setZoom(originRow);
                        getTableModel().setSelectionMode(4);

                        CellRange selection = new CellRange(0, zoom, CellRange.maxColumn, zoom,
                                getTableModel().getActiveSheetIndex());

                        getTableModel().setSelection(selection);
                    }
                    host.scheduleInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    int step = x - cellWidth;
                    // Clamps so the width plus step stays at least 1: with width 50 and step -70,
                    // step becomes -49, leaving 1 pixel.
                    if (getTableModel().getCellView(0, pressedRow).getColumnWidth() + step <= 0) {
                        step = -getTableModel().getCellView(0, pressedRow).getColumnWidth() + 1;
                    }
                    // dragStartY carries the live offset, and the renderer adds it to the ends of
                    // entries at or after the pressed one.
                    dragStartY = step;
                    host.scheduleInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    int delta = x - cellWidth;
                    // No movement means a plain tap, so only a redraw is needed.
                    if (delta == 0) {
                        host.scheduleInvalidate();
                    } else {
                        int prevResult = getTableModel().getCellView(0, pressedRow).getColumnWidth();

                        // A hidden entry is resized by delta minus its old width and also
                        // unhidden, both combined into one action before recording. Widths and
                        // deltas are divided by the zoom level first.
                        if (getTableModel().isColumnHidden(pressedRow)) {
                            ZoomState actMain = ActionsFactory.getInstance().createResizeColumnAction(
                                    getTableModel().getActiveSheetIndex(), pressedRow,
                                    prevResult / host.getEditorContext().getZoomLevel(),
                                    (delta - prevResult) / host.getEditorContext().getZoomLevel(), true);
                            ZoomState unhideAction = ActionsFactory.getInstance().createUnhideColumnsAction(pressedRow,
                                    pressedRow, getTableModel().getActiveSheetIndex());

                            ZoomState combined = ActionsFactory.getInstance().combineActions(
                                    new ZoomState[] { actMain, unhideAction });
                            ActionsFactory.getInstance().recordAction(combined);
                        } else {
                            ZoomState resizeRowAction = ActionsFactory.getInstance().createResizeColumnAction(
                                    getTableModel().getActiveSheetIndex(), pressedRow,
                                    prevResult / host.getEditorContext().getZoomLevel(),
                                    delta / host.getEditorContext().getZoomLevel(), true);
                            ActionsFactory.getInstance().recordAction(resizeRowAction);
                        }
                    }
                    // The drag ends whether or not a resize was recorded.
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Drops any drag in progress without recording a resize.
                resetPressed();
                break;
        }
    }

    @Override
    public final int getRowCount() {
        if (isModelInvalid()) {
            return 0;
        }
        // Height is 15 scaled by the zoom and truncated, so a zoom of 1.5 gives 22.
        int rowHeight = (int) (15 * getTableModel().application.getZoom());
        // cache the offset Y
        offsetY = rowHeight;
        return rowHeight;
    }
}
