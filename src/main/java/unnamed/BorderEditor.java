/*
 * Reads and writes the border lines of cells in a Document2 sheet. getBorders turns the current
 * selection into a set of BorderEdge values, one per outer side plus inner lines for wider
 * selections. It either reads a single cell directly or scans cells against a reference style and
 * reports a mixed marker at the first mismatch. onBordersChanged, the BordersChangeListener
 * callback, writes a set of changed edges to a range by one of four paths: whole column, whole
 * row, single cell or exact merge, and general range. For outer edges it also sets the facing edge
 * of the neighbouring columns, rows or cells. Every read and write goes through the one sheet
 * field.
 */
package unnamed;

import android.graphics.Color;

import com.qo.android.quicksheet.listeners.BordersChangeListener;
import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The class is both the source of the border summary and the listener that applies edits. The
 * collect scans serve getBorders, while applyToRow, applyToColumn, applyToCell and collectCells
 * serve onBordersChanged. onBordersChanged wraps this instance as the host of a SelectionSnapshot
 * and reaches the sheet back through that host.
 */
public final class BorderEditor implements BordersChangeListener {
    /**
     * The sheet model shared by every method. The active sheet index, selection and selection mode
     * are read from it on each call and never stored here, so a summary reflects the selection at
     * the moment getBorders runs.
     */
    private Document2 sheet;

    /**
     * Keeps the given sheet for the editor's lifetime. The field is assigned only here, so one
     * editor serves one sheet model.
     */
    public BorderEditor(Document2 sheet1)
    {
        sheet = sheet1;
    }

    /**
     * Restyles each existing cell of one row with the same updates. getRowFromSheet may give null
     * for a row that was never created, and the method then returns without any effect. Cells the
     * row's iterator does not yield are not touched.
     */
    private void applyToRow(int index, BorderUpdate... aBorderUpdate) {
        final Row rowData = sheet.getRowFromSheet(index);
        if (rowData == null) {
            return;
        }

        final Iterator<FormulaCell> dataIter = rowData.cellIterator();
        while (dataIter.hasNext()) {
            applyToCell(dataIter.next(), aBorderUpdate);
        }
    }

    /**
     * Gives one cell a style of its own. A new workbook style is registered from the cell's
     * current style and filled by copyFrom. Each update then changes it in the given order, and
     * its workbook index is stored on the cell through setCellType. A null cell, which
     * applyToColumn passes for rows lacking the column, is ignored. With no updates the cell still
     * receives a new copy of its old style.
     */
    private void applyToCell(FormulaCell currentCell, BorderUpdate... aBorderUpdate) {
        if (currentCell == null) {
            return;
        }
        CellStyle currentCellStyle = currentCell.getStyle();

        // The updates run on nStyle after copyFrom has filled it from the current style, so
        // attributes the updates do not set carry over from the cell's previous look.
        CellStyle nStyle = sheet.getWorkbook().addStyle(currentCellStyle);
        nStyle.copyFrom(currentCellStyle);

        for (BorderUpdate BU : aBorderUpdate) {
            BU.apply(nStyle);
        }

        // The cell keeps only a workbook index. That index is looked up after every update has
        // run, so it refers to the finished style.
        currentCell.setCellType(sheet.getWorkbook().indexOfStyle(nStyle));
    }

    /**
     * Summarises the bottom edge of the bottom row between aLeftC and aRightC. The reference comes
     * from the first cell's effective style. Each cell with a value is compared on its renderer's
     * bottom style and color, and the first mismatch ends the walk. For bottom row 7 and columns 2
     * to 4 it checks (7,2), (7,3) and (7,4), then adds one BOTTOM entry.
     */
    private void collectBottomBorder(HashSet<BorderEdge> aItems, int aBottomRow, int aLeftC, int aRightC) {
        int currentCol = aLeftC;
        boolean stopFlag = false;

        // The reference cell is (aBottomRow, aLeftC) on the active sheet. When it has no renderer
        // or no effective style, the reference stays at style 0 and color 0.
        CellRenderer mCellRenderer = sheet.resolveCellView(new CellCoordinate(aBottomRow, currentCol, sheet.getActiveSheetIndex()), sheet.getActiveSheetIndex());
        int referenceColor = 0;
        short referenceStyle = 0;
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                // The reference pair is read from getStrikeout and getTextRgb, the same getters
                // getBorders uses for a single cell's bottom edge. A one-cell summary and a range
                // summary of a bottom edge therefore start from the same values.
                referenceStyle = tempStyle.getStrikeout();
                short[] colors = tempStyle.getTextRgb();
                if (colors != null) {
                    // Color.argb takes alpha, red, green and blue in that order, so the array's
                    // first four entries are read as A, R, G, B. For example, {255, 0, 0, 255}
                    // packs to 0xFF0000FF, an opaque blue. A null array leaves the reference color
                    // at 0.
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        // Walks left to right across the whole range. The loop ends either past aRightC or at the
        // break below.
        while (currentCol <= aRightC) {
            CellCoordinate currentCoordinate = new CellCoordinate(aBottomRow, currentCol, sheet.getActiveSheetIndex());
            // Cells without a value are skipped, so gaps never count as a mismatch. If no cell in
            // the row has a value, the reference pair is reported unchanged.
            if (sheet.hasCellValue(currentCoordinate)) {
                mCellRenderer = sheet.resolveCellView(currentCoordinate, sheet.getActiveSheetIndex());
                // A valued cell with no renderer is compared as style 0 and color 0, so it matches
                // only a reference that also fell back to 0.
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getBottomStyle();
                    compareColor = mCellRenderer.getBorderColors().getBottomColor();
                }

                // Style and color must both match. A difference in either one is enough to mark
                // the edge as mixed.
                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentCol++;
        }

        // the borders differ across the range
        if (stopFlag) {
            // A mixed edge is reported as style -1 with Color.DKGRAY instead of any one cell's
            // values. Every scan in this class that builds a summary entry uses this same pair.
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        // Adds one BOTTOM entry. Whether it stays separate from other entries in aItems depends on
        // BorderEdge's equals and hashCode.
        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, referenceStyle, referenceColor));
    }

    /**
     * Summarises the horizontal lines inside a bounded selection as the top edges of every row
     * below aTopRow. For rows 2 to 4 and columns 1 to 3 it checks the top edges of rows 3 and 4 in
     * columns 1, 2 and 3, six cells at most. getBorders calls it only when the selection spans
     * more than one row.
     */
    private void collectHorizontalEdge(HashSet<BorderEdge> aItems, int aTopRow, int aBottomRow, int aColumn, int aRightC) {
        int currentRow = aTopRow + 1;
        boolean stopFlag = false;

        // The reference cell is (aTopRow + 1, aColumn), the first inner row, not a cell of the top
        // row, whose top edge is an outer line.
        CellRenderer mCellRenderer = sheet.resolveCellView(new CellCoordinate(currentRow, aColumn, sheet.getActiveSheetIndex()), sheet.getActiveSheetIndex());
        int referenceColor = 0;
        short referenceStyle = 0;
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                // The reference pair comes from getUnderline and getBorderRgb, the getters
                // getBorders uses for a single cell's top edge.
                referenceStyle = tempStyle.getUnderline();
                short[] colors = tempStyle.getBorderRgb();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        // The break below leaves only the inner for loop. The !stopFlag test here then ends the
        // row loop, after one extra increment of currentRow that is not used.
        while (currentRow <= aBottomRow && !stopFlag) {
            for (int i = aColumn; i <= aRightC; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheet.getActiveSheetIndex());
                if (sheet.hasCellValue(currentCoordinate)) {
                    int compareColor = 0;
                    short compareStyle = 0;
                    mCellRenderer = sheet.resolveCellView(currentCoordinate, sheet.getActiveSheetIndex());
                    if (mCellRenderer != null) {
                        compareStyle = mCellRenderer.borderStyles.getTopStyle();
                        compareColor = mCellRenderer.getBorderColors().getTopColor();
                    }

                    // A mismatch in any cell of any inner row marks the whole group of inner
                    // horizontal lines as mixed.
                    if (referenceColor != compareColor || referenceStyle != compareStyle) {
                        stopFlag = true;
                        break;
                    }
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL, referenceStyle, referenceColor));
    }

    /**
     * Summarises the top edge of the top row from aLeftC to aRightC, walking left to right over
     * valued cells and comparing their top style and color. For top row 2 and columns 0 to 3 it
     * checks (2,0) through (2,3).
     */
    private void collectTopBorder(HashSet<BorderEdge> aItems, int aTopRow,int aLeftC, int aRightC, CellCoordinate aBLC) {
        int currentCol = aLeftC;
        boolean stopFlag = false;

        // The reference cell is aBLC, the coordinate getBorders takes from the selection through
        // toCellCoordinate. It is not a cell chosen from aTopRow and aLeftC.
        CellRenderer mCellRenderer = sheet.resolveCellView(aBLC, sheet.getActiveSheetIndex());
        int referenceColor = 0;
        short referenceStyle = 0;
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                // As in collectHorizontalEdge, the reference pair is getUnderline with
                // getBorderRgb.
                referenceStyle = tempStyle.getUnderline();
                short[] colors = tempStyle.getBorderRgb();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        while (currentCol <= aRightC) {
            CellCoordinate currentCoordinate = new CellCoordinate(aTopRow, currentCol, sheet.getActiveSheetIndex());
            if (sheet.hasCellValue(currentCoordinate)) {
                mCellRenderer = sheet.resolveCellView(currentCoordinate, sheet.getActiveSheetIndex());
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getTopStyle();
                    compareColor = mCellRenderer.getBorderColors().getTopColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentCol++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, referenceStyle, referenceColor));
    }

