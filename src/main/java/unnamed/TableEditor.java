/*
 * Edits the table that holds the cursor. The selected cells come from the touch-listener registry,
 * the document is changed through MVBaseEditor static calls, and then the cursor and the table
 * selection are put back on a cell of the resulting table. Most changing methods follow one order:
 * end any active text selection, save and reset tableState's tracking flag, pass the cursor to the
 * undo stack's setSelection, edit, then set the cursor, restore tracking and refresh views. Sizes
 * are held in twips and shown in points rounded to one decimal, with -1 meaning the selected cells
 * differ.
 */
package unnamed;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;
import com.qo.android.quickword.editors.MVBaseEditor;

import java.util.ArrayList;

import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.BorderProperties;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.TypedWidth;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableCell;
import org.apache.poi.xwpf.usermodel.XTableProperties;
import org.apache.poi.xwpf.usermodel.XTableRow;

public class TableEditor {
    private static final BaseLogger LOG = BaseLogger.getInstanceFor(TableEditor.class);

    private PageControl pageControl;
    private TextCursorEditor cursor;
    private TextSelectionController pendingInput;
    
    private TableSelectionController tableState;
    private TableNavigator editorHelper;

    /**
     * All four collaborators are fetched from the PageControl once, here, so they stay bound to
     * that page control for the editor's life.
     */
    public TableEditor(PageControl p) {
        pageControl = p;
        cursor = pageControl.getSelectionManager();
        pendingInput = pageControl.getFormatController();
        tableState = pageControl.getTouchListenerRegistry();
        editorHelper = pageControl.getToolboxController();
    }

    // Converts twips to points rounded to one decimal; -1 (no common value) is passed through.
    private static final double toRoundedPoints(int twips) {
        // Example: if the conversion yields 12.34 points, times 10 is 123.4, Math.round gives 123,
        // and dividing by 10 returns 12.3.
        return twips != -1 ? (double) Math.round(PathOps.twipsToPoints((float) twips) * 10.0) / 10.0 : -1.0;
    }

    /**
     * Returns the width of the selection's top-left cell when every selected cell is within 1 twip
     * of it, else -1. Grid columns are mapped to each row's cell indexes with getCellIndexAt
     * before reading widths. Example: against a start width of 2000, widths 1999 and 2001 pass,
     * but 2003 returns -1.
     */
    private int findUniformWidthIndex() {
        XTable table = PathNode.getParentTable(getCurrentRange(), pageControl.getQuickword().getDocumentReader());
        TableCellRange selection = pageControl.getTouchListenerRegistry().selection;
        XTableCell cell = table.getCell(selection.startRow, table.getCellIndexAt(selection.startCol, selection.startRow));
        int width = cell.getWidth();

        for (int row = selection.startRow; row <= selection.endRow; ++row) {
            int indexStart = table.getCellIndexAt(selection.startCol, row);
            int indexEnd = table.getCellIndexAt(selection.endCol, row);
            for (int col = indexStart; col <= indexEnd; ++col) {
                if (Math.abs(table.getCell(row, col).getWidth() - width) > 1) {
                    return -1;
                }
            }
        }
        return width;
    }

    /**
     * Returns the first selected row's height when every selected row has exactly that height,
     * else -1; unlike width there is no 1-twip tolerance. A one-row selection always returns that
     * row's height.
     */
    private int findUniformHeightIndex() {
        TableCellRange selection = pageControl.getTouchListenerRegistry().selection;
        XTable table = PathNode.getParentTable(getCurrentRange(), pageControl.getQuickword().getDocumentReader());
        int uniformHeightIndex = table.getRowHeight(selection.startRow);
        for (int row = selection.startRow + 1; row <= selection.endRow; row++) {
            if (table.getRowHeight(row) != uniformHeightIndex) {
                uniformHeightIndex = -1;
                break;
            }
        }
        return uniformHeightIndex;
    }

    public final double getColumnWidth() {
        return toRoundedPoints(findUniformWidthIndex());
    }

    /**
     * Uses the active end of a text selection if there is one, else the cursor. Returns null when
     * the position is not nested, and callers here use the result without a null check, so they
     * require the cursor to be inside a table.
     */
    public final TextPosition getCurrentRange() {
        TextPosition r = pendingInput.isSelectionActive() ? pendingInput.getActiveEnd() : cursor.getCursor();
        return r.isNested() ? r : null;
    }

