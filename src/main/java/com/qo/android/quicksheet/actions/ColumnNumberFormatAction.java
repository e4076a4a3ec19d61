/*
 * Sets a number format string on rows range.firstRow to range.lastRow of sheet lineIndex and
 * restores the previous formats. canZoomIn records each row style's format, or "General", into
 * columnFormats, then calls applyToLine. applyFormatToCells then records each eligible cell's
 * effective format into previousFormats, sets the new format and calls recordRowInsertion, and
 * finally every row style gets the new format. canZoomOut restores each cell from previousFormats,
 * falling back to columnFormats by the cell's column index, then restores row styles and clears
 * caches. Unlike the snapshot maps of the other actions, these two are not transient.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnNumberFormatAltRunnable;
import unnamed.ColumnNumberFormatRunnable;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

public class ColumnNumberFormatAction extends BasicRowColumnFormatAction {
    /**
     * Per-cell formats keyed by CellCoordinate, captured just before each cell changes; "General"
     * is stored when the cell has no effective style.
     */
    private HashMap previousFormats;
    /**
     * Row formats keyed by row index i, from the row style, or "General" when the row has no style
     * or its format is null.
     */
    private HashMap columnFormats;
    private String format;

    public ColumnNumberFormatAction() {
        this.factory = ActionsFactory.getInstance();
    }

    public ColumnNumberFormatAction(final ActionsFactory factory_abs, final String format) {
        super(factory_abs, factory_abs.getSelection().selection, factory_abs.getSelection().getWorkbook().getActiveSheetIndex());

        this.format = format;
    }

    private void applyFormatToCells() {
        // Recreated on every call; only cells that pass the filters below get an entry.
        previousFormats = new HashMap();
        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);
        final int firstRow;
        final int lastRow;
        firstRow = range.firstRow;
        lastRow = range.lastRow;

        FormulaCell row_number;
        Row row;
        if (sheet != null) {
            for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                row = (Row) rowIterator.next();
                // Null rows returned by the iterator are skipped.
                if (row == null) {
                    continue;
                }

                for (final Iterator cellIterator = row.cellIterator(); cellIterator.hasNext(); ) {
                    row_number = (FormulaCell) cellIterator.next();

                    // A cell is kept only when its column index lies between range.firstRow and
                    // range.lastRow, the same filter canZoomOut uses.
                    if (row_number.getColumnIndex() < firstRow || row_number.getColumnIndex() > lastRow) {
                        continue;
                    }
                    final CellCoordinate coord = new CellCoordinate(row.getIndex(), row_number.getColumnIndex(), lineIndex);
                    final CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, true, lineIndex);

                    // By operator precedence the three merged-cell tests form one alternative and
                    // renderer == null the other. So a cell is skipped when it is merged and
                    // neither a single-cell range nor accepted by containsCorners, or when it has
                    // no renderer.
                    if (factory.getSheetModel().isMerged(coord) && !range.isSingleCell() && !factory.getSheetControllerInstance().containsCorners(
                            coord, range) || renderer == null) {
                        continue;
                    }

                    if (renderer.getEffectiveStyle() != null) {
                        final CellStyle style = renderer.getEffectiveStyle();
                        if (style != null) {
                            // The old format is captured before setFormat changes it; whatever
                            // getFormat returns, null included, is stored as is.
                            previousFormats.put(coord, style.getFormat());
                        } else {
                            previousFormats.put(coord, "General");
                        }
                    } else {
                        previousFormats.put(coord, "General");
                    }

                    renderer.setFormat(format);
                    factory.getSheetModel().invalidateOverlay(coord);
                }
            }
        }
        // recordRowInsertion runs after the cell pass even when the sheet was null and no cell was
        // visited.
        factory.recordRowInsertion(range, lineIndex);
    }

    @Override
    public final boolean canZoomIn() {
        // Taken before applyToLine, so it holds the row formats from before this action.
        columnFormats = new HashMap();
        final int firstRow;
        final int lastRow;
        firstRow = range.firstRow;
        lastRow = range.lastRow;

        // Get original formats
        final Workbook workbook = factory.getSelection().getWorkbook();
        final SheetData sheet = workbook.getSheet(lineIndex);
        for (int i = firstRow; i <= lastRow; i++) {
            // Example: a row with no style, or whose style has a null format, stores "General"; a
            // row styled "0.00" stores "0.00".
            String pair = "General";
            final CellStyle rowStyle = sheet.getRowStyle(i);
            if (rowStyle != null && rowStyle.getFormat() != null) {
                pair = rowStyle.getFormat();
            }
            columnFormats.put(i, pair);
        }
        // Apply
        applyToLine();

        applyFormatToCells();

        CellStyle style;
        for (int i = firstRow; i <= lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            // addStyle gets the row's current style, the copy it returns receives the new format,
            // and its index is stored for row i; rows for which addStyle returns null keep their
            // style.
            style = workbook.addStyle(sheet.getRowStyle(i));
            if (style != null) {
                style.setFormat(format);

                sheet.setRowBorder(i, workbook.indexOfStyle(style));

            }
        }

        factory.getSheetControllerInstance().postToUiThread(new ColumnNumberFormatRunnable(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {

        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);
        final int firstRow;
        final int lastRow;
        firstRow = range.firstRow;
        lastRow = range.lastRow;

        FormulaCell cell;
        Row row;
        if (sheet != null) {
            for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                row = (Row) rowIterator.next();
                if (row == null) {
                    continue;
                }

                for (final Iterator cellIterator = row.cellIterator(); cellIterator.hasNext(); ) {
                    cell = (FormulaCell) cellIterator.next();
                    // Built in the same (row index, column index, sheet) order as in
                    // applyFormatToCells, so the lookup below matches its entries.
                    final CellCoordinate coord = new CellCoordinate(row.getIndex(), cell.getColumnIndex(), lineIndex);
                    if (cell.getColumnIndex() < firstRow || cell.getColumnIndex() > lastRow) {
                        continue;
                    }
                    String pair = "General";
                    // Lookup order is the exact cell's recorded format, then columnFormats under
                    // the cell's column index, then "General". Example: a cell at column index 2
                    // with no entry takes columnFormats.get(2).
                    if (previousFormats.containsKey(coord)) {
                        pair = (String) previousFormats.get(coord);
                    } else {
                        final int i = cell.getColumnIndex();
                        final String pr = (String) columnFormats.get(i);
                        pair = pr != null ? pr : pair;
                    }
                    final CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, true, lineIndex);

                    if (renderer != null && (!factory.getSheetModel().isMerged(coord) || range.isSingleCell() || factory.getSheetControllerInstance().containsCorners(
                            coord, range))) {
                        // Cells without a renderer are skipped here, as in the apply pass.
                        renderer.setFormat(pair);
                        factory.getSheetModel().invalidateOverlay(coord);
                    }
                }
            }
        }

        CellStyle style;
        final Workbook workbook = factory.getSelection().getWorkbook();
        final SheetData sheetData = workbook.getSheet(lineIndex);
        final int firstRow1;
        final int lastRow1;
        firstRow1 = range.firstRow;
        lastRow1 = range.lastRow;

        for (int i = firstRow1; i <= lastRow1; i++) {
            factory.getSelection().removeCachedRow(i);
            // Overlays in row i are removed before its style is rewritten.
            factory.getSheetModel().removeOverlaysInRow(i);
            style = workbook.addStyle(sheetData.getRowStyle(i));
            if (style != null) {
                // columnFormats has a value for every i here, because canZoomIn filled it over the
                // same firstRow..lastRow span.
                style.setFormat((String) columnFormats.get(i));
                sheetData.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        // The whole view cache is cleared after all rows are restored.
        factory.getSelection().cellViewCache.clear();

        factory.getSheetControllerInstance().postToUiThread(new ColumnNumberFormatAltRunnable(this));
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Adds format, compared null-aware with String.equals, to the superclass comparison; the
        // snapshot maps are ignored.
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final ColumnNumberFormatAction action = (ColumnNumberFormatAction) o;
        if (format == null) {
            if (action.format != null) {
                return false;
            }
        } else if (!format.equals(action.format)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Mixes in format's hash, or 0 when null, to match equals.
        result = prime * result + (format == null ? 0 : format.hashCode());
        return result;
    }
}
