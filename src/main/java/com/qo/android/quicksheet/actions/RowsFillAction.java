/*
 * Applies a fill color to every row index from the range's firstColumn to lastColumn on sheet
 * lineIndex and can restore the previous colors. canZoomIn stores each cell's prior back color in
 * cellColors and each row style's prior color in rowColors. It then sets the new color on
 * renderers through setIndent and on row styles through setRegion, and posts
 * RowsFillIfNeededRunnable. canZoomOut reads the stored ints back, cell entry first and row entry
 * second, and posts RowsFillRunnable. cellColors is created only in canZoomIn, so canZoomOut must
 * run after it.
 */
package com.qo.android.quicksheet.actions;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.Document2;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.RowsFillIfNeededRunnable;
import unnamed.RowsFillRunnable;
import unnamed.SheetData;
import unnamed.Workbook;

public class RowsFillAction extends BasicRowColumnFormatAction {

    /**
     * Packed ARGB int as read by android.graphics.Color; it is split into components when applied
     * to row styles.
     */
    private int color;
    private transient HashMap cellColors;
    private transient HashMap rowColors;

    public RowsFillAction() {
        factory = ActionsFactory.getInstance();
        // rowColors exists from construction, while cellColors is created in canZoomIn.
        rowColors = new HashMap();
    }

    public RowsFillAction(ActionsFactory factory, int color) {
        super(factory, factory.getSelection().selection, factory.getSelection().getActiveSheetIndex());
        this.color = color;
        rowColors = new HashMap();
    }

    @Override
    public final boolean canZoomIn() {
        // The target color is split into its ARGB parts once, for setRegion below; for example,
        // 0xFF336699 gives alpha 255, red 51, green 102 and blue 153.
        int alpha = Color.alpha(this.color);
        int red = Color.red(this.color);
        int green = Color.green(this.color);
        int blue = Color.blue(this.color);

        applyToLineRange();
        int selBeg = this.range.firstColumn;
        int selEnd = this.range.lastColumn;
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);

        this.cellColors = new HashMap();