    /**
     * Removes the whole table holding the cursor and puts the cursor at the table's own position.
     * removeCells, deleteRows and deleteColumns fall back to it when their selection covers the
     * entire table.
     */
    public final void resetSelection() {
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        tableState.reset();

        TextPosition currentRange = getCurrentRange();
        // Rebuild the position of the table itself from the enclosing levels of the cursor.
        TextPosition leaf = new TextPosition(currentRange.getItemIdx(currentRange.getDepth() - 2), 0);
        // Each outer level from depth-3 down to 0 wraps the leaf with its item, row and cell
        // indexes. Example: at depth 4 the leaf starts from level 2, then wraps level 1, then
        // level 0. At depth 2 the loop does not run.
        int depth = currentRange.getDepth() - 3;

        while (depth >= 0) {
            leaf = new TextPosition(currentRange.getItemIdx(depth), currentRange.getRowIdx(depth), currentRange.getCellIdx(depth), leaf);
            --depth;
        }
        // The undo selection is recorded while currentRange still points inside the table, before
        // the table is deleted.
        Quickword.getUndoStack().setSelection(currentRange);
        MVBaseEditor.deleteTable(currentRange, leaf);
        cursor.setCursor(leaf);
        pageControl.getToolboxController().scheduleRedraw();
    }

    /**
     * The width is in points. It is turned into a twip value relative to the current uniform width
     * and passed on, with one MVBaseEditor call or the other chosen by whether the selected widths
     * agree.
     */
    public final void setColumnWidth(double width) {
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        TextPosition currentRange = getCurrentRange();
        XTable table = PathNode.getParentTable(getCurrentRange(), pageControl.getQuickword().getDocumentReader());
        TableCellRange selection = pageControl.getTouchListenerRegistry().selection;
        // The corner cells are taken before the edit so the selection can be rebuilt against the
        // changed table by fromCorners.
        TextPosition startCell = selection.getStartCell(table);
        TextPosition endCell = selection.getEndCell(table);
        Quickword.getUndoStack().setSelection(currentRange);
        int uniformWidth = findUniformWidthIndex();
        if (uniformWidth != -1) {
            // 250 twips is the smallest width allowed
            final int index = Math.max(250, uniformWidth + PathOps.pointsToTwips((float) (width - toRoundedPoints(uniformWidth))));
            if (index != uniformWidth) {
                MVBaseEditor.setSelectionHeight(table, selection, index, currentRange);
            }
        } else if (TableCellRange.isValid(selection, table)) {
            MVBaseEditor.evenRowHeights(table, selection, currentRange);
        }
        TableCellRange newSelection = TableCellRange.fromCorners(startCell, endCell, table);
        pageControl.getToolboxController().scheduleRedraw();
        pageControl.getTouchListenerRegistry().refreshViews(null, newSelection);
    }

    /**
     * Duplicates the selected rows before or after them and selects the resulting rows. Example:
     * rows 2..4 with after true calls duplicateRows at row 4 with a count of 3, then selects rows
     * 5..7; with after false it calls at row 2 and selects rows 2..4.
     */
    public final void insertCells(TableCellRange range, boolean after) {
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        // The tracking flag is read before reset so it can be turned back on once the new
        // selection is set.
        boolean tracking = tableState.isTracking();
        tableState.reset();

        final TextPosition cursor = getCurrentRange();
        int row = after ? range.endRow : range.startRow;
        int rowCount = range.endRow - range.startRow + 1;
        XTable parentTable = PathNode.getParentTable(cursor, pageControl.getQuickword().getDocumentReader());
        Quickword.getUndoStack().setSelection(cursor);
        // The returned table replaces the old reference because every later row and cell lookup
        // must see the duplicated rows.
        parentTable = MVBaseEditor.duplicateRows(parentTable, row, rowCount, after, cursor);
        if (after) {
            ++row;
        }
        // These defaults stay only if the row has no cells; the two loops below overwrite both
        // values.
        int lastCol = parentTable.getGridColWidths().size() - 1;
        int firstCol = 0;

        // Select the new rows, skipping cells that continue a vertical merge
        for (int i = 0; i < ((XTableRow) parentTable.getRows().get(row)).getCells().size(); ++i) {
            firstCol = parentTable.getCellStart(row, i);
            if (!parentTable.hasVMerge(row, i) || parentTable.isVMergeRestart(row, i)) {
                break;
            }
        }
        // Mirrors the loop above from the right. lastCol is the grid start of the last cell found,
        // and if every cell continues a merge it ends as the first cell's start.
        for (int j = ((XTableRow) parentTable.getRows().get(row)).getCells().size() - 1; j >= 0; --j) {
            lastCol = parentTable.getCellStart(row, j);
            if (!parentTable.hasVMerge(row, j) || parentTable.isVMergeRestart(row, j)) {
                break;
            }
        }
        final TableCellRange tableCellRange = new TableCellRange(cursor, row, row + rowCount - 1, firstCol, lastCol);
        final TextPosition startCell = tableCellRange.getStartCell(parentTable);
        this.cursor.setCursor(startCell);
        tableState.setTable(startCell);
        if (tracking) {
            tableState.startTracking();
        }
        tableState.refreshViews(null, tableCellRange);
    }

