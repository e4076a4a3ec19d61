/*
 * Applies a pair of short alignment values to a selected range of rows and can undo the change.
 * canZoomIn first records each cell's current pair in cellAlignments, using the default (1, 2)
 * when a cell has no renderer or no effective style, and pushes the new pair to each renderer
 * through setMargins. It then records each row style's pair in savedAlignments and gives each row
 * a copy of its style that carries the new values. canZoomOut walks the same rows and puts the
 * recorded pairs back, so it must run only after canZoomIn has filled both maps. Each pass ends by
 * posting a runnable to the UI thread.
 */
package com.qo.android.quicksheet.actions;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.ApplyRowAlignmentIfNeededRunnable;
import unnamed.ApplyRowAlignmentRunnable;
import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

public class RowAlignmentAction extends BasicRowColumnFormatAction
{
    /**
     * Maps CellCoordinate to a Pair of Short values captured before the change. canZoomIn fills it
     * and canZoomOut reads it; it stays null until canZoomIn has run.
     */
    private transient HashMap cellAlignments;
    /**
     * Maps the row index, as an Integer, to the row style's captured Pair. The value is the
     * default (1, 2) when the row did not exist or had no style.
     */
    private transient HashMap savedAlignments;

    /**
     * These are the values canZoomIn writes. horizontalAlignment goes to the first argument of
     * setMargins and to setFillPattern on the row style; verticalAlignment goes to the second
     * argument and to setVerticalAlignment. Both take part in equals and hashCode.
     */
    private short horizontalAlignment;
    private short verticalAlignment;

    public RowAlignmentAction()
    {
        // Only the factory is set here, so both alignment values stay 0.
        this.factory = ActionsFactory.getInstance();
    }

    public RowAlignmentAction(ActionsFactory factory, short horizontalAlignment, short verticalAlignment)
    {
        super(factory, factory.getSelection().selection, factory.getSelection().getActiveSheetIndex());
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final boolean canZoomIn()
    {
        applyToLineRange();

        // firstColumn and lastColumn serve as row bounds here, because they are compared with
        // row.getIndex(). For example, firstColumn 3 and lastColumn 5 select rows 3, 4 and 5.
        int c = range.firstColumn;
        int e = range.lastColumn;

        SheetData sheetData = factory.getSelection().getWorkbook().getSheet(lineIndex);

        // The map is recreated on each call, so a second canZoomIn discards the snapshot taken by
        // the first.
        cellAlignments = new HashMap();

        if (sheetData != null)
        {
            Iterator iterator = sheetData.rowIterator();
            while (iterator.hasNext())
            {
                Row row = (Row)iterator.next();
                if (row == null)
                    continue;
                // Stops the scan at the first row past the range. This relies on rowIterator
                // returning rows in ascending index order; otherwise in-range rows that come later
                // would be missed.
                if (row.getIndex() > e)
                    break;
                if (row.getIndex() < c || row.getIndex() > e)
                    continue;
                Iterator iterator_ = row.cellIterator();
                while (iterator_.hasNext())
                {
                    FormulaCell cell = (FormulaCell)iterator_.next();
                    // The row part of this coordinate comes from cell.getIntValue(), while
                    // canZoomOut builds its keys from row.getIndex(). A saved entry is therefore
                    // found there only when both produce equal coordinates.
                    CellCoordinate coordinate = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), lineIndex);

                    CellRenderer cellRenderer = factory.getSelection().getCellViewForSheet(coordinate, false, this.lineIndex);
                    if (cellRenderer == null)
                    {
                        // With no renderer, only the default pair (1, 2) is stored and the cell is
                        // left untouched.
                        cellAlignments.put(coordinate, new Pair((short)1, (short)2));
                    }
                    else
                    {
                        // In a multi-cell range, a merged cell for which containsCorners returns
                        // false is skipped entirely: no snapshot is stored and the new pair is not
                        // applied. A single-cell range never skips a cell.
                        if (factory.getSheetModel().isMerged(coordinate) && !range.isSingleCell()
                            && !factory.getSheetControllerInstance().containsCorners(coordinate, range))
                        {
                            continue;
                        }
                        if (cellRenderer.getEffectiveStyle() != null)
                        {
                            // The pair's first value comes from getVerticalAlignment and its
                            // second from getIndent. canZoomOut passes them to setMargins in that
                            // same order.
                            cellAlignments.put(coordinate, new Pair(cellRenderer.getEffectiveStyle().getVerticalAlignment(),
                                cellRenderer.getEffectiveStyle().getIndent()));
                        }
                        else
                        {
                            cellAlignments.put(coordinate, new Pair((short)1, (short)2));
                        }
                        // The new pair is applied only after the snapshot above has been stored.
                        cellRenderer.setMargins(horizontalAlignment, verticalAlignment);
                        factory.getSheetModel().invalidateOverlay(coordinate);
                    }
                }
            }
        }

        savedAlignments = new HashMap();

        Workbook workbook = factory.getSelection().getWorkbook();

        // The sheet index is the active sheet's (getActiveSheetIndex). Row and column styles
        // are read from that sheet.
        SheetData sheetData2 = workbook.getSheet(workbook.getActiveSheetIndex());

