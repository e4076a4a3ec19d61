/*
 * Applies a number format string to a range of rows and can undo the change. canZoomIn records
 * each cell's current format in cellFormats, using "General" when a cell has no renderer or no
 * effective style, and sets the new format on the cell renderers. It then records each row style's
 * format in rowFormats and gives each row a copy of its style that carries the new format.
 * canZoomOut walks the same rows and restores the recorded formats, falling back to the row's
 * format and then to "General"; it needs both maps filled by canZoomIn. Each pass ends by posting
 * a runnable to the UI thread.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.RowNumberFormatIfNeededRunnable;
import unnamed.RowNumberFormatRunnable;
import unnamed.SheetData;
import unnamed.Workbook;

public class RowNumberFormatAction extends BasicRowColumnFormatAction
{
    /**
     * Maps CellCoordinate to the cell's format before the change. It stays null until canZoomIn
     * runs.
     */
    private HashMap cellFormats;
    /**
     * The format applied to cells and row styles. It is also the only field that equals compares
     * beyond the base class.
     */
    private String format;

    /**
     * Maps the Integer row index to the row style's previous format, or to "General" when the row
     * did not exist or had no style.
     */
    private HashMap rowFormats;

    public RowNumberFormatAction()
    {
        this.factory = ActionsFactory.getInstance();
    }

    public RowNumberFormatAction(ActionsFactory factory, String format)
    {
        super(factory, factory.getSelection().selection, factory.getSelection().getActiveSheetIndex());
        this.format = format;
    }

    @Override
    public final boolean canZoomIn()
    {
        applyToLineRange();

        // These are row bounds despite their names, because they are compared with row.getIndex().
        int c = range.firstColumn;
        int e = range.lastColumn;

        SheetData sheetData = factory.getSelection().getWorkbook().getSheet(lineIndex);

        cellFormats = new HashMap();

        if (sheetData != null)
        {
            Iterator iterator = sheetData.rowIterator();
            while (iterator.hasNext())
            {
                Row row = (Row)iterator.next();
                if (row == null)
                    continue;
                // Ends the scan at the first row past the range, which depends on rowIterator
                // returning rows in ascending order.
                if (row.getIndex() > e)
                    break;
                if (row.getIndex() < c || row.getIndex() > e)
                    continue;
                Iterator iterator_ = row.cellIterator();
                while (iterator_.hasNext())
                {
                    FormulaCell cell = ((FormulaCell)iterator_.next());

                    // The row part comes from cell.getIntValue(), while canZoomOut keys by
                    // row.getIndex(). A saved format is found there only when both give equal
                    // coordinates.
                    CellCoordinate coordinate = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), lineIndex);

                    CellRenderer cellRenderer = factory.getSelection().getCellViewForSheet(coordinate, false, this.lineIndex);
                    if (cellRenderer != null)
                    {
                        // In a multi-cell range, a merged cell for which containsCorners is false
                        // gets neither a snapshot nor the new format.
                        if (factory.getSheetModel().isMerged(coordinate) && !range.isSingleCell()
                            && !factory.getSheetControllerInstance().containsCorners(coordinate, range))
                        {
                            continue;
                        }
                        if (cellRenderer.getEffectiveStyle() != null)
                        {
                            cellFormats.put(coordinate, cellRenderer.getEffectiveStyle().getFormat());
                        }
                        else
                            cellFormats.put(coordinate, "General");

                        // The new format is set only after the old one has been recorded.
                        cellRenderer.setFormat(format);
                        factory.getSheetModel().invalidateOverlay(coordinate);
                    }
                    else
                        cellFormats.put(coordinate, "General");
                }
            }
        }

        rowFormats = new HashMap();

        Workbook workbook = factory.getSelection().getWorkbook();

        // The index is the active sheet's (getActiveSheetIndex). Line styles are kept
        // there.
        SheetData sheetData2 = workbook.getSheet(workbook.getActiveSheetIndex());

        // Every row index in the range gets a rowFormats entry, whether or not the row existed.
        for (int l = range.firstColumn; l <= range.lastColumn; l++)
        {
            factory.getSelection().removeCachedRow(l);
            boolean columnPresent = true;
            Row lineData = sheetData2.getRowOrNull(l);

            if (lineData == null)
            {
                columnPresent = false;
                // A row fetched here is still recorded as "General", because columnPresent is
                // false.
                lineData = sheetData2.getRow(l);
            }

            CellStyle cs = lineData.getStyle();

            String rowFormat;

            if (columnPresent && cs != null)
            {
                rowFormat = cs.getFormat();
            }
            else
            {
                rowFormat = "General";
            }

            rowFormats.put(l, rowFormat);

            // addStyle receives the row's current style, which may be null. If it returns null,
            // the row keeps its style, although its previous format is already recorded.
            CellStyle newCS = workbook.addStyle(cs);
            if (newCS != null)
            {
                newCS.setFormat(format);
                lineData.setStartColumn(workbook.indexOfStyle(newCS));
            }
        }

        factory.getSheetControllerInstance().postToUiThread(new RowNumberFormatIfNeededRunnable(this));

        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        // Depends on canZoomIn having run, because cellFormats and rowFormats are dereferenced
        // here without null checks.
        SheetData sheetData = factory.getSelection().getWorkbook().getSheet(lineIndex);

        int c = this.range.firstColumn;
        int e = this.range.lastColumn;

        if (sheetData != null)
        {
            Iterator iterator = sheetData.rowIterator();
            while (iterator.hasNext())
            {
                Row row = (Row)iterator.next();
                if (row == null)
                    continue;
                // There is no early exit here; every row of the sheet is checked against the
                // range.
                if (row.getIndex() < c || row.getIndex() > e)
                    continue;

                Iterator iterator_ = row.cellIterator();
                while (iterator_.hasNext())
                {
                    FormulaCell cell = ((FormulaCell)iterator_.next());

                    CellCoordinate coordinate = new CellCoordinate(row.getIndex(), cell.getColumnIndex(), lineIndex);

                    String format;

                    // Fallback chain: the cell snapshot, then the row snapshot, then "General".
                    // For example, a cell with no snapshot in row 4, where rowFormats holds "0.00"
                    // for row 4, gets "0.00".
                    if (cellFormats.containsKey(coordinate))
                    {
                        format = (String)cellFormats.get(coordinate);
                    }
                    else
                    {
                        Integer rowIndex = new Integer(row.getIndex());

                        format = (String)rowFormats.get(rowIndex);

                        if (format == null)
                        {
                            format = "General";
                        }
                    }

                    CellRenderer cellRenderer = factory.getSelection().getCellViewForSheet(coordinate, true, this.lineIndex);

                    // Uses the same merged-cell test as canZoomIn.
                    if (factory.getSheetModel().isMerged(coordinate) && !this.range.isSingleCell()
                        && !factory.getSheetControllerInstance().containsCorners(coordinate, this.range))
                    {
                        continue;
                    }
                    cellRenderer.setFormat(format);
                    factory.getSheetModel().invalidateOverlay(coordinate);
                }
            }
        }

        Workbook workbook = factory.getSelection().getWorkbook();

        SheetData sheetData2 = workbook.getSheet(workbook.getActiveSheetIndex());

        for (int l = this.range.firstColumn; l <= this.range.lastColumn; l++)
        {
            factory.getSelection().removeCachedRow(l);
            Row lineData = sheetData2.getRowOrNull(l);
            if (lineData == null)
            {
                lineData = sheetData2.getRow(l);
            }

            CellStyle newCS = workbook.addStyle(lineData.getStyle());
            if (newCS != null)
            {
                // Only rows with a recorded format are restored. get(l) and get(new Integer(l))
                // find the same entry because Integer keys compare by value.
                if (this.rowFormats.get(l) != null)
                {
                    newCS.setFormat((String)this.rowFormats.get(new Integer(l)));
                    lineData.setStartColumn(workbook.indexOfStyle(newCS));
                }
            }
        }

        factory.getSheetControllerInstance().postToUiThread(new RowNumberFormatRunnable(this));

        return true;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        RowNumberFormatAction other = (RowNumberFormatAction)obj;
        // A null-safe format comparison, in which two null formats are equal.
        if (format == null)
        {
            if (other.format != null)
            {
                return false;
            }
        }
        else if (!format.equals(other.format))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // A null format contributes 0 to the hash.
        result = prime * result + ((format == null) ? 0 : format.hashCode());
        return result;
    }
}