    /**
     * Applies style s to the enclosing table and clears the direct formatting that would override
     * it. The table is read from the progress reporter's document, not the page control's reader.
     * Table properties are changed on a clone that goes through setTableProperties. Each cell gets
     * a deep copy with margins, borders and shading cleared, sent with its row and cell index.
     */
    public final void applyTableStyle(String s) {
        TextPosition currentRange = getCurrentRange();
        XTable parentTable = PathNode.getParentTable(currentRange, Quickword.getInstance().getProgressReporter().document);
        XTableProperties tableProperties = (XTableProperties) parentTable.getTableProperties().clone();
        tableProperties.setStyleId(s);
        tableProperties.setDefaultLook();
        tableProperties.setTableBorders(new BorderProperties[6]);
        tableProperties.setCellMargins(new TypedWidth[4]);
        WordDrawUtils.ensureTableStyle(s);
        Quickword.getUndoStack().setSelection(currentRange);
        MVBaseEditor.setTableProperties(currentRange, tableProperties);
        // The border array is also cleared directly on the live table properties object, outside
        // the MVBaseEditor call.
        parentTable.getTableProperties().setTableBordersArray(new BorderProperties[6]);
        ArrayList<XTableRow> rows = parentTable.getRows();
        for (int i = 0; i < rows.size(); ++i) {
            ArrayList<XTableCell> cells = rows.get(i).getCells();
            for (int j = 0; j < cells.size(); ++j) {
                final TableCellProperties cellProperties = cells.get(j).getCellProperties().deepCopy();
                cellProperties.setCellMargins(new TypedWidth[4]);
                cellProperties.setBorders(new BorderProperties[6]);
                cellProperties.setShading((Shading) null);
                MVBaseEditor.setCellProperties(currentRange, i, j, cellProperties);
            }
        }
        pageControl.postInvalidate();
    }