        /** change state of cells */
        if (sheet != null) {
            // Rows are assumed to arrive in ascending index order, so the loop ends at the first
            // row past selEnd; null entries are passed over.
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                if (currRow == null)
                    continue;
                else if (currRow.getIndex() > selEnd)
                    break;
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        CellCoordinate myCell = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), this.lineIndex);
                        int bcolor = 0;

                        /** Get renderer to check fill color */
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, false, lineIndex);
                        if (renderer != null) {
                            /**
                             * We don't modify locked cells in a sheet
                             */
                            if (factory.getSheetModel().isMerged(myCell) && !this.range.isWholeRow()
                                    && !factory.getSheetControllerInstance().containsCorners(myCell, this.range)) {
                                continue;
                            }
                            // The prior color is the renderer's backColor when it has a cell, and
                            // 0 otherwise.
                            if (renderer.getCell() != null)
                                bcolor = renderer.backColor;
                            this.cellColors.put(myCell, bcolor);
                            // ---------set cell color here----------
                            renderer.setIndent(this.color);
                            factory.getSheetModel().invalidateOverlay(myCell);
                        }
                        // Stores the same value again after the renderer branch; this gives cells
                        // without a renderer an entry of 0, so canZoomOut restores them to 0
                        // rather than to the row color.
                        this.cellColors.put(myCell, bcolor);
                    }
                }
            }
        }

        /**
         * change state of row contents
         */

        Workbook wb = doc.getWorkbook();
        // Row styles are read from the sheet at lineIndex, here and in canZoomOut alike.
        SheetData design = wb.getSheet(lineIndex);
        /* current saved state */
        int bcolor = 0;
        Row row;
        for (int i = selBeg; i <= selEnd; ++i) {
            doc.removeCachedRow(i);
            row = design.getRowOrNull(i);
            boolean hasRow = true;
            if (row == null) {
                row = design.getRow(i);
                hasRow = false;
            }
            CellStyle style = row.getStyle();
            bcolor = 0;

            // The saved color stays 0 for absent rows, null styles and styles without a parse
            // node; a defined parse node also means 0, and an undefined one gives an opaque color
            // built from its first three indexes, so {255, 0, 0} becomes 0xFFFF0000.
            if (hasRow && style != null) {
                if (style.getParseNode() != null) {
                    short[] rgb = style.getParseNode().getIndexes();

                    if (style.getParseNode().isDefined()) {
                        bcolor = 0;
                    } else {
                        bcolor = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    }
                }
            }
            // Each index in the range gets a row entry, overwriting any value left by an earlier
            // run.
            rowColors.put(i, bcolor);
            CellStyle style3 = wb.addStyle(style);
            if (style3 != null) {
                // The new color goes to the style returned by addStyle, and the row is then
                // pointed at that style's workbook index; rows are not refitted afterwards.
                style3.setRegion(wb, alpha, red, green, blue);
                row.setStartColumn(wb.indexOfStyle(style3));
            } // style3
        }// for
        factory.getSheetControllerInstance().postToUiThread(new RowsFillIfNeededRunnable(this));
        return true;
    }

    /**
     * @see unnamed.ZoomState#canZoomOut()
     */
    @Override
    public final boolean canZoomOut() {
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);
        int selBeg = this.range.firstColumn;
        int selEnd = this.range.lastColumn;

        if (sheet != null) {
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                // This loop visits every row of the sheet and filters by index, with no early
                // stop.
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        CellCoordinate myCell = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), this.lineIndex);
                        int bcolor = 0;
                        // The restore value is the cell snapshot, else the row snapshot for that
                        // row, else 0.
                        if (this.cellColors.containsKey(myCell)) {
                            bcolor = ((Integer) this.cellColors.get(myCell)).intValue();
                        } else {
                            int myKey = currRow.getIndex();
                            Integer cBcolor = (Integer) this.rowColors.get(myKey);
                            if (cBcolor != null)
                                bcolor = cBcolor;
                        }
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, true, lineIndex);
                        if (factory.getSheetModel().isMerged(myCell) && !this.range.isWholeRow()
                                && !factory.getSheetControllerInstance().containsCorners(myCell, this.range)) {
                            continue;
                        }
                        renderer.setIndent(bcolor);
                        factory.getSheetModel().invalidateOverlay(myCell);
                    }
                }
            }
        }

        /** change state of row contents */
        Workbook wb = doc.getWorkbook();
        SheetData design = wb.getSheet(lineIndex);
        Row row;
        for (int i = selBeg; i <= selEnd; ++i) {
            doc.removeCachedRow(i);
            row = design.getRowOrNull(i);
            if (row == null)
                row = design.getRow(i);
            CellStyle style = wb.addStyle(row.getStyle());

            // Keys were stored by autoboxing an int, so the Integer built here matches them by
            // value.
            if (style != null && this.rowColors.get(new Integer(i)) != null) {
                int bcolor = ((Integer) this.rowColors.get(new Integer(i)));
                // A saved 0 restores as setRegion(wb, 0, 0, 0, 0), with alpha zero as well; a
                // saved 0xFFFF0000 restores as 255, 255, 0, 0.
                style.setRegion(wb, Color.alpha(bcolor), Color.red(bcolor), Color.green(bcolor), Color.blue(bcolor));
                row.setStartColumn(wb.indexOfStyle(style));
            }
        }// for
        // Always returns true after posting RowsFillRunnable to the UI thread.
        factory.getSheetControllerInstance().postToUiThread(new RowsFillRunnable(this));
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        RowsFillAction other = (RowsFillAction) obj;
        if (this.color != other.color)
            return false;
        return super.equals(other);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The color int is folded straight into the hash, which matches equals comparing color.
        result = prime * result + this.color;
        return result;
    }
}
