/*
 * Base for formatting actions over rows, columns or cell ranges. The constructor copies or widens
 * the given range according to the factory's selection mode. The two protected helpers walk the
 * cells of that range on the sheet given by lineIndex. Each qualifying unmerged cell gets its own
 * registered copy of its effective style through applyCellStyle, and its overlay is refreshed.
 * Equality and hashing use only the concrete class, lineIndex and range.
 */
package com.qo.android.quicksheet.actions;

import java.util.Iterator;

import unnamed.CellStyle;
import unnamed.CellRenderer;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.Row;
import unnamed.ZoomState;
import unnamed.SheetData;

public abstract class BasicRowColumnFormatAction implements ZoomState {

    public ActionsFactory factory;
    public CellRange range;
    /**
     * Used as the sheet index in every call here: getSheet, getCellViewForSheet and the third
     * CellCoordinate argument.
     */
    protected int lineIndex;

    public BasicRowColumnFormatAction() {
        factory = ActionsFactory.getInstance();
    }

    /**
     * Mode 3 keeps the column bounds and stretches rows from 0 to CellRange.maxRow. Mode 4 keeps
     * the row bounds and stretches columns from 0 to CellRange.maxColumn. Any other mode leaves
     * range null, which equals and hashCode tolerate.
     */
    protected BasicRowColumnFormatAction(ActionsFactory factoryInstance, CellRange cellRange,
            int line) {
        super();
        factory = factoryInstance;
        // Selection modes 0 and 2 keep the range, modes 3 and 4 extend it to the sheet limits
        if ((factory.getSelection().selectionMode == 2)
            || (factory.getSelection().selectionMode == 0)) {
            range = new CellRange(cellRange);
        } else if (factory.getSelection().selectionMode == 3) {
            range = new CellRange(cellRange.firstColumn, 0, cellRange.lastColumn,
                    CellRange.maxRow, cellRange.sheetIndex);
        } else if (factory.getSelection().selectionMode == 4) {
            range = new CellRange(0, cellRange.firstRow, CellRange.maxColumn,
                    cellRange.lastRow, cellRange.sheetIndex);
        }
        lineIndex = line;
    }

    /**
     * Gets the cell view with its create flag set and registers the effective style in the
     * workbook. It copies the style's values into the returned object, then writes that object's
     * workbook index into the cell.
     */
    private void applyCellStyle(CellCoordinate key) {

        CellRenderer format = factory.getSelection().getCellViewForSheet(key, true, lineIndex);
        CellStyle temp = format.getEffectiveStyle();
        CellStyle newStyle = factory.getSelection().getWorkbook().addStyle(temp);
        newStyle.copyFrom(temp);
        int newIndex = factory.getSelection().getWorkbook().indexOfStyle(newStyle);
        format.getCell().setIntValue(newIndex);
    }

    /**
     * Walks the sheet's rowIterator, skipping null entries, entries with no style, and entries
     * whose style alignment equals the sheet's getZoomScale value. Each remaining entry visits
     * indexes range.firstRow through range.lastRow. Nothing happens if the sheet is null.
     */
    protected final void applyToLine() {

        SheetData row = factory.getSelection().getWorkbook().getSheet(lineIndex);

        int firstIndex = range.firstRow;
        int lastIndex = range.lastRow;

        if (row != null) {
            for (Iterator iterator = row.rowIterator(); iterator.hasNext();) {
                Row column = (Row) iterator.next();

                //Check if column range has any properties we may be interested in
                if ((column == null) || (column.getStyle() == null)
                    || (column.getStyle().getAlignment() == row.getZoomScale())) {
                    continue;
                }
                for (int i = firstIndex; i <= lastIndex; i++) {

                    CellCoordinate cellKey = new CellCoordinate(column.getIndex(), i, lineIndex);

                    //Check if there is a need to change major cell style
                    if ((row.getRowStyle(i) != null)
                        && (row.getRowStyle(i).getIndex() != row.getZoomScale())) {
                        // Edges spill over by one. At the first index, the neighbour with column
                        // one less is restyled too, or the same cell again when column is 0. At
                        // the last index, the neighbour with column one more is restyled. With
                        // firstRow equal to lastRow, three cells are restyled.
                        if (!factory.getSelection().isMerged(cellKey)) {

                            if (i == firstIndex) {
                                CellCoordinate keyCopy = cellKey.copy();

                                if (keyCopy.column > 0) {
                                    keyCopy.column--;
                                }
                                applyCellStyle(keyCopy);
                            }
                            applyCellStyle(cellKey);
                            if (i == lastIndex) {
                                CellCoordinate keyCopy = cellKey.copy();
                                keyCopy.column++;
                                applyCellStyle(keyCopy);
                            }
                        }
                        //Refresh the displayed cell within the range
                        if (factory.getSheetModel().shouldKeep(cellKey)) {
                            if (!range.isSingleCell()) {
                                factory.getSheetModel().invalidateOverlay(cellKey);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Row indexes run from 0 to the sheet's getLastColumn() inclusive, so a value of -1 visits
     * nothing. The edge spill here works on the row field and clamps the lower neighbour at row 0.
     */
    protected final void applyToLineRange() {

        SheetData row = factory.getSelection().getWorkbook().getSheet(lineIndex);

        int totalRows = row.getLastColumn() + 1;

        int firstIndex = range.firstColumn;
        int lastIndex = range.lastColumn;

        for (int i = 0; i < totalRows; i++) {
            for (int k = firstIndex; k <= lastIndex; k++) {

                CellCoordinate cellKey = new CellCoordinate(k, i, lineIndex);

                //Check if there is a need to change major cell style
                if ((row.getRowStyle(i) != null) && (row.getRowStyle(i).getIndex() != row.getZoomScale())) {
                    if (!factory.getSelection().isMerged(cellKey)) {

                        if (k == firstIndex) {
                            CellCoordinate keyCopy = cellKey.copy();
                            if (keyCopy.row > 0) {
                                keyCopy.row--;
                            }
                            applyCellStyle(keyCopy);
                        }
                        applyCellStyle(cellKey);
                        if (k == lastIndex) {
                            CellCoordinate keyCopy = cellKey.copy();
                            keyCopy.row++;
                            applyCellStyle(keyCopy);
                        }
                    }
                    //Refresh the displayed cell within the range
                    if (factory.getSheetModel().shouldKeep(cellKey)) {
                        if (!range.isSingleCell()) {
                            factory.getSheetModel().invalidateOverlay(cellKey);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires the exact same class, so two different subclasses with equal range and
        // lineIndex are never equal.
        if (getClass() != obj.getClass()) return false;
        BasicRowColumnFormatAction other = (BasicRowColumnFormatAction) obj;
        if (lineIndex != other.lineIndex) return false;
        if (range == null) {
            if (other.range != null) return false;
        } else if (!range.equals(other.range)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + lineIndex;
        result = prime * result + ((range == null) ? 0 : range.hashCode());
        return result;
    }
}
