/*
 * Handles taps on the table selection handles owned by a TableSelectionControl, comparing the
 * tapped target with each handle in turn. A tap on a dashed border computes a new cell range from
 * the current selection and passes it to the end selection, then refreshes the handles and
 * redraws. The other handles start tracking, reset the selection, apply a row or column selection,
 * re-apply the current one, or delete rows or columns.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

final class TableSelectionAction extends TableAction {

    private TableSelectionControl owner;

    public TableSelectionAction (TableSelectionControl owner, ControlHandle target) {
        super(owner, target);
        this.owner = owner;
    }

    @Override
    public final void onTap() {
        // Targets are matched by identity, except dashed borders, which match by type; the first
        // match wins.
        if (target == owner.editTableHandle) {
            owner.selection.startTracking();

        } else if (target == owner.deleteHandle) {
            owner.startSelection.pageControl.getCursorHelper().resetSelection();
        } else if (target instanceof DashedBorderDrawable) {
            DashedBorderDrawable drawable = (DashedBorderDrawable) target;
            XTable table = owner.getSelectedTable();
            TableCellRange selection = owner.selection.selection;
            TableCellRange selectedRange;

            // A highlighted border's getSpacing is read as a row index; otherwise it is read as a
            // column index.
            if (drawable.isHighlighted()) {
                XTableRow row = (XTableRow) table.getRows().get(drawable.getSpacing());

                //check if theres just one cell selected or just one row
                boolean justOneRow = (selection.startRow == selection.endRow);

                TextPosition startPos;
                TextPosition endPos;

                // When the selection already spans all columns in one row, tapping that same row
                // collapses the range to the table position. Tapping another row extends the range
                // from the selected row at column 0 to the tapped row's last cell; e.g. with row 2
                // selected and row 5 tapped, the range is (2,0) to (5,last).
                if (owner.spansAllColumns(owner.getSelectedTable()) && justOneRow) {
                    if (selection.startRow == drawable.getSpacing()) {
                        startPos = owner.selection.tablePosition;
                        endPos = owner.selection.tablePosition;
                    } else {
                        startPos = TextPosition.withParentCell(owner.selection.tablePosition, selection.startRow, 0);
                        endPos = TextPosition.withParentCell(owner.selection.tablePosition, drawable.getSpacing(), row.getCells().size() - 1);

                    }
                } else {
                    // Otherwise the whole tapped row is selected, from cell 0 to its last cell.
                    startPos = TextPosition.withParentCell(owner.selection.tablePosition, drawable.getSpacing(), 0);
                    endPos = TextPosition.withParentCell(owner.selection.tablePosition, drawable.getSpacing(), row.getCells().size() - 1);
                }
                selectedRange = TableCellRange.fromCorners(startPos, endPos, table);
            } else {
                //check if theres just one cell selected or just one col
                boolean justOneCol = (selection.startCol == selection.endCol);
                // Columns mirror rows: a single full-height column collapses on a repeat tap, or
                // otherwise extends from the selection's start column to the tapped column on the
                // table position's row.
                if (owner.spansAllRows(table) && justOneCol) {
                    if (selection.startCol == drawable.getSpacing()) {
                        TextPosition startPos = owner.selection.tablePosition;
                        TextPosition endPos = owner.selection.tablePosition;
                        selectedRange = TableCellRange.fromCorners(startPos, endPos, table);
                    } else {
                        TextPosition startPos = TextPosition.withParentCell(owner.selection.tablePosition, owner.selection.tablePosition.getParentRowIdx(), drawable.getSpacing());
                        selectedRange = TableCellRange.fromRowRange(startPos, startPos.getParentRowIdx(), selection.startCol, drawable.getSpacing(), table);
                    }
                } else {
                    // Otherwise only the tapped column is selected.
                    TextPosition startPos = TextPosition.withParentCell(owner.selection.tablePosition, owner.selection.tablePosition.getParentRowIdx(), drawable.getSpacing());
                    selectedRange = TableCellRange.fromRowRange(startPos, startPos.getParentRowIdx(), drawable.getSpacing(), drawable.getSpacing(), table);
                }
            }
            // The end selection may be null; the handles and the redraw are updated either way,
            // and postInvalidate queues the redraw.
            if (owner.endSelection != null) {
                owner.endSelection.refreshViews(owner, selectedRange);
            }
            owner.updateHandles();
            owner.pageControl.postInvalidate();

        } else if (target == owner.addRowColumnHandle) {
            // col is the start of the last cell in the first row.
            int col = owner.getSelectedTable().getCellStart(0,
                ((XTableRow) owner.getSelectedTable().getRows().get(0)).getCells().size() - 1);
            // Applies a one-cell range on the last row at that column, passing true.
            owner.startSelection.applySelection(
                new TableCellRange(owner.selection.tablePosition, owner.getSelectedTable().getRows().size() - 1,
                owner.getSelectedTable().getRows().size() - 1, col, col),
                true);

        } else if (target == owner.addRowColumnEndHandle) {
            int col = owner.getSelectedTable().getCellStart(0,
                ((XTableRow) owner.getSelectedTable().getRows().get(0)).getCells().size() - 1);
            // Same column, but on the first row and through applyCellSelection.
            owner.startSelection.applyCellSelection(
                new TableCellRange(owner.selection.tablePosition, 0, 0, col, col),
                true);

        } else if (target == owner.hiddenHandle) {
            // Re-applies the current selection with false, through applyCellSelection when it
            // spans all rows and through applySelection otherwise.
            if (!owner.spansAllRows(owner.getSelectedTable())) {
                owner.startSelection.applySelection(owner.selection.selection, false);
            } else {
                owner.startSelection.applyCellSelection(owner.selection.selection, false);
            }

        } else if (target == owner.removeRowColumnHandle) {
            // A selection that spans all columns deletes rows, and any other selection deletes
            // columns; both then schedule a toolbox redraw.
            if (owner.spansAllColumns(owner.getSelectedTable())) {
                TableSelectionController controller = owner.startSelection;
                int start = owner.selection.selection.startRow, end = owner.selection.selection.endRow;
                controller.pageControl.getCursorHelper().deleteRows();
                controller.pageControl.getToolboxController().scheduleRedraw();
            } else {
                XTable table = owner.getSelectedTable();
                TableSelectionController controller = owner.startSelection;
                owner.selection.selection.getStartCell(table).getParentCellIdx();
                int endX = table.getCellIndexAt(owner.selection.selection.endCol, owner.selection.selection.startRow);
                TextPosition cellPos = TextPosition.withParentCell(owner.selection.selection.anchor, owner.selection.selection.startRow,
                    endX);
                TextPosition.withItem(cellPos, cellPos.getDepth() - 1,
                    table.getCellStart(owner.selection.selection.startRow, endX)).getParentCellIdx();

                controller.pageControl.getCursorHelper().deleteColumns();
                controller.pageControl.getToolboxController().scheduleRedraw();
            }
        }
    }
}
