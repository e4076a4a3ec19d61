/*
 * Undoable wrap change for a column span. canZoomIn first records the previous flag of every
 * column style and every existing cell in the span, then sets the new flag; canZoomOut puts the
 * recorded flags back. The two transient maps are the only link between the calls, so canZoomOut
 * needs an earlier canZoomIn on the same instance. Both directions post a task to the sheet
 * controller's UI thread and always return true, and wrap is added to the superclass equality and
 * hash.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnWrapAltRunnable;
import unnamed.ColumnWrapRunnable;
import unnamed.Document2;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

/**
 * Column wrap action: canZoomIn sets the wrap flag on the selected columns' styles and their
 * existing cells, and canZoomOut restores the states recorded per cell and per column.
 */
public class ColumnWrapAction extends BasicRowColumnFormatAction {

    private boolean wrap;
    /**
     * Keyed by CellCoordinate, filled anew on each apply and read on undo.
     */
    private transient HashMap cellWrapStates;
    /**
     * Keyed by the Integer index from range.firstRow to range.lastRow; it is the fallback for
     * cells that have no record of their own.
     */
    private transient HashMap columnWrapStates;

    public ColumnWrapAction() {
        factory = ActionsFactory.getInstance();
    }

    public ColumnWrapAction(ActionsFactory factory, boolean wrap) {
        super(factory, factory.getSelection().selection, factory.getSelection().getWorkbook().getActiveSheetIndex());
        this.wrap = wrap;
    }

    /** Sets the cells of the selected columns to the recorded (undo) or the new state. */
    private void wrapCells(boolean undo) {
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);
        if (sheet == null) {
            return;
        }
        // Only the apply pass starts a new map; the undo pass must read the one the apply pass
        // filled.
        if (!undo) {
            cellWrapStates = new HashMap();
        }
        for (Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext();) {
            Row row = (Row) rowIterator.next();
            if (row == null) {
                continue;
            }
            for (Iterator cellIterator = row.cellIterator(); cellIterator.hasNext();) {
                FormulaCell cell = (FormulaCell) cellIterator.next();
                int column = cell.getColumnIndex();
                // Cells outside the span are skipped: with a range of 2..4, a cell in column 5 or
                // column 1 is left alone.
                if (column < range.firstRow || column > range.lastRow) {
                    continue;
                }
                CellCoordinate coord = new CellCoordinate(row.getIndex(), column, lineIndex);
                CellRenderer renderer = doc.getCellViewForSheet(coord, undo, lineIndex);
                // && binds tighter than ||. A cell is skipped if it has no renderer, or if it is
                // merged while the range is not a whole column and the controller's
                // containsCorners check fails.
                if (renderer == null || factory.getSheetModel().isMerged(coord) && !range.isWholeColumn()
                        && !factory.getSheetControllerInstance().containsCorners(coord, range)) {
                    continue;
                }
                if (undo) {
                    Boolean previous = (Boolean) cellWrapStates.get(coord);
                    // A cell with no record of its own falls back to its column's record, and to
                    // false when that is missing too.
                    if (previous == null) {
                        previous = (Boolean) columnWrapStates.get(column);
                    }
                    renderer.setWrap(doc, previous != null && previous);
                } else {
                    CellStyle style = renderer.getEffectiveStyle();
                    // The value recorded is the effective style's isLocked flag, or false when
                    // there is no style.
                    cellWrapStates.put(coord, style != null && style.isLocked());
                    renderer.setWrap(doc, wrap);
                }
                factory.getSheetModel().invalidateOverlay(coord);
            }
        }
    }

    @Override
    public final boolean canZoomIn() {
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        // Column records are taken before applyToLine and wrapCells change anything, so they hold
        // the prior state.
        columnWrapStates = new HashMap();
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            CellStyle style = sheet.getRowStyle(i);
            columnWrapStates.put(i, style != null && style.isLocked());
        }
        applyToLine();
        wrapCells(false);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            // The style returned by addStyle is the one that gets changed, and its workbook index
            // is then stored for index i through setRowBorder.
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            if (style != null) {
                style.setHidden(wrap);
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSheetControllerInstance().postToUiThread(new ColumnWrapRunnable(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        wrapCells(true);
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            factory.getSheetModel().removeOverlaysInRow(i);
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            Boolean previous = (Boolean) columnWrapStates.get(i);
            if (style != null && previous != null) {
                style.setHidden(previous);
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSelection().cellViewCache.clear();
        factory.getSheetControllerInstance().postToUiThread(new ColumnWrapAltRunnable(this));
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && getClass() == obj.getClass() && wrap == ((ColumnWrapAction) obj).wrap;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (wrap ? 1231 : 1237);
    }
}