    /**
     * Adds the four edges in left, right, top, bottom order. The set keeps them as separate
     * entries only as far as BorderEdge's equals and hashCode tell them apart.
     */
    private static void addBorderEdges(HashSet<BorderEdge> aItems, BorderEdge l, BorderEdge r, BorderEdge t, BorderEdge b) {
        aItems.add(l);
        aItems.add(r);
        aItems.add(t);
        aItems.add(b);
    }

    /**
     * Summarises the horizontal lines for a mode 4 selection by comparing top edges over columns
     * firstColumn to lastColumn, down to row getColumnCount() - 3. If getColumnCount() returns 10,
     * rows 1 to 7 are checked. Unlike the bounded-range scans, a valued cell whose renderer is
     * null is skipped here rather than compared as 0.
     */
    private void collectHorizontalRange(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();

        CellStyle tempStyle;
        // The scan starts at row 1, so row 0's top edge, which collectTopRow reads as the outer
        // top line, is not part of this comparison.
        int currentRow = 1;
        // The end row is getColumnCount() minus 3. A count of 3 or less gives an end below 1, so
        // no row is checked and the reference pair is reported as it is.
        int endRow = tempDataSource.getColumnCount() - 3;
        int leftC = aRange.firstColumn;
        int rightC = aRange.lastColumn;
        boolean stopFlag = false;

        // The reference style is getRowStyle called with the range's first column index. A null
        // style leaves the reference at 0 and 0.
        tempStyle = tempDataSource.getRowStyle(leftC);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getUnderline();
            short[] colors = tempStyle.getBorderRgb();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        while (currentRow <= endRow && !stopFlag) {
            for (int i = leftC; i <= rightC; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheetNum);
                if (sheet.hasCellValue(currentCoordinate)) {
                    CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                    // Only cells that resolve to a renderer take part in the comparison here.
                    if (mCellRenderer != null) {
                        int compareColor = mCellRenderer.getBorderColors().getTopColor();
                        short compareStyle = mCellRenderer.borderStyles.getTopStyle();

                        if (referenceColor != compareColor || referenceStyle != compareStyle) {
                            stopFlag = true;
                            break;
                        }
                    }
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL, referenceStyle,referenceColor));
    }

    /**
     * Applies the whole changed set to every cell of the merge area that contains aBLC. The bounds
     * come from the sheet's master row and column and its merge end row and column at aBLC. For a
     * merge spanning rows 2 to 3 and columns 1 to 2, four renderers receive applyBorderChanges.
     * onBordersChanged calls it after changing a merged cell so that the other covered cells carry
     * the same edges.
     */
    private void collectCells(Set<BorderEdge> aItems, CellCoordinate aBLC) {
        final int leftC = sheet.getMasterColumn(aBLC.row, aBLC.column);
        final int topR = sheet.getMasterRow(aBLC.row, aBLC.column);
        final int rightC = sheet.getMergeEndColumn(aBLC.row, aBLC.column);
        final int bottomR = sheet.getMergeEndRow(aBLC.row, aBLC.column);

        // Walks the merge area row by row. The master cell is included, so it receives the changes
        // again when the caller has already applied them to it.
        for (int rowI = topR; rowI <= bottomR; rowI++) {
            for (int colI = leftC; colI <= rightC; colI++) {
                CellRenderer tempRederer = sheet.getCellViewFor(new CellCoordinate(rowI, colI, aBLC.sheetIndex), true);
                tempRederer.applyBorderChanges(aItems);
            }
        }
    }

    /**
     * Tells whether the selection covers exactly one merged area. It returns false when the
     * selection's coordinate is not merged. Otherwise it returns true only if the merge range and
     * the selection are equal after normalizeSelf is called on both. getBorders then reads such a
     * selection like a single cell, and onBordersChanged edits it through the single-cell path.
     */
    private boolean isSameMergedStyle(CellRange aRange) {
        final CellCoordinate blc = aRange.toCellCoordinate();

        // A selection whose coordinate lies outside any merge is never treated as one merged cell
        // here, even when it is a single cell. The callers test for a single cell separately.
        if (!sheet.isMerged(blc)) {
            return false;
        }

        final CellRange mergeRange = sheet.findMergeRange(blc);
        return mergeRange.normalizeSelf().equals(aRange.normalizeSelf());
    }

    /**
     * Restyles the cell at index aRowIndex in each row that the active sheet data's rowIterator
     * yields, so the index picks a column, one cell per row. The rows come from
     * sheet.getActiveRow(), independent of the sheet index passed to onBordersChanged.
     */
    private void applyToColumn(int aRowIndex, BorderUpdate... aBorderUpdate) {
        final Iterator<Row> dataIt = sheet.getActiveRow().rowIterator();
        while (dataIt.hasNext()) {
            final Row currentRow = dataIt.next();
            // getCellOrNull gives null where a row has no cell at this index. applyToCell returns
            // on null, so such positions are left as they are.
            final FormulaCell currentCell = currentRow.getCellOrNull(aRowIndex);
            applyToCell(currentCell, aBorderUpdate);
        }
    }

    /**
     * Summarises the vertical lines of a mode 4 selection by comparing left edges for columns
     * firstColumn + 1 to lastColumn. For columns 2 to 5 those are the left edges of columns 3, 4
     * and 5, that is, the lines between 2 and 3, 3 and 4, and 4 and 5. getBorders calls it only
     * when more than one column is selected.
     */
    private void collectVerticalRange(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();

        CellStyle tempStyle;
        // Rows run from 0 to getColumnCount() - 3, the same end row collectHorizontalRange uses.
        // They start at 0 because every row holds part of each vertical line.
        int currentRow = 0;
        int endRow = tempDataSource.getColumnCount() - 3;
        int leftC = aRange.firstColumn;
        int rightC = aRange.lastColumn;
        boolean stopFlag = false;

        // The reference is the row style looked up with leftC + 1, the first column whose left
        // edge is an inner line. It is read through getFontSize and getFillColors, the getters
        // getBorders uses for a single cell's left edge.
        tempStyle = tempDataSource.getRowStyle(leftC + 1);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getFontSize();
            short[] colors = tempStyle.getFillColors();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        while (currentRow <= endRow && !stopFlag) {
            // Column firstColumn is skipped because its left edge is the outer line that
            // collectLeftOuter reports.
            for (int i = leftC + 1; i <= rightC; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheetNum);
                if (sheet.hasCellValue(currentCoordinate)) {
                    int compareColor = 0;
                    short compareStyle = 0;
                    CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                    if (mCellRenderer != null) {
                        compareStyle = mCellRenderer.borderStyles.getLeftStyle();
                        compareColor = mCellRenderer.getBorderColors().getLeftColor();
                    }

                    if (referenceColor != compareColor || referenceStyle != compareStyle) {
                        stopFlag = true;
                        break;
                    }
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.VERTICAL, referenceStyle,referenceColor));
    }

    /**
     * Summarises the right edge of column aColumn from aTopRow to aBottomRow, comparing each
     * valued cell's right style and color. For rows 1 to 3 it checks rows 1, 2 and 3 of that
     * column.
     */
    private void collectRightBorder(HashSet<BorderEdge> aItems, int aTopRow, int aBottomRow, int aColumn) {
        int currentRow = aTopRow;
        boolean stopFlag = false;

        int sheetNum = sheet.getActiveSheetIndex();
        // The reference cell is the column's top cell, (aTopRow, aColumn).
        CellRenderer mCellRenderer = sheet.resolveCellView(new CellCoordinate(aTopRow, aColumn, sheetNum), sheetNum);
        int referenceColor = 0;
        short referenceStyle = 0;
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                // The reference pair is getFontWeight with getFontColors, the getters getBorders
                // uses for a single cell's right edge.
                referenceStyle = tempStyle.getFontWeight();
                short[] colors = tempStyle.getFontColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        // This loop has no stopFlag test. The break below is what ends the walk on a mismatch.
        while (currentRow <= aBottomRow) {
            CellCoordinate currentCoordinate = new CellCoordinate(currentRow, aColumn, sheetNum);
            if (sheet.hasCellValue(currentCoordinate)) {
                int compareColor = 0;
                short compareStyle = 0;
                mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getRightStyle();
                    compareColor = mCellRenderer.getBorderColors().getRightColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, referenceStyle, referenceColor));
    }

    /**
     * Summarises the vertical lines inside a bounded selection as the right edges of every column
     * except the last, over all rows of the selection. For rows 0 to 1 and columns 1 to 3 it
     * checks (0,1), (0,2), (1,1) and (1,2). getBorders calls it only when more than one column is
     * selected.
     */
    private void collectVerticalEdge(HashSet<BorderEdge> aItems, int aTopRow, int aBottomRow, int aLeftC, int aRightC) {
        int referenceColor = 0;
        short referenceStyle = 0;

        // The reference comes from the top-left cell (aTopRow, aLeftC) through getFontWeight and
        // getFontColors. These are the right-edge getters, since the inner lines are compared as
        // right edges.
        CellRenderer mCellRenderer = sheet.resolveCellView(new CellCoordinate(aTopRow, aLeftC, sheet.getActiveSheetIndex()), sheet.getActiveSheetIndex());
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getFontWeight();
                short[] colors = tempStyle.getFontColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        int currentRow = aTopRow;
        boolean stopFlag = false;

        // Rows are walked top to bottom. A mismatch breaks the column loop, and the stopFlag test
        // ends this one.
        while (currentRow <= aBottomRow && !stopFlag) {
            // the last column's right border is an outer edge
            for (int i = aLeftC; i < aRightC; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheet.getActiveSheetIndex());
                if (sheet.hasCellValue(currentCoordinate)) {
                    int compareColor = 0;
                    short compareStyle = 0;
                    mCellRenderer = sheet.resolveCellView(currentCoordinate, sheet.getActiveSheetIndex());
                    if (mCellRenderer != null) {
                        compareStyle = mCellRenderer.borderStyles.getRightStyle();
                        compareColor = mCellRenderer.getBorderColors().getRightColor();
                    }

                    if (referenceColor != compareColor || referenceStyle != compareStyle) {
                        stopFlag = true;
                        break;
                    }
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.VERTICAL, referenceStyle, referenceColor));
    }

