/*
 * Restores a block of columns on one sheet. execute calls setColumnsHidden over the anchor's
 * column span, then writes the saved cells, the widths (through setHeight) and the start-column
 * values into rows looked up by each map's Integer keys. It then rebuilds the saved formula cells,
 * reattaches the workbook's reference tracker and refreshes the views. postExecute must follow
 * execute: it clears the grid selection, commits the cell editor, clears pending undo entries and
 * records the anchor. The caller's maps are stored by reference, and execute only reads them.
 */
package unnamed;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class InsertColumnsCommand {
  private ActionsFactory actionsFactory;
  private CellRange anchor;
  private HashMap columnCells;
  private HashMap columnStyles;
  private HashMap columnWidths;
  private boolean shiftCells;
  private int sheetIndex;
  private HashMap formulas;

  public InsertColumnsCommand(final ActionsFactory actionsFactory, final CellRange anchor,
      final int sheetIndex, final HashMap columnCells, final HashMap columnWidths,
      final HashMap lineStyles, final boolean shiftCells, final HashMap formulas) {
    this.actionsFactory = actionsFactory;
    // A new CellRange is built from the argument rather than keeping the caller's object.
    this.anchor = new CellRange(anchor);
    this.sheetIndex = sheetIndex;
    this.columnCells = columnCells;
    this.columnWidths = columnWidths;
    this.columnStyles = lineStyles;
    this.shiftCells = shiftCells;
    this.formulas = formulas;
  }

  public final Void execute() {
    List list = null;
    Row rowData = null;
    // For example, columns 2 through 5 give a count of 3.
    final int count = this.anchor.lastColumn - this.anchor.firstColumn;
    this.actionsFactory.getSelection().setColumnsHidden(this.anchor.firstColumn, count, this.sheetIndex, this.shiftCells);
    if (this.columnCells != null) {
      for (Iterator iterator = this.columnCells.keySet().iterator(); iterator.hasNext();) {
        final Integer columnIndex = (Integer) iterator.next();
        list = (List) this.columnCells.get(columnIndex);
        // The sheet is fetched again for each key; a null sheet skips that key.
        final SheetData rowCellSheet = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
        if (rowCellSheet != null) {
          rowData = rowCellSheet.getRowOrNull(columnIndex);
          // A missing row is created through getRow only when the key has a cell list.
          if (rowData == null) {
            if (list != null) {
              rowData = rowCellSheet.getRow(columnIndex);
            }
          }
          if (rowData != null) {
            for (Iterator cellIterator = list.iterator(); cellIterator.hasNext();) {
              final FormulaCell cellData = (FormulaCell) cellIterator.next();
              if (cellData != null) {
                // Cell instances get their column set to the map key before replaceCell stores
                // them.
                if (cellData instanceof Cell) {
                  ((Cell) cellData).setColumn(columnIndex);
                }
                rowData.replaceCell(cellData);
              }
            }
          }
        }
      }
    }
    if (this.columnWidths != null) {
      final SheetData widthSheet = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
      if (widthSheet != null) {
        for (final Iterator widthIterator = this.columnWidths.keySet().iterator(); widthIterator.hasNext();) {
          final Integer columnIndex = (Integer) widthIterator.next();
          // Only rows that already exist receive a value; the Integer is narrowed to short.
          if (widthSheet.getRowOrNull(columnIndex.intValue()) != null) {
            widthSheet.getRowOrNull(columnIndex.intValue()).setHeight(((Integer) this.columnWidths.get(columnIndex)).shortValue());
          }
        }
      }
    }
    if (this.columnStyles != null) {
      final SheetData styleSheet = this.actionsFactory.getSelection().getWorkbook().getSheet(this.sheetIndex);
      if (styleSheet != null) {
        for (final Iterator styleIterator = this.columnStyles.keySet().iterator(); styleIterator.hasNext();) {
          final Integer columnIndex = (Integer) styleIterator.next();
          final Row styleRow = styleSheet.getRowOrNull(columnIndex);
          if (styleRow != null) {
            styleRow.setStartColumn((Integer) this.columnStyles.get(columnIndex));
          }
        }
      }
    }
    if (this.formulas != null) {
      for (Iterator formulaIterator = this.formulas.keySet().iterator(); formulaIterator.hasNext();) {
        final CellCoordinate fmlaRowCoord = (CellCoordinate) formulaIterator.next();
        // The overlay and the cached view are dropped first, so getCellViewForSheet with true
        // builds a fresh view. The text is prefixed with "=", so "SUM(A1:A3)" becomes
        // "=SUM(A1:A3)".
        this.actionsFactory.getSheetModel().invalidateOverlay(fmlaRowCoord);
        this.actionsFactory.getSelection().cellViewCache.remove(fmlaRowCoord);
        this.actionsFactory.getSelection().getCellViewForSheet(fmlaRowCoord, true, fmlaRowCoord.sheetIndex)
            .setText("=" + (String) this.formulas.get(fmlaRowCoord));
      }
    }
    // Reattach failures are logged and swallowed so that the views still refresh.
    try {
      this.actionsFactory.getSelection().getWorkbook().getReferenceTracker().attach(this.actionsFactory.getSelection().getWorkbook(), null);
    } catch (Throwable t) {
      AppLog.logException(t);
    }
    this.actionsFactory.getSheetControllerInstance().refreshViews();
    return null;
  }

  public final void postExecute() {
    if (this.actionsFactory.getQuicksheet() != null) {
      this.actionsFactory.getQuicksheet().clearSheetGridSelection();
    }
    // Commits and closes the editor before invalidating and clearing pending undo entries, so no
    // open edit survives the structural change.
    this.actionsFactory.getSheetControllerInstance().getCellEditor().commitAndClose();
    this.actionsFactory.getSheetControllerInstance().scheduleInvalidate();
    UndoRedoContainer.getInstance().clearPending();
    FormulaActions.clearCells(this.actionsFactory.getSelection(),
        this.actionsFactory.getSheetControllerInstance());
    if (this.actionsFactory.getQuicksheet() != null) {
      this.actionsFactory.getQuicksheet();
    }
    // Records the anchor copy and sheet index through recordRowInsertion.
    this.actionsFactory.recordRowInsertion(this.anchor, this.sheetIndex);
  }
}
