/*
 * Indexes one sheet's merged regions so that cell lookups become map and set hits. Each range
 * string from SheetData.getMergedRegions is expanded into its cells, and every cell is mapped to
 * its top-left master coordinate. Masters are also kept in a set, and one CellRange per spec is
 * kept in a list. The constructor and reload build these collections from the source sheet,
 * addMerge appends one spec, and the query methods read them, returning defaults when the sheet
 * has no merges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MergedCells {
    /**
     * Taken from the workbook's active sheet index at construction and not refreshed by reload.
     * Every CellCoordinate key is built with it, so lookups match only keys made with that same
     * value.
     */
    public int sheetIndex;
    public List mergeSpecs;
    /**
     * Maps every cell of a merge, master included, to its master coordinate. Where specs overlap,
     * the later spec overwrites earlier entries for the shared cells.
     */
    public HashMap mergedCellMap;
    /**
     * Holds master (top-left) coordinates only, so isInMergedRange is true for a master and false
     * for the other cells of its merge.
     */
    public HashSet mergedKeys;
    public List mergedRanges;

    public SheetData source;

    /**
     * The collections stay null when the sheet reports no merges; the query methods check
     * hasMerges or null before touching them.
     */
    public MergedCells(SheetData sheet) {
        this.mergeSpecs = sheet.getMergedRegions();
        this.sheetIndex = sheet.getWorkbook().getActiveSheetIndex();
        this.source = sheet;

        if (this.hasMerges()) {
            this.mergedCellMap = new HashMap();
            this.mergedKeys = new HashSet();
            this.mergedRanges = new ArrayList();

            for (String range : (List<String>) this.mergeSpecs) {
                this.addMerge(range);
            }
        }
    }

    /**
     * Unlike the constructor, it always replaces the three collections with empty ones, dropping
     * merges added by addMerge that the sheet does not report.
     */
    public final void reload() {
        this.mergeSpecs = this.source.getMergedRegions();
        this.mergedCellMap = new HashMap();
        this.mergedKeys = new HashSet();
        this.mergedRanges = new ArrayList();

        if (this.hasMerges()) {
            for (String mergeSpec : (List<String>) this.mergeSpecs) {
                addMerge(mergeSpec);
            }
        }
    }

    /**
     * Creates any null collection first, since the constructor leaves them null for a sheet
     * without merges. For example, "B2:C3" maps B2, C2, B3 and C3 to the master at row 2, column
     * 2, adds that master to mergedKeys and appends one CellRange. Query methods still see nothing
     * while mergeSpecs is empty, because they test hasMerges. A spec added twice puts two ranges
     * in mergedRanges.
     */
    public final void addMerge(String spec) {
        if (this.mergedCellMap == null) {
            this.mergedCellMap = new HashMap();
        }
        if (this.mergedKeys == null) {
            this.mergedKeys = new HashSet();
        }
        if (this.mergedRanges == null) {
            this.mergedRanges = new ArrayList();
        }

        final List members = CellAddress.expandRange(spec);
        final String masterRef = CellAddress.beforeColon(spec);
        final CellCoordinate master = new CellCoordinate(CellAddress.rowNumber(masterRef), CellAddress.columnToNumber(masterRef), this.sheetIndex);
        for (String memberRef : (List<String>) members) {
            CellCoordinate member = new CellCoordinate(CellAddress.rowNumber(memberRef), CellAddress.columnToNumber(memberRef), this.sheetIndex);
            this.mergedCellMap.put(member, master);
        }

        this.mergedKeys.add(master);

        // Add the range descriptor
        this.mergedRanges.add(MergedCells.parseRange(spec, this.sheetIndex));
    }

    /**
     * Start and end come from either side of the colon; a single reference gives the same cell for
     * both.
     */
    public static CellRange parseRange(String rangeRef, int sheetNumber) {
        final String startRef = CellAddress.beforeColon(rangeRef);
        final String endRef = CellAddress.afterColon(rangeRef);
        final int startCol = CellAddress.columnToNumber(startRef);
        final int endCol = CellAddress.columnToNumber(endRef);
        final int startRow = CellAddress.rowNumber(startRef);
        final int endRow = CellAddress.rowNumber(endRef);
        CellRange result = new CellRange(startRow, startCol, endRow, endCol, sheetNumber);
        return result;
    }

    /**
     * With formalRows, each coordinate gains 1. The column fields fill toCellReference's row
     * parameter and the row fields fill its column parameter. For example, firstColumn 0, firstRow
     * 1, lastColumn 2 and lastRow 3 with formalRows give "B1:D3".
     */
    public static String formatRange(CellRange range, boolean formalRows) {
        int ofs = 0;
        if (formalRows) {
            ofs = 1;
        }
        String firstCell = CellAddress.toCellReference(ofs + range.firstColumn, ofs + range.firstRow);
        String lastCell = CellAddress.toCellReference(ofs + range.lastColumn, ofs + range.lastRow);
        return firstCell + ":" + lastCell;
    }

    /**
     * Inclusive test of row against firstColumn through lastColumn.
     */
    public static boolean containsRow(CellRange range, int row) {
        return range.firstColumn <= row && range.lastColumn >= row;
    }

    /**
     * Returns lastRow − firstRow + 1 (3 for rows 2 to 4) only for a master cell whose range
     * findRange locates, and 0 for any other cell.
     */
    public final int columnSpan(int row, int col) {
        int result = 0;
        if (this.isInMergedRange(row, col)) {
            CellRange range = this.findRange(row, col);
            if (range != null) {
                result = range.lastRow - range.firstRow + 1;
            }
        }
        return result;
    }

    /**
     * Scans linearly and returns the first range whose firstColumn equals the first argument and
     * whose firstRow equals the second. columnSpan and rowSpan pass (row, col) in that order.
     * Returns null when nothing matches or the list was never created.
     */
    public final CellRange findRange(int firstColumn, int firstRow) {
        if (this.mergedRanges != null) {
            Iterator iter = this.mergedRanges.iterator();
            while (iter.hasNext()) {
                CellRange range = (CellRange) iter.next();
                if (range.firstColumn == firstColumn && range.firstRow == firstRow) {
                    return range;
                }
            }
        }
        return null;
    }

    /**
     * True when the sheet's spec list is non-null and non-empty; isMergedCell and isInMergedRange
     * check this before reading their collections.
     */
    public final boolean hasMerges() {
        return this.mergeSpecs != null && this.mergeSpecs.size() > 0;
    }

    /**
     * True for any cell of a merge, master included; for example, C3 in B2:C3.
     */
    public final boolean isMergedCell(int row, int col) {
        boolean ismerge = false;
        if (this.hasMerges()) {
            CellCoordinate coord = new CellCoordinate(row, col, this.sheetIndex);
            Object maco = this.mergedCellMap.get(coord);
            if (maco != null) {
                ismerge = true;
            }
        }
        return ismerge;
    }

    /**
     * Works like columnSpan but returns lastColumn − firstColumn + 1 for a located master, and 0
     * otherwise.
     */
    public final int rowSpan(int row, int col) {
        int result = 0;
        if (this.isInMergedRange(row, col)) {
            CellRange range = this.findRange(row, col);
            if (range != null) {
                result = range.lastColumn - range.firstColumn + 1;
            }
        }
        return result;
    }

    public final boolean isInMergedRange(int row, int col) {
        boolean result = false;
        if (this.hasMerges()) {
            CellCoordinate key = new CellCoordinate(row, col, this.sheetIndex);
            result = this.mergedKeys.contains(key);
        }
        return result;
    }

    /**
     * Returns the master's row for a merged cell, for example 2 for (3, 3) in B2:C3. For an
     * unmerged cell it returns row unchanged and logs an error; testing isMergedCell first avoids
     * that log entry.
     */
    public final int getMasterRow(int row, int col) {
        int masterRow;
        if (!this.isMergedCell(row, col)) {
            masterRow = row;
            AppLog.errorMessage("Cell [" + row + "," + col + "] is not merged cell");
        } else {
            CellCoordinate coord = new CellCoordinate(row, col, this.sheetIndex);
            final Object oMaster = this.mergedCellMap.get(coord);
            final CellCoordinate master = (CellCoordinate) oMaster;

            if (master == null) {
                masterRow = row;
                AppLog.errorMessage("Cell [" + row + "," + col + "] is not merged cell");
            } else {
                masterRow = master.row;
            }
        }
        return masterRow;
    }

    /**
     * Column counterpart of getMasterRow: returns 2 for (3, 3) in B2:C3, or col with an error
     * logged when the cell is unmerged.
     */
    public final int getMasterColumn(int row, int col) {
        int masterCol;
        if (!this.isMergedCell(row, col)) {
            masterCol = col;
            AppLog.errorMessage("Cell [" + row + "," + col + "] is not merged cell");
        } else {
            CellCoordinate coord = new CellCoordinate(row, col, this.sheetIndex);
            final Object oMaster = this.mergedCellMap.get(coord);
            final CellCoordinate master = (CellCoordinate) oMaster;
            if (master == null) {
                masterCol = col;
                AppLog.errorMessage("Cell [" + row + "," + col + "] is not merged cell");
            } else {
                masterCol = master.column;
            }
        }
        return masterCol;
    }
}