    /**
     * Summarises the left edge of column aColumn from aTopRow to aBottomRow. Each valued cell's
     * left style and color are compared against a reference taken from aBLC.
     */
    private void collectLeftBorder(HashSet<BorderEdge> aItems, int aTopRow, int aBottomRow, int aColumn, CellCoordinate aBLC) {
        int currentRow = aTopRow;
        boolean stopFlag = false;

        // The reference cell is aBLC, the selection's coordinate, as in collectTopBorder.
        CellRenderer mCellRenderer = sheet.resolveCellView(aBLC, sheet.getActiveSheetIndex());
        int referenceColor = 0;
        short referenceStyle = 0;
        if (mCellRenderer != null) {
            CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
            if (tempStyle != null) {
                // getFontSize and getFillColors give the reference pair, the getters getBorders
                // uses for a single cell's left edge.
                referenceStyle = tempStyle.getFontSize();
                short[] colors = tempStyle.getFillColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        while (currentRow <= aBottomRow && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(currentRow, aColumn, sheet.getActiveSheetIndex());
            if (sheet.hasCellValue(currentCoordinate)) {
                mCellRenderer = sheet.resolveCellView(currentCoordinate, sheet.getActiveSheetIndex());
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getLeftStyle();
                    compareColor = mCellRenderer.getBorderColors().getLeftColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, referenceStyle, referenceColor));
    }

    /**
     * Summarises the horizontal lines of a mode 3 selection: the top edges of rows firstRow + 1 to
     * lastRow across columns 0 to the last used column, capped at 254. If getLastColumn() returns
     * 300, columns 0 to 254, 255 in all, are checked in each row. getBorders calls it only when
     * more than one row is selected.
     */
    private void collectHorizontalInner(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        SheetData tempDataSource = sheet.getActiveRow();
        int firstRow = aRange.firstRow;
        int lastRow = aRange.lastRow;
        // getLastColumn() bounds the scan, and the test below cuts values above 254 down to 254.
        int endColumn = tempDataSource.getLastColumn();
        if (endColumn > 254)
            endColumn = 254;
        int sheetNum = sheet.getActiveSheetIndex();

        // The reference is the row style of firstRow + 1, the first row whose top edge is an inner
        // line. A missing row or a null style leaves the reference at 0 and 0.
        Row tempRow = tempDataSource.getRowOrNull(firstRow + 1);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getUnderline();
                short[] colors = tempStyle.getBorderRgb();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        boolean stopFlag = false;

        // For rows 4 to 6 the loop checks rows 5 and 6. With firstRow equal to lastRow it checks
        // nothing.
        for (int currentRow = firstRow + 1; currentRow <= lastRow && !stopFlag; currentRow++) {
            for (int i = 0; i <= endColumn; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheetNum);
                if (sheet.hasCellValue(currentCoordinate)) {
                    CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                    if (mCellRenderer != null) {
                        short compareStyle = mCellRenderer.borderStyles.getTopStyle();
                        int compareColor = mCellRenderer.getBorderColors().getTopColor();

                        if (referenceColor != compareColor || referenceStyle != compareStyle) {
                            stopFlag = true;
                            break;
                        }
                    }
                }
            }
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL, referenceStyle, referenceColor));
    }

    /**
     * Summarises the vertical lines of a mode 3 selection: the left edges of columns 1 to
     * getLastColumn() - 3, capped at 254, over rows firstRow to lastRow. If getLastColumn()
     * returns 20, columns 1 to 17 are checked. getBorders calls it for every mode 3 selection,
     * including a single row.
     */
    private void collectVerticalInner(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();

        Row tempRow;
        int currentRow = aRange.firstRow;
        int endRow = aRange.lastRow;
        // The end column is getLastColumn() minus 3, then capped. A result below 1 leaves the
        // column loop empty, and the reference pair is reported.
        int endColumn = tempDataSource.getLastColumn() - 3;
        if (endColumn > 254)
            endColumn = 254;
        boolean stopFlag = false;

        // The reference is the style of row firstRow, read through getFontSize and getFillColors.
        tempRow = tempDataSource.getRowOrNull(currentRow);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getFontSize();
                short[] colors = tempStyle.getFillColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        while (currentRow <= endRow && !stopFlag) {
            // Column 0 is skipped because its left edge is the outer line that collectLeftColumn
            // reports.
            for (int i = 1; i <= endColumn; i++) {
                CellCoordinate currentCoordinate = new CellCoordinate(currentRow, i, sheetNum);
                if (sheet.hasCellValue(currentCoordinate)) {
                    int compareColor = 0;
                    short compareStyle = 0;
                    CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                    if (mCellRenderer != null) {
                        compareStyle = mCellRenderer.borderStyles.getLeftStyle();
                        compareColor = mCellRenderer.getBorderColors().getLeftColor();
                    }

                    if (referenceColor != compareColor || referenceStyle != compareStyle) {
                        stopFlag = true;
                        break;
                    }
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.VERTICAL, referenceStyle, referenceColor));
    }

    /**
     * Summarises the left outer line of a mode 4 selection: the left edge of firstColumn in rows 0
     * to getColumnCount() - 3. It compares against the style getRowStyle returns for that column
     * index.
     */
    private void collectLeftOuter(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int column = aRange.firstColumn;
        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();

        CellStyle tempStyle;
        int endRow = tempDataSource.getColumnCount() - 3;
        boolean stopFlag = false;

        tempStyle = tempDataSource.getRowStyle(column);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getFontSize();
            short[] colors = tempStyle.getFillColors();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        // This is a for loop, so the continue below still advances i. The while-loop scans
        // elsewhere must advance their counter themselves before continuing.
        for (int i = 0; i <= endRow && !stopFlag; i++) {
            CellCoordinate currentCoordinate = new CellCoordinate(i, column, sheetNum);
            if (!sheet.hasCellValue(currentCoordinate)) {
                continue;
            }

            CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
            int compareColor = 0;
            short compareStyle = 0;
            if (mCellRenderer != null) {
                compareStyle = mCellRenderer.borderStyles.getLeftStyle();
                compareColor = mCellRenderer.getBorderColors().getLeftColor();
            }

            if (referenceColor != compareColor || referenceStyle != compareStyle) {
                stopFlag = true;
                break;
            }
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, referenceStyle, referenceColor));
    }

    /**
     * Summarises the left outer line of a mode 3 selection: the left edge of column 0 in rows
     * firstRow to lastRow. The reference is row firstRow's own style, read through getFontSize and
     * getFillColors.
     */
    private void collectLeftColumn(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentRow = aRange.firstRow;
        int endRow = aRange.lastRow;
        int sheetNum = sheet.getActiveSheetIndex();

        Row tempRow = sheet.getActiveRow().getRowOrNull(currentRow);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getFontSize();
                short[] colors = tempStyle.getFillColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        boolean stopFlag = false;

        while (currentRow <= endRow && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(currentRow, 0, sheetNum);
            if (!sheet.hasCellValue(currentCoordinate)) {
                // currentRow must be advanced before continue. Without that step, an empty cell
                // would keep the loop on the same row forever.
                currentRow++;
                continue;
            }

            // This scan looks renderers up with getCellViewForSheet and false, not resolveCellView
            // as the other scans do. A null result is compared as style 0 and color 0.
            CellRenderer mCellRenderer = sheet.getCellViewForSheet(currentCoordinate, false, sheetNum);
            int compareColor = 0;
            short compareStyle = 0;
            if (mCellRenderer != null) {
                compareStyle = mCellRenderer.borderStyles.getLeftStyle();
                compareColor = mCellRenderer.getBorderColors().getLeftColor();
            }

            if (referenceColor != compareColor || referenceStyle != compareStyle) {
                stopFlag = true;
                break;
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, referenceStyle, referenceColor));
    }

