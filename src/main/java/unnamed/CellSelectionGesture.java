/*
 * Moves one corner of a rectangular cell selection while the user drags a selection handle over
 * the table. The constructor fixes the anchor as the cell at the opposite corner, so dragging the
 * start handle keeps the end cell and dragging the end handle keeps the start cell. Each drag
 * event hit-tests the touch point and rejects points outside the selected table or points that
 * would put the end before the start. It then builds a new range from the anchor and the hit cell,
 * and sends any change through the controller's refreshViews before it repositions the handles and
 * redraws.
 */
package unnamed;

import android.view.MotionEvent;

import org.apache.poi.xwpf.usermodel.XTable;

final class CellSelectionGesture extends TableAction {

    private TableSelectionControl tableView;
    private TextPosition anchorPosition;
    private XTable table;

    public CellSelectionGesture(TableSelectionControl view, ControlHandle handle) {
        super(view, handle);
        this.tableView = view;
        // The anchor is read once here, so every later drag spans from this same fixed cell.
        this.anchorPosition = handle == view.startPointHandle
                ? view.selection.selection.getEndCell(view.getSelectedTable()) : view.selection.selection.getStartCell(view.getSelectedTable());
        this.table = view.getSelectedTable();
    }

    @Override
    public final void onDrag(float dX, float dY, MotionEvent event) {
        TextPosition selectedPosition = PathNode.hitTestPosition(event.getX(), event.getY(), tableView.pageControl);

        // A null hit, from a touch that lands on no text, is ignored; the path-prefix check keeps
        // the hit inside the selected table.
        if (selectedPosition != null && PathNode.isSamePathPrefix(selectedPosition, tableView.selection.tablePosition)) {
            // End currently must *follow* start, that is, be further down
            // in col and row. End may appear earlier in x or y values
            if (target == tableView.endPointHandle) {
                // cols holds the grid-column span of the start cell; the drag is dropped when the
                // hit row is above the anchor row or that span begins left of startCol.
                int[] cols = table.getCellColumnSpan(
                        tableView.selection.selection.startRow,
                        table.getCellIndexAt(tableView.selection.selection.startCol, tableView.selection.selection.startRow));
                if (selectedPosition.getParentRowIdx() < anchorPosition.getParentRowIdx()
                        || cols[0] < tableView.selection.selection.startCol) {
                    return;
                }
            }
            if (target == tableView.startPointHandle) {
                int[] cols = table.getCellColumnSpan(
                        tableView.selection.selection.endRow,
                        table.getCellIndexAt(tableView.selection.selection.endCol, tableView.selection.selection.endRow));
                if (selectedPosition.getParentRowIdx() > anchorPosition.getParentRowIdx()
                        || cols[1] > tableView.selection.selection.endCol) {
                    return;
                }
            }

            TableCellRange oldSelection = tableView.selection.selection;
            TableCellRange newSelection = TableCellRange.fromCorners(anchorPosition,
                    selectedPosition, tableView.getSelectedTable());

            // Equal ranges skip the refresh, so moving within one cell causes no redraw.
            if (!newSelection.equals(oldSelection)) {
                if (tableView.endSelection != null) {
                    // Passing tableView as source makes refreshViews reset every other view but
                    // leave this one alone.
                    tableView.endSelection.refreshViews(tableView, newSelection);
                }
                tableView.updateHandles();
                tableView.pageControl.postInvalidate();
            }
        }
    }

}
