/*
 * Keeps one worksheet's row objects and cached column data in step with its record model
 * (SheetModel2), and applies structural edits to both: inserting and deleting rows and columns,
 * merged regions, hidden flags, column widths and styles, and selection and pane settings. Rows
 * live in rowCache, keyed by index, next to the firstRow, lastRow and lastColumn bounds that these
 * edits keep current. Every row or column shift runs in a fixed order: hidden flags, merged
 * regions, the ColumnBoundsAdjuster, the model's cell shifter, and then the cells. It then asks
 * this sheet's model, followed by each other sheet model in the workbook, to collect or update
 * references into the moved range. Pictures, charts and other drawing shapes are read from the
 * drawing patriarch on first request and kept in fields. Each row or column insert or delete moves
 * their anchors after the cells have moved.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.ssf.IPicture;

final public class SheetImpl implements SheetData
{

    /**
     * Shared immutable empty list. getRowList and getChartPictures return it when the workbook is
     * null or closed, and it is never stored in a cache field, so a later call on an open workbook
     * still builds the real list.
     */
    private static final List emptyList = Collections.emptyList();

    /**
     * Returned by getMergeList instead of reading charts while the workbook is null or closed.
     */
    private static final List emptyCharts = Collections.emptyList();
    /**
     * Returned by getColumns instead of collecting shapes while the workbook is null or closed.
     */
    private static final List emptyDrawings = Collections.emptyList();

    /**
     * Lowest tracked row index. It starts at 0, so addRow can only lower it after shiftRows or
     * deleteRow has raised it. getRowCount returns it.
     */
    private int firstRow;
    /**
     * Built lazily by getDrawingPatriarch and shared by the picture, chart-picture and shape
     * lists. It is reset to null only when getColumns runs out of memory.
     */
    private DrawingPatriarch drawingPatriarch;
    /**
     * Highest tracked row index. It is raised by addRow, clearRow and shiftRows and lowered by
     * deleteRow, and getColumnCount returns it. It is -1 after deleteRow removes the only
     * remaining row.
     */
    private int lastRow;
    /**
     * Set only by getColumns, when the collected shapes include a DrawingMarker. shiftRows moves
     * cell offsets only while it is true, so the offsets stay put until getColumns has run once.
     */
    private boolean hasDrawings;
    /**
     * Lazily filled lists. Each is null until its getter first runs on an open workbook, and is
     * then reused. It stays empty if building it ran out of memory.
     */
    private List pictures;
    private List chartPictures;
    private List drawingObjects;
    private List charts;

    /**
     * Row index to SheetRow. As a ConcurrentHashMap it rejects null keys and values, so a row is
     * either present or absent, never mapped to null.
     */
    private final Map rowCache = new ConcurrentHashMap<>();
    /**
     * Written by setSelected and returned by isProtected.
     */
    private boolean selected = false;
    /**
     * Highest column known to hold data or a non-default style. It starts at -1 and is only ever
     * raised, through removeColumn, setMergeArea and setRowBorder.
     */
    private int lastColumn = -1;
    private boolean loaded = false;
    /**
     * Column index to width read from the model, filled by getRowHeight. Every write of a column
     * width must remove its entry, as the public shiftRows and the private setColumnHidden do, or
     * a stale width is returned.
     */
    private HashMap columnWidthCache = new HashMap<>();
    /**
     * Column index to CellStyle, filled by getRowStyle. setRowBorder removes the entry for a
     * column whose style index changes.
     */
    private HashMap colCache = new HashMap<>();
    private SheetModel2 sheetModel;
    public SheetDocument workbook;
    /**
     * Source of the drawing index and of the sheet ids that are passed with every reference range.
     */
    private WorkbookHelper sheetIndexer;
    /**
     * Told about every column and row shift before the cells move.
     */
    private ColumnBoundsAdjuster listener;

    /**
     * Starts with a new, empty model and loads no rows, so loaded stays false until markLoaded is
     * called.
     */
    protected SheetImpl( SheetDocument workbook )
    {
        sheetModel = new SheetModel2();
        this.workbook = workbook;
        this.sheetIndexer = workbook.getHelper();
        // The field is still null at this point, so the adjuster is always created.
        if ( listener == null )
        {
            listener = new ColumnBoundsAdjuster( this );
        }
    }

    /**
     * Builds the SheetRow objects from the given model's records before marking the sheet loaded.
     * The adjuster is created afterwards, so it takes no part in loading.
     */
    protected SheetImpl(SheetDocument workbook, SheetModel2 sheetModel )
    {
        this.sheetModel = sheetModel;
        this.workbook = workbook;
        this.sheetIndexer = workbook.getHelper();
        loadRows( sheetModel );
        loaded = true;
        if ( listener == null )
        {
            listener = new ColumnBoundsAdjuster( this );
        }
    }

    /**
     * Adds a region to the model and returns its index, which is the list size minus one after the
     * add. It throws IllegalArgumentException when the third value read is below the first, or the
     * fourth below the second, and then adds nothing.
     */
    private int appendMergedRegion( MergeOptions region )
    {
        SheetModel2 sheetModel = this.sheetModel;
        // A region holds the record's order: first row, last row, first column, last column.
        int f = region.getFirstRow();
        int m = region.getLastRow();
        int l = region.getFirstCol();
        int p = region.getLastCol();

        if ( (l < f) )
        {
            throw new IllegalArgumentException(
                    "The 'to' row (" + l + ") must not be less than the " +
                    "'from' row (" + f + ")"
            );
        }
        if ( p < m )
        {
            throw new IllegalArgumentException(
                    "The 'to' col (" + p + ") must not be less than the " +
                    "'from' col (" + m + ")"
            );
        }

        // The region is stored at the end of the list, so shifted regions that are re-added
        // through here change their position in the list.
        MergedRegions mergedRegions = sheetModel.mergedRegions;
        mergedRegions.add( f, m, l, p );
        return mergedRegions.size() - 1;
    }

    /**
     * Returns the cached patriarch or builds it once. When the helper reports no drawing index, or
     * the model holds no drawing for that index, it returns null and caches nothing, so the next
     * call tries again after another refresh.
     */
    private DrawingPatriarch getDrawingPatriarch()
    {
        DrawingPatriarch patriarch = null;
        if ( this.drawingPatriarch == null )
        {
            // The helper is refreshed first so that the drawing index read next reflects the
            // workbook's current state.
            this.sheetIndexer.refresh();
            SheetDrawing container = (this.sheetIndexer.getDrawingIndex() == null) ? null :
                this.sheetModel.findDrawing(this.sheetIndexer.getDrawingIndex());
            if ( container == null )
            {
                return patriarch;
            }
            this.drawingPatriarch = new DrawingPatriarch(this, container);
            container.setPatriarch(this.drawingPatriarch);

            ArrayList list = new ArrayList();
            // recordIndexes is walked in its own order. Indexes outside the record list, null
            // records and records of any other type are skipped, so the container only gets
            // SheetDrawingRecord entries.
            for (Integer index : (ArrayList<Integer>) sheetModel.recordIndexes)
            {
                if (index.intValue() >= 0 && index.intValue() < sheetModel.records.size())
                {
                    Record record = (Record) sheetModel.records.get(index);
                    if (record != null && (record instanceof SheetDrawingRecord))
                    {
                        list.add((SheetDrawingRecord) record);
                    }
                }
            }

            container.setRecords(list);
            // The container also gets the full record list and index list, not only the drawing
            // records gathered above.
            container.setRecordsAndIndexes(sheetModel.records, sheetModel.recordIndexes);
        }
        patriarch = this.drawingPatriarch;
        return patriarch;
    }

    /**
     * Wraps an existing row record. addRow is called with notify false because the record is
     * already in the model; loadRows adds a new record itself before calling this.
     */
    private SheetRow createRowFromRecord(RowRecord record)
    {
        SheetRow row = new SheetRow(this.workbook, this, record);
        addRow(row, false);
        return row;
    }

    private MergeOptions getRegion( int index )
    {
        return sheetModel.getRegion(index);
    }

    // Builds an "A1" style reference; supports up to two column letters.
    private static String toCellReference(int row, int col)
    {
        // For example, col 27 gives index 1 and rem 1, so the letters are 'A' and 'B', and row 0
        // gives "AB1". For col 3 the index is 0, no first letter is written, and the result is "D"
        // plus the row.
        int index = col / 26, rem = col % 26;
        StringBuffer ref = new StringBuffer();
        if (index > 0)
        {
            index += 65;
            ref.append((char) (index - 1));
        }
        return ref.append((char)('A' + rem)).toString() + (row + 1);
    }

    /**
     * Deletes one row and moves the rows below it up by one. It returns the references that
     * pointed into the deleted rows, as collected before the move. count only widens that
     * collection, and exactly one row is removed per call.
     */
    private HashMap deleteRow(int row, int count)
    {
        HashMap refs = new HashMap();
        try
        {
            // References pointing into the deleted row, or the count rows under it, are collected
            // before any row moves, because after the shift those cells hold other values.
            refs = collectRowRefs(row, getColumnCount(), count);
        }
        catch (Exception ex)
        {
        }

        // The cache and row record are changed only when a SheetRow is cached at this index. An
        // uncached row still leads to the shift and drawing update below.
        SheetRow r = getRowImpl(row);
        if (rowCache.size() > 0 && r != null)
        {
            Integer key = new Integer(r.getIndex());
            SheetRow removed = (SheetRow) rowCache.remove(key);
            // The cached entry under the row's own index must be this same object. Anything else
            // is put back, so the cache is left as it was before the exception.
            if (removed != r)
            {
                if (removed != null)
                {
                    rowCache.put(key, removed);
                }
                throw new RuntimeException("Specified row does not belong to this sheet");
            }
            // getColumnCount returns the lastRow field, so this tests whether the deleted row was
            // the last one. findPreviousRow then gives the nearest lower cached row, or -1 when
            // there is none.
            if (r.getIndex() == getColumnCount())
            {
                lastRow = findPreviousRow(lastRow);
            }
            if (r.getIndex() == firstRow)
            {
                firstRow = findNextRow(firstRow);
            }
            // The record leaves the model's store only after the cache and bounds are updated.
            this.sheetModel.store.removeRow(r.getRowRecord());
        }
        try
        {
            // The references gathered by this shift are dropped; deleteRow returns only those
            // collected before any row moved. Exceptions here are ignored, so the drawing shift
            // still runs.
            shiftRows(row + 1, getColumnCount(), -1);
        }
        catch (Exception ex)
        {
        }
        shiftDrawingRows(row, -1);
        return refs;
    }

    /**
     * Moves rows startRow..endRow by n, with a negative n moving them up. It returns the
     * references to the moved range that this sheet's model and every other sheet's model report.
     * Rows are walked top-down when moving up and bottom-up when moving down, so each row is moved
     * out before another row is moved onto it.
     */
    private HashMap shiftRows(int startRow, int endRow, int n)
    {
        HashMap refs = new HashMap();
        int step;
        int srcRow;
        if (n < 0)
        {
            step = 1;
            srcRow = startRow;
        }
        else
        {
            // When moving down with the bounds given in reverse, the walk starts at startRow and
            // endRow is raised to match. For example, (7, 3, 1) walks only row 7.
            boolean inv = startRow > endRow;
            srcRow = inv ? startRow : endRow;
            if (inv)
            {
                endRow = startRow;
            }
            step = -1;
        }
        // Hidden flags, merged regions, the adjuster and the model's cell shifter are all updated
        // before any SheetRow moves, so they see the pre-shift row numbers.
        shiftHiddenRows(n, startRow);
        shiftMergedRegions(startRow, endRow, n);
        if (listener != null)
        {
            listener.adjustLastColumn(startRow, n);
        }
        this.sheetModel.getCellShifter().shiftRows(startRow, endRow, n);
        // Rows outside 0..65535 stop the walk, so no row is read or created beyond that range.
        for (; srcRow >= startRow && srcRow <= endRow && srcRow >= 0
             && srcRow < 65536; srcRow += step)
        {
            SheetRow row1 = getRowImpl(srcRow);
            SheetRow row2 = getRowImpl(srcRow + n);
            if (row2 == null)
            {
                // getRow creates the destination row and adds its record to the model, so every
                // source row gets a target.
                row2 = (SheetRow) getRow(srcRow + n);
            }
            row2.refreshCells();
            // A missing source row is created empty here, and the target gets style index 15.
            if (row1 == null)
            {
                getRow(srcRow);
                row2.setStyleIndex((short) 15);
            }
            else
            {
                if (row2 != null && row1.getRowStyle() != null)
                {
                    row2.setStyleIndex(row1.getRowStyle().getIndex());
                }
                // The source row gives up its style, height and cells to the target. Only the row
                // at endRow also has its height reset to 255.
                row1.setStyleIndex((short) 15);
                short firstcell = row1.getFirstCellNum();
                short lastcell = (short) row1.getLastCellNum();
                row2.setHeight(row1.getHeight());
                if (srcRow == endRow)
                {
                    row1.setHeight((short) 255);
                }
                for (Iterator cells = row1.cellIterator(); cells.hasNext(); )
                {
                    Cell cell = (Cell) cells.next();
                    CommentHolder comment = null;
                    if (cell != null)
                    {
                        comment = (CommentHolder) cell.getComment();
                    }
                    // Each cell is taken off the source row, its record is renumbered to the
                    // target row, and it is re-created there. The model is then given the updated
                    // record through putCell, and the comment is carried over by hand.
                    row1.removeCell(cell);
                    CellRecord cellStore = cell.getCellValue();
                    cellStore.setRow(srcRow + n);
                    Cell newCell = row2.createCell(cellStore);
                    if (comment != null)
                    {
                        newCell.setComment(comment);
                    }
                    this.sheetModel.putCell(cellStore);
                }

                row1.refreshCells();
                // Cell offsets follow the row only after getColumns has found a DrawingMarker.
                // Columns without a cell get a new offset from the model, and each offset is
                // renumbered to srcRow + n.
                if (hasDrawings)
                {
                    for (int j = firstcell; j <= lastcell; j = (short) (j + 1))
                    {
                        SheetRow row3 = getRowImpl(srcRow);
                        CellOffset cellOffset;
                        if (row3 != null)
                        {
                            Cell cell2 = row3.getCell(j);
                            if (cell2 != null)
                            {
                                cellOffset = cell2.getCellOffset();
                            }
                            else
                            {
                                cellOffset = Cell.createOffset(this.sheetModel, srcRow, j);
                            }
                        }
                        else
                        {
                            cellOffset = null;
                        }
                        if (cellOffset != null)
                        {
                            cellOffset.setRow(srcRow + n);
                        }
                    }
                }
            }
        }
        // The bounds follow the moved block, capped at 65535 and floored at 0. For example, with
        // lastRow 10, shifting 4..10 by 1 gives lastRow 11, and with firstRow 4, starting at 4
        // gives firstRow 5.
        if ((endRow == this.lastRow || (endRow + n) > this.lastRow) && startRow <= endRow)
        {
            this.lastRow = Math.min(endRow + n, 65535);
        }
        if (startRow == firstRow || (startRow + n) < firstRow)
        {
            firstRow = Math.max(startRow + n, 0);
        }
        // After the swap, endRow holds the low bound and startRow the high one, which is the order
        // ShiftRange.ofRows receives. Results from later sheets overwrite earlier entries for the
        // same key, and any failure is logged and ends collection, returning what was gathered so
        // far.
        try
        {
            int sheetNo = this.workbook.indexOf(this);
            short sheetId = sheetIndexer.getSheetId(sheetNo);
            if (startRow <= endRow)
            {
                int h = endRow;
                endRow = startRow;
                startRow = h;
            }
            ShiftRange range = ShiftRange.ofRows(sheetId, endRow, startRow, n);
            refs.putAll(this.sheetModel.collectShiftedRowRefs(range, sheetId, this));
            int sheetCount = this.workbook.getSheetCount();
            for (int i = 0; i < sheetCount; i++)
            {
                SheetModel2 sheetModel2 = ((SheetImpl) this.workbook.getSheetAt(i)).sheetModel;
                if (sheetModel2 != null && sheetModel2 != this.sheetModel)
                {
                    refs.putAll(sheetModel2.collectShiftedRowRefs(range, sheetIndexer.getSheetId(i), this));
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.logException(t);
        }
        return refs;
    }

    /**
     * Moves merged regions that reach into rows startRow..endRow by n. Regions lying inside the
     * range move as a whole and go to the end of the list. Regions that also cover the row just
     * above or just below the range only have their last row moved.
     */
    private void shiftMergedRegions(int startRow, int endRow, int n)
    {
        List movedRegions = new ArrayList();
        for (int i = 0; i < sheetModel.mergedRegions.size(); i++)
        {
            MergeOptions merged = getRegion(i);
            // While moving up, the overlap test starts one row higher, so a region that ends on
            // the row just above the range still counts as touching it.
            if (n < 0)
            {
                startRow--;
            }
            boolean firstMatch = !(merged.getFirstRow() < startRow && merged.getLastRow() < startRow);
            boolean lastMatch = !(merged.getFirstRow() > endRow && merged.getLastRow() > endRow);
            if (n < 0)
            {
                startRow++;
            }
            if (!firstMatch || !lastMatch)
            {
                continue;
            }
            // For example, with startRow 4, endRow 10 and n 1, region 5..6 covers neither row 3
            // nor row 11, so it becomes 6..7 and is re-added. Region 2..6 covers row 3, so only
            // its end moves, giving 2..7.
            if (!regionContainsRow(merged, startRow - 1)
                && !regionContainsRow(merged, endRow + 1))
            {
                int nFirstRow = merged.getFirstRow() + n;
                if (nFirstRow < 0)
                {
                    nFirstRow = 0;
                }
                merged.setFirstRow(nFirstRow);
                int nLastRow = merged.getLastRow() + n;
                if (nLastRow < 0)
                {
                    nLastRow = 0;
                }
                merged.setLastRow(nLastRow);
                movedRegions.add(merged);
                removeMergedRegionAt(i);
                // Removing an entry pulls the next one into index i, so i is stepped back to test
                // it.
                i--;
            }
            else
            {
                int nLastRow = merged.getLastRow() + n;
                if (nLastRow < 0)
                {
                    nLastRow = 0;
                }
                merged.setLastRow(nLastRow);
            }
        }
        // Regions that were clamped to rows 0..0 are dropped instead of re-added.
        // appendMergedRegion may throw on the others, which stops the rest of the re-adding.
        for (MergeOptions merged : (List<MergeOptions>) movedRegions)
        {
            if (merged.getFirstRow() == 0 && merged.getLastRow() == 0)
            {
                continue;
            }
            appendMergedRegion(merged);
        }
    }

    /**
     * Clears the cached width and sets the hidden flag in the model. When unhiding a column of
     * width 0, it also restores a width of charWidth * 256, for example 2048 for charWidth 8; in
     * every other case the width argument is null.
     */
    private void setColumnHidden(int column, boolean hidden)
    {
        columnWidthCache.remove(Integer.valueOf(column));
        SheetModel2 sheetModel2 = this.sheetModel;
        sheetModel2.setColumn(
                column,
                !hidden && sheetModel2.getColumnWidth(column) == 0 ?
                Integer.valueOf(sheetModel2.defaults.charWidth * 256) : null,
                Boolean.valueOf(hidden)
        );
    }

    /**
     * Caches the row and widens firstRow and lastRow to include it. notify controls whether the
     * row's record is also added to the model.
     */
    private void addRow(SheetRow row, boolean notify)
    {
        rowCache.put(new Integer(row.getIndex()), row);
        if (notify)
        {
            sheetModel.addRowRecord(row.getRowRecord());
        }
        if (row.getIndex() > getColumnCount())
        {
            lastRow = row.getIndex();
        }
        if (row.getIndex() < firstRow)
        {
            firstRow = row.getIndex();
        }
    }

    /**
     * Inclusive on both ends: region rows 3..5 contain rows 3, 4 and 5.
     */
    private static boolean regionContainsRow(MergeOptions merged, int row)
    {
        return merged.getFirstRow() <= row && merged.getLastRow() >= row;
    }

    /**
     * True as soon as one element is a DrawingMarker, and false for an empty list. Every element
     * is cast to RangeBounds as it is read.
     */
    private static boolean containsDrawing(List list)
    {
        boolean hasDrawing = false;

        for (Iterator iterator = list.iterator(); iterator.hasNext(); )
        {
            RangeBounds anchor = (RangeBounds) iterator.next();
            if ((Object) anchor instanceof DrawingMarker)
            {
                return hasDrawing = true;
            }
        }
        return hasDrawing;
    }

    /**
     * Shifts the columns right of column one place left, up to lastColumn. Errors are logged and
     * do not stop the drawing anchors from being moved left afterwards.
     */
    private void deleteColumn(int column)
    {
        try
        {
            shiftColumnsLeft(column, getLastColumn());
        }
        catch (Throwable ex)
        {
            AppLog.logException(ex);
            ex.printStackTrace();
        }

        shiftDrawingColumns(column, -1);
    }

    /**
     * Column counterpart of shiftMergedRegions. When moving left, a region moves whole unless it
     * covers start itself or end + 1. When moving right, the test is against start - 1 and end +
     * 1. For example, deleting column 2 with end 6 moves region 3..4 to 2..3, while region 1..4
     * covers column 2 and only shrinks to 1..3.
     */
    private void shiftMergedRegionColumns(int start, int end, int n)
    {
        List movedRegions = new ArrayList();
        for (int i = 0; i < sheetModel.mergedRegions.size(); i++)
        {
            MergeOptions merged = getRegion(i);
            boolean includesStart = !(merged.getFirstCol() < start && merged.getLastCol() < start);
            boolean includesEnd = !(merged.getFirstCol() > end && merged.getLastCol() > end);

            if (!includesStart || !includesEnd)
            {
                continue;
            }
            if (!regionContainsColumn(merged, start - 1) && !regionContainsColumn(merged, end + 1) && n >= 0
                || !regionContainsColumn(merged, start) && !regionContainsColumn(merged, end + 1) && n < 0)
            {
                int nFirstCol = merged.getFirstCol() + n;
                if (nFirstCol < 0)
                {
                    nFirstCol = 0;
                }
                merged.setFirstCol(nFirstCol);
                int nLastCol = merged.getLastCol() + n;
                if (nLastCol < 0)
                {
                    nLastCol = 0;
                }
                merged.setLastCol(nLastCol);
                movedRegions.add(merged);
                removeMergedRegionAt(i);
                i--;
            }
            else
            {
                int nLastCol = merged.getLastCol() + n;
                if (nLastCol < 0)
                {
                    nLastCol = 0;
                }
                merged.setLastCol(nLastCol);
            }
        }

        for (MergeOptions merged : (List<MergeOptions>) movedRegions)
        {
            if (merged.getFirstCol() == 0 && merged.getLastCol() == 0)
            {
                continue;
            }
            appendMergedRegion(merged);
        }
    }

    private static boolean regionContainsColumn(MergeOptions merged, int col)
    {
        return merged.getFirstCol() <= col && merged.getLastCol() >= col;
    }

    /**
     * Scans downward from row - 1 for the nearest cached row and returns its index. It returns -1
     * when row is 0 or less, or when no cached row exists below it; row 0 itself is checked last.
     */
    private int findPreviousRow(int row)
    {
        int index = -1;
        if (row > 0)
        {
            int prev = row - 1;
            SheetRow curRow = getRowImpl(prev);
            for (; curRow == null && prev > 0; prev--, curRow = getRowImpl(prev))
            {
            }
            if (curRow != null)
            {
                index = prev;
            }
        }
        return index;
    }

    /**
     * Asks this sheet's model, and then each other sheet's model, for references into the rows
     * about to be deleted. The shift passed is -1 - count, so count 0 gives -1 and count 2 gives
     * -3. For a given cell, the first model that reports it wins. Failures are logged and the map
     * gathered so far is returned.
     */
    private HashMap collectRowRefs(int startRow, int endRow, int count)
    {
        HashMap refs = new HashMap();
        try
        {
            int sheetNo = workbook.indexOf(this);
            short sheetId = sheetIndexer.getSheetId(sheetNo);

            // The bounds are swapped so the low row is passed first to ShiftRange.ofRows.
            if (startRow <= endRow)
            {
                int h = endRow;
                endRow = startRow;
                startRow = h;
            }

            ShiftRange range = ShiftRange.ofRows(sheetId, endRow, startRow, -1 - count);
            HashMap refs2 = this.sheetModel.collectDeletedRowRefs(range, sheetId, this);
            for (CellCoordinate cell : (Set<CellCoordinate>) refs2.keySet())
            {
                if (!refs.containsKey(cell))
                {
                    refs.put(cell, refs2.get(cell));
                }
            }
            int sheetCount = workbook.getSheetCount();
            for (int i = 0; i < sheetCount; i++)
            {
                SheetModel2 sheetModel2 = ((SheetImpl) workbook.getSheetAt(i)).sheetModel;
                if (sheetModel2 != null && sheetModel2 != this.sheetModel)
                {
                    HashMap refs3 = sheetModel2.collectDeletedRowRefs(range, sheetIndexer.getSheetId(i), this);
                    for (CellCoordinate cell : (Set<CellCoordinate>) refs3.keySet())
                    {
                        if (!refs.containsKey(cell))
                        {
                            refs.put(cell, refs3.get(cell));
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.logException(t);
        }
        return refs;
    }

    /**
     * Reads the hidden flag from the model's column info. It returns false when the model has no
     * column infos or none for this column.
     */
    private boolean isHiddenColumn(int column)
    {
        boolean hidden = false;
        SheetModel2 sheetModel2 = this.sheetModel;
        if (sheetModel2.columnInfos != null)
        {
            ColumnInfo info = sheetModel2.columnInfos.getColumnInfo(column);
            if (info != null)
            {
                hidden = info.isHidden();
            }
        }
        return hidden;
    }

    /**
     * Scans upward from row + 1 for the next cached row and returns -1 once it passes lastRow. For
     * example, with rows 2 and 5 cached and lastRow 5, a call with 2 returns 5.
     */
    private int findNextRow(int row)
    {
        int next = row + 1;
        SheetRow curRow = getRowImpl(next);
        for (; curRow == null && next <= lastRow; next++, curRow = getRowImpl(next))
        {
        }
        return next > lastRow ? -1 : next;
    }

    /**
     * Column counterpart of collectRowRefs: the range passed is ofColumns with shift -1 - count,
     * this sheet comes first, and the first entry for a cell is kept.
     */
    private HashMap collectColumnRefs(int startColumn, int endColumn, int count)
    {
        HashMap refs = new HashMap();
        try
        {
            int sheetNo = workbook.indexOf(this);
            short sheetId = sheetIndexer.getSheetId(sheetNo);

            if (startColumn <= endColumn)
            {
                int h = endColumn;
                endColumn = startColumn;
                startColumn = h;
            }

            ShiftRange range = ShiftRange.ofColumns(sheetId, endColumn, startColumn, -1 - count);
            HashMap refs2 = this.sheetModel.collectDeletedColumnRefs(range, sheetId, this);
            for (CellCoordinate cell : (Set<CellCoordinate>) refs2.keySet())
            {
                if (!refs.containsKey(cell))
                {
                    refs.put(cell, refs2.get(cell));
                }
            }
            int sheetCount = workbook.getSheetCount();
            for (int i = 0; i < sheetCount; i++)
            {
                SheetModel2 sheetModel2 = ((SheetImpl) workbook.getSheetAt(i)).sheetModel;
                if (sheetModel2 != null && sheetModel2 != this.sheetModel)
                {
                    HashMap refs3 = sheetModel2.collectDeletedColumnRefs(range, sheetIndexer.getSheetId(i), this);
                    for (CellCoordinate cell : (Set<CellCoordinate>) refs3.keySet())
                    {
                        if (!refs.containsKey(cell))
                        {
                            refs.put(cell, refs3.get(cell));
                        }
                    }
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.logException(t);
        }
        return refs;
    }

    /**
     * Builds the chart picture list once while the workbook is open and reuses it. After an
     * out-of-memory error the cleared list stays cached, so later calls return it empty without
     * trying again.
     */
    private List getChartPictures()
    {
        List picList;

        if (workbook != null && !workbook.isClosed())
        {
            if (this.chartPictures == null)
            {
                this.chartPictures = new ArrayList();
                try
                {
                    if (this.drawingPatriarch == null)
                    {
                        this.drawingPatriarch = this.getDrawingPatriarch();
                    }
                    if (this.drawingPatriarch != null)
                    {
                        // A null patriarch, meaning the sheet has no drawing, leaves the list
                        // empty but still cached.
                        DrawingPatriarch.collectChartPictures(this.drawingPatriarch, this.chartPictures);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    this.chartPictures.clear();
                }
            }
            picList = this.chartPictures;
        }
        else
        {
            picList = emptyList;
        }
        return picList;
    }

    /**
     * Indexes at or past the end of the list are ignored.
     */
    private void removeMergedRegionAt(int index)
    {
        MergedRegions mergedList = sheetModel.mergedRegions;
        if (index < mergedList.size())
        {
            mergedList.remove(index);
        }
    }

    /**
     * Moves picture, chart and shape anchors after a row is deleted (direction -1) or inserted
     * (direction 1) at index. Any other direction changes nothing. Reading the three lists may
     * build them on first use.
     */
    private void shiftDrawingRows(int index, int direction)
    {
        List pictures = this.getRowList();
        List chartList = this.getMergeList();
        List drawings = this.getColumns();
        switch (direction)
        {
            case -1:
            {
                Iterator iter = pictures.iterator();
                while (iter.hasNext())
                {
                    IPicture ptr = (IPicture) iter.next();
                    if (ptr != null)
                    {
                        // A picture whose getTop and getHeight both equal the deleted row is
                        // dropped from the cached list. Values above index are lowered by one,
                        // never below 0.
                        if (ptr.getHeight() == ptr.getTop() && ptr.getHeight() == index)
                        {
                            iter.remove();
                            continue;
                        }
                        if (ptr.getTop() > index && ptr.getHeight() > index)
                        {
                            ptr.setTop(ptr.getTop() - 1 > 0 ? ptr.getTop() - 1 : 0);
                        }
                        if (ptr.getHeight() > index)
                        {
                            ptr.setHeight(ptr.getHeight() - 1 > 0 ? ptr.getHeight() - 1 : 0);
                        }
                    }
                }
                for (Worksheet chart : (List<Worksheet>) chartList)
                {
                    if (chart != null)
                    {
                        // A chart that sits only on the deleted row is detached but stays in the
                        // chart list. Otherwise its index and last row move up when they are below
                        // the deleted row.
                        if (chart.getIndex() == chart.getLastRow() && chart.getIndex() == index)
                        {
                            chart.onDetach();
                            continue;
                        }
                        if (chart.getIndex() > index)
                        {
                            chart.setIndex(chart.getIndex() - 1 > 0 ? chart.getIndex() - 1 : 0);
                        }
                        if (chart.getLastRow() > index)
                        {
                            chart.setLastRow(chart.getLastRow() - 1 > 0 ? chart.getLastRow() - 1 : 0);
                        }
                    }
                }
                Iterator drawingIter = drawings.iterator();
                while (drawingIter.hasNext())
                {
                    RangeBounds drawingObj = (RangeBounds) drawingIter.next();
                    if (drawingObj != null)
                    {
                        // For example, deleting row 5 turns a shape on rows 3..7 into 3..6. A
                        // shape on row 5 alone is removed from the cached list.
                        if (drawingObj.getFirstRow() == drawingObj.getLastRow()
                            && drawingObj.getFirstRow() == index)
                        {
                            drawingIter.remove();
                            continue;
                        }
                        if (drawingObj.getFirstRow() > index)
                        {
                            drawingObj.setFirstRow(drawingObj.getFirstRow() - 1 > 0 ? drawingObj.getFirstRow() - 1 : 0);
                        }
                        if (drawingObj.getLastRow() > index)
                        {
                            drawingObj.setLastRow(drawingObj.getLastRow() - 1 > 0 ? drawingObj.getLastRow() - 1 : 0);
                        }
                    }
                }
                break;
            }
            case 1:
                // On insert, a picture whose getHeight is at or past index has both values raised
                // by one. Its getTop is not checked on its own.
                for (IPicture ptr : (List<IPicture>) pictures)
                {
                    if (ptr != null && ptr.getHeight() >= index)
                    {
                        ptr.setHeight(ptr.getHeight() + 1);
                        ptr.setTop(ptr.getTop() + 1);
                    }
                }
                for (Worksheet chart : (List<Worksheet>) chartList)
                {
                    if (chart != null)
                    {
                        // A chart that sits only on the inserted row is flushed and left in place.
                        // A chart starting at or after index moves down whole, and one that only
                        // ends there grows by one row.
                        if (chart.getIndex() == chart.getLastRow() && chart.getIndex() == index)
                        {
                            chart.flush();
                            continue;
                        }
                        if (chart.getIndex() >= index)
                        {
                            chart.setIndex(chart.getIndex() + 1);
                            chart.setLastRow(chart.getLastRow() + 1);
                            continue;
                        }
                        if (chart.getLastRow() >= index)
                        {
                            chart.setLastRow(chart.getLastRow() + 1);
                        }
                    }
                }
                // For example, inserting at row 5 turns a shape on rows 6..8 into 7..9 and one on
                // rows 3..7 into 3..8.
                for (RangeBounds drawingObj : (List<RangeBounds>) drawings)
                {
                    if (drawingObj != null)
                    {
                        if (drawingObj.getFirstRow() >= index)
                        {
                            drawingObj.setFirstRow(drawingObj.getFirstRow() + 1);
                            drawingObj.setLastRow(drawingObj.getLastRow() + 1);
                            continue;
                        }
                        if (drawingObj.getLastRow() >= index)
                        {
                            drawingObj.setLastRow(drawingObj.getLastRow() + 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Column counterpart of shiftDrawingRows. Pictures use getLeft and getWidth as their column
     * pair, and charts and shapes use their first and last columns. The same remove, detach, flush
     * and clamp-at-0 rules apply.
     */
    private void shiftDrawingColumns(int index, int direction)
    {
        List pictures = this.getRowList();
        List chartList = this.getMergeList();
        List drawings = this.getColumns();
        switch (direction)
        {
            case -1:
            {
                Iterator iter = pictures.iterator();
                while (iter.hasNext())
                {
                    IPicture ptr = (IPicture) iter.next();
                    if (ptr != null)
                    {
                        if (ptr.getWidth() == ptr.getLeft() && ptr.getWidth() == index)
                        {
                            iter.remove();
                            continue;
                        }
                        if (ptr.getLeft() > index && ptr.getWidth() > index)
                        {
                            ptr.setLeft(ptr.getLeft() - 1 > 0 ? ptr.getLeft() - 1 : 0);
                        }
                        if (ptr.getWidth() > index)
                        {
                            ptr.setWidth(ptr.getWidth() - 1 > 0 ? ptr.getWidth() - 1 : 0);
                        }
                    }
                }
                for (Worksheet chart : (List<Worksheet>) chartList)
                {
                    if (chart != null)
                    {
                        if (chart.getFirstColumn() == chart.getLastColumn() && chart.getFirstColumn() == index)
                        {
                            chart.onDetach();
                            continue;
                        }
                        if (chart.getFirstColumn() > index)
                        {
                            chart.setFirstColumn(chart.getFirstColumn() - 1 > 0 ? chart.getFirstColumn() - 1 : 0);
                        }
                        if (chart.getLastColumn() > index)
                        {
                            chart.setLastColumn(chart.getLastColumn() - 1 > 0 ? chart.getLastColumn() - 1 : 0);
                        }
                    }
                }
                Iterator drawingIter = drawings.iterator();
                while (drawingIter.hasNext())
                {
                    RangeBounds drawingObj = (RangeBounds) drawingIter.next();
                    if (drawingObj != null)
                    {
                        if (drawingObj.getFirstColumn() == drawingObj.getLastColumn()
                            && drawingObj.getFirstColumn() == index)
                        {
                            drawingIter.remove();
                            continue;
                        }
                        if (drawingObj.getFirstColumn() > index)
                        {
                            drawingObj.setFirstColumn(drawingObj.getFirstColumn() - 1 > 0 ? drawingObj.getFirstColumn() - 1 : 0);
                        }
                        if (drawingObj.getLastColumn() > index)
                        {
                            drawingObj.setLastColumn(drawingObj.getLastColumn() - 1 > 0 ? drawingObj.getLastColumn() - 1 : 0);
                        }
                    }
                }
                break;
            }
            case 1:
                for (IPicture ptr : (List<IPicture>) pictures)
                {
                    if (ptr != null && ptr.getWidth() >= index)
                    {
                        ptr.setWidth(ptr.getWidth() + 1);
                        ptr.setLeft(ptr.getLeft() + 1);
                    }
                }
                for (Worksheet chart : (List<Worksheet>) chartList)
                {
                    if (chart != null)
                    {
                        if (chart.getFirstColumn() == chart.getLastColumn() && chart.getFirstColumn() == index)
                        {
                            chart.flush();
                            continue;
                        }
                        if (chart.getFirstColumn() >= index)
                        {
                            chart.setFirstColumn(chart.getFirstColumn() + 1);
                            chart.setLastColumn(chart.getLastColumn() + 1);
                            continue;
                        }
                        if (chart.getLastColumn() >= index)
                        {
                            chart.setLastColumn(chart.getLastColumn() + 1);
                        }
                    }
                }
                for (RangeBounds drawingObj : (List<RangeBounds>) drawings)
                {
                    if (drawingObj != null)
                    {
                        if (drawingObj.getFirstColumn() >= index)
                        {
                            drawingObj.setFirstColumn(drawingObj.getFirstColumn() + 1);
                            drawingObj.setLastColumn(drawingObj.getLastColumn() + 1);
                            continue;
                        }
                        if (drawingObj.getLastColumn() >= index)
                        {
                            drawingObj.setLastColumn(drawingObj.getLastColumn() + 1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves hidden row flags by p for rows at or after r1. All affected rows are unhidden first
     * and then re-hidden at row + p, so a row hidden in the second pass is not unhidden again by
     * the first. For example, with row 4 hidden, p 1 and r1 3, row 4 is shown and row 5 hidden.
     */
    private void shiftHiddenRows(int p, int r1)
    {
        // getRowSet builds a new set of indexes, so the loops below are not affected by the flag
        // changes they make.
        Set rows = getRowSet();
        for (Integer row : (Set<Integer>) rows)
        {
            if (row.intValue() >= r1)
            {
                setColumnStyle(row.intValue(), row.intValue());
            }
        }
        for (Integer row : (Set<Integer>) rows)
        {
            int newRow = row.intValue() + p;
            if (row.intValue() >= r1)
            {
                // setColumnWidth creates the target row through getRow when none is cached.
                setColumnWidth(newRow, newRow);
            }
        }
    }

    /**
     * Column counterpart of shiftHiddenRows: mergeCells shows each affected column, and
     * setMergeArea hides it at column + p, which can also raise lastColumn.
     */
    private void shiftHiddenColumns(int p, int c1)
    {
        Set columns = getCellSet();
        for (Integer column : (Set<Integer>) columns)
        {
            if (column.intValue() >= c1)
            {
                mergeCells(column.intValue(), column.intValue());
            }
        }
        for (Integer column : (Set<Integer>) columns)
        {
            int newColumn = column.intValue() + p;
            if (column.intValue() >= c1)
            {
                setMergeArea(newColumn, newColumn);
            }
        }
    }

    /**
     * Deletes startColumn by pulling every column after it one place left, through endColumn.
     * Hidden flags, merged regions, the adjuster and the cell shifter go first, then the cells row
     * by row, then widths and styles. The model references are updated last.
     */
    private void shiftColumnsLeft(int startColumn, int endColumn)
    {
        shiftHiddenColumns(-1, startColumn);
        shiftMergedRegionColumns(startColumn, endColumn, -1);

        if (listener != null)
        {
            listener.adjustFirstColumn(startColumn + 1, -1);
        }

        this.sheetModel.getCellShifter().shiftColumns(
                (short) startColumn, (short) endColumn);
        // Only cached rows between firstRow and lastRow are touched. The loop bound re-reads the
        // row's last cell number each time, so it follows the row as cells move.
        for (int rowNo = this.firstRow; rowNo <= this.lastRow; rowNo++)
        {
            SheetRow row = getRowImpl(rowNo);
            if (row == null)
            {
                continue;
            }
            for (int colNo = startColumn; colNo <= row.getLastCellNum(); colNo++)
            {
                // The cell at colNo is dropped, and the cell from colNo + 1 is renumbered and
                // re-created at colNo with its comment. Walking upward, each right-hand cell is
                // moved before its own slot is reused.
                Cell oldCell = row.getCell(colNo);
                Cell newCell = row.getCell(colNo + 1);
                CommentHolder commentHolder = null;
                if (newCell != null)
                {
                    commentHolder = (CommentHolder) newCell.getComment();
                }
                if (oldCell != null)
                {
                    row.removeCell(oldCell);
                }
                if (newCell != null)
                {
                    row.removeCell(newCell);
                    CellRecord cellStore = newCell.getCellValue();
                    cellStore.setRow(rowNo);
                    cellStore.setColumn((short) colNo);
                    Cell newnewCell = row.createCell(cellStore);
                    if (commentHolder != null && newnewCell != null)
                    {
                        newnewCell.setComment(commentHolder);
                    }
                    this.sheetModel.putCell(cellStore);
                }
            }
        }

        // Each column in the range takes the width and style of the column to its right. The style
        // goes through workbook.addStyle, and the style index found for the result is written with
        // setRowBorder.
        for (int i = startColumn; i <= endColumn; i++)
        {
            shiftRows(i, getRowHeight(i + 1));
            CellStyle style = getRowStyle(i + 1);
            CellStyle added = workbook.addStyle(style);
            setRowBorder(i, workbook.indexOfStyle(added));
        }
        try
        {
            int sheetNo = workbook.indexOf(this);
            short sheetId = sheetIndexer.getSheetId(sheetNo);

            // Same swap as in the row code: after it, endColumn is the low and startColumn the
            // high bound; the references move from the column after the deleted one, as the
            // listener's do.
            if (startColumn <= endColumn)
            {
                int h = endColumn;
                endColumn = startColumn;
                startColumn = h;
            }
            ShiftRange range = ShiftRange.ofColumns(sheetId, endColumn + 1, startColumn, -1);
            this.sheetModel.updateColumnRefs(range, sheetId, this);
            int sheetCount = workbook.getSheetCount();
            for (int i = 0; i < sheetCount; i++)
            {
                SheetModel2 sheetModel2 = ((SheetImpl) workbook.getSheetAt(i)).sheetModel;
                if ((sheetModel2 != null) && (sheetModel2 != this.sheetModel))
                {
                    sheetModel2.updateColumnRefs(range, this.sheetIndexer.getSheetId(i), this);
                }
            }
        }
        catch (Throwable t)
        {
            AppLog.logException(t);
        }
    }

    /**
     * Removes each region lying inside columns startColumn..startColumn + size. For example, with
     * start 2 and size 1, a region on columns 2..3 goes while one on 2..4 stays.
     */
    private void removeMergedRegionsInColumns(int startColumn, int size)
    {
        if (sheetModel.mergedRegions.size() == 0)
        {
            return;
        }
        for (int i = 0; i < sheetModel.mergedRegions.size(); i++)
        {
            MergeOptions merged = getRegion(i);
            if ((merged.getFirstCol() >= startColumn)
                && (merged.getLastCol() <= startColumn + size))
            {
                removeMergedRegionAt(i);
                i--;
            }
        }
    }

    /**
     * Row counterpart: removes each region inside rows startRow..startRow + size.
     */
    private void removeMergedRegionsInRows(int startRow, int size)
    {
        if (sheetModel.mergedRegions.size() == 0)
        {
            return;
        }
        for (int i = 0; i < sheetModel.mergedRegions.size(); i++)
        {
            MergeOptions merged = getRegion(i);
            if ((merged.getFirstRow() >= startRow)
                && (merged.getLastRow() <= startRow + size))
            {
                removeMergedRegionAt(i);
                i--;
            }
        }
    }

    // Drops the pane record, clears the freeze flags and keeps a single selection record
    // (65 is the pane record id, 29 the selection record id).
    @Override
    public final void reload()
    {
        int offset = 0;
        SheetModel2 sheetModel2 = this.sheetModel;
        // The pane record is removed before selection records are counted, so the indexes gathered
        // below already reflect that removal.
        int paneIndex = sheetModel2.findRecordIndex((short) 65);
        if (paneIndex != -1)
        {
            sheetModel2.records.remove(paneIndex);
        }
        sheetModel2.windowOptions.setFreezePanes(false);
        sheetModel2.windowOptions.setFreezePanesNoSplit(false);
        // After the loop, only the last selection record remains, and its pane field is set to 3.
        ArrayList selectionIndexes = new ArrayList();
        int len = sheetModel2.records.size();
        for (int index = 0; index < len; index++)
        {
            Object obj = sheetModel2.records.get(index);
            if (obj instanceof StandardRecord && ((StandardRecord) obj).getSid() == 29)
            {
                selectionIndexes.add(Integer.valueOf(index));
            }
        }
        // All selection records but the last are removed. Each removal moves later records down,
        // so each stored index is lowered by the number of records already removed.
        if (selectionIndexes.size() > 1)
        {
            for (; offset < selectionIndexes.size() - 1; offset++)
            {
                // For example, selection records at 4, 9 and 12 are removed from 4 and then from 9
                // - 1 = 8, leaving the one that was at 12.
                Integer index = (Integer) selectionIndexes.get(offset);
                sheetModel2.records.remove(index.intValue() - offset);
            }
        }
        ((SelectionRecord) sheetModel2.findRecord((short) 29)).pane = 3;
    }

    @Override
    public final int getRowCount()
    {
        // Returns the firstRow field.
        return this.firstRow;
    }

    /**
     * Returns the column's width from the model, caching it by column. The cache entry is cleared
     * by the public shiftRows and the private setColumnHidden.
     */
    @Override
    public final int getRowHeight(int column)
    {
        int ret;
        Integer value = (Integer) columnWidthCache.get(column);
        if (value != null)
        {
            ret = value;
        }
        else
        {
            ret = sheetModel.getColumnWidth(column);
            columnWidthCache.put(column, ret);
        }
        return ret;
    }

    public final SheetModel2 getSheetModel()
    {
        return this.sheetModel;
    }

    /**
     * Cache lookup only. It returns null for a row that was never created and creates nothing.
     */
    public final SheetRow getRowImpl(int rownum)
    {
        return (SheetRow) this.rowCache.get(rownum);
    }

    /**
     * Resolves the style for the column's model xf index and caches it. When workbook is null it
     * returns null without caching. setRowBorder clears the entry.
     */
    @Override
    public final CellStyle getRowStyle(int column)
    {
        CellStyle style = (CellStyle) colCache.get(column);
        if (style == null)
        {
            int styleIndex = getColumnWidth(column);
            if (workbook != null)
            {
                style = workbook.getStyleAt((short) styleIndex);
                colCache.put(column, style);
            }
            else
            {
                style = null;
            }
        }
        return style;
    }

    /**
     * Always builds a new row with the default height and adds its record to the model, replacing
     * any row cached at rownum. Code that wants an existing row calls getRowImpl first, as
     * shiftRows does.
     */
    @Override
    public final SheetRow getRow(int rownum)
    {
        SheetRow cr = new SheetRow(this.workbook, this, rownum);
        addRow(cr, true);
        cr.setHeight(sheetModel.getDefaultRowHeight());
        cr.finishRow();
        return cr;
    }

    @Override
    public final Workbook getWorkbook()
    {
        return this.workbook;
    }

    @Override
    public final PaneInfo getSelection()
    {
        // A pane is returned only when it is frozen; otherwise the result is null.
        PaneInfo pane = sheetModel.getPaneInfo();
        return pane == null || !pane.frozen ? null : pane;
    }

    @Override
    public final HashMap getCellsInRange(int startColumn, int count)
    {
        // Merged regions inside columns startColumn..startColumn + count are dropped before any
        // column moves.
        removeMergedRegionsInColumns(startColumn, count);
        // The references into all count + 1 columns are marked and collected before any goes, and
        // the last column goes first, so each removed cell keeps the column it is put back in on
        // undo.
        HashMap failedCells = collectColumnRefs(startColumn, getLastColumn(), count);
        // For example, startColumn 2 with count 1 deletes column 3 and then column 2.
        for (int i = count; i >= 0; i--)
        {
            deleteColumn(startColumn + i);
        }
        return failedCells;
    }

    @Override
    public final synchronized Iterator rowIterator()
    {
        // Returns an iterator over a sorted snapshot, so SheetRow must be comparable. Rows added
        // or removed later do not appear in it.
        synchronized (rowCache)
        {
            List<SheetRow> rows = new ArrayList(rowCache.values());
            Collections.sort(rows);
            return rows.iterator();
        }
    }

    @Override
    public final List getRows()
    {
        // Unsorted copy of the cached rows.
        return new ArrayList(this.rowCache.values());
    }

    /**
     * Returns the indexes of cached rows that are hidden, as a new set.
     */
    @Override
    public final Set getRowSet()
    {
        Set hiddenRows = new HashSet();
        for (SheetRow row : (Collection<SheetRow>) rowCache.values())
        {
            if (row != null && row.isHidden())
            {
                hiddenRows.add(row.getIndex());
            }
        }
        return hiddenRows;
    }

    @Override
    public final short getDefaultStyle()
    {
        return this.sheetModel.getDefaultRowHeight();
    }

    public final void markLoaded()
    {
        this.loaded = true;
    }

    @Override
    public final void setZoom(double zoom)
    {
        // The fraction is dropped before the short cast: 75.9 becomes 75.
        this.sheetModel.windowOptions.zoom = (short) (int) zoom;
    }

    /**
     * Points the selection's active cell at the given row and collapses the active reference to
     * that row when it is valid. Without a selection record nothing changes.
     */
    @Override
    public final void removeRow(int row)
    {
        SheetModel2 sheetModel2 = this.sheetModel;
        if (sheetModel2.selection != null)
        {
            SelectionRecord selection = sheetModel2.selection;
            selection.activeCellRow = row;
            if (SelectionRecord.isValid(selection.refs[selection.activeRef]))
            {
                selection.refs[selection.activeRef].setFirstRow(row);
                selection.refs[selection.activeRef].setLastRow(row);
            }
        }
    }

    /**
     * Hides each row in the range. A row that is not cached is first created through getRow, which
     * adds a record to the model. Negative indexes are skipped.
     */
    @Override
    public final void setColumnWidth(int firstRow, int lastRow)
    {
        for (; firstRow <= lastRow; firstRow++)
        {
            if (isColumnHidden(firstRow))
            {
                getRowImpl(firstRow).setHidden(true);
            }
            else if (firstRow >= 0)
            {
                getRow(firstRow).setHidden(true);
            }
        }
    }

    /**
     * Inserts count + 1 empty columns at column, one per pass, shifting every later column right.
     * previousWidth is read once, before anything moves, from the column to the left. copyFormat
     * then styles the new columns from their left neighbours and gives each of them that width.
     */
    @Override
    public final void setRowHidden(int column, int count, boolean copyFormat)
    {
        int previousWidth = getRowHeight(column - 1);
        for (int i = 0; i <= count; i++)
        {
            try
            {
                // lastColumn is re-read on each pass, because each pass can raise it through the
                // hidden-column and style steps.
                int lc = this.lastColumn;
                shiftHiddenColumns(1, column);
                shiftMergedRegionColumns(column, lc, 1);

                if (listener != null)
                {
                    listener.adjustFirstColumn(column, 1);
                }
                this.sheetModel.getCellShifter().shiftColumns((short) column, (short) lc);
                for (int rowNo = this.firstRow; rowNo <= this.lastRow; rowNo++)
                {
                    SheetRow row = getRowImpl(rowNo);
                    if (row == null)
                    {
                        continue;
                    }
                    // Cells are moved right starting from the last one, so each cell's new slot is
                    // empty before it arrives.
                    for (int colNo = row.getLastCellNum() + 1; colNo > column; colNo--)
                    {
                        Cell oldCell = row.getCell(colNo - 1);
                        if (oldCell == null)
                        {
                            continue;
                        }
                        CommentHolder commentHolder = (CommentHolder) oldCell.getComment();
                        row.removeCell(oldCell);
                        CellRecord cellStore = oldCell.getCellValue();
                        cellStore.setRow(rowNo);
                        cellStore.setColumn((short) colNo);
                        Cell newCell = row.createCell(cellStore);
                        if (commentHolder != null)
                        {
                            newCell.setComment(commentHolder);
                        }
                        this.sheetModel.putCell(cellStore);
                    }
                    // When the cell left of the insertion point has a non-zero indent, that indent
                    // is cleared, and so is the indent of any cell now at column.
                    if (column - 1 >= 0)
                    {
                        Cell leftCell = row.getCell(column - 1);
                        if (leftCell != null && leftCell.getStyle().getIndent() != 0)
                        {
                            leftCell.getStyle().setIndent((short) 0);
                            Cell insertedCell = row.getCell(column);
                            if (insertedCell != null && insertedCell.getStyle() != null)
                            {
                                insertedCell.getStyle().setIndent((short) 0);
                            }
                        }
                    }
                }
                // Walking from lc + 1 down to column, each column takes the width and style of the
                // one to its left. A hidden source gives charWidth * 256 instead of its width. For
                // example, with column 2 and lc 4, the copies go 4 to 5, 3 to 4, 2 to 3 and 1 to
                // 2.
                for (int i2 = lc + 1; i2 > column - 1; i2--)
                {
                    int source = i2 - 1;
                    shiftRows(i2, isHiddenColumn(source) ?
                                       this.sheetModel.defaults.charWidth * 256 :
                                       getRowHeight(source));
                    CellStyle style = getRowStyle(i2 - 1);
                    CellStyle added = workbook.addStyle(style);
                    setRowBorder(i2, workbook.indexOfStyle(added));
                }
                try
                {
                    int sheetNo = workbook.indexOf(this);
                    short sheetId = sheetIndexer.getSheetId(sheetNo);
                    // ShiftRange.ofColumns gets the low column first and the high one second,
                    // whichever order column and lc arrive in.
                    int high;
                    if (column > lc)
                    {
                        high = column;
                    }
                    else
                    {
                        high = lc;
                        lc = column;
                    }
                    ShiftRange range = ShiftRange.ofColumns(sheetId, lc, high, 1);
                    this.sheetModel.updateColumnRefs(range, sheetId, this);
                    int sheetCount = workbook.getSheetCount();
                    for (int i2 = 0; i2 < sheetCount; i2++)
                    {
                        SheetModel2 sheetModel2 = ((SheetImpl) workbook.getSheetAt(i2)).sheetModel;
                        if ((sheetModel2 != null) && (sheetModel2 != this.sheetModel))
                        {
                            sheetModel2.updateColumnRefs(range, this.sheetIndexer.getSheetId(i2), this);
                        }
                    }
                }
                catch (Throwable t)
                {
                    AppLog.logException(t);
                }
            }
            catch (Throwable t)
            {
                AppLog.logException(t);
            }

            shiftDrawingColumns(column, 1);
        }
        if (copyFormat)
        {
            // Each new column h takes the style index of the cell at h - 1, or 15 when that cell
            // has no style. A blank cell is created when needed. Rows without a cell at h - 1 are
            // left alone. Because h - 1 is the previous new column from the second pass on, the
            // first column's style carries across all of them.
            for (int i = 0; i <= count; i++)
            {
                int h = column + i;
                for (int j = this.firstRow; j <= this.lastRow; j++)
                {
                    SheetRow r = getRowImpl(j);
                    if (r == null)
                    {
                        continue;
                    }
                    Cell insertedCell = r.getCell(h);
                    Cell leftCell = r.getCell(h - 1);
                    short xfIndex = 15;
                    if (leftCell != null)
                    {
                        CellStyle format = leftCell.getStyle();
                        if (format != null)
                        {
                            xfIndex = format.getIndex();
                        }
                        if (insertedCell == null)
                        {
                            insertedCell = r.createBlankCell(h);
                        }
                        insertedCell.setStyleIndex((short) xfIndex);
                    }
                }
                shiftRows(h, previousWidth);
            }
        }
    }

    /**
     * Creates a SheetRow for each row record, then attaches every non-null cell record from the
     * cell blocks to its row. A cell whose row has no record gets a new RowRecord, added to the
     * model, and a new row object.
     */
    public final void loadRows(SheetModel2 sheetModel)
    {
        // This local is the row used for the previous cell, not the lastRow field. It skips the
        // cache lookup while consecutive cells share a row.
        SheetRow lastRow = null;
        RowRecord rowRecord;
        for (rowRecord = sheetModel.nextRowRecord();
             rowRecord != null; rowRecord = sheetModel.nextRowRecord())
        {
            createRowFromRecord(rowRecord);
        }

        CellBlocks blocks = sheetModel.store.blocks;
        List values = new ArrayList();
        for (int i = 0; i < blocks.cells.length; i++)
        {
            CellRecord[] value = blocks.cells[i];
            if (value != null)
            {
                for (int j = 0; j < value.length; j++)
                {
                    CellRecord cell = value[j];
                    if (cell != null)
                    {
                        values.add(cell);
                    }
                }
            }
        }
        CellRecord lastValues[] = new CellRecord[values.size()];
        values.toArray(lastValues);

        long start = System.currentTimeMillis();
        for (int i = 0; i < lastValues.length; i++)
        {
            CellRecord value = lastValues[i];
            long cur = System.currentTimeMillis();

            SheetRow curRow;
            if (lastRow != null && lastRow.getIndex() == value.getRow())
            {
                curRow = lastRow;
            }
            else
            {
                curRow = getRowImpl(value.getRow());
                if (curRow == null)
                {
                    rowRecord = new RowRecord(value.getRow());
                    sheetModel.addRowRecord(rowRecord);
                    curRow = createRowFromRecord(rowRecord);
                }
            }
            curRow.createCell(value);
            lastRow = curRow;
        }
    }

    /**
     * The name is ignored. The region is appended as is and can throw IllegalArgumentException
     * from appendMergedRegion.
     */
    @Override
    public final void putProperty(String name, MergeOptions region)
    {
        appendMergedRegion(region);
    }

    /**
     * Points the selection's active cell at the given column and collapses the active reference to
     * that column when it is valid. Without a selection record nothing changes.
     */
    @Override
    public final void setDefaultStyle(short column)
    {
        SheetModel2 sheetModel2 = this.sheetModel;
        if (sheetModel2.selection != null)
        {
            SelectionRecord selection = sheetModel2.selection;
            selection.activeCellColumn = column;
            if (SelectionRecord.isValid(selection.refs[selection.activeRef]))
            {
                selection.refs[selection.activeRef].setFirstCol(column);
                selection.refs[selection.activeRef].setLastCol(column);
            }
        }
    }

    public final void setSelected(boolean param)
    {
        this.selected = param;
    }

    @Override
    public final boolean isProtected()
    {
        // Returns the flag written by setSelected.
        return this.selected;
    }

    @Override
    public final boolean isColumnHidden(int rownum)
    {
        // True when a SheetRow is cached at that index.
        return rowCache.containsKey(rownum);
    }

    /**
     * Returns one string per region, with two references joined by ':'. The first is built from
     * the first and last row values, the second from the first and last column values. For
     * example, rows 0..2 and columns 1..3 give "C1:D2".
     */
    @Override
    public final List getMergedRegions()
    {
        int size = sheetModel.mergedRegions.size();
        List regions = new ArrayList();
        for (int i = 0; i < size; i++)
        {
            MergeOptions merged = getRegion(i);
            regions.add(toCellReference(merged.getFirstRow(), merged.getLastRow())
                        + ":" + toCellReference(merged.getFirstCol(), merged.getLastCol()));
        }
        return regions;
    }

    @Override
    public final int getColumnCount()
    {
        // Returns the lastRow field.
        return this.lastRow;
    }

    @Override
    public final int getColumnWidth(int column)
    {
        // Reads the column's xf index from the model. getRowStyle and isRowVisible both build on
        // this value.
        return this.sheetModel.getColumnXfIndex((short) column);
    }

    @Override
    public final SheetRow getRowOrNull(int rownum)
    {
        return getRowImpl(rownum);
    }

    @Override
    public final HashMap getCellMapCopy(int startRow, int count)
    {
        HashMap failedCells = new HashMap();
        // Merged regions inside rows startRow..startRow + count are dropped first. For example,
        // startRow 4 with count 2 then deletes rows 4, 5 and 6.
        removeMergedRegionsInRows(startRow, count);
        failedCells.putAll(deleteRow(startRow, count));
        // Together with the first call this deletes count + 1 rows, all at startRow because each
        // deletion pulls the next row up. The first deletion marks and collects the references
        // into all of them; only its references are returned.
        for (int i = 1; i <= count; i++)
        {
            deleteRow(startRow, 0);
        }
        return failedCells;
    }

    @Override
    public final Set getCellSet()
    {
        Set hiddenColumns = new HashSet();
        // Scans from column 0 to the larger of lastColumn and the model's recorded last column,
        // collecting the hidden ones.
        for (int i = 0; i <= Math.max(getLastColumn(),
                                      this.sheetModel.dimensions.lastColumn);
             i++)
        {
            if (isHiddenColumn(i))
            {
                hiddenColumns.add(i);
            }
        }
        return hiddenColumns;
    }

    @Override
    public final short getTabColor()
    {
        SheetModel2 sheetModel2 = this.sheetModel;
        // Returns the selection's active column, or 0 without a selection record.
        return sheetModel2.selection == null ?
               (short) 0 : (short) sheetModel2.selection.activeCellColumn;
    }

    /**
     * Asks each chart to remove its references. getMergeList reads the charts first if they have
     * not been read yet.
     */
    public final void refreshCharts()
    {
        List chartList = getMergeList();
        if (chartList != null && chartList.size() > 0)
        {
            for (Worksheet chart : (List<Worksheet>) chartList)
            {
                ((ChartBuilder) chart).removeRefs();
            }
        }
    }

    @Override
    public final void removeColumn(int column)
    {
        // Raises lastColumn only; a lower value leaves it unchanged.
        if (column > this.lastColumn)
        {
            this.lastColumn = column;
        }
    }

    /**
     * Unhides the cached rows in the range. Unlike setColumnWidth, it skips rows that are not
     * cached and creates none.
     */
    @Override
    public final void setColumnStyle(int firstRow, int lastRow)
    {
        for (; firstRow <= lastRow; firstRow++)
        {
            if (isColumnHidden(firstRow))
            {
                getRowImpl(firstRow).setHidden(false);
            }
        }
    }

    /**
     * Inserts count + 1 empty rows at startRow, one per pass. prevRow, the row above the
     * insertion, is read first; being above startRow, it does not move. copyFormat then gives each
     * new row that row's cell styles and height.
     */
    @Override
    public final void setColumnHidden(int startRow, int count, boolean copyFormat)
    {
        SheetRow prevRow;
        if (startRow > 0)
        {
            prevRow = getRowImpl(startRow - 1);
        }
        else
        {
            prevRow = null;
        }
        for (int i = 0; i <= count; i++)
        {
            // lastRow is re-read on every pass, so each pass shifts the rows moved by the one
            // before.
            shiftRows(startRow, this.lastRow, 1);
            shiftDrawingRows(startRow, 1);
        }
        if (copyFormat)
        {
            for (int i = 0; i <= count; i++)
            {
                SheetRow row = getRowImpl(startRow + i);
                if (row == null)
                {
                    row = (SheetRow) getRow(startRow + i);
                }
                if (prevRow != null)
                {
                    // Columns from the lower first cell number to the higher last cell number of
                    // the two rows are styled. Negative column numbers are skipped. A cell with no
                    // style above it gets index 15.
                    for (int col = Math.min(row.getFirstCellNum(), prevRow.getFirstCellNum());
                         col < Math.max(row.getLastCellNum(), prevRow.getLastCellNum()); col++)
                    {
                        if (col >= 0)
                        {
                            Cell cell = row.getCell(col);
                            Cell aboveCell = prevRow.getCell(col);
                            short xfIndex = 15;
                            if (aboveCell != null)
                            {
                                CellStyle format = aboveCell.getStyle();
                                if (format != null)
                                {
                                    xfIndex = format.getIndex();
                                }
                            }
                            if (cell == null)
                            {
                                cell = row.createBlankCell(col);
                            }
                            cell.setStyleIndex((short) xfIndex);
                        }
                    }
                }
                // Without a row above the insertion point, new rows get the model's default
                // height.
                short height = sheetModel.getDefaultRowHeight();
                if (prevRow != null)
                {
                    height = prevRow.getHeight();
                }
                row.setHeight(height);
            }
        }
    }

    /**
     * Only swaps the model reference. Cached rows, widths, styles and drawing lists are kept as
     * they are.
     */
    public final void setSheetModel(SheetModel2 sheetModel)
    {
        this.sheetModel = sheetModel;
    }

    /**
     * The name is ignored. Only the first region equal to the given one is removed, and nothing
     * changes when none matches.
     */
    @Override
    public final void putLayout(String name, MergeOptions region)
    {
        int size = sheetModel.mergedRegions.size();
        for (int i = 0; i < size; i++)
        {
            if (sheetModel.getRegion(i).equals(region))
            {
                removeMergedRegionAt(i);
                break;
            }
        }
    }

    public final void setStructureLocked(boolean locked)
    {
        this.sheetModel.windowOptions.setStructureLocked(locked);
    }

    public final boolean isStructureLocked()
    {
        return this.sheetModel.windowOptions.isStructureLocked();
    }

    @Override
    public final boolean isRowVisible(int column)
    {
        // True unless the column's xf index is 15.
        return getColumnWidth(column) != 15;
    }

    @Override
    public final int getDefaultColumnWidth()
    {
        return this.sheetModel.defaults.charWidth;
    }

    /**
     * Builds the picture list from the drawing patriarch once while the workbook is open and
     * reuses it. After an out-of-memory error the list stays cached and empty.
     */
    @Override
    public final synchronized List getRowList()
    {
        List picList;

        if (workbook != null && !workbook.isClosed())
        {
            if (this.pictures == null)
            {
                this.pictures = new ArrayList();
                try
                {
                    if (this.drawingPatriarch == null)
                    {
                        this.drawingPatriarch = this.getDrawingPatriarch();
                    }

                    if (this.drawingPatriarch != null)
                    {
                        DrawingPatriarch.collectPictures(this.drawingPatriarch, this.pictures);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    this.pictures.clear();
                }
            }
            picList = this.pictures;
        }
        else
        {
            picList = emptyList;
        }
        return picList;
    }

    @Override
    public final short getZoomScale()
    {
        // Always 15, whatever value setZoom stored.
        return 15;
    }

    @Override
    public final void clearRow(int rownum)
    {
        // Raises lastRow only; a lower value leaves it unchanged.
        if (rownum > this.lastRow)
        {
            this.lastRow = rownum;
        }
    }

    /**
     * Hides each non-negative column in the range, then raises lastColumn to lastColumn if it is
     * higher.
     */
    @Override
    public final void setMergeArea(int firstColumn, int lastColumn)
    {
        for (int z = firstColumn; z <= lastColumn; z++)
        {
            if (z >= 0)
            {
                this.setColumnHidden(z, true);
            }
        }
        this.removeColumn(lastColumn);
    }

    public final void setWindowLocked(boolean locked)
    {
        this.sheetModel.windowOptions.setWindowLocked(locked);
    }

    public final boolean isWindowLocked()
    {
        return this.sheetModel.windowOptions.isWindowLocked();
    }

    @Override
    public final int getLastRow()
    {
        SheetModel2 sheetModel2 = this.sheetModel;
        // Returns the selection's active row, or 0 without a selection record.
        return sheetModel2.selection == null ? 0 : sheetModel2.selection.activeCellRow;
    }

    /**
     * Collects filled shapes, lines and cell offsets once while the workbook is open. It also sets
     * hasDrawings, which shiftRows needs before it moves offsets. On out-of-memory the patriarch
     * is dropped and the list stays cached and empty.
     */
    @Override
    public final synchronized List getColumns()
    {
        List anchorList;
        if (workbook != null && !workbook.isClosed())
        {
            if (this.drawingObjects == null)
            {
                this.drawingObjects = new ArrayList();
                try
                {
                    if (this.drawingPatriarch == null)
                    {
                        this.drawingPatriarch = this.getDrawingPatriarch();
                    }

                    if (this.drawingPatriarch != null)
                    {
                        ArrayList typeList = new ArrayList();
                        typeList.add(FilledShape.class);
                        typeList.add(LineShape.class);
                        typeList.add(CellOffset.class);
                        DrawingPatriarch.collectShapes(
                                this.drawingPatriarch,
                                this.drawingObjects,
                                typeList);
                        this.hasDrawings = containsDrawing(this.drawingObjects);
                        DrawingPatriarch.normalize(this.drawingObjects);
                    }
                }
                catch (OutOfMemoryError e)
                {
                    AppLog.logException(e);
                    this.drawingPatriarch = null;
                    this.drawingObjects.clear();
                }
            }
            // The cached list is re-sorted on every call, so order changed by anchor shifts is
            // restored before it is returned.
            Collections.sort(this.drawingObjects, RangeBounds.comparator);
            anchorList = this.drawingObjects;
        }
        else
        {
            anchorList = emptyDrawings;
        }
        return anchorList;
    }

    /**
     * Writes the pane record's y value; a sheet without a pane record is left unchanged. autoSize,
     * hideRow and unmerge follow the same pattern for topRow, leftColumn and x.
     */
    @Override
    public final void clearColumn(int value)
    {
        PaneRecord pane = (PaneRecord) this.sheetModel.findRecord((short) 65);
        if (pane != null)
        {
            pane.y = (short) value;
        }
    }

    /**
     * Unhides each non-negative column in the range without changing lastColumn.
     */
    @Override
    public final void mergeCells(int firstColumn, int lastColumn)
    {
        for (int z = firstColumn; z <= lastColumn; z++)
        {
            if (z >= 0)
            {
                setColumnHidden(z, false);
            }
        }
    }

    public final boolean isLoaded()
    {
        return this.loaded;
    }

    @Override
    public final int getFirstColumn()
    {
        // The sheet's position in the workbook, or 0 when there is no workbook.
        return workbook != null ? workbook.indexOf(this) : 0;
    }

    /**
     * Reads the charts once while the workbook is open. Chart i gets its anchor from chart picture
     * i when one exists at that position, and charts left without a picture are placed after the
     * previous chart.
     */
    @Override
    public final synchronized List getMergeList()
    {
        List chartList;

        if (workbook != null && !workbook.isClosed())
        {
            if (this.charts == null)
            {
                this.charts = ChartBuilder.readCharts(this);
                List pictureList = getChartPictures();
                for (int index = 0; index < this.charts.size();
                     index++)
                {
                    if (this.charts.size() > index &&
                        pictureList.size() > index)
                    {
                        ChartBuilder chart =
                                (ChartBuilder) this.charts.get(index);
                        HSSFPicture ptr = (HSSFPicture) pictureList.get(
                                index);
                        if (ptr != null)
                        {
                            chart.anchor = ((PictureData2) ptr.getPictureData()).anchor;
                        }
                    }
                }
                // Charts without a picture are placed below the previous chart with the same size.
                if (this.charts.size() > pictureList.size() && pictureList.size() > 0)
                {
                    // For example, a previous chart on rows 3..10 places the next one at rows
                    // 12..19 with the same columns. Its anchor gets dx1, dy1, dx2 and dy2 from the
                    // previous chart's getTimestamp, getSize, getCreatedTime and getOffset, cast
                    // to int. When there are no chart pictures at all, this placement step is
                    // skipped.
                    for (int index = pictureList.size();
                         index < this.charts.size(); index++)
                    {
                        ChartBuilder impl =
                                (ChartBuilder) this.charts.get(index);
                        ChartBuilder prevImpl = (ChartBuilder) this.charts.get(index -
                                1);
                        if (impl != null && prevImpl != null)
                        {
                            impl.setIndex(prevImpl.getLastRow() + 2);
                            impl.setLastRow(impl.getIndex() +
                                    (prevImpl.getLastRow() -
                                     prevImpl.getIndex()));
                            impl.setFirstColumn(prevImpl.getFirstColumn());
                            impl.setLastColumn(prevImpl.getLastColumn());
                            int dx1 =
                                    (int) prevImpl.getTimestamp();
                            if (impl.anchor != null)
                            {
                                impl.anchor.setDx1(dx1);
                            }
                            int dy1 =
                                    (int) prevImpl.getSize();
                            if (impl.anchor != null)
                            {
                                impl.anchor.setDy1(dy1);
                            }
                            int dx2 =
                                    (int) prevImpl.getCreatedTime();
                            if (impl.anchor != null)
                            {
                                impl.anchor.setDx2(dx2);
                            }
                            int dy2 =
                                    (int) prevImpl.getOffset();
                            if (impl.anchor != null)
                            {
                                impl.anchor.setDy2(dy2);
                            }
                        }
                    }
                }
            }
            chartList = this.charts;
        }
        else
        {
            chartList = emptyCharts;
        }
        return chartList;
    }

    @Override
    public final void unmerge(int value)
    {
        PaneRecord pane = (PaneRecord) this.sheetModel.findRecord((short) 65);
        if (pane != null)
        {
            pane.x = (short) value;
        }
    }

    /**
     * Sets the width of the given column in the model, clearing its cached width first; the hidden
     * flag passed is null.
     */
    @Override
    public final void shiftRows(int column, int width)
    {
        this.columnWidthCache.remove(Integer.valueOf(column));
        this.sheetModel.setColumn(column, new Integer(width), null);
    }

    @Override
    public final boolean isGridVisible()
    {
        // Reports true when there is no model.
        return this.sheetModel != null ?
                this.sheetModel.windowOptions.isGridVisible() :
                true;
    }

    @Override
    public final int getLastColumn()
    {
        // Returns -1 until something raises lastColumn.
        return this.lastColumn;
    }

    @Override
    public final void autoSize(int value)
    {
        PaneRecord pane = (PaneRecord) this.sheetModel.findRecord((short) 65);
        if (pane != null)
        {
            pane.topRow = (short) value;
        }
    }

    /**
     * Sets a column's xf index and drops its cached style. A column without an entry gets a new,
     * visible one of width charWidth * 256, and the entries are re-sorted so they stay ordered.
     * Without column infos, only lastColumn can change.
     */
    @Override
    public final void setRowBorder(int column, int xfIndex)
    {
        colCache.remove(Integer.valueOf(column));
        SheetModel2 sheetModel2 = this.sheetModel;
        if (sheetModel2.columnInfos != null)
        {
            ColumnInfo info = sheetModel2.columnInfos.findColumnInfo(column);
            if (info != null)
            {
                info.setXfIndex(xfIndex);
            }
            else
            {
                ColumnInfo created = new ColumnInfo();
                created.setXfIndex(xfIndex);
                created.reset();
                created.setWidth(sheetModel2.defaults.charWidth * 256);
                created.setFirstColumn(column);
                created.setLastColumn(column);
                created.setHidden(false);
                ColumnInfos infos = sheetModel2.columnInfos;
                infos.entries.add(created);
                Collections.sort(infos.entries, ColumnInfoComparator.instance);
            }
        }
        // Only a style index other than 15 makes a column count toward lastColumn.
        if (xfIndex != 15 && column > this.lastColumn)
        {
            this.lastColumn = column;
        }
    }

    @Override
    public final boolean isPrinting()
    {
        // Returns the pane's frozen flag, or false when there is no pane.
        PaneInfo pane = this.sheetModel.getPaneInfo();
        return pane == null ? false : pane.frozen;
    }

    @Override
    public final void hideRow(int value)
    {
        PaneRecord pane = (PaneRecord) this.sheetModel.findRecord((short) 65);
        if (pane != null)
        {
            pane.leftColumn = (short) value;
        }
    }

    /**
     * Creates a freeze pane at the given split. The split values are checked after the short cast,
     * so a rowSplit of 40000 becomes -25536 and is rejected, and a colSplit above 255 throws as
     * well. Both checks run before the model is changed.
     */
    @Override
    public final void unhideRange(int colSplit, int rowSplit)
    {
        byte flags = PaneInfo.activePaneFor(rowSplit, colSplit);
        PaneInfo record = new PaneInfo((short) colSplit,
                                       (short) rowSplit,
                                       (short) rowSplit,
                                       (short) colSplit,
                                       flags,
                                       true);
        short column = record.xSplit;
        short row = record.ySplit;
        if (column < 0 || column > 255)
        {
            throw new IllegalArgumentException("Column must be between 0 and 255");
        }
        if (row < 0 || row > 65535)
        {
            throw new IllegalArgumentException("Row must be between 0 and 65535");
        }
        this.sheetModel.createFreezePane(column, row, row, column);
    }
}
