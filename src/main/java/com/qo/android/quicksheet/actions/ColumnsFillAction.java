/*
 * Undoable fill color for a column span, built like the wrap action. canZoomIn records each column
 * style's fill and each existing cell's back color, then applies the new color; canZoomOut writes
 * the recorded colors back. Colors are packed ARGB ints, and 0 stands for no fill throughout. The
 * transient maps link the two calls, so undo needs an earlier apply on this same instance.
 */
package com.qo.android.quicksheet.actions;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnsFillDoneTask;
import unnamed.ColumnsFillRefreshTask;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

/**
 * Column fill action: canZoomIn fills the selected columns' styles and their existing cells with
 * the color, and canZoomOut restores the colors recorded per cell and per column (0 = no fill).
 */
public class ColumnsFillAction extends BasicRowColumnFormatAction {

    /**
     * Packed ARGB. When set on a column style, 0xFF336699 is split into alpha 255, red 51, green
     * 102 and blue 153.
     */
    private int color;
    private transient HashMap cellColors;
    private transient HashMap columnColors;

    public ColumnsFillAction() {
        factory = ActionsFactory.getInstance();
    }

    public ColumnsFillAction(ActionsFactory factory, int color) {
        super(factory, factory.getSelection().selection, factory.getSelection().getWorkbook().getActiveSheetIndex());
        this.color = color;
    }

    /** The fill of a column style as a packed color, 0 for none (as RowsFillAction records it). */
    private static int fillOf(CellStyle style) {
        // No style, no parse node, or a parse node for which isDefined is true all count as no
        // fill.
        if (style == null || style.getParseNode() == null || style.getParseNode().isDefined()) {
            return 0;
        }
        short[] rgb = style.getParseNode().getIndexes();
        // Color.rgb sets alpha to 255, so {255, 0, 0} gives 0xFFFF0000, and no real fill can equal
        // the 0 used for none.
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /** Sets the cells of the selected columns to the recorded (undo) or the new color. */
    private void fillCells(boolean undo) {
        SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);
        if (sheet == null) {
            return;
        }
        if (!undo) {
            // The apply pass replaces the map, so a repeated canZoomIn records the state left by
            // the previous apply.
            cellColors = new HashMap();
        }
        for (Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext();) {
            Row row = (Row) rowIterator.next();
            if (row == null) {
                continue;
            }
            for (Iterator cellIterator = row.cellIterator(); cellIterator.hasNext();) {
                FormulaCell cell = (FormulaCell) cellIterator.next();
                int column = cell.getColumnIndex();
                // Only column indexes from range.firstRow to range.lastRow pass, as in the other
                // column actions.
                if (column < range.firstRow || column > range.lastRow) {
                    continue;
                }
                CellCoordinate coord = new CellCoordinate(row.getIndex(), column, lineIndex);
                CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, undo, lineIndex);
                // A null renderer is always skipped. Merged cells are skipped unless the range is
                // a single cell or the controller's containsCorners accepts them.
                if (renderer == null || factory.getSheetModel().isMerged(coord) && !range.isSingleCell()
                        && !factory.getSheetControllerInstance().containsCorners(coord, range)) {
                    continue;
                }
                if (undo) {
                    Integer previous = (Integer) cellColors.get(coord);
                    if (previous == null) {
                        // Fallback order on undo: the cell's own record, then its column's record,
                        // then 0.
                        previous = (Integer) columnColors.get(column);
                    }
                    renderer.setIndent(previous != null ? previous : 0);
                } else {
                    // A renderer with no cell records 0, so undo clears its fill.
                    cellColors.put(coord, renderer.getCell() != null ? renderer.backColor : 0);
                    renderer.setIndent(color);
                }
                factory.getSheetModel().invalidateOverlay(coord);
            }
        }
    }

    @Override
    public final boolean canZoomIn() {
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        columnColors = new HashMap();
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            // Recorded before applyToLine and fillCells run, so these are the fills as they were.
            columnColors.put(i, fillOf(sheet.getRowStyle(i)));
        }
        applyToLine();
        fillCells(false);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            if (style != null) {
                style.setRegion(workbook, Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSheetControllerInstance().postToUiThread(new ColumnsFillDoneTask(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        fillCells(true);
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            factory.getSheetModel().removeOverlaysInRow(i);
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            Integer previous = (Integer) columnColors.get(i);
            if (style != null && previous != null) {
                // A recorded 0 becomes alpha, red, green and blue all set to 0.
                style.setRegion(workbook, Color.alpha(previous), Color.red(previous), Color.green(previous), Color.blue(previous));
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSelection().cellViewCache.clear();
        factory.getSheetControllerInstance().postToUiThread(new ColumnsFillRefreshTask(this));
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && getClass() == obj.getClass() && color == ((ColumnsFillAction) obj).color;
    }

    @Override
    public int hashCode() {
        // When the superclass hashes are equal, different colors always give different hashes.
        return 31 * super.hashCode() + color;
    }
}