    /**
     * Summarises the top outer line of a mode 4 selection: the top edge of row 0 for columns
     * firstColumn to lastColumn. The reference is the style getRowStyle returns for firstColumn,
     * read through getUnderline and getBorderRgb. For columns 3 to 5 it checks (0,3), (0,4) and
     * (0,5).
     */
    private void collectTopRow(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentColumn = aRange.firstColumn;
        int endColumn = aRange.lastColumn;
        int sheetNum = sheet.getActiveSheetIndex();
        CellStyle tempStyle = sheet.getActiveRow().getRowStyle(currentColumn);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getUnderline();
            short[] colors = tempStyle.getBorderRgb();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        boolean stopFlag = false;

        while (currentColumn <= endColumn && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(0, currentColumn, sheetNum);
            if (!sheet.hasCellValue(currentCoordinate)) {
                currentColumn++;
                continue;
            }

            CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
            int compareColor = 0;
            short compareStyle = 0;
            if (mCellRenderer != null) {
                compareStyle = mCellRenderer.borderStyles.getTopStyle();
                compareColor = mCellRenderer.getBorderColors().getTopColor();
            }

            if (referenceColor != compareColor || referenceStyle != compareStyle) {
                stopFlag = true;
                break;
            }

            currentColumn++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, referenceStyle, referenceColor));
    }

    /**
     * Summarises the top outer line of a mode 3 selection: the top edge of row firstRow from
     * firstColumn to the sheet data's last used column. The reference is row firstRow's own style
     * through getUnderline and getBorderRgb.
     */
    private void collectTopEdge(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentColumn = aRange.firstColumn;
        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();
        Row tempRow;

        // getLastColumn() is used here without the 254 cap that collectHorizontalInner applies.
        int endColumn = tempDataSource.getLastColumn();
        int tempRowI = aRange.firstRow;

        tempRow = tempDataSource.getRowOrNull(tempRowI);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getUnderline();
                short[] colors = tempStyle.getBorderRgb();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        boolean stopFlag = false;

        while (currentColumn <= endColumn && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(tempRowI, currentColumn, sheetNum);
            if (sheet.hasCellValue(currentCoordinate)) {
                CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getTopStyle();
                    compareColor = mCellRenderer.getBorderColors().getTopColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentColumn++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, referenceStyle, referenceColor));
    }

    /**
     * Summarises the bottom outer line of a mode 4 selection. The reference is the style
     * getRowStyle returns for firstColumn, read through getStrikeout and getTextRgb.
     */
    private void collectBottomRow(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentColumn = aRange.firstColumn;
        int endColumn = aRange.lastColumn;
        int sheetNum = sheet.getActiveSheetIndex();
        CellStyle tempStyle = sheet.getActiveRow().getRowStyle(currentColumn);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getStrikeout();
            short[] colors = tempStyle.getTextRgb();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        boolean stopFlag = false;

        while (currentColumn <= endColumn && !stopFlag) {
            // Each probe uses the fixed row index 1048576 and the current column. Only the cells
            // there that hold a value are compared.
            CellCoordinate currentCoordinate = new CellCoordinate(1048576, currentColumn, sheetNum);
            if (!sheet.hasCellValue(currentCoordinate)) {
                currentColumn++;
                continue;
            }

            CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
            int compareColor = 0;
            short compareStyle = 0;
            if (mCellRenderer != null) {
                compareStyle = mCellRenderer.borderStyles.getBottomStyle();
                compareColor = mCellRenderer.getBorderColors().getBottomColor();
            }

            if (referenceColor != compareColor || referenceStyle != compareStyle) {
                stopFlag = true;
                break;
            }

            currentColumn++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, referenceStyle, referenceColor));
    }

    /**
     * Summarises the bottom outer line of a mode 3 selection: the bottom edge of row lastRow from
     * firstColumn to the last used column. The reference is row lastRow's own style through
     * getStrikeout and getTextRgb.
     */
    private void collectBottomEdge(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentColumn = aRange.firstColumn;
        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();
        Row tempRow;

        // lastRow is used as stored in the range, without normalizeSelf.
        int tempRowI = aRange.lastRow;
        int endColumn = tempDataSource.getLastColumn();

        tempRow = tempDataSource.getRowOrNull(tempRowI);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getStrikeout();
                short[] colors = tempStyle.getTextRgb();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        boolean stopFlag = false;

        while (currentColumn <= endColumn && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(tempRowI, currentColumn, sheetNum);
            if (sheet.hasCellValue(currentCoordinate)) {
                CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getBottomStyle();
                    compareColor = mCellRenderer.getBorderColors().getBottomColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentColumn++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, referenceStyle, referenceColor));
    }

    /**
     * Summarises the right outer line of a mode 4 selection: the right edge of lastColumn over
     * rows 0 to getColumnCount() - 3. The reference is the style getRowStyle returns for
     * lastColumn, read through getFontWeight and getFontColors.
     */
    private void collectRightColumn(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();
        CellStyle tempStyle;

        int currentRow = 0;
        int endRow = tempDataSource.getColumnCount() - 3;
        int tempColumnI = aRange.lastColumn;
        boolean stopFlag = false;

        tempStyle = tempDataSource.getRowStyle(tempColumnI);
        if (tempStyle != null) {
            referenceStyle = tempStyle.getFontWeight();
            short[] colors = tempStyle.getFontColors();
            if (colors != null) {
                referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
            }
        }

        while (currentRow <= endRow && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(currentRow, tempColumnI, sheetNum);
            if (sheet.hasCellValue(currentCoordinate)) {
                CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getRightStyle();
                    compareColor = mCellRenderer.getBorderColors().getRightColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, referenceStyle, referenceColor));
    }

    /**
     * Summarises the right outer line of a mode 3 selection: the right edge of the last used
     * column, capped at 255, over rows firstRow to lastRow. If getLastColumn() returns 400, column
     * 255 is checked. The reference is row firstRow's style through getFontWeight and
     * getFontColors.
     */
    private void collectRightEdge(HashSet<BorderEdge> aItems, CellRange aRange) {
        int referenceColor = 0;
        short referenceStyle = 0;

        int currentRow = aRange.firstRow;
        int endRow = aRange.lastRow;
        int sheetNum = sheet.getActiveSheetIndex();
        SheetData tempDataSource = sheet.getActiveRow();
        Row tempRow;

        int tempColumnI = sheet.getActiveRow().getLastColumn();
        if (tempColumnI > 255)
            tempColumnI = 255;

        tempRow = tempDataSource.getRowOrNull(currentRow);
        if (tempRow != null) {
            CellStyle tempStyle = tempRow.getStyle();
            if (tempStyle != null) {
                referenceStyle = tempStyle.getFontWeight();
                short[] colors = tempStyle.getFontColors();
                if (colors != null) {
                    referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                }
            }
        }

        boolean stopFlag = false;

        while (currentRow <= endRow && !stopFlag) {
            CellCoordinate currentCoordinate = new CellCoordinate(currentRow, tempColumnI, sheetNum);
            if (sheet.hasCellValue(currentCoordinate)) {
                CellRenderer mCellRenderer = sheet.resolveCellView(currentCoordinate, sheetNum);
                int compareColor = 0;
                short compareStyle = 0;
                if (mCellRenderer != null) {
                    compareStyle = mCellRenderer.borderStyles.getRightStyle();
                    compareColor = mCellRenderer.getBorderColors().getRightColor();
                }

                if (referenceColor != compareColor || referenceStyle != compareStyle) {
                    stopFlag = true;
                    break;
                }
            }

            currentRow++;
        }

        if (stopFlag) {
            referenceStyle = -1;
            referenceColor = Color.DKGRAY;
        }

        aItems.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, referenceStyle, referenceColor));
    }

    /**
     * Returns one BorderEdge per reported line of the current selection, each holding a style and
     * a color, or style -1 with Color.DKGRAY when the line differs across cells. A single cell or
     * an exact merged area is read directly. Otherwise the selection mode picks the mode 3 scans,
     * the mode 4 scans, or the bounded-range scans. The returned set may be empty.
     */
    public final Set<BorderEdge> getBorders() {
        HashSet<BorderEdge> mAllBorders = new HashSet<BorderEdge>();
        // The mode is read once at the start, so the branch is chosen from the sheet's state at
        // the time of the call.
        final int AMODE = sheet.selectionMode;

        final CellRange mSelection = sheet.selection;
        // mSC is the selection's coordinate and is used only by the single-cell branch. The
        // bounded-range branch builds its own copy.
        final CellCoordinate mSC = mSelection.toCellCoordinate();

        // A selection that is exactly one merged area is read like a single cell, through the
        // renderer at the selection's coordinate.
        if (mSelection.isSingleCell() || isSameMergedStyle(mSelection)) {
            CellRenderer mCellRenderer;
            mAllBorders = new HashSet<BorderEdge>();

            int referenceStyle = 0;
            int referenceColor = 0;
            // If no renderer is found, no edge is added and the method returns an empty set.
            mCellRenderer = sheet.resolveCellView(mSC, sheet.getActiveSheetIndex());
            if (mCellRenderer != null) {
                // With an effective style, the four edges are read from style getters. Without
                // one, they come from the renderer's border fields.
                CellStyle tempStyle = mCellRenderer.getEffectiveStyle();
                if (tempStyle != null) {
                    short[] colors = tempStyle.getFillColors();
                    if (colors != null) {
                        referenceColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                    }
                    // Here referenceStyle holds the top edge's color from getBorderRgb, and it is
                    // passed as the color of the TOP entry below.
                    colors = tempStyle.getBorderRgb();
                    if (colors != null) {
                        referenceStyle = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                    }
                    colors = tempStyle.getFontColors();
                    int rightColor = 0;
                    if (colors != null) {
                        rightColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                    }
                    colors = tempStyle.getTextRgb();
                    int downColor = 0;
                    if (colors != null) {
                        downColor = Color.argb(colors[0], colors[1], colors[2], colors[3]);
                    }
                    // The style getters map to edges as follows: left from getFontSize with the
                    // fill color, right from getFontWeight with the font color, top from
                    // getUnderline with the border color, and bottom from getStrikeout with the
                    // text color. The range scans read their references through these same pairs.
                    BorderEdge left = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, tempStyle
                            .getFontSize(), referenceColor);
                    BorderEdge right = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, tempStyle
                            .getFontWeight(), rightColor);
                    BorderEdge up = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, tempStyle
                            .getUnderline(), referenceStyle);
                    BorderEdge down = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, tempStyle
                            .getStrikeout(), downColor);
                    addBorderEdges(mAllBorders, left, right, up, down);
                } else {
                    // Without an effective style, each edge's style and color come straight from
                    // the renderer's borderStyles and getBorderColors.
                    BorderColors tempColors = mCellRenderer.getBorderColors();
                    BorderStyles tempStyles = mCellRenderer.borderStyles;
                    final BorderEdge mLeft = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, tempStyles.getLeftStyle(),tempColors.getLeftColor());
                    final BorderEdge mRight = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, tempStyles.getRightStyle(),tempColors.getRightColor());
                    final BorderEdge mUp = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, tempStyles.getTopStyle(), tempColors.getTopColor());
                    final BorderEdge mDown = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, tempStyles.getBottomStyle(),tempColors.getBottomColor());

                    addBorderEdges(mAllBorders, mLeft, mRight, mUp, mDown);
                }
            }
        } else {
            //whole rows
            if (AMODE == 3) {
                // Mode 3 reads its outer lines from column 0, the last used column, row firstRow
                // and row lastRow, and always adds the inner vertical summary. The inner
                // horizontal summary is added only for more than one row, so a one-row selection
                // yields at most five entries.
                mAllBorders = new HashSet<BorderEdge>();
                collectLeftColumn(mAllBorders, mSelection);
                collectRightEdge(mAllBorders, mSelection);
                collectTopEdge(mAllBorders, mSelection);
                collectBottomEdge(mAllBorders, mSelection);
                collectVerticalInner(mAllBorders, mSelection);

                if (mSelection.firstRow != mSelection.lastRow) {
                    collectHorizontalInner(mAllBorders, mSelection);
                }
            //whole columns
            } else if (AMODE == 4) {
                mAllBorders = new HashSet<BorderEdge>();

                // Mode 4 always adds the inner horizontal summary and adds the inner vertical one
                // only for more than one column, so a one-column selection yields at most five
                // entries.
                collectLeftOuter(mAllBorders, mSelection);
                collectRightColumn(mAllBorders, mSelection);
                collectTopRow(mAllBorders, mSelection);
                collectBottomRow(mAllBorders, mSelection);

                collectHorizontalRange(mAllBorders, mSelection);

                if (mSelection.firstColumn != mSelection.lastColumn) {
                    collectVerticalRange(mAllBorders, mSelection);
                }
            } else {
                // Any other mode is treated as a bounded range, using the selection's first and
                // last rows and columns as stored.
                mAllBorders = new HashSet<BorderEdge>();
                final int topRow   = mSelection.firstRow;
                final int bottomRow = mSelection.lastRow;
                final int leftC   = mSelection.firstColumn;
                final int rightC  = mSelection.lastColumn;

                final CellCoordinate mBLC = mSelection.toCellCoordinate();
                final CellCoordinate mTRC = new CellCoordinate(topRow, rightC, sheet.getActiveSheetIndex());

                // The four outer lines are read first, and the inner lines only where the
                // selection spans more than one row or column. A 1 by 3 selection gets the four
                // outer entries plus a VERTICAL one.
                collectLeftBorder(mAllBorders, topRow, bottomRow, leftC, mBLC);
                collectRightBorder(mAllBorders, topRow, bottomRow, rightC);
                collectTopBorder(mAllBorders, topRow, leftC, rightC, mBLC);
                collectBottomBorder(mAllBorders, bottomRow, leftC, rightC);

                if (topRow != bottomRow) {
                    collectHorizontalEdge(mAllBorders, topRow, bottomRow, leftC, rightC);
                }

                if (leftC != rightC) {
                    collectVerticalEdge(mAllBorders, topRow, bottomRow, leftC, rightC);
                }
            }
        }

        // A new set is built on each call, so a caller may keep or change it without affecting
        // later summaries.
        return mAllBorders;
    }

    // Applies the changed borders to the range on the given sheet
    @Override
    public final void onBordersChanged(Set aChangedBorders, CellRange aRange, int aIndex) {
        // The snapshot bundles this editor as host with the changed set, the range and the sheet
        // index. Each branch below reads them back through BS.
        final SelectionSnapshot BS = new SelectionSnapshot(this, aChangedBorders, aRange, aIndex);

        // The column and row paths register every new style in this workbook and store each style
        // by the index indexOfStyle gives for it.
        final Workbook mWB = BS.host.sheet.getWorkbook();

        // The whole-column test is made first, so a range that reports both whole column and whole
        // row is handled as columns.
        if (BS.range.isWholeColumn() || BS.range.isWholeRow()) {
            if (BS.range.isWholeColumn()) {
                final BorderEditor EDITOR = BS.host;
                final Set<BorderEdge> mChangedBorders = BS.items;
                final CellRange mCR = BS.range;
                final int sheetNumber = BS.index;
                // mFCol and mLCol bound the column loop. LEFT and RIGHT compare against them to
                // find the outer columns, and VERTICAL uses them to tell inner columns from outer
                // ones.
                final int mFCol = mCR.normalizeSelf().firstColumn;
                final int mLCol = mCR.normalizeSelf().lastColumn;
                // Column styles are read and written on the sheet data at BS.index, whereas the
                // per-cell updates in applyToColumn go through sheet.getActiveRow().
                final SheetData sheetData = mWB.getSheet(sheetNumber);

                // Edges form the outer loop and columns the inner one. Each column is therefore
                // restyled once per changed edge, each time starting from the style getRowStyle
                // returns at that moment and ending with setRowBorder after the switch.
                for (BorderEdge border : mChangedBorders) {
                    final BordersChangeListener$AFFECTED_BORDERS mAB = border.borders;

                    for (int cFC = mFCol; cFC <= mLCol; cFC++) {
                        // The column is removed from the sheet's cache before its style changes.
                        // This happens for every column and every edge, including passes where the
                        // switch below changes nothing.
                        EDITOR.sheet.removeCachedColumn(cFC);
                        // A fresh style is registered and copied from the current column style on
                        // every pass, even when the case below changes nothing, and setRowBorder
                        // then points the column at it.
                        final CellStyle oldCS = sheetData.getRowStyle(cFC);
                        final CellStyle newCS = mWB.addStyle(oldCS);
                        newCS.copyFrom(oldCS);

                        // The width is cast to short and the color is split into its channels. For
                        // 0xFF336699 that gives alpha 255, red 51, green 102 and blue 153, passed
                        // in that order to the setters below.
                        final short mBS = (short) border.width;
                        final int mA = Color.alpha(border.color);
                        final int mR = Color.red(border.color);
                        final int mG = Color.green(border.color);
                        final int mB = Color.blue(border.color);

                        // Each edge writes a fixed pair of setters: LEFT uses setIndent with
                        // setBorder, and RIGHT uses setRotation with setBorderStyle. HORIZONTAL
                        // writes setFontSize with setMargins and also setFontWeight with
                        // setPadding, the same pairs the row branch uses for TOP and BOTTOM.
                        switch (mAB) {
                            case LEFT:
                                //left border of first column of the range
                                if (cFC == mFCol) {
                                    // Only the first column of the range takes the left edge. For
                                    // other columns the LEFT case leaves the copied style as it
                                    // was.
                                    newCS.setIndent(mBS);
                                    newCS.setBorder(mA, mR, mG, mB);
                                    // Besides the column style, every existing cell of the column
                                    // is given LeftEdgeUpdate with the new style.
                                    EDITOR.applyToColumn(cFC, new LeftEdgeUpdate(EDITOR, newCS, (byte) 0));

                                    //right border of the column to the left
                                    if (mFCol > 0) {
                                        // The column to the left gets the matching right-edge
                                        // pair, setBorderStyle with setRotation, so the shared
                                        // line carries the same values on both sides. Its style is
                                        // stored at once with setRowBorder and its cells are
                                        // updated. The mFCol > 0 test keeps column -1 from being
                                        // touched.
                                        final CellStyle n0CellStyle = sheetData.getRowStyle(cFC - 1);
                                        final CellStyle n0NewCS = mWB.addStyle(n0CellStyle);

                                        n0NewCS.copyFrom(n0CellStyle);
                                        n0NewCS.setBorderStyle(mA, mR, mG, mB);
                                        n0NewCS.setRotation(mBS);

                                        // The neighbour's column style is stored before its cells
                                        // are updated. The edited column's own style is stored
                                        // only after the switch.
                                        sheetData.setRowBorder(cFC - 1, mWB.indexOfStyle(n0NewCS));
                                        EDITOR.applyToColumn(cFC - 1, new RectBoundsApplier(EDITOR, n0NewCS, (byte) 0));
                                    }
                                }
                                break;
                            // Only the last column of the range takes the right edge.
                            case RIGHT:
                                //right border of last column of the range
                                if (cFC == mLCol) {
                                    newCS.setRotation(mBS);
                                    newCS.setBorderStyle(mA, mR, mG, mB);
                                    EDITOR.applyToColumn(cFC, new RectBoundsApplier(EDITOR, newCS, (byte) 0));

                                    //left border of the column to the right
                                    final CellStyle n1CellStyle = sheetData.getRowStyle(cFC + 1);
                                    // The column to the right gets the left-edge pair, setBorder
                                    // with setIndent. Its style is stored right away and pushed to
                                    // its existing cells through LeftEdgeUpdate.
                                    final CellStyle n1NewCS = mWB.addStyle(n1CellStyle);

                                    n1NewCS.copyFrom(n1CellStyle);
                                    n1NewCS.setBorder(mA, mR, mG, mB);
                                    n1NewCS.setIndent(mBS);

                                    sheetData.setRowBorder(cFC + 1, mWB.indexOfStyle(n1NewCS));
                                    EDITOR.applyToColumn(cFC + 1, new LeftEdgeUpdate(EDITOR, n1NewCS, (byte) 0));
                                }
                                break;
                            case NONE:
                                //set all to default or zero
                                newCS.setIndent((short) 0);
                                // Unlike LEFT and RIGHT, clearing touches only the columns of the
                                // range, so the neighbouring columns keep their facing edges.
                                newCS.setBorder(0, 0, 0, 0);
                                newCS.setRotation((short) 0);
                                newCS.setBorderStyle(0, 0, 0, 0);
                                newCS.setFontWeight((short) 0);
                                newCS.setPadding(0, 0, 0, 0);
                                newCS.setFontSize((short) 0);
                                newCS.setMargins(0, 0, 0, 0);

                                // ClearBordersUpdate carries the zeroed style to the existing
                                // cells of the column.
                                EDITOR.applyToColumn(cFC, new ClearBordersUpdate(EDITOR, newCS, (byte) 0));
                                break;
                            // Horizontal lines lie between rows, so every column of the range gets
                            // both pairs. Each existing cell gets both RectPaddingApplier and
                            // BottomEdgeUpdate.
                            case HORIZONTAL:
                                newCS.setFontSize(mBS);
                                newCS.setMargins(mA, mR, mG, mB);
                                newCS.setFontWeight(mBS);
                                newCS.setPadding(mA, mR, mG, mB);

                                EDITOR.applyToColumn(cFC, new RectPaddingApplier(EDITOR, newCS, (byte) 0),
                                        new BottomEdgeUpdate(EDITOR, newCS, (byte) 0));
                                break;
                            // Inner columns get both side pairs, the first column only its right
                            // pair, and the last column only its left pair. For columns 2 to 4,
                            // column 2 gets the right pair, column 3 both, and column 4 the left
                            // pair. With one column the first test fails and the second matches,
                            // so only the right pair is set.
                            case VERTICAL:
                                if (cFC != mFCol && cFC != mLCol) {
                                    newCS.setIndent(mBS);
                                    newCS.setBorder(mA, mR, mG, mB);
                                    newCS.setRotation(mBS);
                                    newCS.setBorderStyle(mA, mR, mG, mB);

                                    EDITOR.applyToColumn(cFC, new LeftEdgeUpdate(EDITOR, newCS, (byte) 0),
                                            new RectBoundsApplier(EDITOR, newCS, (byte) 0));
                                    break;
                                }
                                // First column of the range
                                if (cFC == mFCol) {
                                    newCS.setRotation(mBS);
                                    newCS.setBorderStyle(mA, mR, mG, mB);

                                    EDITOR.applyToColumn(cFC, new RectBoundsApplier(EDITOR, newCS, (byte) 0));
                                    break;
                                }
                                // Last column of the range
                                if (cFC == mLCol) {
                                    newCS.setIndent(mBS);
                                    newCS.setBorder(mA, mR, mG, mB);

                                    EDITOR.applyToColumn(cFC, new LeftEdgeUpdate(EDITOR, newCS, (byte) 0));
                                }
                                break;
                            default:
                                break;
                        }
                        //set style
                        sheetData.setRowBorder(cFC, mWB.indexOfStyle(newCS));
                    }
                }
            } else if (BS.range.isWholeRow()) {
                // Whole rows are handled like whole columns, but with the two loops nested the
                // other way round.
                final BorderEditor EDITOR = BS.host;
                final Set<BorderEdge> mChangedBorders = BS.items;
                final CellRange mCR = BS.range;
                final int sheetNumber = BS.index;
                final int mFRow = mCR.normalizeSelf().firstRow;
                final int mLRow = mCR.normalizeSelf().lastRow;
                final SheetData sheetData = mWB.getSheet(sheetNumber);

                // Rows form the outer loop and edges the inner one. A single new style per row
                // therefore collects every changed edge and is stored once through setStartColumn
                // after the edge loop.
                for (int cFR = mFRow; cFR <= mLRow; cFR++) {
                    // Each row is removed from the sheet's cache before its style is read.
                    EDITOR.sheet.removeCachedRow(cFR);
                    final Row cRow = sheetData.getRowOrNull(cFR);
                    Row applicableRow = cRow;
                    // A missing row is created with getRow, so even a row that did not exist
                    // receives a row style.
                    if (cRow == null) {
                        applicableRow = sheetData.getRow(cFR);
                    }

                    final CellStyle oldCS = applicableRow.getStyle();
                    final CellStyle newCS = mWB.addStyle(oldCS);
                    newCS.copyFrom(oldCS);

                    // Every changed edge writes into the same newCS, so later edges in the set
                    // build on what earlier ones wrote for this row.
                    for (BorderEdge border : mChangedBorders) {
                        final BordersChangeListener$AFFECTED_BORDERS mAB = border.borders;

                        // Width and color are split the same way as in the column branch.
                        final short mBS = (short) border.width;
                        final int mA = Color.alpha(border.color);
                        final int mR = Color.red(border.color);
                        final int mG = Color.green(border.color);
                        final int mB = Color.blue(border.color);

                        switch (mAB) {
                            // Only the first row takes the top edge, written as setFontSize with
                            // setMargins and pushed to its cells with RectPaddingApplier.
                            case TOP:

                                //top border of first row of usedrange
                                if (cFR == mFRow) {
                                    //update row border
                                    newCS.setFontSize(mBS);
                                    newCS.setMargins(mA, mR, mG, mB);
                                    EDITOR.applyToRow(cFR, new RectPaddingApplier(EDITOR, newCS, (byte) 0));

                                    //bottom border of the row above
                                    if (mFRow > 0) {
                                        // The row above gets the bottom pair, setPadding with
                                        // setFontWeight, so the shared line matches on both sides.
                                        // It is created if missing, and its style is stored at
                                        // once with setStartColumn. The mFRow > 0 test keeps row
                                        // -1 out.
                                        Row n0BR = sheetData.getRowOrNull(cFR - 1);
                                        n0BR = (n0BR == null) ? sheetData.getRow(cFR - 1) : n0BR;
                                        final CellStyle n0CellStyle = n0BR.getStyle();
                                        final CellStyle n0NewCS = mWB.addStyle(n0CellStyle);

                                        n0NewCS.copyFrom(n0CellStyle);
                                        n0NewCS.setPadding(mA, mR, mG, mB);
                                        n0NewCS.setFontWeight(mBS);

                                        // The row above takes its new style's index through
                                        // setStartColumn, the same call used for the edited rows.
                                        final int n0Index = mWB.indexOfStyle(n0NewCS);
                                        n0BR.setStartColumn(n0Index);
                                        EDITOR.applyToRow(cFR - 1, new BottomEdgeUpdate(EDITOR, n0NewCS, (byte) 0));
                                    }
                                }
                                break;
                            // Only the last row takes the bottom edge. The row below it gets the
                            // top pair in the same way.
                            case BOTTOM:
                                //bottom border of last row of usedrange
                                if (cFR == mLRow) {
                                    //update row border
                                    newCS.setFontWeight(mBS);
                                    // The bottom pair is setFontWeight with setPadding, pushed to
                                    // the row's cells with BottomEdgeUpdate.
                                    newCS.setPadding(mA, mR, mG, mB);
                                    EDITOR.applyToRow(cFR, new BottomEdgeUpdate(EDITOR, newCS, (byte) 0));

                                    //top border of the row below
                                    Row n1BR = sheetData.getRowOrNull(cFR + 1);
                                    // The row below is created through getRow when missing, then
                                    // given setMargins with setFontSize and RectPaddingApplier.
                                    n1BR = (n1BR == null) ? sheetData.getRow(cFR + 1) : n1BR;
                                    final CellStyle n1CellStyle = n1BR.getStyle();
                                    final CellStyle n1NewCS     = mWB.addStyle(n1CellStyle);

                                    n1NewCS.copyFrom(n1CellStyle);
                                    n1NewCS.setMargins(mA, mR, mG, mB);
                                    n1NewCS.setFontSize(mBS);

                                    final int n1Index = mWB.indexOfStyle(n1NewCS);
                                    n1BR.setStartColumn(n1Index);
                                    EDITOR.applyToRow(cFR + 1, new RectPaddingApplier(EDITOR, n1NewCS, (byte) 0));
                                }
                                break;
                            case NONE:

                                //set all to default or zero
                                newCS.setIndent((short) 0);
                                // Clearing zeroes all four pairs for this row and clears its
                                // cells. The rows above and below keep their facing edges.
                                newCS.setBorder(0, 0, 0, 0);
                                newCS.setRotation((short) 0);
                                newCS.setBorderStyle(0, 0, 0, 0);
                                newCS.setFontWeight((short) 0);
                                newCS.setPadding(0, 0, 0, 0);
                                newCS.setFontSize((short) 0);
                                newCS.setMargins(0, 0, 0, 0);

                                EDITOR.applyToRow(cFR, new ClearBordersUpdate(EDITOR, newCS, (byte) 0));
                                break;
                            // Inner rows get both pairs, the first row only its bottom pair, and
                            // the last row only its top pair. The three tests are separate ifs.
                            // For rows 5 to 7, row 5 gets the bottom pair, row 6 both, and row 7
                            // the top pair. With one row, the second and third tests both match,
                            // so that row gets both pairs.
                            case HORIZONTAL:

                                if (cFR != mFRow && cFR != mLRow) {
                                    newCS.setFontWeight(mBS);
                                    newCS.setPadding(mA, mR, mG, mB);
                                    newCS.setFontSize(mBS);
                                    newCS.setMargins(mA, mR, mG, mB);

                                    EDITOR.applyToRow(cFR, new RectPaddingApplier(EDITOR, newCS, (byte) 0),
                                            new BottomEdgeUpdate(EDITOR, newCS, (byte) 0));
                                }
                                //if it's first row
                                if (cFR == mFRow) {
                                    newCS.setFontWeight(mBS);
                                    newCS.setPadding(mA, mR, mG, mB);

                                    EDITOR.applyToRow(cFR, new BottomEdgeUpdate(EDITOR, newCS, (byte) 0));
                                }
                                //if it's last row
                                if (cFR == mLRow) {
                                    newCS.setFontSize(mBS);
                                    newCS.setMargins(mA, mR, mG, mB);

                                    EDITOR.applyToRow(cFR, new RectPaddingApplier(EDITOR, newCS, (byte) 0));
                                }
                                break;
                            // Every row holds part of each vertical line, so each row of the range
                            // gets both side pairs and both cell updates.
                            case VERTICAL:
                                newCS.setIndent(mBS);
                                newCS.setBorder(mA, mR, mG, mB);
                                newCS.setRotation(mBS);
                                newCS.setBorderStyle(mA, mR, mG, mB);

                                EDITOR.applyToRow(cFR, new LeftEdgeUpdate(EDITOR, newCS, (byte) 0),
                                        new RectBoundsApplier(EDITOR, newCS, (byte) 0));
                                break;
                            default:
                                break;
                        }
                    }
                    //set style
                    applicableRow.setStartColumn(mWB.indexOfStyle(newCS));
                }
            }
        } else if (BS.range.isSingleCell() || BS.host.isSameMergedStyle(BS.range)) {
            // The single-cell path edits through cell renderers rather than through row or column
            // styles.
            final BorderEditor EDITOR = BS.host;
            final Set<BorderEdge> mChangedBorders = BS.items;
            // mSC is built from firstRow and firstColumn directly. It is used only to give a
            // one-cell range when the cell is not merged.
            final CellCoordinate mSC = new CellCoordinate(BS.range.firstRow, BS.range.firstColumn, BS.index);

            final int sheetNumber = BS.index;
            // The renderer at the range's coordinate receives the whole changed set first. Merged
            // partner cells and neighbours follow.
            final CellRenderer mainRenderer = EDITOR.sheet.getCellViewForSheet(BS.range.toCellCoordinate(), true, sheetNumber);

            mainRenderer.applyBorderChanges(mChangedBorders);

            //if its a merged range
            final CellRange mMR;
            // For a merged area, every covered cell receives the changes and the neighbour updates
            // run along the whole merge range. A plain cell uses a one-cell range. The loops below
            // read mMR's firstRow as the row, as mSC.toRange() holds it.
            if (EDITOR.sheet.isMerged(BS.range.toCellCoordinate())) {
                // collectCells spreads the whole set over the merge area before any neighbour is
                // updated.
                EDITOR.collectCells(mChangedBorders, BS.range.toCellCoordinate());
                final CellRange merged = EDITOR.sheet.findMergeRange(BS.range.toCellCoordinate());
                // A new CellRange is built from the merge bounds, so mMR is a separate object from
                // the one findMergeRange returned.
                mMR = new CellRange(merged.firstRow, merged.firstColumn, merged.lastRow, merged.lastColumn, merged.sheetIndex);
            } else {
                mMR = mSC.toRange();
            }

            //update neighbouring cells
            for (BorderEdge border : mChangedBorders) {

                // Null entries in the set are skipped here, even though mainRenderer and
                // collectCells have already received the whole set.
                if (border == null) {
                    continue;
                }
                final BordersChangeListener$AFFECTED_BORDERS mAB = border.borders;
                switch (mAB) {

                    case LEFT:
                        // For a left edge, each row of mMR updates the right edge of the cell just
                        // left of it. For a merge over rows 3 to 5 and columns 2 to 4, cells
                        // (3,1), (4,1) and (5,1) get a RIGHT edge with the same width and color.
                        // Column 0 has no left neighbour, hence the test.
                        if (mMR.firstColumn > 0) {
                            for (int ii = mMR.firstRow; ii <= mMR.lastRow; ii++) {
                                CellRenderer currentCellRenderer =
                                        EDITOR.sheet.getCellViewForSheet(new CellCoordinate(ii, mMR.firstColumn - 1, sheetNumber),
                                                true, sheetNumber);
                                // Neighbours with no renderer or no cell are skipped, so only
                                // cells that exist are changed.
                                if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                    continue;
                                }

                                BorderEdge rightB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, border.width, border.color);

                                currentCellRenderer.applyBorder(rightB);
                            }
                        }
                        break;
                    case TOP:
                        // A top edge updates the bottom edge of each cell in the row above mMR,
                        // across all of its columns. Row 0 has no row above it.
                        if (mMR.firstRow > 0) {
                            for (int ii = mMR.firstColumn; ii <= mMR.lastColumn; ii++) {
                                CellRenderer currentCellRenderer =
                                        EDITOR.sheet.getCellViewForSheet(new CellCoordinate(mMR.firstRow - 1, ii, sheetNumber),
                                                true, sheetNumber);
                                if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                    continue;
                                }
                                // set bottom border of neighbour cell
                                BorderEdge bottomB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, border.width, border.color);

                                currentCellRenderer.applyBorder(bottomB);
                            }
                        }
                        break;
                    case RIGHT:
                        // A right edge updates the left edge of each cell just right of mMR.
                        // lastColumn + 1 is never negative, so no test like the one for LEFT
                        // precedes it.
                        for (int ii = mMR.firstRow; ii <= mMR.lastRow; ii++) {
                            CellRenderer currentCellRenderer =
                                    EDITOR.sheet.getCellViewForSheet(new CellCoordinate(ii, mMR.lastColumn + 1, sheetNumber),
                                            true, sheetNumber);
                            if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                continue;
                            }
                            BorderEdge leftB =
                                    new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, border.width, border.color);

                            currentCellRenderer.applyBorder(leftB);
                        }
                        break;
                    case BOTTOM:
                        // A bottom edge updates the top edge of each cell in the row below mMR.
                        for (int ii = mMR.firstColumn; ii <= mMR.lastColumn; ii++) {
                            CellRenderer currentCellRenderer =
                                    EDITOR.sheet.getCellViewForSheet(new CellCoordinate(mMR.lastRow + 1, ii, sheetNumber),
                                            true, sheetNumber);
                            if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                continue;
                            }
                            //set top border of next cell down
                            BorderEdge topB =
                                    new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, border.width, border.color);

                            currentCellRenderer.applyBorder(topB);
                        }
                        break;
                    case NONE:
                        //clear the facing borders of all neighbouring cells
                        if (mMR.firstColumn > 0) {
                            // Clearing zeroes the facing edge on all four sides of mMR. The left
                            // and top sides are skipped at column 0 and row 0.
                            for (int ii = mMR.firstRow; ii <= mMR.lastRow; ii++) {
                                CellRenderer currentCellRenderer =
                                        EDITOR.sheet.getCellViewForSheet(new CellCoordinate(ii, mMR.firstColumn - 1, sheetNumber),
                                                true, sheetNumber);
                                if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                    continue;
                                }
                                // Width 0 and color 0 is the value this class writes for a cleared
                                // edge.
                                BorderEdge rightB = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, (short) 0, 0);
                                currentCellRenderer.applyBorder(rightB);
                            }
                        }
                        if (mMR.firstRow > 0) {
                            for (int ii = mMR.firstColumn; ii <= mMR.lastColumn; ii++) {
                                CellRenderer currentCellRenderer =
                                        EDITOR.sheet.getCellViewForSheet(new CellCoordinate(mMR.firstRow - 1, ii, sheetNumber),
                                                true, sheetNumber);
                                if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                    continue;
                                }
                                BorderEdge bottomB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, (short) 0, 0);
                                currentCellRenderer.applyBorder(bottomB);
                            }
                        }
                        for (int ii = mMR.firstRow; ii <= mMR.lastRow; ii++) {
                            CellRenderer currentCellRenderer =
                                    EDITOR.sheet.getCellViewForSheet(new CellCoordinate(ii, mMR.lastColumn + 1, sheetNumber),
                                            true, sheetNumber);
                            if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                continue;
                            }
                            BorderEdge leftB = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, (short) 0, 0);
                            currentCellRenderer.applyBorder(leftB);
                        }
                        for (int ii = mMR.firstColumn; ii <= mMR.lastColumn; ii++) {
                            CellRenderer currentCellRenderer =
                                    EDITOR.sheet.getCellViewForSheet(new CellCoordinate(mMR.lastRow + 1, ii, sheetNumber), true,
                                            sheetNumber);
                            if (currentCellRenderer == null || (currentCellRenderer.getCell() == null)) {
                                continue;
                            }
                            BorderEdge topB = new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, (short) 0, 0);
                            currentCellRenderer.applyBorder(topB);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            // The general range path works cell by cell on the range bounds as stored, without
            // normalizeSelf. If firstRow exceeded lastRow or firstColumn exceeded lastColumn, the
            // loops would run zero times.
            final BorderEditor EDITOR = BS.host;
            final Set<BorderEdge> mChangedBorders = BS.items;
            final CellRange mCR = BS.range;
            final int sheetNumber = BS.index;
            final int mFirR = mCR.firstRow;
            final int mLastR = mCR.lastRow;
            final int mFirC = mCR.firstColumn;
            final int mLastC = mCR.lastColumn;

            // Each edge in the set is handled on its own, in the set's iteration order.
            for (BorderEdge border : mChangedBorders) {
                final BordersChangeListener$AFFECTED_BORDERS mAB = border.borders;

                // LEFT, TOP, RIGHT and BOTTOM apply the edge to the range's cells on that side and
                // the opposite edge to the neighbours outside. HORIZONTAL and VERTICAL work on the
                // lines between cells, and NONE clears every cell and its four neighbours.
                switch (mAB) {

                    //set left border of every cell of the first column
                    case LEFT:
                        //for each row
                        for (int ii = mFirR; ii <= mLastR; ii++) {
                            //get cellcoordinate of first cell
                            final CellCoordinate colFC = new CellCoordinate(ii, mCR.firstColumn, sheetNumber);
                            //get cellrenderer of that cell
                            final CellRenderer colFCR = EDITOR.sheet.getCellViewForSheet(colFC, true, sheetNumber);
                            //apply border
                            colFCR.applyBorder(border);
                            // set right border of neighbour cell
                            if (colFC.column > 0) {
                                // For a range starting at column 3, row 5's neighbour is (5,2),
                                // which gets a RIGHT edge with the same width and color.
                                final CellCoordinate neighCC =
                                        new CellCoordinate(colFC.row, colFC.column - 1, sheetNumber);
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                if (!(neighCR == null || (neighCR.getCell() == null))) {
                                    final BorderEdge rightB =
                                            new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, border.width, border.color);
                                    neighCR.applyBorder(rightB);
                                }
                            }
                            // if cell is merged , collect all edges
                            if (EDITOR.sheet.isMerged(colFC)) {
                                // collectCells applies the whole changed set, not just this edge,
                                // to every cell of the merge area that contains the coordinate.
                                EDITOR.collectCells(mChangedBorders, colFC);
                            }
                        }
                        break;
                    case TOP:
                        //for each col
                        for (int ii = mFirC; ii <= mLastC; ii++) {
                            //get coordinate
                            final CellCoordinate firstCC = new CellCoordinate(mFirR, ii, sheetNumber);
                            //get coordinate's cell renderer
                            final CellRenderer firstCR = EDITOR.sheet.getCellViewForSheet(firstCC, true, sheetNumber);
                            //apply border
                            firstCR.applyBorder(border);
                            //if its a merged range
                            if (EDITOR.sheet.isMerged(firstCC)) {
                                // Merged cells are handled before the neighbour step, so the
                                // continue below cannot skip them.
                                EDITOR.collectCells(mChangedBorders, firstCC);
                            }
                            if (firstCC.row > 0) {
                                final CellCoordinate neighCC =
                                        new CellCoordinate(firstCC.row - 1, firstCC.column, sheetNumber);
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                //if not null
                                if (neighCR == null || (neighCR.getCell() == null)) {
                                    continue;
                                }
                                //set bottom border of the cell above
                                final BorderEdge bottomB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, border.width, border.color);
                                neighCR.applyBorder(bottomB);
                            }
                        }
                        break;
                    case RIGHT:
                        //for every row
                        for (int ii = mFirR; ii <= mLastR; ii++) {
                            //get coordinates of last cell of row
                            final CellCoordinate lastCC = new CellCoordinate(ii, mCR.lastColumn, sheetNumber);
                            //get cell renderer
                            final CellRenderer lastCR = EDITOR.sheet.getCellViewForSheet(lastCC, true, sheetNumber);
                            //apply border on respective side
                            lastCR.applyBorder(border);
                            //if the cell is merged , collect from rest of merged cells
                            if (EDITOR.sheet.isMerged(lastCC)) {
                                // As in TOP, merge handling comes before the neighbour lookup,
                                // whose continue ends this iteration early.
                                EDITOR.collectCells(mChangedBorders, lastCC);
                            }
                            //if in boundaries , then set the left border of next right cell
                            if (lastCC.column + 1 < 16384) // maxcol
                            {
                                // The right neighbour is updated only while column + 1 < 16384, so
                                // a range ending at column 16383 changes no neighbour on that
                                // side.
                                final CellCoordinate neighCC =
                                        new CellCoordinate(lastCC.row, lastCC.column + 1, sheetNumber);
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                if (neighCR == null || (neighCR.getCell() == null)) {
                                    continue;
                                }
                                final BorderEdge leftB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, border.width, border.color);
                                neighCR.applyBorder(leftB);
                            }
                        }
                        break;
                    case BOTTOM:
                        // for each column
                        for (int ii = mFirC; ii <= mLastC; ii++) {
                            //get coordinates for cell
                            final CellCoordinate firstCC = new CellCoordinate(mLastR, ii, sheetNumber);
                            //get cell renderer
                            final CellRenderer firstCR = EDITOR.sheet.getCellViewForSheet(firstCC, true, sheetNumber);
                            //apply border on that cell on that particular side
                            firstCR.applyBorder(border);
                            //if its a merged range
                            if (EDITOR.sheet.isMerged(firstCC)) {
                                // Merge handling again comes before the neighbour step.
                                EDITOR.collectCells(mChangedBorders, firstCC);
                            }
                            // The lower neighbour is updated only while row + 1 < 1048576, so a
                            // range ending at row 1048575 changes no neighbour below.
                            if (firstCC.row + 1 < 1048576) // maxrows
                            {
                                final CellCoordinate neighCC =
                                        new CellCoordinate(firstCC.row + 1, firstCC.column, sheetNumber);
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                if (neighCR == null || (neighCR.getCell() == null)) {
                                    continue;
                                }
                                final BorderEdge topB =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, border.width, border.color);
                                neighCR.applyBorder(topB);
                            }
                        }
                        break;
                    case NONE:
                        // Every cell of the range receives the whole changed set, and then its
                        // four neighbours lose their facing edges. In a 2 by 2 range the cells are
                        // neighbours of each other, so each shared line is cleared from both
                        // sides. Cells outside the range clear only the side that faces it.
                        for (int ci = mFirR; ci <= mLastR; ci++) {
                            for (int jj = mFirC; jj <= mLastC; jj++) {
                                final CellCoordinate insideCC = new CellCoordinate(ci, jj, sheetNumber);
                                final CellRenderer insideCR = EDITOR.sheet.getCellViewForSheet(insideCC, true, sheetNumber);
                                // applyBorderChanges gets the complete set, so the NONE entry and
                                // any other entries in it reach each cell.
                                insideCR.applyBorderChanges(mChangedBorders);
                                if (EDITOR.sheet.isMerged(insideCC)) {
                                    EDITOR.collectCells(mChangedBorders, insideCC);
                                }
                                if (insideCC.column > 0) {
                                    final CellCoordinate neighCC = new CellCoordinate(insideCC.row, insideCC.column - 1, sheetNumber);
                                    final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                    if (!(neighCR == null || (neighCR.getCell() == null))) {
                                        final BorderEdge rightB =
                                                new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, (short) 0, 0);
                                        neighCR.applyBorder(rightB);
                                    }
                                }

                                if (insideCC.row > 0) {
                                    final CellCoordinate neighCC = new CellCoordinate(insideCC.row - 1, insideCC.column, sheetNumber);
                                    final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                    if (!(neighCR == null || (neighCR.getCell() == null))) {
                                        final BorderEdge bottomB =
                                                new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, (short) 0, 0);
                                        neighCR.applyBorder(bottomB);
                                    }
                                }

                                // The right neighbour's LEFT edge and the lower neighbour's TOP
                                // edge are cleared the same way.
                                final CellCoordinate neighCC = new CellCoordinate(insideCC.row, insideCC.column + 1, sheetNumber);
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                if (!(neighCR == null
                                        || (neighCR.getCell() == null))) {
                                    final BorderEdge leftB =
                                            new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, (short) 0, 0);
                                    neighCR.applyBorder(leftB);
                                }

                                final CellCoordinate neighCC1 = new CellCoordinate(insideCC.row + 1, insideCC.column, sheetNumber);
                                final CellRenderer neighCR1 = EDITOR.sheet.getCellViewForSheet(neighCC1, true, sheetNumber);
                                if (!(neighCR1 == null
                                        || (neighCR1.getCell() == null))) {
                                    final BorderEdge topB =
                                            new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, (short) 0, 0);
                                    neighCR1.applyBorder(topB);
                                }
                            }
                        }
                        break;
                    // Columns form the outer loop and rows firstRow to lastRow - 1 the inner one.
                    // For rows 2 to 4, rows 2 and 3 get a BOTTOM edge and rows 3 and 4 a TOP edge,
                    // covering both sides of each inner line. A one-row range leaves the inner
                    // loop empty and changes nothing.
                    case HORIZONTAL:
                        // for every column
                        for (int ci = mFirC; ci <= mLastC; ci++) {
                            // for every row except last
                            for (int jj = mFirR; jj <= mLastR - 1; jj++) {
                                //get coordinates of cell
                                final CellCoordinate insideHCC = new CellCoordinate(jj, ci, sheetNumber);
                                //get renderer of that cell
                                final CellRenderer insideHCR = EDITOR.sheet
                                        .getCellViewForSheet(insideHCC, true, sheetNumber);
                                // set bottom border for it
                                final BorderEdge bottomEdge =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, border.width, border.color);
                                insideHCR.applyBorder(bottomEdge);
                                //if merged , then set for all in range
                                if (EDITOR.sheet.isMerged(insideHCC)) {
                                    // Merge handling follows the cell's own update and comes
                                    // before the neighbour step, as in the outer-edge cases.
                                    EDITOR.collectCells(mChangedBorders, insideHCC);
                                }
                                //apply top border on next row
                                if (insideHCC.row + 1 < 1048576) // maxrows
                                {
                                    // The row limit 1048576 keeps the lower neighbour inside the
                                    // row range the code allows.
                                    final CellCoordinate neighCC =
                                            new CellCoordinate(insideHCC.row + 1, insideHCC.column, sheetNumber);
                                    final CellRenderer neighCR = EDITOR.sheet
                                            .getCellViewForSheet(neighCC, true, sheetNumber);
                                    if (neighCR == null
                                            || (neighCR.getCell() == null)) {
                                        continue;
                                    }
                                    final BorderEdge topEdge =
                                            new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, border.width, border.color);
                                    neighCR.applyBorder(topEdge);
                                }

                            }
                        }
                        break;
                    // Rows form the outer loop and columns firstColumn to lastColumn - 1 the inner
                    // one. For columns 1 to 3, columns 1 and 2 get a RIGHT edge and columns 2 and
                    // 3 a LEFT edge. A one-column range changes nothing.
                    case VERTICAL:
                        // for every row
                        for (int ci = mFirR; ci <= mLastR; ci++) {
                            // for every column except last
                            for (int jj = mFirC; jj <= mLastC - 1; jj++) {
                                //getcellcoordinates
                                final CellCoordinate insideVCC = new CellCoordinate(ci, jj, sheetNumber);
                                //getcellrenderer
                                final CellRenderer insideVCR = EDITOR.sheet
                                        .getCellViewForSheet(insideVCC, true, sheetNumber);
                                //apply right border
                                final BorderEdge rightEdge =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, border.width, border.color);
                                insideVCR.applyBorder(rightEdge);
                                //if merged , get all
                                if (EDITOR.sheet.isMerged(insideVCC)) {
                                    EDITOR.collectCells(mChangedBorders, insideVCC);
                                }
                                //get next cell
                                final CellCoordinate neighCC =
                                        new CellCoordinate(insideVCC.row, insideVCC.column + 1, sheetNumber);
                                //get renderer
                                final CellRenderer neighCR = EDITOR.sheet.getCellViewForSheet(neighCC, true, sheetNumber);
                                //if not null , apply left edge on next cell
                                if (neighCR == null
                                        || (neighCR.getCell() == null)) {
                                    // Nothing follows in the loop body, so the continue only skips
                                    // the LEFT update for a missing neighbour.
                                    continue;
                                }
                                final BorderEdge leftEdge =
                                        new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, border.width, border.color);
                                // leftEdge repeats the changed edge's width and color, so both
                                // sides of the inner line carry the same values.
                                neighCR.applyBorder(leftEdge);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
