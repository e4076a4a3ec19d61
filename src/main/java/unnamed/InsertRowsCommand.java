/*
 * Restores a block of rows on one sheet. execute calls setRowsHidden over the anchor's row span,
 * puts the saved cells back into their existing rows and applies the shiftRows and setRowBorder
 * values. It then rebuilds the saved formulas, auto-fits columns, reattaches the reference
 * tracker, fires a color preview for the span and refreshes the views. postExecute follows with
 * the same editor, undo and recording cleanup as the column command. The caller's maps are kept by
 * reference.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class InsertRowsCommand {
    private ActionsFactory actionsFactory;
    private HashMap rowCells;
    private HashMap rowHeights;
    private HashMap rowHidden;
    private CellRange anchor;
    private int sheetIndex;
    private boolean shiftCells;
    private HashMap formulas;

    public InsertRowsCommand(final ActionsFactory actionsFactory, final CellRange anchor,
            final int sheetIndex, final HashMap rowCells, final HashMap rowHeights,
            final HashMap rowHidden, final boolean shiftCells, final HashMap formulas) {
        this.actionsFactory = actionsFactory;
        this.anchor = new CellRange(anchor);
        this.sheetIndex = sheetIndex;
        this.rowCells = rowCells;
        this.rowHeights = rowHeights;
        this.rowHidden = rowHidden;
        this.shiftCells = shiftCells;
        this.formulas = formulas;
    }

    public final Void execute() {
        // For example, rows 4 through 6 give a count of 2; the same start and count go to
        // fireColorPreview below.
        final int count = this.anchor.lastRow - this.anchor.firstRow;
        final ArrayList<Integer> list = new ArrayList<Integer>();
        this.actionsFactory.getSelection().setRowsHidden(this.anchor.firstRow, count, this.sheetIndex, this.shiftCells);
        if (this.rowCells != null) {
            // The key only groups cells: each cell's getIntValue chooses its row, and cells whose
            // row is missing are not written.
            for (final Integer rowIndex : (Set<Integer>) this.rowCells.keySet()) {
                final List rowCellList = (List) this.rowCells.get(rowIndex);
                if (rowCellList != null) {
                    for (final FormulaCell formulaCell : (List<FormulaCell>) rowCellList) {
                        // The sheet is looked up once per cell; a null sheet skips that cell.
                        final SheetData sheet = this.actionsFactory.getSelection()
                                .getWorkbook().getSheet(this.sheetIndex);
                        if (sheet != null) {
                            final Row row = sheet.getRowOrNull(formulaCell.getIntValue());
                            if (row != null) {
                                row.replaceCell(formulaCell);
                            }
                            // Rows holding wrap-text cells are collected once each, so
                            // autoFitColumns receives no duplicates.
                            if (row != null && formulaCell.getStyle() != null && formulaCell.getStyle().isWrapText()) {
                                // Reached only when row is non-null.
                                if (!list.contains(row.getIndex())) {
                                    list.add(row.getIndex());
                                }
                            }
                        }
                    }
                }
            }
        }
        if (this.rowHeights != null) {
            for (final Integer rowIndex : (Set<Integer>) this.rowHeights.keySet()) {
                // Each entry calls shiftRows with the key and its unboxed value.
                this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex).shiftRows(rowIndex, (int) this.rowHeights.get(rowIndex));
            }
        }
        if (this.rowHidden != null) {
            for (final Integer rowIndex : (Set<Integer>) this.rowHidden.keySet()) {
                this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex).setRowBorder(rowIndex, (int) this.rowHidden.get(rowIndex));
            }
        }
        if (this.formulas != null) {
            for (final CellCoordinate fmlaRowCoord : (Set<CellCoordinate>) this.formulas.keySet()) {
                final String formula = (String) this.formulas.get(fmlaRowCoord);
                // The stored formula is entered with a leading "=" through a view created on
                // demand.
                this.actionsFactory.getSelection().getCellViewForSheet(fmlaRowCoord, true, fmlaRowCoord.sheetIndex)
                        .setText("=" + formula);
            }
        }
        // autoFitColumn always runs, while the row-list refit runs only when wrap-text rows were
        // found.
        ColumnWidthUtil.autoFitColumn(this.actionsFactory.getSelection(), this.sheetIndex);
        if (!list.isEmpty()) {
            this.actionsFactory.getSelection().autoFitColumns(list, this.sheetIndex);
        }
        try {
            // Failures are logged and swallowed, so the color preview and refresh still run.
            this.actionsFactory.getSelection().getWorkbook().getReferenceTracker().attach(this.actionsFactory.getSelection().getWorkbook(), null);
        } catch (Throwable t) {
            AppLog.logException(t);
        }
        this.actionsFactory.getSelection().fireColorPreview(this.anchor.firstRow, count, this.sheetIndex);
        this.actionsFactory.getSheetControllerInstance().refreshViews();
        return null;
    }

    public final void postExecute() {
        if (this.actionsFactory.getQuicksheet() != null) {
            this.actionsFactory.getQuicksheet().clearSheetGridSelection();
        }
        // Same cleanup order as InsertColumnsCommand.postExecute: commit the editor, invalidate,
        // clear pending undo entries, then clear formula cells.
        this.actionsFactory.getSheetControllerInstance().getCellEditor().commitAndClose();
        this.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
        UndoRedoContainer.getInstance().clearPending();
        FormulaActions.clearCells(this.actionsFactory.getSelection(),
                this.actionsFactory.getSheetControllerInstance());
        if (this.actionsFactory.getQuicksheet() != null) {
            this.actionsFactory.getQuicksheet();
        }
        this.actionsFactory.recordRowInsertion(this.anchor, this.sheetIndex);
    }
}
