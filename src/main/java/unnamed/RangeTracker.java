/*
 * Keeps, for each tracked worksheet, the list of cell ranges its series read from, and moves or
 * drops those ranges as rows, columns and sheets change. It then pushes the results to registered
 * controllers. trackSheet builds one sheet's list and rebuildAll rebuilds every list from the
 * model. Row and column callbacks change ranges in place and hand an old-to-new map, where null
 * means deleted, to applyChanges, which serves the formatters list. Content callbacks such as
 * replace, clear and zoom instead re-push the current ranges through applyRanges, which serves the
 * handlers list. Every access to rangesBySheet here holds that map's own monitor.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.xssf.usermodel.chart.XPOISeries;

public final class RangeTracker implements RowListener, ColumnListener, ActionListener, 
SelectionChangeListener, RefreshListener, PaneActionListener, ReplaceListener, ReplaceAllListener {
    /**
     * Supplies the sheet count, chart series, selection and workbook; the constructor registers
     * this tracker with it.
     */
    public Document2    model;
    /**
     * Maps each Worksheet to its List of CellRange. trackSheet replaces these lists, and the edit
     * callbacks change them in place, so hold this map's lock before touching either the map or a
     * list. Other classes lock it as well.
     */
    public final Map rangesBySheet = new HashMap();
    
    /**
     * True when the range is on the edited sheet and the column edit starts at or before the
     * range's lastRow field, which the column callbacks use as the range's end. For example,
     * lastRow 4 with col 5 gives false, so the range is left alone.
     */
    private static boolean coversSheetColumn(CellRange r, int sheetIndex, int col) {
        return r.sheetIndex == sheetIndex && col <= r.lastRow;
    }

    /**
     * True when firstColumn lies within start..end inclusive; only the start of the range is
     * tested.
     */
    private static boolean containsColumn(CellRange r, int start, int end) {
        return start <= r.firstColumn && end >= r.firstColumn;
    }

    /**
     * True when firstRow lies within start..end inclusive; only the start of the range is tested.
     */
    private static boolean containsRow(CellRange r, int start, int end) {
        return start <= r.firstRow && end >= r.firstRow;
    }

    /**
     * Row counterpart of coversSheetColumn, comparing against lastColumn. For example, lastColumn
     * 7 gives true for row 7 and false for row 8.
     */
    private static boolean coversSheetRow(CellRange r, int sheetIndex, int row) {
        return r.sheetIndex == sheetIndex && row <= r.lastColumn;
    }
    
    /**
     * With delta of at least one, the two tests together hold exactly when start is at or before
     * firstRow, and then the start moves by delta. Example: firstRow 5, start 3, delta 2 gives end
     * 4, which is before 5, so the result is 7. Start 6 leaves 5.
     */
    private static int shiftedFirstRow(CellRange r, int start, int delta) {
        int newFirst = r.firstRow;
        int end = start + delta - 1;
        boolean before = (start < r.firstRow && end < r.firstRow) || containsRow(r, start, end);
        if (before) {
            newFirst += delta;
        }
        return newFirst;
    }
    
    /**
     * Moves the end when the insertion starts at or before it. For example, lastRow 8, start 6 and
     * delta 2 give 10, while start 9 leaves 8.
     */
    private static int shiftedLastRow(CellRange r, int start, int delta) {
        int newLast = r.lastRow;
        if (start <= r.lastRow) {
            newLast += delta;
        }
        return newLast;
    }
    
    /**
     * ChartSeriesController resolves the range and may throw, which is why trackSheet wraps every
     * call.
     */
    private CellRange findRange(ArrayList sheetList) {
        return ChartSeriesController.resolveRange(model, sheetList);
    }
    
    /**
     * Controllers that receive re-pushed ranges in applyRanges; each element is cast to
     * ChartSeriesController.
     */
    public List handlers = new ArrayList();
    /**
     * Controllers that receive moved or deleted ranges in applyChanges; each element is also cast
     * to ChartSeriesController.
     */
    public List formatters = new ArrayList();
    /**
     * Receive sheet renames from onNamedIndex; each element is cast to SeriesRenamer.
     */
    public List listeners = new ArrayList();
    
    /**
     * Registers for column, row, sheet, undo and clipboard callbacks right away. Until trackSheet
     * or rebuildAll fills the map, the edit and refresh callbacks find no ranges.
     */
    public RangeTracker(Document2 model) {
        this.model = model;
        model.addColumnListener(this);
        model.addRowListener(this);
        model.sheetListeners.add(this);
        UndoRedoContainer undoRedo = UndoRedoContainer.getInstance();
        undoRedo.addUndoListener(this);
        ClipboardManager2.getInstance().addListener(this);
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onIndex(int selectedIndex) {
       
    }

    /**
     * Rebuilds every list from the model, which also re-pushes all ranges, and only then renumbers
     * ranges that point at oldIndex to newIndex. The renumbered ranges are not pushed again here.
     */
    @Override
    public final void onRange(int oldIndex, int newIndex) {
        rebuildAll();
        
        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.keySet()) {
                Worksheet sheet = (Worksheet) object;
                for (Object object2 : (List<CellRange>) rangesBySheet.get(sheet)) {
                    CellRange range = (CellRange) object2;
                    if (range.sheetIndex == oldIndex) {
                        range.sheetIndex = newIndex;
                    }
                }
            }
        }
    }

    /**
     * Handles an insertion of numberToRight + 1 columns at leftCol on one sheet, reading and
     * moving each range's firstRow and lastRow fields. Each affected range is copied before it
     * changes, and the copy-to-range map goes to applyChanges once per worksheet.
     */
    @Override
    public final void onColumnInserted(int leftCol, int numberToRight, int sheetIndex) {
        // numberToRight counts the extra columns, so 0 means one inserted column.
        int delta = 1 + numberToRight;
        
        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Map changedRanges = new HashMap();
                for (Object object2 : ((List<CellRange>) entry.getValue())) {
                    CellRange range = (CellRange) object2;
                    
                    if (coversSheetColumn(range, sheetIndex, leftCol)) {
                        CellRange oldRange = new CellRange(range);
                        // A multi-cell single-row range moves as a whole. Both fields grow by
                        // delta whenever the insertion is at or before its end, even inside it.
                        // Example: fields 2 and 4, insert at 3 with numberToRight 1, gives delta 2
                        // and fields 4 and 6.
                        if (range.isSingleRow()) {
                            if(!range.isSingleCell()) {
                                int newLastRow = range.firstRow + delta;
                                int newLastCol = range.lastRow + delta;
                                // The check runs before the fields are assigned, so an invalid
                                // result leaves this range untouched; the message shows the bounds
                                // before the move. The exception still ends the loop, so earlier
                                // ranges in this pass stay moved and no changes are applied for
                                // this sheet.
                                if(!CellRange.isValidRange(range.firstColumn, newLastRow,
                                        range.lastColumn, newLastCol))
                                    throw new IllegalArgumentException(
                                            "Invalid cell range (" +
                                            range.firstColumn + ", " +
                                            range.firstRow + ", " +
                                            range.lastColumn + ", " +
                                            range.lastRow + ")");
                                range.firstRow = newLastRow;
                                range.lastRow = newLastCol;
                            } else {
                                // A single cell goes through the shared helpers, which move both
                                // ends here because the insertion is at or before it.
                                int firstRow = shiftedFirstRow(range, leftCol, delta);
                                int lastRow = shiftedLastRow(range, leftCol, delta);
                                range.setRowRange(firstRow, lastRow);                                
                            }
                        } else if (range.isSingleColumn()) {
                            // A single-column range keeps the part before the insertion: its start
                            // moves only when the insertion is at or before it, and its end moves
                            // whenever the range is covered.
                            int firstRow = shiftedFirstRow(range, leftCol, delta);
                            int lastRow = shiftedLastRow(range, leftCol, delta);
                            range.setRowRange(firstRow, lastRow);
                        }
                        // Ranges spanning several rows and columns reach this line with their
                        // bounds unchanged, yet they are still reported.
                        changedRanges.put(oldRange, range);
                    }
                }
                // Called for every worksheet; applyChanges returns at once when the map is empty.
                applyChanges((Worksheet) entry.getKey(), changedRanges);
            }
        }
    }

    /**
     * Collects the worksheets that have any range on the given sheet index and passes them, with
     * the new name, to every SeriesRenamer. The listeners run while the map lock is held.
     */
    @Override
    public final void onNamedIndex(int index, String name) {
        Set set = new HashSet();
        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry1 = (Map.Entry) object;
                Worksheet worksheet = (Worksheet) entry1.getKey();
                for (Object object2 : ((List) entry1.getValue())) {
                    CellRange cellrange = (CellRange) object2;
                    if (cellrange != null && cellrange.sheetIndex == index) {
                        set.add(worksheet);
                    }
                }
            }

            notifyListeners(set, index, name);
        }
    }

    /**
     * Does nothing for a null or empty sheet set or a null name; otherwise every listener gets the
     * same set, in list order.
     */
    private void notifyListeners(Set sheets, int sheetIndex, String name) {
        if (sheets == null || sheets.size() <= 0 || name == null) {
            return;
        }
        for (Object listener : listeners) {
            SeriesRenamer renamer = (SeriesRenamer) listener;
            renamer.renameSeries(sheets, sheetIndex, name);
        }
    }

    @Override
    public final void onAction(ZoomState zoomstate) {
        // A null zoom state is ignored; any other state re-pushes every tracked range.
        if (zoomstate != null) {
            reapplyAll();
        }
    }

    @Override
    public final void onRangeChanged(CellRange range, int sheetIndex) {
       
    }

    /**
     * Resolves the ranges a worksheet reads and replaces its entry in the map. The display range
     * comes first; it is looked up with a null list, and only when the sheet has a display value.
     * Then come the ranges for each history Workbook2's sheets, errors, warnings and sheet names.
     * Equal ranges are added once, so the order follows first appearance.
     */
    public final void trackSheet(Worksheet sheet) {
        List ranges = new ArrayList();
        CellRange displayRange;
        // A failing lookup is logged and drops only that one range.
        try {
            displayRange = sheet.getDisplayValue() != null ? this.findRange((ArrayList) null) : null;
        } catch (Throwable t) {
            AppLog.logError(t.getMessage(), t);
            displayRange = null;
        }
        if (displayRange != null && !ranges.contains(displayRange)) {
            ranges.add(displayRange);
        }

        for (Object object : sheet.getHistory()) {
            Workbook2 wbook = (Workbook2) object;
            CellRange range;
            try {
                range = this.findRange(wbook.getSheets());
            } catch (Throwable t) {
                AppLog.logError(t.getMessage(), t);
                range = null;
            }
            if (range != null && !ranges.contains(range)) {
                ranges.add(range);
            }

            // This lookup and the sheet-name lookup catch only Exception, so an Error from either
            // one leaves trackSheet without updating the map.
            try {
                range = this.findRange(wbook.getErrors());
            } catch (Exception ex) {
                AppLog.logError(ex.getMessage(), ex);
                range = null;
            }
            if (range != null && !ranges.contains(range)) {
                ranges.add(range);
            }

            try {
                range = this.findRange(wbook.getWarnings());
            } catch (Throwable t) {
                AppLog.logError(t.getMessage(), t);
                range = null;
            }
            if (range != null && !ranges.contains(range)) {
                ranges.add(range);
            }

            try {
                range = this.findRange(wbook.getSheetNames());
            } catch (Exception ex) {
                AppLog.logError(ex.getMessage(), ex);
                range = null;
            }
            if (range != null && !ranges.contains(range)) {
                ranges.add(range);
            }
        }

        // Only the put takes the lock, so the lookups above run without holding it; put replaces
        // any earlier list for this sheet.
        synchronized (rangesBySheet) {
            rangesBySheet.put(sheet, ranges);
        }
    }

    /**
     * Pushes the current contents of the given ranges to every handler for one worksheet. First, a
     * range equal to the handler's display range renames the sheet. Then each range that matches a
     * name, X, Z or Y reference of a history workbook is re-read and rebound. Each handler is
     * notified once per call even when nothing matched, and a null sheet skips the handler
     * entirely.
     */
    public final void applyRanges(Worksheet sheet, List changedRanges) {
        // Null or empty input returns before any handler is told.
        if (changedRanges == null || changedRanges.size() <= 0) {
            return;
        }
        for (Object obj : handlers) {
            ChartSeriesController controller = (ChartSeriesController) obj;
            if (sheet != null) {
                for (Object rangeobj : (List<CellRange>) changedRanges) {
                    CellRange range = (CellRange) rangeobj;
                    // Without a display value no range counts as the display range, so the rename
                    // is skipped.
                    boolean equals = sheet.getDisplayValue() == null ? false : range.equals(controller.getRange((ArrayList) null));
                    if (!equals) {
                        continue;
                    }
                    Map sheetNames = controller.model.getCellStrings(range);
                    String name = null;
                    // Only the value under the first key the iterator returns is used; that order
                    // depends on the map getCellStrings returns.
                    if (sheetNames != null && sheetNames.size() > 0) {
                        Iterator iterator = sheetNames.keySet().iterator();
                        if (iterator.hasNext()) {
                            name = (String) sheetNames.get((Integer) iterator.next());
                        }
                    }

                    if (name != null) {
                        sheet.setName(name);
                    }
                }
                for (Object wbookobj : sheet.getHistory()) {
                    Workbook2 wbook = (Workbook2) wbookobj;
                    for (Object rangeobj : (List<CellRange>) changedRanges) {
                        CellRange range = (CellRange) rangeobj;
                        // A name reference receives the range's values, the range keyed by its
                        // sheet's name, and the number of values.
                        if (controller.isNameRef(wbook, range)) {
                            Map selection = controller.model.getCellValues(range);
                            wbook.putNamedRange(
                                    controller.model.getWorkbook().getSheetName(range.sheetIndex),
                                    range);
                            wbook.setNamedRanges(selection);
                            // The count is cast to short, so 40000 values would be stored as
                            // -25536.
                            wbook.setDefaultFontIndex((short) selection.size());
                        }
                        if (controller.isXRef(wbook, range)) {
                            controller.bindName(wbook, range);
                        }
                        if (controller.isZRef(wbook, range)) {
                            controller.bindLabel(wbook, range);
                        }
                        if (controller.isYRef(wbook, range)) {
                            controller.bindCategories(wbook, range);
                        }
                    }

                }
                // Runs after every history workbook is updated, so listeners see the final state.
                controller.notifyListener(sheet);
            }
        }
    }

    /**
     * Re-pushes every tracked range, not only those holding the replaced cell.
     */
    @Override
    public final void onCellReplaced(int row, int col, int sheetID) {
        reapplyAll();
    }

    @Override
    public final void onClear() {
        reapplyAll();
    }

    /**
     * Drops every range on the given sheet index from every list. Each removed range is reported
     * with a null new value, which applyChanges treats as a deletion.
     */
    @Override
    public final void onEnd(int sheetIndex) {
        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Map changedRanges = new HashMap();
                Worksheet sheet = (Worksheet) entry.getKey();
                Iterator iterator = ((List) entry.getValue()).iterator();
                while (iterator.hasNext()) {
                    CellRange range = (CellRange) iterator.next();
                    if (range.sheetIndex == sheetIndex) {
                        CellRange copy = new CellRange(range);
                        changedRanges.put(copy, null);
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks.
                        iterator.remove();
                    }
                }
                applyChanges(sheet, changedRanges);
            }
        }
    }

    /**
     * Handles the removal of numberToRight + 1 columns starting at leftCol, working on the
     * firstRow and lastRow fields as insertion does. A range whose span lies wholly inside the
     * removed columns is deleted and reported with null. Other ranges shift or shrink and are
     * reported with their new bounds.
     */
    @Override
    public final void onColumnRemoved(int leftCol, int numberToRight, int sheetIndex) {
        int delta = 1 + numberToRight;

        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Map changedRanges = new HashMap();
                List ranges = (List) entry.getValue();
                for (Iterator iterator = ranges.iterator(); iterator.hasNext();) {
                    CellRange range = (CellRange) iterator.next();
                    if (coversSheetColumn(range, sheetIndex, leftCol)) {
                        CellRange copy = new CellRange(range);
                        // Example: fields 3 and 4, leftCol 2 and numberToRight 2 give delta 3 and
                        // a last removed column of 4, so the range is covered and deleted.
                        boolean covers = leftCol <= range.firstRow && (leftCol + delta - 1) >= range.lastRow;
                        if (covers) {
                            changedRanges.put(copy, null);
                            iterator.remove();
                            continue;
                        } else if (range.isSingleRow()) {
                            int newLastRow = range.firstRow - delta;
                            int newLastCol = range.lastRow - delta;
                            if(!CellRange.isValidRange(range.firstColumn, newLastRow,
                                    range.lastColumn, newLastCol))
                                throw new IllegalArgumentException(
                                        "Invalid cell range (" +
                                        range.firstColumn + ", " +
                                        range.firstRow + ", " +
                                        range.lastColumn + ", " +
                                        range.lastRow + ")");
                            range.firstRow = newLastRow;
                            range.lastRow = newLastCol;
                        } else if (range.isSingleColumn()) {
                            // The start moves left by delta when the removal is wholly before it,
                            // becomes leftCol when the removal includes it, and stays when the
                            // removal starts after it. The end loses the removed columns at or
                            // before it, at most delta. Example: fields 5 and 9, leftCol 4, delta
                            // 3 give a start of 4 and an end of 9 - min(3, 6) = 6.
                            int firstRow = range.firstRow;
                            int lastRow = range.lastRow;
                            if (leftCol >= range.firstRow || leftCol + delta - 1 >= range.firstRow) {
                                if (leftCol <= range.firstRow && leftCol + delta - 1 >= range.firstRow) {
                                    firstRow = leftCol;
                                }
                            } else {
                                firstRow -= delta;
                            }
                            if (leftCol <= range.lastRow) {
                                lastRow = lastRow - Math.min(delta, lastRow - leftCol + 1);
                            }
                            range.setRowRange(firstRow, lastRow);
                        }
                        // Ranges spanning several rows and columns are reported here with their
                        // bounds unchanged.
                        changedRanges.put(copy, range);
                    }
                }
                applyChanges((Worksheet) entry.getKey(), changedRanges);
            }
        }
    }

    @Override
    public final void onRangeSelected(CellRange range, int sheetIndex) {
        
    }

    /**
     * Clears tracking first, so sheets the model no longer lists are dropped, then re-pushes every
     * range. The lock is held throughout, so a row or column edit never meets the emptied map.
     */
    public final void rebuildAll() {
        synchronized (rangesBySheet) {
            rangesBySheet.clear();
        
            // The outer loop runs up to getSheetCount, and each index picks a sheet list from the
            // model.
            for (int i = 0; i < model.getWorkbook().getSheetCount(); i++) {
                for (Object object : model.getChartSeries(i)) {
                    Worksheet sheet = (Worksheet) object;
                    // Null entries from getChartSeries are skipped.
                    if (sheet != null) {
                        this.trackSheet(sheet);
                    }
                }
            }
        }
        // Runs after the locked block ends and takes the lock again itself, pushing every newly
        // tracked range to the handlers.
        reapplyAll();
    }

    /**
     * Row counterpart of onColumnInserted: it moves the firstColumn and lastColumn fields for an
     * insertion of numberBelow + 1 rows at topRow.
     */
    @Override
    public final void onRowInserted(int topRow, int numberBelow, int sheetIndex) {
        int delta = 1 + numberBelow;

        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Map changedRanges = new HashMap();
                for (Object object2 : ((List<CellRange>) entry.getValue())) {
                    CellRange range = (CellRange) object2;

                    if (coversSheetRow(range, sheetIndex, topRow)) {
                        CellRange oldRange = new CellRange(range);
                        // A single-column range moves as a whole by delta. For example, fields 3
                        // and 6 with topRow 5 and numberBelow 0 become 4 and 7.
                        if (range.isSingleColumn()) {
                            int newLastColumn = range.firstColumn + delta;
                            int newLastRow = range.lastColumn + delta;
                            if(!CellRange.isValidRange(newLastColumn, range.firstRow,
                                    newLastRow, range.lastRow))
                                throw new IllegalArgumentException(
                                        "Invalid cell range (" +
                                        range.firstColumn + ", " +
                                        range.firstRow + ", " +
                                        range.lastColumn + ", " +
                                        range.lastRow + ")");
                            range.firstColumn = newLastColumn;
                            range.lastColumn = newLastRow;
                        } else if (range.isSingleRow()) {
                            // A single-row range keeps the part before the insertion: its start
                            // moves only when topRow is at or before it, and its end moves
                            // whenever the range is covered. Example: fields 2 and 8, topRow 5 and
                            // delta 2 become 2 and 10.
                            int firstCol = range.firstColumn;
                            int lastCol = range.lastColumn;
                            boolean before = (topRow < range.firstColumn && (topRow + delta - 1) < range.firstColumn) || 
                                    containsColumn(range, topRow, topRow + delta - 1);
                            if (before) {
                                firstCol += delta;
                            }
                            if (topRow <= range.lastColumn) {
                                lastCol += delta;
                            }
                            range.setColumns(firstCol, lastCol);
                        }
                        changedRanges.put(oldRange, range);
                    }
                }
                applyChanges((Worksheet) entry.getKey(), changedRanges);
            }
        }
    }

    /**
     * Row counterpart of onColumnRemoved, working on firstColumn and lastColumn for numberBelow +
     * 1 rows from topRow.
     */
    @Override
    public final void onRowRemoved(int topRow, int numberBelow, int sheetID) {
        int delta = 1 + numberBelow;

        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                Map changedRanges = new HashMap();
                for (Iterator iterator = ((List) entry.getValue()).iterator(); iterator.hasNext();) {
                    CellRange range = (CellRange) iterator.next();
                    if (coversSheetRow(range, sheetID, topRow)) {
                        CellRange copy = new CellRange(range);
                        // Example: fields 4 and 5 with topRow 4 and numberBelow 1 make 5 the last
                        // removed row, which covers the range, so it is deleted.
                        boolean covers = topRow <= range.firstColumn && (topRow + delta - 1) >= range.lastColumn;
                        if (covers) {
                            changedRanges.put(copy, null);
                            iterator.remove();
                            continue;
                        } else if (range.isSingleColumn()) {
                            // A single-column range that is not wholly removed moves up as a whole
                            // by delta.
                            int newLastColumn = range.firstColumn - delta;
                            int newLastRow = range.lastColumn - delta;
                            if(!CellRange.isValidRange(newLastColumn, range.firstRow,
                                    newLastRow, range.lastRow))
                                throw new IllegalArgumentException(
                                        "Invalid cell range (" +
                                        range.firstColumn + ", " +
                                        range.firstRow + ", " +
                                        range.lastColumn + ", " +
                                        range.lastRow + ")");
                            range.firstColumn = newLastColumn;
                            range.lastColumn = newLastRow;
                        } else if (range.isSingleRow()) {
                            // The start moves up by delta when the removal is wholly before it,
                            // becomes topRow when the removal includes it, and otherwise stays.
                            // The end loses min(delta, lastCol - topRow + 1). Example: fields 6
                            // and 10, topRow 2 and delta 3 give 3 and 7.
                            int firstCol = range.firstColumn;
                            int lastCol = range.lastColumn;

                            boolean before = (topRow < range.firstColumn && (topRow + delta - 1) < range.firstColumn);
                            if (before) {
                                firstCol -= delta;
                            } else if (containsColumn(range, topRow, topRow + delta - 1)) {
                                firstCol = topRow;
                            }

                            if (topRow <= range.lastColumn) {
                                lastCol = lastCol - Math.min(delta, lastCol - topRow + 1);
                            }
                            
                            range.setColumns(firstCol, lastCol);
                        }
                        changedRanges.put(copy, range);
                    }
                }
                applyChanges((Worksheet) entry.getKey(), changedRanges);
            }
        }
    }

    /**
     * Re-pushes, per worksheet, only the ranges that intersect the model's current selection. A
     * worksheet with none passes an empty list, which applyRanges ignores.
     */
    @Override
    public final void onRefreshRequested() {
        CellRange activeRange = this.model.selection;

        synchronized (rangesBySheet) {
            for (Object obj : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                List changedRanges = new ArrayList();
                for (Object obj2 : ((List<CellRange>) entry.getValue())) {
                    CellRange range = (CellRange) obj2;
                    if (range.intersects(activeRange)) {
                        changedRanges.add(range);
                    }
                }
                applyRanges((Worksheet) entry.getKey(), changedRanges);
            }
        }
    }

    @Override
    public final void onReplaceAllBegin() {
       
    }

    @Override
    public final void onReplaceAllEnd() {
        // Runs once after a replace-all and re-pushes every range; the begin callback does
        // nothing.
        reapplyAll();
    }

    @Override
    public final void onCleared() {
        
    }

    /**
     * Hands each live tracked list, not a copy, to applyRanges under the lock, so the edit
     * callbacks, which take the same lock, wait until the push ends.
     */
    public final void reapplyAll() {
        synchronized (rangesBySheet) {
            for (Object object : rangesBySheet.entrySet()) {
                Map.Entry entry = (Map.Entry) object;
                applyRanges((Worksheet) entry.getKey(), (List) entry.getValue());
            }
        }
    }
    
    /**
     * Applies an old-to-new range map to every formatter for one worksheet. The keys hold the
     * bounds from before the edit, so references are matched against each range as it stood. A
     * null value means the range is gone.
     */
    private void applyChanges(Worksheet sheet, Map changedRanges) {
        if (changedRanges == null || changedRanges.size() <= 0) {
            return;
        }
        for (Object object3 : formatters) {
            ChartSeriesController chartSeriesController = (ChartSeriesController) object3;
            if (sheet != null) {
                ArrayList deletedWorkbooks = null;
                for (Object object5 : sheet.getHistory()) {
                    Workbook2 wbook = (Workbook2) object5;

                    // One flag per reference kind means each kind is handled at most once per
                    // workbook: only the first matching entry, in map iteration order, takes
                    // effect.
                    boolean nameUpdated = false;
                    boolean labelUpdated = false;
                    boolean yRefUpdated = false;
                    boolean xRefUpdated = false;

                    for (Object entryTmpObj : changedRanges.entrySet()) {
                        Map.Entry entryTmp = (Map.Entry)entryTmpObj;
                        CellRange changedRange = (CellRange) entryTmp.getKey();
                        CellRange newRange = (CellRange) entryTmp.getValue();

                        if (chartSeriesController.isNameRef(wbook, changedRange)) {
                            if (!nameUpdated) {
                                // On deletion a chart series loses its Y values in place; any
                                // other workbook is passed to addSeries, and the returned list is
                                // kept.
                                if (newRange == null) {
                                    if (ChartSeriesController.isChartSeries(wbook)) {
                                        ((XPOISeries) wbook).removeYValues();
                                        // Clearing a chart series in place keeps any series
                                        // gathered before it.
                                        if (deletedWorkbooks == null) deletedWorkbooks = new ArrayList();
                                    } else {
                                        deletedWorkbooks = ChartSeriesController.addSeries(deletedWorkbooks, wbook);
                                    }
                                } else {
                                    // Same rebinding as in applyRanges, here using the new bounds.
                                    Map selection = chartSeriesController.model.getCellValues(newRange);
                                    wbook.putNamedRange(
                                            chartSeriesController.model.getWorkbook().getSheetName(newRange.sheetIndex),
                                            newRange);
                                    wbook.setNamedRanges(selection);
                                    wbook.setDefaultFontIndex((short) selection.size());
                                }
                                nameUpdated = true;
                            }
                        }
                        if (chartSeriesController.isXRef(wbook, changedRange)) {
                            if (!labelUpdated) {
                                // Deleting the X reference clears a chart series' X values; any
                                // other workbook goes to addSeries.
                                if (newRange == null) {
                                    if (ChartSeriesController.isChartSeries(wbook)) {
                                        ((XPOISeries) wbook).removeXValues();
                                        if (deletedWorkbooks == null) deletedWorkbooks = new ArrayList();
                                    } else {
                                        deletedWorkbooks = ChartSeriesController.addSeries(deletedWorkbooks, wbook);
                                    }
                                } else {
                                    chartSeriesController.bindName(wbook, newRange);
                                }
                                labelUpdated = true;
                            }
                        }
                        if (chartSeriesController.isZRef(wbook, changedRange)) {
                            if (!xRefUpdated) {
                                // Unlike the other kinds, a deleted Z reference has no in-place
                                // path, so every workbook goes to addSeries.
                                if (newRange == null) {
                                    deletedWorkbooks = ChartSeriesController.addSeries(deletedWorkbooks, wbook);
                                } else {
                                    chartSeriesController.bindLabel(wbook, newRange);
                                }
                                xRefUpdated = true;
                            }
                        }
                        if (chartSeriesController.isYRef(wbook, changedRange)) {
                            if (!yRefUpdated) {
                                if (newRange == null) {
                                    // Deleting the Y reference removes a chart series' bubble
                                    // sizes; any other workbook goes to addSeries.
                                    if (ChartSeriesController.isChartSeries(wbook)) {
                                        ((XPOISeries) wbook).removeBubbleSizes();
                                        if (deletedWorkbooks == null) deletedWorkbooks = new ArrayList();
                                    } else {
                                        deletedWorkbooks = ChartSeriesController.addSeries(deletedWorkbooks, wbook);
                                    }
                                } else {
                                    chartSeriesController.bindCategories(wbook, newRange);
                                }
                                yRefUpdated = true;
                            }
                        }
                    }
                }
                // The list reaches the sheet only when it is non-empty; a list created by the
                // in-place branches alone stays empty and is skipped.
                if (deletedWorkbooks != null && deletedWorkbooks.size() > 0) {
                    sheet.setMergedRanges(deletedWorkbooks);
                }
                // Each formatter is notified once per call, whether or not any entry matched.
                chartSeriesController.notifyListener(sheet);
            }
        }
    }
}