    /**
     * Removes the selected cells, or the whole table when the selection covers every grid column
     * and row. shiftLeft chooses splitCellsInSelection, otherwise mergeRowsInSelection is called,
     * and the cursor is then placed in the first remaining cell.
     */
    public final void removeCells(boolean shiftLeft) {
        TextPosition currentRange = getCurrentRange();
        XTable table = PathNode.getParentTable(currentRange, this.pageControl.getQuickword().getDocumentReader());
        TableCellRange selection = tableState.selection;

        // Example: in a 3-row, 4-column grid, rows 0..2 and columns 0..3 count as the whole table.
        final boolean wholeTable = selection.startCol == 0 && selection.endCol == table.getGridColWidths().size() - 1 && selection.startRow == 0
                && selection.endRow == table.getRowCount() - 1;
        if (wholeTable) {
            resetSelection();
            return;
        }
        // This and the tracking reset come after the whole-table check because resetSelection does
        // both itself.
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        boolean tracking = tableState.isTracking();
        tableState.reset();

        Quickword.getUndoStack().setSelection(currentRange);
        XTable newTable = (shiftLeft ? MVBaseEditor.splitCellsInSelection(table, selection, currentRange) : MVBaseEditor.mergeRowsInSelection(table, selection, currentRange));

        TextPosition cursorPos = null;
        if (shiftLeft) {
            // The start row is clamped to the new table's last row. Example: starting at row 5
            // when 4 rows remain gives r = 3.
            int r = Math.min(newTable.getRowCount() - 1, selection.startRow);
            int c = newTable.getCellIndexAt(selection.startCol, r);
            // Move up to the row where the vertical merge starts
            for (; newTable.hasVMerge(r, c) && !newTable.isVMergeRestart(r, c); c = newTable.getCellIndexAt(selection.startCol, r)) {
                --r;
            }
            // The cell-level position is built first, then its deepest item index is replaced with
            // the cell's first paragraph.
            int index = newTable.getFirstParagraphIndex(r, c);
            TextPosition textPosition = TextPosition.withParentCell(currentRange, r, c);
            cursorPos = TextPosition.withItem(textPosition, textPosition.getDepth() - 1, index);
        }
        else {
            cursorPos = selection.getStartCell(table);
        }
        cursor.setCursor(cursorPos);
        tableState.setTable(cursorPos);
        if (tracking) {
            tableState.startTracking();
        }
    }

    /**
     * Duplicates the selected columns left or right and selects the new cells over all rows. The
     * count is the number of row-0 cells between startCol and endCol, inclusive. Example: cells
     * 2..4 give addend 3; inserting right puts the new cells at 3..5, left at 2..4.
     */
    public final void insertColumns(boolean insertRight, TableCellRange range) {
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        TextPosition currentRange = getCurrentRange();
        XTable table = PathNode.getParentTable(currentRange, this.pageControl.getQuickword().getDocumentReader());
        int index = table.getCellIndexAt(insertRight ? range.endCol : range.startCol, 0);
        int addend = table.getCellIndexAt(range.endCol, 0) - table.getCellIndexAt(range.startCol, 0) + 1;
        // at most 63 columns
        if (((XTableRow) table.getRows().get(0)).getCells().size() + addend <= 63) {
            boolean tracking = tableState.isTracking();
            tableState.reset();
            Quickword.getUndoStack().setSelection(currentRange);
            table = MVBaseEditor.duplicateColumns(table, index, insertRight, addend, currentRange);
            int cellStart = table.getCellStart(0, insertRight ? index + 1 : index);
            // Index 1 of getCellColumnSpan's result is used as the range's end column, so the
            // range reaches the last grid column of the last new cell.
            int cellEnd = table.getCellColumnSpan(0, insertRight ? index + addend : index + addend - 1)[1];
            final TableCellRange tableCellRange = new TableCellRange(currentRange, 0, table.getRowCount() - 1, cellStart, cellEnd);
            final TextPosition startCell = tableCellRange.getStartCell(table);
            cursor.setCursor(startCell);
            tableState.setTable(startCell);
            if (tracking) {
                tableState.startTracking();
            }
            tableState.refreshViews(null, tableCellRange);
        }
    }

    public final double getRowHeight() {
        final int index = findUniformHeightIndex();
        return toRoundedPoints(index);
    }

    /**
     * Calls setRowsHeightRange for the selected rows, or deletes the whole table when they are all
     * rows. The cursor goes to the first paragraph of startRow, clamped to the last row of the
     * returned table. Example: startRow 3 with 3 rows left puts it in row 2.
     */
    public final void deleteRows() {
        TextPosition currentRange = getCurrentRange();
        XTable table = PathNode.getParentTable(currentRange, this.pageControl.getQuickword().getDocumentReader());
        int startRow = tableState.selection.startRow;
        int endRow = tableState.selection.endRow;
        if (startRow == 0 && endRow == table.getRowCount() - 1) {
            resetSelection();
            return;
        }
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        boolean tracking = tableState.isTracking();
        tableState.reset();
        Quickword.getUndoStack().setSelection(currentRange);
        XTable newTable = MVBaseEditor.setRowsHeightRange(table, currentRange, startRow, endRow);
        TextPosition newPos = PathNode.findFirstParagraph(newTable, currentRange, Math.min(startRow, newTable.getRowCount() - 1));
        cursor.setCursor(newPos);
        tableState.setTable(newPos);
        if (tracking) {
            tableState.startTracking();
        }
    }

