/*
 * Queues and replays updates for workbook entries linked to sheet ranges. trackRange finds each
 * Worksheet whose recorded ranges intersect a given range and queues one CellKey per workbook in
 * that sheet's history. applyPending then rewrites matching history entries from the current cell
 * data of each key's ranges, empties the queue and rebuilds the range trackers. Separately,
 * saveFormats snapshots eight bounds values of every merge-list entry on a sheet, and
 * restoreFormats writes them back. So trackRange must precede applyPending and saveFormats must
 * precede restoreFormats; savedFormats is never cleared in this class.
 */
package unnamed;

import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CellStateTracker
  {
    /**
     * Maps each CellKey to the Worksheet whose history supplied the key's workbook.
     */
    private HashMap pendingChanges = new HashMap();
    ActionsFactory actionsFactory;
    
    /**
     * Keyed by Worksheet, so saving the same entry again replaces its earlier bounds.
     */
    private HashMap savedFormats = new HashMap();
    
    public CellStateTracker(final ActionsFactory actionsFactory)
      {
        this.actionsFactory = actionsFactory;
      }
    
    public final void applyPending()
      {
        for (final Iterator iterator = pendingChanges.entrySet()
                                                     .iterator(); iterator.hasNext(); )
          {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final CellKey cellKey = (CellKey) entry.getKey();
            final Workbook2 cell = cellKey.cell;
            final Worksheet sheet = (Worksheet) entry.getValue();
            // Keys whose workbook is null are skipped, but they are still cleared below.
            if (cell != null)
              {
                // A dirty workbook is attached to the sheet and flushed before it is compared with
                // the history.
                if (cell.isDirty())
                  {
                    sheet.setWorkbook(cell);
                    cell.flush();
                  }
                Workbook2 workbook = null;
                // Every history entry equal to the key's workbook is rewritten, so duplicates in
                // the history are each updated.
                for (final Iterator historyIterator = sheet.getHistory()
                                                           .iterator(); historyIterator.hasNext(); )
                  {
                    workbook = (Workbook2) historyIterator.next();
                    if (workbook != null && workbook.equals(cell))
                      {
                        final CellRange rowRange = cellKey.rowRange;
                        if (rowRange != null)
                          {
                            // The named-range map is built from the row range's values, and the
                            // default font index is set to the map's size, so 3 values give 3.
                            // Sizes above 32767 wrap under the short cast.
                            final Workbook selectedSheet = actionsFactory.getSelection()
                                                                         .getWorkbook();
                            final Map sheetVector = actionsFactory.getSelection()
                                                                  .getCellValues(rowRange);
                            workbook.putNamedRange(selectedSheet.getSheetName(rowRange.sheetIndex),
                                                   rowRange);
                            workbook.setNamedRanges(sheetVector);
                            workbook.setDefaultFontIndex((short) sheetVector.size());
                          }
                        final CellRange columnRange = cellKey.colRange;
                        if (columnRange != null)
                          {
                            final Workbook selectedSheet2 = actionsFactory.getSelection()
                                                                          .getWorkbook();
                            // The column range's strings become the styles, and the range is also
                            // stored under its sheet's name.
                            final Map sheetAttributes = actionsFactory.getSelection()
                                                                      .getCellStrings(columnRange);
                            final String sheetName = selectedSheet2.getSheetName(columnRange.sheetIndex);
                            workbook.setStyles(sheetAttributes);
                            workbook.putCellRange(sheetName, columnRange);
                          }
                        final CellRange mergeRange = cellKey.mergeRange;
                        if (mergeRange != null)
                          {
                            // The title becomes the value of whichever key the map's iterator
                            // returns first; an empty map sets the title to null.
                            String styleIndex = null;
                            final Map sheetStyleInfo = actionsFactory.getSelection()
                                                                     .getCellStrings(mergeRange);
                            if (sheetStyleInfo.size() > 0)
                              {
                                final Iterator keys = sheetStyleInfo.keySet()
                                                                    .iterator();
                                if (keys != null)
                                  {
                                    if (keys.hasNext())
                                      {
                                        styleIndex = (String) sheetStyleInfo.get(keys.next());
                                      }
                                  }
                              }
                            workbook.setTitle(styleIndex);
                          }
                        final CellRange formatRange = cellKey.formatRange;
                        if (formatRange != null)
                          {
                            // The format range's strings become the properties, and the range is
                            // stored as a link under its sheet's name.
                            final Workbook selectedSheet3 = actionsFactory.getSelection()
                                                                          .getWorkbook();
                            final Map namedRangeCollection = actionsFactory.getSelection()
                                                                           .getCellStrings(formatRange);
                            final String sheetName2 = selectedSheet3.getSheetName(formatRange.sheetIndex);
                            workbook.setProperties(namedRangeCollection);
                            workbook.putLink(sheetName2, formatRange);
                          }
                      }
                  }
              }
          }
        // Clearing after the loop means each queued key is applied exactly once, and rebuildAll
        // runs even when nothing was queued.
        pendingChanges.clear();
        actionsFactory.getSelection().sheetHandler.rebuildAll();
      }
    
    public final void trackRange(final CellRange cellRange)
      {
        final RangeTracker rangeTracker = actionsFactory.getSelection().sheetHandler;
        // The contains check adds each sheet once even when several of its ranges intersect.
        final List list = new ArrayList();
        // Read under the map's lock, as the render thread rebuilds it (Document2.rebuildTrackers)
        // while an edit runs.
        synchronized (rangeTracker.rangesBySheet)
          {
            for (final Iterator iterator = rangeTracker.rangesBySheet.entrySet()
                                                                     .iterator(); iterator.hasNext(); )
              {
                final Map.Entry entry = (Map.Entry) iterator.next();
                for (final Iterator rangeIterator = ((List) entry.getValue()).iterator(); rangeIterator.hasNext(); )
                  {
                    final CellRange range = (CellRange) rangeIterator.next();
                    final Worksheet sheet = (Worksheet) entry.getKey();
                    if (cellRange.intersects(range))
                      {
                        if (!list.contains(sheet))
                          {
                            list.add(sheet);
                          }
                      }
                  }
              }
          }
        // Runs outside the lock. Every call creates fresh keys, so tracking an overlapping range
        // twice queues each workbook twice.
        for (final Iterator sheetIterator = list.iterator(); sheetIterator.hasNext(); )
          {
            final Worksheet mergedCell = (Worksheet) sheetIterator.next();
            if (mergedCell != null)
              {
                for (final Iterator historyIterator = mergedCell.getHistory()
                                                                .iterator(); historyIterator.hasNext(); )
                  {
                    final Workbook2 workbook = (Workbook2) historyIterator.next();
                    pendingChanges.put(new CellKey(this, workbook, (byte) 0), mergedCell);
                  }
              }
          }
      }
    
    /**
     * The map is only read, so this can be called repeatedly with the same snapshot.
     */
    public final void restoreFormats()
      {
        for (final Iterator iterator = savedFormats.entrySet()
                                                   .iterator(); iterator.hasNext(); )
          {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Worksheet mergedCell = (Worksheet) entry.getKey();
            final BoundsPair bounds = (BoundsPair) entry.getValue();
            final CellAddress2 first = bounds.start;
            final CellAddress2 second = bounds.end;
            // Each value goes back through the setter of the getter saveFormats read it with.
            mergedCell.setLastRow(first.row);
            mergedCell.setFirstColumn(first.col);
            mergedCell.setTimestamp(first.minKey);
            mergedCell.setCreatedTime(first.maxKey);
            mergedCell.setIndex(second.row);
            mergedCell.setLastColumn(second.col);
            mergedCell.setSize(second.minKey);
            mergedCell.setOffset(second.maxKey);
          }
      }
    
    /**
     * Silently does nothing when the factory, the selection or the sheet is null; null merge
     * entries are skipped.
     */
    public final void saveFormats(final CellRange cellRange)
      {
        if (actionsFactory != null && actionsFactory.getSelection() != null)
          {
            final SheetData sheet = actionsFactory.getSelection().getWorkbook().getSheet(cellRange.sheetIndex);
            if (sheet != null)
              {
                for (final Iterator iterator = sheet.getMergeList()
                                                    .iterator(); iterator.hasNext(); )
                  {
                    final Worksheet mergedCell = (Worksheet) iterator.next();
                    if (mergedCell != null)
                      {
                        // The row, col, minKey and maxKey slots of first hold getLastRow,
                        // getFirstColumn, getTimestamp and getCreatedTime; second holds the
                        // remaining four getters in the same slot order.
                        final CellAddress2 first = new CellAddress2(cellRange.sheetIndex,
                                                        mergedCell.getLastRow(),
                                                        mergedCell.getFirstColumn(),
                                                        mergedCell.getTimestamp(),
                                                        mergedCell.getCreatedTime());
                        final CellAddress2 second = new CellAddress2(cellRange.sheetIndex,
                                                         mergedCell.getIndex(),
                                                         mergedCell.getLastColumn(),
                                                         mergedCell.getSize(),
                                                         mergedCell.getOffset());
                        savedFormats.put(mergedCell,
                                         new BoundsPair(first, second));
                      }
                  }
              }
          }
      }
  }