        // The loop variable shadows the lineIndex field. Inside this loop lineIndex is a row
        // index, and the sheet being changed is sheetData2.
        for (int lineIndex = range.firstColumn; lineIndex <= range.lastColumn; lineIndex++)
        {
            factory.getSelection().removeCachedRow(lineIndex);
            boolean columnPresent = true;
            Row lineData = sheetData2.getRowOrNull(lineIndex);
            if (lineData == null)
            {
                columnPresent = false;
                // getRow is used only when getRowOrNull found nothing. columnPresent stays false,
                // so the snapshot records the default pair rather than whatever style the fetched
                // row reports.
                lineData = sheetData2.getRow(lineIndex);
            }

            CellStyle cs = lineData.getStyle();

            Pair align;
            if (columnPresent && cs != null)
            {
                align = new Pair(cs.getVerticalAlignment(), cs.getIndent());
            }
            else
            {
                align = new Pair((short)1, (short)2);
            }
            savedAlignments.put(lineIndex, align);

            // addStyle receives the row's current style, which may be null. If it returns a style,
            // that style gets the new values and its workbook index is stored on the row through
            // setStartColumn. If it returns null, the row keeps its style, although its snapshot
            // has already been saved.
            CellStyle newCS = workbook.addStyle(cs);
            if (newCS != null)
            {
                newCS.setFillPattern(horizontalAlignment);
                newCS.setVerticalAlignment(verticalAlignment);
                lineData.setStartColumn(workbook.indexOfStyle(newCS));
            }
        }

        // Posted only after both the cell changes and the row changes are in place.
        factory.getSheetControllerInstance().postToUiThread(new ApplyRowAlignmentIfNeededRunnable(this));

        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        // Undoes canZoomIn and depends on it having run first, because cellAlignments and
        // savedAlignments are dereferenced here without null checks.
        SheetData sheetData = factory.getSelection().getWorkbook().getSheet(lineIndex);

        int c = this.range.firstColumn;
        int e = this.range.lastColumn;

        if (sheetData != null)
        {
            Iterator iterator = sheetData.rowIterator();
            while (iterator.hasNext())
            {
                Row row = (Row)iterator.next();
                // Unlike canZoomIn, this loop has no early exit and tests every row of the sheet
                // against the range.
                if (row.getIndex() >= c && row.getIndex() <= e)
                {
                    Iterator iterator_ = row.cellIterator();
                    while (iterator_.hasNext())
                    {
                        FormulaCell cell = (FormulaCell)iterator_.next();
                        CellCoordinate absoluteCoordinate = new CellCoordinate(row.getIndex(), cell.getColumnIndex(), lineIndex);

                        // Restore order is the cell's own snapshot, then the row's snapshot keyed
                        // by Integer row index, then the default (1, 2). For example, a cell with
                        // no snapshot in row 4, where savedAlignments holds (3, 0) for row 4, gets
                        // (3, 0).
                        Pair align = new Pair((short)1, (short)2);
                        if (cellAlignments.containsKey(absoluteCoordinate))
                        {
                            align = (Pair)cellAlignments.get(absoluteCoordinate);
                        }
                        else
                        {
                            Integer rowIndex = new Integer(row.getIndex());
                            align = (Pair)savedAlignments.get(rowIndex);
                            if (align == null)
                            {
                                align = new Pair((short)1, (short)2);
                            }
                        }

                        CellRenderer cellRenderer = factory.getSelection().getCellViewForSheet(absoluteCoordinate, true, this.lineIndex);

                        // Uses the same merged-cell test as canZoomIn, against the same range.
                        if (factory.getSheetModel().isMerged(absoluteCoordinate) && !this.range.isSingleCell()
                            && !factory.getSheetControllerInstance().containsCorners(absoluteCoordinate, this.range))
                        {
                            continue;
                        }
                        cellRenderer.setMargins(((Short)align.first).shortValue(), ((Short)align.second).shortValue());
                        factory.getSheetModel().invalidateOverlay(absoluteCoordinate);
                    }
                }
            }
        }

        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheetData2 = workbook.getSheet(workbook.getActiveSheetIndex());

        // The loop variable shadows the lineIndex field here in the same way as in canZoomIn.
        for (int lineIndex = this.range.firstColumn; lineIndex <= this.range.lastColumn; lineIndex++)
        {
            factory.getSelection().removeCachedRow(lineIndex);
            Row lineData = sheetData2.getRowOrNull(lineIndex);
            if (lineData == null)
            {
                lineData = sheetData2.getRow(lineIndex);
            }

            CellStyle newCS = workbook.addStyle(lineData.getStyle());
            if (newCS != null)
            {
                // Only rows with a snapshot are restored. The Integer autoboxed from the int here
                // equals the key stored by canZoomIn. setFillPattern receives the pair's first
                // value and setVerticalAlignment its second.
                if (this.savedAlignments.get(lineIndex) != null)
                {
                    Pair align = (Pair)this.savedAlignments.get(lineIndex);
                    newCS.setFillPattern(((Short)align.first).shortValue());
                    newCS.setVerticalAlignment(((Short)align.second).shortValue());
                    lineData.setStartColumn(workbook.indexOfStyle(newCS));
                }
            }
        }

        factory.getSheetControllerInstance().postToUiThread(new ApplyRowAlignmentRunnable(this));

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

        RowAlignmentAction other = (RowAlignmentAction)obj;
        // super.equals has already been checked above, so at this point only the two alignment
        // values decide the result.
        return (horizontalAlignment == other.horizontalAlignment && verticalAlignment == other.verticalAlignment && super
            .equals(other));
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // Example: with super.hashCode() of 7, horizontalAlignment 2 and verticalAlignment 1, the
        // result is 31*7+2 = 219, then 31*219+1 = 6790. These are the same fields that equals
        // compares.
        result = prime * result + horizontalAlignment;
        result = prime * result + verticalAlignment;
        return result;
    }
}