    /**
     * Same delta rule as setColumnWidth with the height in points. When heights differ it calls
     * fitColumnsToContent with the table's layout item, fetched before the edit. It then clears
     * tableViews instead of rebuilding the selection.
     */
    public final void setRowHeight(double height) {
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        final TextPosition currentRange = this.getCurrentRange();
        XTable parentTable = PathNode.getParentTable(currentRange, pageControl.getQuickword().getDocumentReader());
        final TableCellRange selection = pageControl.getTouchListenerRegistry().selection;
        final DrawItemTable drawItem = (DrawItemTable) pageControl.getLayout().getOrCreateBlockLayout((XPOIBlock) parentTable, (XParagraphProperties) null, (XCharacterProperties) null);

        Quickword.getUndoStack().setSelection(currentRange);
        int uniformHeight = findUniformHeightIndex();
        if (uniformHeight != -1) {
            final int index = Math.max(250, uniformHeight + PathOps.pointsToTwips((float) (height - toRoundedPoints(uniformHeight))));
            if (index != uniformHeight) {
                MVBaseEditor.setRowsHeight(parentTable, selection, index, currentRange);
            }
        }
        else {
            MVBaseEditor.fitColumnsToContent(parentTable, drawItem, selection, currentRange);
        }
        pageControl.getToolboxController().scheduleRedraw();
        pageControl.getTouchListenerRegistry().tableViews.clear();
    }

    /**
     * Maps the selected grid columns to row-0 cell indexes; if they run from the first cell to
     * getColumnCount()-1 the whole table is deleted. Otherwise splitCellsInSelection gets a range
     * over all rows and those columns.
     */
    public final void deleteColumns() {
        TextPosition currentRange = getCurrentRange();
        XTable parentTable = PathNode.getParentTable(currentRange, pageControl.getQuickword().getDocumentReader());
        if (pendingInput.isSelectionActive()) {
            pendingInput.endSelection();
        }
        TableCellRange selection = tableState.selection;
        int startCell = parentTable.getCellIndexAt(selection.startCol, 0);
        int endCell = parentTable.getCellIndexAt(selection.endCol, 0);
        if (startCell == 0 && endCell == parentTable.getColumnCount() - 1) {
            resetSelection();
            return;
        }
        boolean tracking = tableState.isTracking();
        tableState.reset();
        Quickword.getUndoStack().setSelection(currentRange);
        XTable newTable = MVBaseEditor.splitCellsInSelection(parentTable, new TableCellRange(currentRange, 0, parentTable.getRows().size() - 1, selection.startCol, selection.endCol),
                currentRange);
        // The old starting cell index is looked up in the new table to get the grid column for the
        // cursor in row 0.
        int col = newTable.getCellStart(0, startCell);
        TextPosition pos = new TableCellRange(currentRange, 0, 0, col, col).getStartCell(newTable);
        cursor.setCursor(pos);
        tableState.setTable(pos);
        if (tracking) {
            tableState.startTracking();
        }
    }

    /**
     * Reads the cursor directly rather than through getCurrentRange. It calls mergeCells only when
     * isValid accepts the selection, then selects the single cell at the selection's start.
     */
    public final void splitCells() {
        TextPosition currentRange = cursor.getCursor();
        XTable parentTable = PathNode.getParentTable(currentRange, pageControl.getQuickword().getDocumentReader());

        TableCellRange selection = tableState.selection;
        if (TableCellRange.isValid(selection, parentTable)) {
            if (pendingInput.isSelectionActive()) {
                pendingInput.endSelection();
            }
            boolean tracking = tableState.isTracking();
            tableState.reset();
            Quickword.getUndoStack().setSelection(currentRange);
            parentTable = MVBaseEditor.mergeCells(parentTable, selection, currentRange);
            TextPosition startCell = selection.getStartCell(parentTable);
            final TableCellRange tableCellRange = TableCellRange.fromCell(startCell, parentTable);
            cursor.setCursor(startCell);
            tableState.setTable(startCell);
            if (tracking) {
                tableState.startTracking();
            }
            tableState.refreshViews(null, tableCellRange);
        }
    }
}
