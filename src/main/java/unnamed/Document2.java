/*
 * Wraps a loaded Workbook for a scrolling grid view: it loads the workbook through a factory,
 * hands out CellRenderer objects from a cache keyed by CellCoordinate, and keeps two arrays of
 * cumulative pixel offsets that turn indices into pixel positions and, by bisection, back again.
 * rowPositions and rowCapacity are guarded by columnLock, and columnPositions and maxRowIndex by
 * rowLock; when both are held, rowLock is taken first. Structural edits write to the sheet, reset
 * and rebuild the offset arrays, clear the view cache, reload the MergedCells data and then notify
 * one of several listener lists. Merge queries shift zero-based indices up by one before calling
 * MergedCells and shift the results back. Formulas are recalculated through commitChanges after
 * loading, on save and in onRecalculate.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.apache.poi.ss.util.SpreadSheetFormat;
import org.apache.poi.ss.util.SpreadSheetFormat$SSFormat;
import org.apache.poi.ssf.IPicture;

/**
 * Of the overridden callbacks, only onRecalculate has a body; the constructor registers the
 * instance with the shared ListenerRegistryHolder registry.
 */
public final class Document2 implements FreezeListener
{
  /**
   * Count behind columnPositions, which has maxRowIndex + 1 entries; -1 means not yet read, and
   * getRowsVisibleCount then fills it from the current sheet with a floor of 60. columnPosition
   * doubles it up to maxColumns, and findColumnAt searches 0..maxRowIndex.
   */
  public int maxRowIndex = -1;

  /**
   * rowPositions has rowCapacity + 1 entries; -1 until getColumnsVisibleCount fills it from the
   * sheet with a floor of 30. rowPosition doubles it, capped at maxRows, when an index falls past
   * the array.
   */
  public int rowCapacity = -1;

  /**
   * Running pixel offsets: entry k is where index k starts at the current zoom, so entry k + 1
   * minus entry k is its on-screen size, and a hidden index has size zero. null means stale; only
   * rebuildRowPositions fills it, and only while it is null.
   */
  public volatile float[] rowPositions = null;

  /**
   * Same layout as rowPositions for the other axis, filled by recalculatePositions from
   * rowHeightPoints and isRowHidden.
   */
  public volatile float[] columnPositions = null;

  /**
   * null until loadWorkbook; many methods dereference it without a check, so they need a loaded
   * workbook.
   */
  public volatile Workbook workbook = null;

  /**
   * Zoom captured once at construction; the position and size code reads application.getZoom() on
   * each call instead.
   */
  public float zoomFactor = 1.0F;

  /**
   * Views keyed by CellCoordinate, sheet index included. Structural edits clear it wholesale, and
   * removeCachedRow and removeCachedColumn drop single lines; as a ConcurrentHashMap its key-set
   * iterator supports removal during iteration.
   */
  public ConcurrentHashMap cellViewCache;

  /**
   * Zoom source for new cell views, for the offset rebuilds and for the pixel-to-stored-size
   * conversions in setRowHeight and setColumnWidth.
   */
  public ZoomModel application;

  public BackgroundExecutor selectionHandler;

  public BorderEditor scrollHandler;

  /**
   * Chart series source read by getChartSeries, hasImageAt and rebuildTrackers; the constructor
   * registers it with sheetHandler.
   */
  public ChartSeriesController ioHandler;

  /**
   * Range tracker that rebuildTrackers refills from the chart series; commitChanges attaches it to
   * the workbook inside a new ReferenceRefresher.
   */
  public RangeTracker sheetHandler;

  /**
   * EditorListeners told of selection changes and mode codes; addEditorListener keeps out null and
   * duplicates.
   */
  public List listeners;

  /**
   * ToolbarTabsBase listeners: applyColumnStyle sends them onViewChanged and setColumnWidthAt
   * sends them onDataChanged.
   */
  List rowListeners;

  /**
   * ToolbarTabsBase listeners: applyMergeArea sends them onLayoutChanged and applyRowStyle sends
   * them onStyleChanged.
   */
  List columnListeners;

  /**
   * TouchListeners told when setRowHeight or setColumnWidth runs with notify set.
   */
  private List sizeListeners;

  /**
   * RangeTrackers whose reapplyAll runs after a merge is added or removed.
   */
  public List sheetListeners;

  /**
   * ColumnListeners: extractCellMap reaches them as onRowRemoved and setColumnsHidden as
   * onRowInserted.
   */
  private List mergeListeners;

  /**
   * RowListeners: takeCellsInRange reaches them as onColumnRemoved and fireColorPreview as
   * onColumnInserted.
   */
  private List dataListeners;

  /**
   * Underline listeners; null is rejected on add and skipped on dispatch.
   */
  private List drawingListeners;

  /**
   * May be null. loadWorkbook clears bold on it, and switching to or refreshing a protected sheet
   * clears italic.
   */
  public FontStyleHandler layout;

  int leftOffset = 0;

  int topOffset = 0;

  int scrollRow = 0;

  int scrollColumn = 0;

  /**
   * getSelectionFirstRow reads the range's firstColumn or lastColumn, and getSelectionFirstColumn
   * reads its firstRow or lastRow; setSelection replaces it with a new CellRange built from the
   * caller's range.
   */
  public CellRange selection;

  /**
   * Mode code as produced by rangeType: 0 single cell, 2 block, 3 whole column, 4 whole row. It
   * decides which corner getActiveCellRef reports.
   */
  public int selectionMode;

  private volatile int cachedSheetIndex;

  public volatile boolean loaded;

  /**
   * -1 until getMaxDigitWidth first runs, then 9.
   */
  private int defaultDigits;

  /**
   * While true, setSelection leaves the stored selection, the mode and the sheet untouched and
   * only notifies listeners.
   */
  boolean updating;

  /**
   * Merge data for the current sheet, in one-based coordinates; null until rebuildFormulas finds a
   * current sheet. While it is null, the guarded merge queries return 0, false or an empty list.
   */
  MergedCells formulas;

  /**
   * True when the last load used PoiWorkbookFactory; new views are then ReadOnlySheetContext
   * instead of CellRenderer, and the shared format is XLSX.
   */
  private boolean xlsxMode;

  /**
   * Guards columnPositions and maxRowIndex; position code holding both locks takes this one first.
   */
  public final Object rowLock = new Object();

  /**
   * Guards rowPositions and rowCapacity; nothing run while holding it takes rowLock.
   */
  public final Object columnLock = new Object();

  /**
   * Upper bound for column-offset growth; getColumnPixelPosition answers -1 past it.
   * refreshAfterResize and resetLayout set it.
   */
  public int maxColumns;

  /**
   * Upper bound for rowPositions growth; getRowPixelPosition answers -1 past it.
   */
  public int maxRows;

  /**
   * Cached getRowSet result behind isRowHidden and isRowInSelection; null means it is read again
   * on next use.
   */
  private Set cachedRowIndices;

  /**
   * Cached getCellSet result behind isColumnHidden and isColumnInSelection; null means it is read
   * again on next use.
   */
  private Set cachedColumnIndices;

  public volatile boolean attached;

  /** Set once the view has measured the grid; EditorContext.isNotReady reads it. */
  public volatile boolean layoutReady;

  public int viewportWidth;

  public int viewportHeight;

  /** The activity showing this document. */
  public com.qo.android.quicksheet.Quicksheet host;

  public final ReferenceRefresher referenceRefresher = new ReferenceRefresher();

  /** Whether the last recalculation of a workbook ran out of memory (RecalculationOomCheck). */
  static volatile boolean recalculationOutOfMemory;

  /** Cleared while BackgroundTask runs. */
  public volatile boolean taskFinished = true;

  /** Told the selection mode (whole rows, whole columns, cells) when it changes. */
  private final List selectionListeners = new ArrayList();

  /**
   * Positions, counts and the workbook start empty; the handlers receive this document, and
   * ioHandler is registered with sheetHandler before the document joins the shared listener
   * registry.
   */
  public Document2(ZoomModel zoomModel) {
    this.defaultDigits = -1;
    this.selection = new CellRange(0, 0, 0, 0, 0);
    this.selectionMode = 0;
    this.cachedRowIndices = null;
    this.cachedColumnIndices = null;
    this.attached = true;
    this.loaded = false;
    this.cachedSheetIndex = -1;
    this.application = zoomModel;
    this.zoomFactor = zoomModel.getZoom();
    this.cellViewCache = new ConcurrentHashMap();
    this.listeners = new ArrayList();
    this.rowListeners = new ArrayList();
    this.columnListeners = new ArrayList();
    this.sizeListeners = new ArrayList();
    this.sheetListeners = new ArrayList();
    this.mergeListeners = new ArrayList();
    this.dataListeners = new ArrayList();
    this.drawingListeners = new ArrayList();
    this.selectionHandler = new BackgroundExecutor(this);
    this.scrollHandler = new BorderEditor(this);
    this.ioHandler = new ChartSeriesController(this);
    this.sheetHandler = new RangeTracker(this);
    // The same controller goes into sheetHandler's handlers, formatters and listeners lists, so it
    // serves all three roles.
    RangeTracker tracker = this.sheetHandler;
    ChartSeriesController controller = this.ioHandler;
    tracker.handlers.add(controller);
    tracker = this.sheetHandler;
    controller = this.ioHandler;
    tracker.formatters.add(controller);
    tracker = this.sheetHandler;
    controller = this.ioHandler;
    tracker.listeners.add(controller);
    ListenerRegistryHolder.registry.addListener(this);
  }

  /**
   * Pixel size for a stored size at the current zoom, plus one: zoom 1.5 and size 20 give 31.0,
   * which the rebuild loops truncate when adding to their running total.
   */
  private float scaleValue(int size) {
    return this.application.getZoom() * size + 1.0F;
  }

  /**
   * Whole-column is tested before whole-row, so a range that is both gets 3; a range that is
   * neither whole nor a single cell is a block (2).
   */
  private static int rangeType(CellRange range) {
    return range.isWholeColumn() ? 3 : 
      range.isWholeRow() ? 4 : 
      range.isSingleCell() ? 0 : 2;
  }

  // Heights are stored in twentieths of a point.
  public static int rowHeightPoints(SheetData sheet, int index) {
    // A null sheet gives 0. Otherwise the row object's getLastColumn value, or the sheet default
    // when the row is absent, is divided by 20 and truncated: 255 gives 12.
    int height = 0;
    if (sheet == null) {
      height = 0;
    } else {
      short defaultHeight = sheet.getDefaultStyle();
      Row row = sheet.getRowOrNull(index);
      height = (int)((row != null ? row.getLastColumn() : defaultHeight) / 20.0F);
    }
    return height;
  }

  /**
   * Undo record for clearing a cell: the old text is the view's display text ("" when there is no
   * view), the new text is empty, and the sheet index is the coordinate's own.
   */
  private ZoomState actionFor(CellCoordinate coordinate) {
    CellRenderer view = getCellViewOf(coordinate);
    String text = view != null ? view.getDisplayText() : "";
    return ActionsFactory.getInstance().createCellContentChangeAction(coordinate, text, "", coordinate.sheetIndex, false);
  }

  /**
   * Returns the rows 0..maxRowIndex that hold a wrap-text cell among the count columns starting at
   * startColumn. The break records each row only once. When no row qualifies the result is null,
   * and autoFitColumns then does nothing. Fetching views here also fills the cache.
   */
  private ArrayList findFilledColumns(int sheetIndex, int startColumn, int count)
  {
    ArrayList result = new ArrayList();
    for (int i = 0; i <= this.maxRowIndex; i++) {
      for (int j = startColumn; j < startColumn + count; j++) {
        CellRenderer view = getCellViewInSheet(i, j, sheetIndex, false);
        if ((view != null) && 
          (view.getStyle() != null) && (view.getStyle().isWrapText())) {
          result.add(Integer.valueOf(i));
          break;
        }

      }

    }

    return result
      .isEmpty() ? 
      null : result;
  }

  /**
   * Builds a freeze-pane action for the coordinate and records it through the factory singleton.
   */
  public static void showActions(CellCoordinate coordinate)
  {
    ActionsFactory.getInstance();
    ZoomState action = ActionsFactory.createFreezePaneAction(coordinate);
    ActionsFactory.getInstance().recordAction(action);
  }

  /**
   * Every getCellView variant ends here. The cache key is the coordinate as given, but the sheet
   * that is read is sheetIndex, so a coordinate carrying -1 and one carrying the real index are
   * separate entries for the same cell.
   */
  private CellRenderer getOrCreateCellView(CellCoordinate coordinate, boolean reload, int sheetIndex)
  {
    // With reload, a cached view that has no cell is discarded, so a cell created since then gets
    // a fresh view; views that have a cell are kept even on reload.
    if (this.cellViewCache.containsKey(coordinate)) {
      CellRenderer cached = (CellRenderer)this.cellViewCache.get(coordinate);
      if ((reload) && 
        (cached != null) && (cached.getCell() == null)) {
        this.cellViewCache.remove(coordinate);
      }
    }

    CellRenderer view = (CellRenderer)this.cellViewCache.get(coordinate);
    if (view == null)
    {
      // Zoom falls back to 1.0 when no zoom model is attached.
      float zoom = 1.0F;
      if (this.application != null)
        zoom = this.application.getZoom();
      int row = coordinate.row;
      int column = coordinate.column;
      if (this.xlsxMode)
        view = new ReadOnlySheetContext(row, column, zoom, this.workbook.getSheet(sheetIndex), this.workbook, reload);
      else {
        view = new CellRenderer(row, column, zoom, this.workbook.getSheet(sheetIndex), this.workbook, reload, (byte)0);
      }

      // Empty views styled from the current sheet are not cached.
      if ((view.getCell() != null) || 
        (view.getEffectiveStyle() == null) || 
        (view.getEffectiveStyle().getIndex() != this.workbook
        .getCurrentSheet().getZoomScale()))
      {
        // Cached when the view has a cell, has no effective style, or has a style index that
        // differs from the current sheet's getZoomScale value; any other view is built again on
        // each request.
        this.cellViewCache.put(coordinate, view);
      }
    }

    return view;
  }

  /**
   * Passes the range to each ColumnListener as onRowRemoved; only extractCellMap calls this.
   */
  private void fireRangeInserted(int first, int last, int sheetIndex) {
    Iterator iterator = this.mergeListeners.iterator();
    while (iterator.hasNext()) {
      ColumnListener listener = (ColumnListener)iterator.next();
      listener.onRowRemoved(first, last, sheetIndex);
    }
  }

  /**
   * Passes the range to each RowListener as onColumnRemoved; only takeCellsInRange calls this.
   */
  private void fireRangeRemoved(int first, int last, int sheetIndex) {
    Iterator iterator = this.dataListeners.iterator();
    while (iterator.hasNext()) {
      RowListener listener = (RowListener)iterator.next();
      listener.onColumnRemoved(first, last, sheetIndex);
    }
  }

  /**
   * Growth doubles rowCapacity until it exceeds the index: capacity 30 and index 70 go to 60 and
   * then 120, which gives a 121-entry array unless maxRows is lower.
   */
  private int rowPosition(int index)
  {
    int position = 0;
    synchronized (this.columnLock) {
      if (index >= this.rowPositions.length) {
        while (index >= this.rowCapacity) {
          this.rowCapacity *= 2;
        }
        if (this.rowCapacity > this.maxRows) {
          this.rowCapacity = this.maxRows;
        }
        this.workbook
          .getCurrentSheet()
          .removeColumn(this.rowCapacity);
        // Nulling is required, because rebuildRowPositions only builds while the array is null.
        this.rowPositions = null;
        rebuildRowPositions();
      }
      // A negative index reads entry 0; the clamp comes after the length test, which a negative
      // index never triggers.
      if (index < 0) {
        index = 0;
      }
      if (this.rowPositions != null) {
        position = (int)this.rowPositions[index];
      }
    }

    return position;
  }

  /**
   * Rebuilds only rowPositions, taking columnLock and never rowLock.
   */
  private void rebuildRowPositions()
  {
    synchronized (this.columnLock) {
      // Makes sure rowCapacity is set, at least 30, before it sizes the array.
      getColumnsVisibleCount();
      if (this.rowPositions == null) {
        this.rowPositions = new float[this.rowCapacity + 1];
        int position = 0;
        // Entry j is stored before index j's own size is added, so entry 0 is 0. With zoom 1 and
        // sizes 20, hidden, 20, the entries are 0, 21, 21, 42. Sizes come from getRowHeightPixels
        // and hiding from isColumnHidden on the active sheet's cached cell set.
        for (int j = 0; j <= this.rowCapacity; j++) {
          this.rowPositions[j] = position;
          int size = getRowHeightPixels(j);
          if ((!isColumnHidden(j)) && (size != 0)) {
            position = (int)(position + scaleValue(size));
          }
        }
      }
    }
  }

  /**
   * Mirror of rowPosition for columnPositions, with growth capped at maxColumns and a call to
   * recalculatePositions in place of a single-array rebuild; rowPositions is not rebuilt there,
   * because recalculatePositions only fills null arrays.
   */
  private int columnPosition(int index)
  {
    int position = 0;

    synchronized (this.rowLock)
    {
      if (index >= this.columnPositions.length) {
        while (index >= this.maxRowIndex) {
          this.maxRowIndex *= 2;
        }
        if (this.maxRowIndex > this.maxColumns)
          this.maxRowIndex = this.maxColumns;
        this.workbook
          .getCurrentSheet()
          .clearRow(this.maxRowIndex);
        // rowLock is already held, so this block re-enters it.
        synchronized (this.rowLock) {
          this.columnPositions = null;
        }
        // Runs while rowLock is held, so columnLock is taken inside rowLock here; this is why
        // nothing that holds columnLock may take rowLock.
        recalculatePositions();
      }
      if (index < 0) {
        index = 0;
      }
      if (this.columnPositions != null) {
        position = (int)this.columnPositions[index];
      }
    }

    return position;
  }

  /**
   * Attaches a new ReferenceRefresher wrapping sheetHandler, runs FormulaTask on SheetDocument
   * workbooks and FormulaRecalculator on others, marks the undo container dirty when the task
   * reports pending work, and resets FormulaTask. On OutOfMemoryError the reset is skipped, the
   * flag becomes true and the registry's onOutOfMemory is called; on success the flag becomes
   * false.
   */
  private void commitChanges() {
    try {
      ReferenceRefresher refresher = new ReferenceRefresher();
      refresher.trackers.add(this.sheetHandler);
      this.workbook.setReferenceTracker(refresher);

      FormulaTask task = null;
      if ((this.workbook instanceof SheetDocument))
        task = FormulaTask.getInstance();
      else {
        task = FormulaRecalculator.getInstance();
      }
      task.run(this.workbook);
      if (task.isPending()) {
        UndoRedoContainer.getInstance().markDirty();
      }
      FormulaTask.reset();
      recalculationOutOfMemory = false;
    } catch (OutOfMemoryError error) {
      recalculationOutOfMemory = true;
      ListenerRegistryHolder.registry.onOutOfMemory();
    }
  }

  /**
   * Moves the selection to the cell that the current sheet stores, through selectFromSheet.
   */
  private void refreshCache() {
    selectFromSheet(this.workbook.getCurrentSheet());
  }

  /**
   * Merge data is replaced only when there is a current sheet; otherwise the previous MergedCells
   * stays.
   */
  private void rebuildFormulas() {
    if (this.workbook.getCurrentSheet() != null)
      this.formulas = new MergedCells(this.workbook.getCurrentSheet());
  }

  /**
   * Asks each sheet listener to reapply its ranges; addMergedRange runs this after changing the
   * merge data.
   */
  private void notifyDataChanged()
  {
    Iterator iterator = this.sheetListeners.iterator();
    while (iterator.hasNext()) {
      RangeTracker tracker = (RangeTracker)iterator.next();
      tracker.reapplyAll();
    }
  }

  /**
   * Lazy constant: the first call turns -1 into 9, and later calls return it.
   */
  public final int getMaxDigitWidth() {
    if (this.defaultDigits == -1) {
      this.defaultDigits = 9;
    }
    return this.defaultDigits;
  }

  /**
   * Same arithmetic as rowHeightPoints on the active sheet, without the null-sheet case: a stored
   * 300 gives 15.
   */
  public final int getColumnWidthPixels(int index) {
    SheetData sheet = this.workbook
      .getSheet(this.workbook.getActiveSheetIndex());
    short defaultHeight = sheet.getDefaultStyle();
    Row row = sheet.getRowOrNull(index);
    int width = (int)((row != null ? row.getLastColumn() : defaultHeight) / 20.0F);
    return width;
  }

  /**
   * MergedCells.columnSpan for the cell, with one-based indices; 0 without merge data.
   */
  public final int getFormulaValue(int row, int column) {
    int value = 0;
    if (this.formulas != null)
      value = this.formulas.columnSpan(row + 1, column + 1);
    return value;
  }

  public final ZoomModel getApplication() {
    return this.application;
  }

  public final CellRenderer getCellView(int row, int column) {
    return getCellViewAt(row, column, false);
  }

  public final CellRenderer getCellViewInSheet(int row, int column, int sheetIndex, boolean reload) {
    return getOrCreateCellView(
      new CellCoordinate(row, column, sheetIndex), reload, sheetIndex);
  }

  /**
   * Active-sheet lookup; with reload, a cached view that has no cell is dropped first.
   */
  public final CellRenderer getCellViewAt(int row, int column, boolean reload) {
    int sheetIndex = getActiveSheetIndex();
    return getOrCreateCellView(
      new CellCoordinate(row, column, sheetIndex), reload, sheetIndex);
  }

  /**
   * A sheetIndex of -1 reads the active sheet, but the -1 stays in the cache key.
   */
  public final CellRenderer getCellViewOf(CellCoordinate coordinate) {
    if (coordinate.sheetIndex == -1) {
      return getOrCreateCellView(coordinate, false, getActiveSheetIndex());
    }
    return getOrCreateCellView(coordinate, false, coordinate.sheetIndex);
  }

  // Borders missing on this cell are taken from the facing side of the neighbouring cells.
  public final CellRenderer resolveCellView(CellCoordinate coordinate, int sheetIndex)
  {
    // Neighbours are read on coordinate.sheetIndex, while this view uses sheetIndex.
    CellRenderer view = getOrCreateCellView(coordinate, false, sheetIndex);
    BorderColors colors = view.getBorderColors();
    BorderStyles styles = view.borderStyles;
    int row = coordinate.row;
    int column = coordinate.column;
    int sheet = coordinate.sheetIndex;
    // A side counts as missing when its color is 0 or -16777216. A neighbour's facing color is
    // taken together with its style only when that color is non-zero, so a neighbour's -16777216
    // is still taken.
    if (((colors.leftColor == 0) || (colors.leftColor == -16777216)) && (column != 0)) {
      CellRenderer neighbour = getCellViewFor(new CellCoordinate(row, column - 1, sheet), false);
      int color = neighbour
        .getBorderColors().rightColor;
      short style = neighbour
        .borderStyles.rightStyle;
      if (color != 0) {
        colors.leftColor = color;
        styles.leftStyle = style;
      }
    }
    // The right neighbour is consulted only below column 16384.
    if (((colors.rightColor == 0) || (colors.rightColor == -16777216)) && (column + 1 < 16384)) {
      CellRenderer neighbour = getCellViewFor(new CellCoordinate(row, column + 1, sheet), false);
      int color = neighbour
        .getBorderColors().leftColor;
      short style = neighbour
        .borderStyles.leftStyle;
      if (color != 0) {
        colors.rightColor = color;
        styles.rightStyle = style;
      }
    }
    // Only below row 0; a null top neighbour is skipped.
    if (((colors.topColor == 0) || (colors.topColor == -16777216)) && (row != 0)) {
      CellRenderer neighbour = getCellViewFor(new CellCoordinate(row - 1, column, sheet), false);
      if (neighbour != null) {
        int color = neighbour
          .getBorderColors().bottomColor;
        short style = neighbour
          .borderStyles.bottomStyle;
        if (color != 0) {
          colors.topColor = color;
          styles.topStyle = style;
        }
      }
    }
    // The bottom neighbour needs row + 1 under 1048576 and the column under 16384; a null
    // neighbour is skipped.
    if (((colors.bottomColor == 0) || (colors.bottomColor == -16777216)) && (row + 1 < 1048576) && (column < 16384)) {
      CellRenderer neighbour = getCellViewFor(new CellCoordinate(row + 1, column, sheet), false);
      if (neighbour != null) {
        int color = neighbour
          .getBorderColors().topColor;
        short style = neighbour
          .borderStyles.topStyle;
        if (color != 0) {
          colors.bottomColor = color;
          styles.bottomStyle = style;
        }
      }
    }
    return view;
  }

  public final CellRenderer getCellViewFor(CellCoordinate coordinate, boolean reload) {
    return getOrCreateCellView(coordinate, reload, coordinate.sheetIndex);
  }

  public final CellRenderer getCellViewForSheet(CellCoordinate coordinate, boolean reload, int sheetIndex) {
    return getOrCreateCellView(coordinate, reload, sheetIndex);
  }

  /**
   * The corner depends on selectionMode through getSelectionFirstRow and getSelectionFirstColumn;
   * the sheet is the active one.
   */
  public final CellCoordinate getActiveCellRef() {
    return new CellCoordinate(getSelectionFirstRow(), getSelectionFirstColumn(), getActiveSheetIndex());
  }

  /**
   * Reads topRow and leftColumn from the sheet's pane; null when there is no workbook, sheet or
   * pane.
   */
  public final CellCoordinate getTopLeftRef(int sheetIndex) {
    CellCoordinate topLeft = null;
    if (this.workbook != null) {
      SheetData sheet = this.workbook.getSheet(sheetIndex);
      if (sheet != null) {
        PaneInfo pane = sheet.getSelection();
        if (pane != null) {
          short row = pane.topRow;
          short column = pane.leftColumn;
          topLeft = new CellCoordinate(row, column, sheetIndex);
        }
      }
    }

    return topLeft;
  }

  /**
   * MergedCells answers with a one-based range, so every bound is shifted down by one: a stored
   * firstRow of 3 comes back as 2. formulas must be non-null here.
   */
  public final CellRange findMergeRange(CellCoordinate coordinate) {
    CellRange range = this.formulas.findRange(coordinate.row + 1, 
      coordinate.column + 1);
    if (range != null)
      range = new CellRange(range.firstColumn - 1, 
        range.firstRow - 1, 
        range.lastColumn - 1, 
        range.lastRow - 1, 
        range.sheetIndex);
    return range;
  }

  /**
   * selection.firstRow supplies the column and firstColumn the row, whatever the mode; a merged
   * cell is redirected to its master before its cell is read.
   */
  public final FormulaCell getActiveCellFormat() {
    int column = this.selection.firstRow;
    int row = this.selection.firstColumn;
    if (isMerged(new CellCoordinate(row, column, getActiveSheetIndex()))) {
      row = getMasterRow(row, column);
      column = getMasterColumn(row, column);
    }
    CellRenderer view = getCellViewAt(row, column, false);
    return view != null ? view.getCell() : null;
  }

  public final Row getRowFromSheet(int index) {
    return this.workbook.getCurrentSheet().getRowOrNull(index);
  }

  /**
   * Synchronized on this document; returns the active sheet's SheetData.
   */
  public final synchronized SheetData getActiveRow() {
    int sheetIndex = getActiveSheetIndex();
    return this.workbook.getSheet(sheetIndex);
  }

  public final Workbook getWorkbook() {
    return this.workbook;
  }

  /**
   * Merged cells show their master's text; a missing view gives "".
   */
  public final String getDisplayTextAt(int row, int column) {
    String text = "";
    if ((hasFormulaRange()) && 
      (isMergedAt(row, column))) {
      row = getMasterRow(row, column);
      column = getMasterColumn(row, column);
    }

    CellRenderer view = getCellViewAt(row, column, false);
    if (view != null) {
      text = view.getDisplayText();
    }
    return text;
  }

  /**
   * Reads the range through getCellMapCopy, then invalidates the layout in the required order:
   * clear the offsets first, since recalculatePositions only fills null arrays. Views, merge data
   * and cached row indices are then dropped before ColumnListeners hear onRowRemoved. With an
   * invalid sheet index or no workbook it returns an empty map and changes nothing.
   */
  public final HashMap extractCellMap(int first, int last, int sheetIndex) {
    HashMap cells = new HashMap();
    if ((this.workbook != null) && 
      (sheetIndex >= 0) && (sheetIndex < this.workbook.getSheetCount())) {
      cells = this.workbook.getSheet(sheetIndex).getCellMapCopy(first, last);
      clearPositionCaches();
      recalculatePositions();
      this.cellViewCache.clear();
      if (this.formulas != null)
        this.formulas.reload();
      this.cachedRowIndices = null;
      fireRangeInserted(first, last, sheetIndex);
    }
    return cells;
  }

  /**
   * Active sheet's getRowList; hasPictureAt treats its items as IPicture.
   */
  public final List getCurrentRowList() {
    return this.workbook.getSheet(this.workbook.getActiveSheetIndex())
      .getRowList();
  }

  public final List getChartSeries(int sheetIndex) {
    return this.ioHandler.getSeriesList(sheetIndex);
  }

  /**
   * Keys count 0, 1, 2 in getCells order. A missing cell, or one whose getDoubleValue throws,
   * gives 0.0: cells holding 5, a throwing value and nothing give {0=5.0, 1=0.0, 2=0.0}.
   */
  public final Map getCellValues(CellRange range) {
    Map values = new TreeMap();
    int i = 0;
    Iterator iterator = range.getCells().iterator();
    while (iterator.hasNext())
    {
      CellCoordinate coordinate = (CellCoordinate)iterator.next();
      CellRenderer view = getCellViewOf(coordinate);
      double d = 0.0D;
      if ((view != null) && (view.getCell() != null)) {
        try {
          d = view.getCell().getDoubleValue();
        }
        catch (Exception e) {
        }
        values.put(i, d);
      } else {
        values.put(i, 0.0D);
      }
      i++;
    }
    return values;
  }

  /**
   * Once cached, later calls return the same set whatever sheetIndex they pass, until an edit or
   * switchSheet sets it back to null.
   */
  public final Set getRowIndices(int sheetIndex) {
    if (this.cachedRowIndices == null)
      this.cachedRowIndices = this.workbook
        .getSheet(sheetIndex).getRowSet();
    return this.cachedRowIndices;
  }

  /**
   * Synchronized; requests garbage collection, activates the sheet and rebuilds merge data for it.
   * It drops both index caches, which describe the previous sheet; the offset arrays and the view
   * cache, whose keys carry sheet indices, are left as they are.
   */
  public final synchronized void switchSheet(int sheetIndex)
  {
    System.gc();
    this.workbook.setActiveSheet(sheetIndex);
    rebuildFormulas();

    if ((this.workbook.getCurrentSheet().isProtected()) && 
      (this.layout != null)) {
      this.layout.clearItalic();
    }

    this.cachedRowIndices = null;
    this.cachedColumnIndices = null;
    this.loaded = true;
  }

  /**
   * On the active sheet the current pixel size comes from the offsets, and an unchanged size
   * returns before anything is written. Otherwise the sheet stores size / zoom as an integer,
   * times 256, divided by 7, the inverse of getRowHeightPixels: 42 pixels at zoom 2 store 768,
   * which reads back as 21. Other sheets skip the offset update and always write.
   */
  public final void setRowHeight(int index, double size, int sheetIndex, boolean notify) {
    if (sheetIndex == getActiveSheetIndex()) {
      int current = getRowPixelPosition(index + 1) - 
        getRowPixelPosition(index);
      if (current == size) {
        return;
      }
      synchronized (this.columnLock) {
        int delta = (int)size - current;
        // Shifting every later entry by the difference keeps the array consistent without a full
        // rebuild; the loop ends at the last entry, rowCapacity.
        for (int k = index + 1; 
          k <= this.rowCapacity; k++) {
          this.rowPositions[k] += delta;
        }
      }
    }

    this.workbook.getSheet(sheetIndex).shiftRows(index, ((int)(size / this.application.getZoom()) << 8) / 7);
    if (notify)
      for (Iterator iterator = this.sizeListeners.iterator(); iterator.hasNext(); ) { TouchListener listener = (TouchListener)iterator.next();
        listener.onModelReset();
      }
  }

  /**
   * Like setRowHeight, but for columnPositions. The sheet value is size / zoom as an integer times
   * 20, so 30 pixels at zoom 1.5 store 400. A missing row object is created first, and custom goes
   * to setCollapsed.
   */
  public final void setColumnWidth(int index, double size, int sheetIndex, boolean notify, boolean custom) {
    if (sheetIndex == getActiveSheetIndex()) {
      int current = getColumnPixelPosition(index + 1) - 
        getColumnPixelPosition(index);
      if (current == size) {
        return;
      }
      synchronized (this.rowLock) {
        int delta = (int)size - current;
        for (int k = index + 1; 
          k <= this.maxRowIndex; k++) {
          this.columnPositions[k] += delta;
        }
      }
    }

    Row row = this.workbook.getSheet(sheetIndex).getRowOrNull(index);
    if (row == null) {
      row = this.workbook.getSheet(sheetIndex).getRow(index);
    }
    row.setHeight((short)(int)((int)(size / this.application.getZoom()) * 20.0F));
    row.setCollapsed(custom);
    if (notify)
      for (Iterator iterator = this.sizeListeners.iterator(); iterator.hasNext(); ) { TouchListener listener = (TouchListener)iterator.next();
        listener.onModelUpdated();
      }
  }

  /**
   * Rows past CellRange.maxColumn are clamped to it, and a row above 65535 that equals maxRowIndex
   * steps back one. setSelectionMode fires before setSelection, which derives the mode again from
   * its new range.
   */
  public final void selectCell(int row, int column)
  {
    if (row > CellRange.maxColumn)
      row = CellRange.maxColumn;
    else if ((row > 65535) && 
      (row == this.maxRowIndex)) {
      row--;
    }

    int sheetIndex = getActiveSheetIndex();
    CellRange range = new CellRange(row, column, sheetIndex);
    int type = rangeType(range);

    setSelectionMode(type);

    setSelection(range);
  }

  /**
   * Writes to the sheet and resets the cached row indices, then sends onViewChanged to
   * rowListeners; offsets and views are not rebuilt here.
   */
  public final void applyColumnStyle(int first, int last, int sheetIndex) {
    this.workbook.getSheet(sheetIndex).setColumnStyle(first, 
      last);

    this.cachedRowIndices = null;

    Iterator iterator = this.rowListeners.iterator();
    while (iterator.hasNext()) {
      ToolbarTabsBase listener = (ToolbarTabsBase)iterator.next();
      listener.onViewChanged();
    }
  }

  /**
   * One content-change action per cell of the inclusive rectangle on the active sheet, row by row:
   * rows 1-2 by columns 0-1 give 4 actions.
   */
  final void collectCellActions(int startRow, int endRow, int startColumn, int endColumn, LinkedList actions) {
    for (int i = startRow; i <= endRow; i++)
      for (int j = startColumn; j <= endColumn; j++) {
        CellCoordinate coordinate = new CellCoordinate(i, j, 
          getActiveSheetIndex());
        ZoomState action = actionFor(coordinate);
        if (action != null)
          actions.add(action);
      }
  }

  /**
   * An invalid sheet index or no workbook does nothing. Otherwise it applies the same invalidation
   * as extractCellMap, and ColumnListeners then hear onRowInserted with the range.
   */
  public final void setColumnsHidden(int first, int last, int sheetIndex, boolean hidden) {
    if ((this.workbook == null) || (sheetIndex < 0) || (sheetIndex >= this.workbook.getSheetCount()))
      return;
    this.workbook.getSheet(sheetIndex).setColumnHidden(first, 
      last, hidden);
    clearPositionCaches();
    recalculatePositions();
    this.cellViewCache.clear();
    if (this.formulas != null) {
      this.formulas.reload();
    }
    this.cachedRowIndices = null;
    Iterator iterator = this.mergeListeners.iterator();
    while (iterator.hasNext()) {
      ColumnListener listener = (ColumnListener)iterator.next();
      listener.onRowInserted(first, last, sheetIndex);
    }
  }

  /**
   * Only cells present in existing rows get actions; rows the sheet lacks are skipped.
   */
  final void collectRowActions(int startRow, int endRow, SheetData sheet, LinkedList actions) {
    for (int i = startRow; i <= endRow; i++) {
      Row row = sheet.getRowOrNull(i);
      if (row != null) 
      {
        Iterator cells = row.cellIterator();
        if (cells != null) {
          while (cells.hasNext()) {
            int column = ((FormulaCell)cells.next()).getColumnIndex();
            CellCoordinate coordinate = new CellCoordinate(i, column, 
              getActiveSheetIndex());
            ZoomState action = actionFor(coordinate);
            if (action != null)
              actions.add(action);
          }
        }
      }
    }
  }

  /**
   * null is ignored; a listener added twice is kept twice and notified twice.
   */
  public final void addDrawingListener(SelectionListener3 listener)
  {
    if (listener != null)
      this.drawingListeners.add(listener);
  }

  /**
   * No null or duplicate check, unlike addEditorListener.
   */
  public final void addRowListener(RowListener listener)
  {
    this.dataListeners.add(listener);
  }

  public final void addColumnListener(ColumnListener listener) {
    this.mergeListeners.add(listener);
  }

  public final void addTouchListener(TouchListener listener) {
    this.sizeListeners.add(listener);
  }

  public final void addEditorListener(EditorListener listener) {
    if ((listener != null) && 
      (!this.listeners.contains(listener))) {
      this.listeners.add(listener);
    }
  }

  /**
   * Outside updating, it stores a new CellRange built from the range and derives the mode. It
   * tells editor listeners the mode only for a single cell, and writes firstColumn and firstRow to
   * the current sheet through removeRow and setDefaultStyle. Non-null listeners always get
   * onSelectionChanged with the caller's own range.
   */
  public final void setSelection(CellRange range)
  {
    if (!this.updating) {
      this.selection = new CellRange(range);
      this.selectionMode = rangeType(this.selection);
      if (this.selectionMode == 0) {
        fireRowSizeChanged(this.selectionMode);
      }
      this.workbook.getCurrentSheet().removeRow(this.selection.firstColumn);

      this.workbook.getCurrentSheet().setDefaultStyle((short)this.selection.firstRow);
    }

    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      EditorListener listener = (EditorListener)iterator.next();
      if (listener != null)
        listener.onSelectionChanged(range);
    }
  }

  /**
   * The sheet's getLastRow value becomes the row and getTabColor the column; a null sheet changes
   * nothing.
   */
  public final void selectFromSheet(SheetData sheet) {
    if (sheet != null) {
      short column = sheet.getTabColor();
      int row = sheet.getLastRow();
      selectCell(row, column);
    }
  }

  /**
   * Synchronized. Sets xlsxMode and the shared format, empties the shared hyperlink registry, then
   * loads. A null result skips title and style setup, but loaded still becomes true. Formulas are
   * recalculated only while the app state is active. If the load throws IOException, loaded keeps
   * its old value, but xlsxMode and the format have already changed.
   */
  public final synchronized void loadWorkbook(InputStream stream, ProgressCallback progress, WorkbookFactory factory, String title, boolean clearAuthor) throws IOException
  {
    if (this.layout != null) this.layout.clearBold();

    if ((factory instanceof PoiWorkbookFactory))
      this.xlsxMode = true;
    else {
      this.xlsxMode = false;
    }

    if (this.xlsxMode) {
      SpreadsheetFormats.SPREADSHEET_FORMAT.setFormat(SpreadSheetFormat$SSFormat.XLSX);
    }
    else {
      SpreadsheetFormats.SPREADSHEET_FORMAT.setFormat(SpreadSheetFormat$SSFormat.XLS);
    }

    HyperlinkRegistry registry = HyperlinkRegistry.getInstance();
    registry.links.clear();

    this.workbook = factory.load(stream, progress);

    // With clearAuthor, a SheetDocument's author property is set to an empty string.
    if ((clearAuthor) && 
      (this.workbook != null) && 
      ((this.workbook instanceof SheetDocument))) {
      ((SheetDocument)this.workbook).getProperties().setAuthor("");
    }

    if (this.workbook != null) {
      this.workbook.setTitle(title);
      this.workbook.setStyleSource(progress);
    }

    if (AppStateHolder.state.isActive())
      commitChanges();
    this.loaded = true;
  }

  /**
   * Each index selects a row object on the current sheet, which may be null, and hands it to
   * ColumnWidthUtil with the current zoom; null or empty input does nothing.
   */
  public final void autoFitColumns(ArrayList indices, int sheetIndex)
  {
    if ((indices != null) && (!indices.isEmpty()))
      for (Integer index : (ArrayList<Integer>) indices) {
        Row row = getRowFromSheet(index.intValue());
        ColumnWidthUtil.autoFitCell(this, sheetIndex, row, this.application.getZoom());
      }
  }

  public final boolean hasFormulaRange()
  {
    boolean result = false;
    if (this.formulas != null) {
      result = this.formulas.hasMerges();
    }
    return result;
  }

  /**
   * Membership in the active sheet's cached row set, filled by getRowIndices.
   */
  public final boolean isRowHidden(int index) {
    Set indices = getRowIndices(getActiveSheetIndex());
    if (indices.contains(Integer.valueOf(index)))
      return true;
    return false;
  }

  /**
   * Checks three sources in turn and stops at the first hit: chart series through hasImageAt;
   * pictures from getCurrentRowList, whose rows span getHeight..getTop and columns
   * getWidth..getLeft inclusive; then drawing objects by their first and last row and column.
   */
  public final boolean hasPictureAt(int row, int column) {
    boolean found = hasImageAt(row, column);
    if (!found) {
      List pictures = getCurrentRowList();
      if ((pictures != null) && (pictures.size() > 0)) {
        for (Iterator iterator = pictures.iterator(); iterator.hasNext(); ) { Object item = iterator.next();
          IPicture picture = (IPicture)item;
          if ((picture != null) && 
            (row >= picture.getHeight()) && (row <= picture.getTop()) && 
            (column >= picture.getWidth()) && (column <= picture.getLeft()))
          {
            found = true;
            break;
          }
        }
      }
    }if (!found) {
      List drawings = getDrawingObjects();
      if ((drawings != null) && (drawings.size() > 0)) {
        for (Iterator iterator = drawings.iterator(); iterator.hasNext(); ) { Object item = iterator.next();
          RangeBounds drawing = (RangeBounds)item;
          if ((row >= drawing.getFirstRow()) && (row <= drawing.getLastRow()) && 
            (column >= drawing
            .getFirstColumn()) && (column <= drawing
            .getLastColumn()))
          {
            found = true;
            break;
          }
        }
      }
    }if (found)
      return true;
    return false;
  }

  /**
   * True when a cell object exists at the coordinate on the current sheet, whatever its content;
   * the coordinate's own sheet index is not used.
   */
  public final boolean hasCellValue(CellCoordinate coordinate) {
    boolean result = false;
    if (this.workbook.getCurrentSheet() != null) {
      Row row = this.workbook.getCurrentSheet()
        .getRowOrNull(coordinate.row);
      if ((row != null) && (row.getCellOrNull(coordinate.column) != null))
        result = true;
    }
    return result;
  }

  /**
   * Stored value times 7, shifted right by 8: 768 gives 21, and setRowHeight writes the inverse.
   */
  public final int getRowHeightPixels(int index) {
    return this.workbook
      .getSheet(this.workbook.getActiveSheetIndex()).getRowHeight(index) * 7 >> 8;
  }

  /**
   * One-based rowSpan for the cell; 0 without merge data.
   */
  public final int getRowSpan(int row, int column) {
    int span = 0;
    if (this.formulas != null)
      span = this.formulas.rowSpan(row + 1, column + 1);
    return span;
  }

  public final CellRenderer getCellViewCreate(CellCoordinate coordinate, int sheetIndex) {
    return getOrCreateCellView(coordinate, false, sheetIndex);
  }

  /**
   * A single-cell selection reports its mode-dependent corner; any other range converts itself
   * with toCellCoordinate.
   */
  public final CellCoordinate getCursorRef() {
    CellCoordinate coordinate = null;
    if (this.selection.isSingleCell())
      coordinate = getActiveCellRef();
    else {
      coordinate = this.selection.toCellCoordinate();
    }
    return coordinate;
  }

  /**
   * Text for editing: cells whose getLastRow is 2 give "=" plus the formula, and others give their
   * formatted value. A missing sheet, row, cell or style gives "".
   */
  public final String getCellText(int row, int column) {
    String text = "";
    SheetData sheet = getActiveRow();
    if (sheet == null) return text;
    Row sheetRow = sheet.getRowOrNull(row);
    if (sheetRow == null) return "";
    FormulaCell cell = sheetRow.getCellOrNull(column);
    if (cell == null) return "";
    if (cell.getStyle() == null) return "";
    text = cell.getLastRow() == 2 ? "=" + cell.getFormula() : cell.getDataFormatter().formatCell(cell);
    return text;
  }

  /**
   * Wrap-text rows are recorded before getCellsInRange runs and before the view cache is cleared.
   * Then cached column indices, views and offsets are reset and merges reload; the recorded rows
   * are auto-fitted and RowListeners hear onColumnRemoved. With an invalid sheet or no workbook it
   * returns an empty map.
   */
  public final HashMap takeCellsInRange(int first, int last, int sheetIndex) {
    HashMap cells = new HashMap();
    if ((this.workbook != null) && 
      (sheetIndex >= 0) && (sheetIndex < this.workbook.getSheetCount())) {
      ArrayList filled = findFilledColumns(sheetIndex, first, last + 1);
      cells = this.workbook.getSheet(sheetIndex).getCellsInRange(first, last);
      this.cachedColumnIndices = null;
      this.cellViewCache.clear();
      clearPositionCaches();
      recalculatePositions();
      if (this.formulas != null)
        this.formulas.reload();
      autoFitColumns(filled, sheetIndex);
      fireRangeRemoved(first, last, sheetIndex);
    }
    return cells;
  }

  /**
   * The active sheet's getColumns list, or a new empty list when there is no active sheet.
   */
  public final List getDrawingObjects() {
    return 
      this.workbook.getSheet(this.workbook.getActiveSheetIndex()) != null ? 
      this.workbook
      .getSheet(this.workbook.getActiveSheetIndex())
      .getColumns() : new ArrayList();
  }

  /**
   * Keys count from 0 in getCells order. A missing cell gives "", an empty text becomes "0", and a
   * throwing read gives "": cells with a, empty text and nothing give {0=a, 1=0, 2=}.
   */
  public final Map getCellStrings(CellRange range) {
    Map values = new TreeMap();
    int i = 0;
    Iterator iterator = range.getCells().iterator();
    String text = "";
    while (iterator.hasNext()) {
      CellCoordinate coordinate = (CellCoordinate)iterator.next();
      FormulaCell cell = getCellViewOf(coordinate).getCell();
      if (cell == null) {
        text = "";
        values.put(i, text);
      }
      else {
        try {
          text = cell.getText();
          if (text.equals("")) {
            text = "0";
          }
        }
        catch (Exception e) {
          text = "";
        }
        values.put(i, text);
      }

      i++;
    }

    return values;
  }

  /**
   * Same caching rule as getRowIndices, applied to the cell set.
   */
  public final Set getColumnIndices(int sheetIndex) {
    if (this.cachedColumnIndices == null) {
      this.cachedColumnIndices = this.workbook.getSheet(sheetIndex)
        .getCellSet();
    }
    return this.cachedColumnIndices;
  }

  @Override
  public final void onScrollStart()
  {
  }

  /**
   * Drops cached views on this row for every sheet, since only the row is compared.
   */
  public final void removeCachedRow(int row) {
    if (this.cellViewCache != null) {
      Iterator iterator = this.cellViewCache.keySet().iterator();
      while (iterator.hasNext()) {
        CellCoordinate coordinate = (CellCoordinate)iterator.next();
        if (coordinate.row == row)
          iterator.remove();
      }
    }
  }

  /**
   * Writes to the sheet, resets the cached row indices and sends onDataChanged to rowListeners;
   * offsets are not rebuilt.
   */
  public final void setColumnWidthAt(int first, int last, int sheetIndex)
  {
    this.workbook.getSheet(sheetIndex).setColumnWidth(first, 
      last);

    this.cachedRowIndices = null;
    Iterator iterator = this.rowListeners.iterator();
    while (iterator.hasNext()) {
      ToolbarTabsBase listener = (ToolbarTabsBase)iterator.next();
      listener.onDataChanged();
    }
  }

  /**
   * An invalid sheet or no workbook does nothing. When index first - 1 is in the active sheet's
   * cached cell set and the sheet gives it height 0, the request is forced to unhide: with first 5
   * and index 4 hidden at zero height, hidden becomes false. After writing, column indices,
   * offsets, views and merges are reset, and no listener is told.
   */
  public final void setRowsHidden(int first, int last, int sheetIndex, boolean hidden) {
    if ((this.workbook == null) || (sheetIndex < 0) || (sheetIndex >= this.workbook.getSheetCount()))
      return;
    SheetData sheet = this.workbook.getSheet(sheetIndex);
    if ((isColumnHidden(first - 1)) && 
      (sheet.getRowHeight(first - 1) == 0)) {
      hidden = false;
    }
    sheet.setRowHidden(first, last, hidden);

    this.cachedColumnIndices = null;

    clearPositionCaches();
    recalculatePositions();
    this.cellViewCache.clear();
    if (this.formulas != null)
      this.formulas.reload();
  }

  /**
   * Visits every row of the sheet and keeps the cells whose column index lies in
   * firstColumn..lastColumn inclusive.
   */
  final void collectRowActionsInRange(int firstColumn, int lastColumn, SheetData sheet, LinkedList actions)
  {
    Iterator rows = sheet.rowIterator();
    while (rows.hasNext()) {
      Row row = (Row)rows.next();
      if (row != null) {
        for (Iterator cells = row.cellIterator(); (cells != null) && (cells.hasNext()); ) {
          FormulaCell cell = (FormulaCell)cells.next();
          if (cell != null)
            if ((cell.getColumnIndex() >= firstColumn) && (cell
              .getColumnIndex() <= lastColumn)) {
              // The row is taken from getIntValue and the column from getColumnIndex, matching
              // the column filter above.
              CellCoordinate coordinate = new CellCoordinate(cell
                .getIntValue(), cell.getColumnIndex(), 
                getActiveSheetIndex());
              ZoomState action = actionFor(coordinate);
              if (action != null)
                actions.add(action);
            }
        }
      }
    }
  }

  /**
   * Removes every entry equal to the listener, not only the first one.
   */
  public final void removeEditorListener(EditorListener listener)
  {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      EditorListener current = (EditorListener)iterator.next();
      if (current.equals(listener))
        iterator.remove();
    }
  }

  /**
   * Normalizes the range, stores its region under the formatted reference in the merge source,
   * lists the reference once in mergeSpecs (creating the list on first use) and registers it with
   * addMerge. formulas must be non-null for a non-null range; trackers are refreshed even when the
   * range is null.
   */
  public final void addMergedRange(CellRange range) {
    MergedCells merged = this.formulas;
    if (range != null) {
      CellRange normalized = range.normalizeSelf();
      String reference = MergedCells.formatRange(normalized, true);
      MergeOptions region = new MergeOptions(normalized.firstColumn, normalized.lastColumn, normalized.firstRow, normalized.lastRow);
      merged.source.putProperty(reference, region);
      if (merged.mergeSpecs == null) {
        merged.mergeSpecs = new ArrayList();
      }
      if (!merged.mergeSpecs.contains(reference)) {
        merged.mergeSpecs.add(reference);
      }
      merged.addMerge(reference);
    }
    notifyDataChanged(); }

  /**
   * True when any cached row index lies within the normalized selection's firstRow..lastRow; an
   * empty set gives false.
   */
  public final boolean isRowInSelection() {
    Set indices = getRowIndices(
      getActiveSheetIndex());

    for (Object item : indices) { Integer index = (Integer)item;
      CellRange normalized = this.selection.normalizeSelf();
      if ((index >= normalized.firstRow) && (index <= normalized.lastRow))
        return true;
    }
    return false;
  }

  /**
   * Membership in the active sheet's cached cell set, filled by getColumnIndices.
   */
  public final boolean isColumnHidden(int index)
  {
    Set indices = getColumnIndices(getActiveSheetIndex());
    if (indices.contains(Integer.valueOf(index)))
      return true;
    return false;
  }

  /**
   * Only Marker2 series that are visible and not protected count, with rows spanning
   * getLastRow..getIndex and columns getFirstColumn..getLastColumn inclusive; null or empty series
   * give false.
   */
  public final boolean hasImageAt(int row, int column) {
    List series = this.ioHandler.getAllSeries();
    if ((series != null) && (series.size() > 0)) {
      for (Iterator iterator = series.iterator(); iterator.hasNext(); ) { Object item = iterator.next();
        Worksheet worksheet = (Worksheet)item;
        if ((worksheet != null) && 
          (row >= worksheet.getLastRow()) && (row <= worksheet.getIndex()) && 
          (column >= worksheet.getFirstColumn()) && (column <= worksheet.getLastColumn()) && ((worksheet instanceof Marker2)) && (worksheet.isVisible()) && (!worksheet.isProtected()))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * One-based isMergedCell test; false without merge data.
   */
  public final boolean isMerged(CellCoordinate coordinate) {
    boolean result = false;
    if (this.formulas != null)
      result = this.formulas.isMergedCell(coordinate.row + 1,
        coordinate.column + 1);
    return result;
  }

  /**
   * Modes 2 and 3 read lastColumn and all others firstColumn, so a block reports its last corner.
   */
  public final int getSelectionFirstRow() {
    int row = 0;
    switch (this.selectionMode) {
    case 2:
    case 3:
      row = this.selection.lastColumn;
      break;
    default:
      row = this.selection.firstColumn;
    }

    return row;
  }

  /**
   * Modes 2 and 4 read lastRow and all others firstRow.
   */
  public final int getSelectionFirstColumn() {
    int column = 0;
    switch (this.selectionMode) {
    case 2:
    case 4:
      column = this.selection.lastRow;
      break;
    default:
      column = this.selection.firstRow;
    }

    return column;
  }

  /**
   * -1 when the index exceeds maxRows or the offsets are not built; otherwise rowPosition, which
   * may grow the array.
   */
  public final int getRowPixelPosition(int index) {
    int position = -1;
    if (index <= this.maxRows)
      synchronized (this.columnLock) {
        if (this.rowPositions != null)
          position = rowPosition(index);
      }
    return position;
  }

  /**
   * Master row of the merge holding the cell, shifted back to zero-based; 0 without merge data,
   * which is also a valid row.
   */
  public final int getMasterRow(int row, int column) {
    int master = 0;
    if (this.formulas != null)
      master = this.formulas.getMasterRow(row + 1, column + 1) - 1;
    return master;
  }

  /**
   * Without merge data, a new empty list; otherwise MergedCells' own list, so changes to it reach
   * the merge data.
   */
  public final List getMergedRanges() {
    List ranges = new ArrayList();
    if ((this.formulas == null) || (this.formulas.mergedRanges == null))
      return ranges;
    return this.formulas.mergedRanges;
  }

  /**
   * Column counterpart of removeCachedRow, likewise across sheets.
   */
  public final void removeCachedColumn(int column) {
    if (this.cellViewCache != null) {
      Iterator iterator = this.cellViewCache.keySet().iterator();
      while (iterator.hasNext()) {
        CellCoordinate coordinate = (CellCoordinate)iterator.next();
        if (coordinate.column == column)
          iterator.remove();
      }
    }
  }

  /**
   * Writes to the sheet, resets the cached column indices and sends onLayoutChanged to
   * columnListeners.
   */
  public final void applyMergeArea(int first, int last, int sheetIndex)
  {
    this.workbook.getSheet(sheetIndex).setMergeArea(
      first, last);

    this.cachedColumnIndices = null;
    Iterator iterator = this.columnListeners.iterator();
    while (iterator.hasNext()) {
      ToolbarTabsBase listener = (ToolbarTabsBase)iterator.next();
      listener.onLayoutChanged();
    }
  }

  /**
   * Finds the merge holding the normalized range's first cell and records its zero-based region
   * under the reference through putLayout. It then drops the reference from mergeSpecs and, when
   * the lookup maps exist, removes each covered cell, the master and the parsed range from them. A
   * range outside any merge changes nothing there, but trackers still reapply. formulas must be
   * non-null for a non-null range.
   */
  public final void unmergeRange(CellRange range) {
    MergedCells merged = this.formulas;
    if (range != null) {
      CellRange normalized = range.normalizeSelf();
      CellRange mergeArea = merged.findRange(normalized.firstColumn + 1, normalized.firstRow + 1);
      if (mergeArea != null) {
        String reference = MergedCells.formatRange(mergeArea, false);
        MergeOptions region = new MergeOptions(mergeArea.firstColumn - 1, mergeArea.lastColumn - 1, mergeArea.firstRow - 1, mergeArea.lastRow - 1);
        merged.source.putLayout(reference, region);
        if (merged.mergeSpecs != null && merged.mergeSpecs.contains(reference)) {
          merged.mergeSpecs.remove(reference);
        }
        if (merged.mergedCellMap != null && merged.mergedKeys != null && merged.mergedRanges != null) {
          // The reference is expanded into each covered cell address so that map entries are
          // removed one by one; the address before the colon is the master.
          List cellRefs = CellAddress.expandRange(reference);
          String firstRef = CellAddress.beforeColon(reference);
          CellCoordinate master = new CellCoordinate(CellAddress.rowNumber(firstRef), CellAddress.columnToNumber(firstRef), merged.sheetIndex);
          for (String cellRef : (List<String>) cellRefs) {
            CellCoordinate covered = new CellCoordinate(CellAddress.rowNumber(cellRef), CellAddress.columnToNumber(cellRef), merged.sheetIndex);
            merged.mergedCellMap.remove(covered);
          }
          merged.mergedKeys.remove(master);
          merged.mergedRanges.remove(MergedCells.parseRange(reference, merged.sheetIndex));
        }
      }
    }
    Iterator iterator = this.sheetListeners.iterator();
    while (iterator.hasNext()) {
      RangeTracker tracker = (RangeTracker)iterator.next();
      tracker.reapplyAll();
    }
  }

  /**
   * True when any cached cell-set index lies within the normalized selection's
   * firstColumn..lastColumn.
   */
  public final boolean isColumnInSelection() {
    Set indices = getColumnIndices(
      getActiveSheetIndex());

    for (Object item : indices) { Integer index = (Integer)item;
      CellRange normalized = this.selection.normalizeSelf();
      if ((index >= normalized.firstColumn) && (index <= normalized.lastColumn))
        return true;
    }
    return false;
  }

  /**
   * True only when the sheet reports isPrinting and the row lies above the pane's topRow: with
   * topRow 3, rows 0 to 2. No sheet gives false.
   */
  public final boolean isRowEditable(int row) {
    SheetData sheet = getActiveRow();
    if (sheet != null) {
      if ((!sheet.isPrinting()) || 
        (row > sheet.getSelection().topRow - 1)) {
        return false;
      }
      return true;
    }
    return false;
  }

  public final boolean isMergedAt(int row, int column) {
    boolean result = false;
    if (this.formulas != null)
      result = this.formulas.isMergedCell(row + 1, column + 1);
    return result;
  }

  /**
   * Uses isInMergedRange rather than isMergedCell, with one-based indices; false without merge
   * data.
   */
  public final boolean isInMerged(CellCoordinate coordinate) {
    boolean result = false;
    if (this.formulas != null)
      result = this.formulas.isInMergedRange(coordinate.row + 1, 
        coordinate.column + 1);
    return result;
  }

  /**
   * Cached once computed. Otherwise the value is read from the current sheet's getColumnCount,
   * plus one for SheetImpl sheets, with a floor of 60: 100 on a SheetImpl gives 101, and 12 gives
   * 60. A throwing read is printed and leaves -1, which the floor turns into 60.
   */
  public final int getRowsVisibleCount() {
    if (this.maxRowIndex != -1)
      return this.maxRowIndex;
    SheetData sheet = null;
    try {
      sheet = this.workbook.getCurrentSheet();

      this.maxRowIndex = this.workbook.getCurrentSheet()
        .getColumnCount();
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
    if ((sheet instanceof SheetImpl))
      this.maxRowIndex += 1;

    if (this.maxRowIndex <= 60)
      this.maxRowIndex = 60;
    return this.maxRowIndex;
  }

  /**
   * 0 without offsets, -1 for an index with no next entry, else the gap between neighbouring
   * entries; unlike rowPosition it never grows the array.
   */
  public final int getRowHeightDelta(int index) {
    synchronized (this.columnLock) {
      if (this.rowPositions == null)
        return 0;
      if ((index < 0) || (index + 1 >= this.rowPositions.length)) {
        return -1;
      }
      return (int)(this.rowPositions[(index + 1)] - this.rowPositions[index]);
    }

  }

  /**
   * Master column, zero-based; 0 without merge data.
   */
  public final int getMasterColumn(int row, int column) {
    int master = 0;
    if (this.formulas != null)
      master = this.formulas.getMasterColumn(row + 1, column + 1) - 1;
    return master;
  }

  /**
   * Current sheet's getColumns list, without the null check that getDrawingObjects has.
   */
  public final List getCurrentSheetObjects() {
    return this.workbook.getCurrentSheet().getColumns();
  }

  /**
   * Changes only the mode, not the range: editor listeners hear onFormatChanged, then selection
   * listeners hear the new mode.
   */
  public final void setSelectionMode(int mode) {
    this.selectionMode = mode;
    fireRowSizeChanged(this.selectionMode);
    for (Object listener : this.selectionListeners) {
      ((SelectionListener) listener).onSelectionChanged(mode);
    }
  }

  /**
   * Listeners equal to one already present are ignored.
   */
  public final void addSelectionListener(SelectionListener listener) {
    if (!this.selectionListeners.contains(listener)) {
      this.selectionListeners.add(listener);
    }
  }

  /** The cell at a row and column of the active sheet, or null when it holds none. */
  public final FormulaCell getCell(int row, int column, boolean reload) {
    // With reload, a cached view that lacks a cell is rebuilt first, so a newly created cell is
    // found.
    CellRenderer view = getCellViewAt(row, column, reload);
    return view != null ? view.getCell() : null;
  }

  /**
   * Writes to the sheet through mergeCells, resets the cached column indices and sends
   * onStyleChanged to columnListeners.
   */
  public final void applyRowStyle(int first, int last, int sheetIndex)
  {
    this.workbook.getSheet(sheetIndex).mergeCells(
      first, last);

    this.cachedColumnIndices = null;
    Iterator iterator = this.columnListeners.iterator();
    while (iterator.hasNext()) {
      ToolbarTabsBase listener = (ToolbarTabsBase)iterator.next();
      listener.onStyleChanged();
    }
  }

  /**
   * Column counterpart of isRowEditable, using the pane's leftColumn: with leftColumn 2, columns 0
   * and 1 qualify.
   */
  public final boolean isColumnEditable(int column) {
    SheetData sheet = getActiveRow();
    return sheet != null && sheet.isPrinting() && column <= sheet.getSelection().leftColumn - 1;
  }

  /**
   * Cached once set. Otherwise the current sheet's getColumnCount with a floor of 30, so 12, or no
   * workbook at all, gives 30.
   */
  public final int getColumnsVisibleCount() {
    if (this.rowCapacity != -1) {
      return this.rowCapacity;
    }if ((this.workbook != null) && (this.workbook
      .getCurrentSheet() != null)) {
      this.rowCapacity = this.workbook.getCurrentSheet()
        .getColumnCount();
    }
    if (this.rowCapacity <= 30)
      this.rowCapacity = 30;
    return this.rowCapacity;
  }

  /**
   * -1 past maxColumns or before the offsets exist; otherwise columnPosition, which may grow the
   * array.
   */
  public final int getColumnPixelPosition(int index) {
    int position = -1;
    if (index <= this.maxColumns)
      synchronized (this.rowLock) {
        if (this.columnPositions != null)
          position = columnPosition(index);
      }
    return position;
  }

  /**
   * Last zero-based row of the merge holding the cell: a one-based master row 3 spanning 2 rows
   * gives 3 + 2 - 1 - 1 = 3. 0 without merge data.
   */
  public final int getMergeEndRow(int row, int column) {
    int end = 0;
    if (this.formulas != null) {
      MergedCells merged = this.formulas;
      int masterRow = merged.getMasterRow(row + 1, column + 1);
      end = merged.rowSpan(masterRow, merged.getMasterColumn(row + 1, column + 1)) + masterRow - 
        1 - 1;
    }
    return end;
  }

  protected final void rebuildTrackers()
  {
    // Refills sheetHandler from the chart series of every sheet, skipping null series.
    RangeTracker tracker = this.sheetHandler;
    // Held throughout, so a row or column edit never meets the emptied map.
    synchronized (tracker.rangesBySheet) {
      tracker.rangesBySheet.clear();

      for (int i = 0; i < this.workbook.getSheetCount(); i++)
        for (Object item : getChartSeries(i)) {
          Worksheet worksheet = (Worksheet)item;
          if (worksheet != null)
            this.sheetHandler.trackSheet(worksheet);
        }
    }
  }

  public final void fireRowSizeChanged(int mode)
  {
    // No null check is needed, since addEditorListener never adds null.
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      EditorListener listener = (EditorListener)iterator.next();
      listener.onFormatChanged(mode);
    }
  }

  /**
   * Passes the range to each RowListener as onColumnInserted.
   */
  public final void fireColorPreview(int first, int last, int sheetIndex)
  {
    Iterator iterator = this.dataListeners.iterator();
    while (iterator.hasNext()) {
      RowListener listener = (RowListener)iterator.next();
      listener.onColumnInserted(first, last, sheetIndex);
    }
  }

  /**
   * Default column width times 256 times 7, shifted right by 8, which is width times 7 for
   * non-negative widths: 8 gives 56.
   */
  public final int getTotalWidth() {
    return this.workbook.getCurrentSheet().getDefaultColumnWidth() * 256 * 7 >> 8;
  }

  // Bisection over the cached positions.
  public final int findRowAt(int position)
  {
    // Searches 0..rowCapacity. When the middle offset exceeds the target it halves downward,
    // otherwise it raises low. With offsets 10k, capacity 8 and target 25, the probes are 4, 2 and
    // 3, and it returns 2, whose span 20..30 holds 25. rowPosition may grow the array during the
    // search.
    int high = this.rowCapacity;
    int middle = (high + 0) / 2;
    synchronized (this.columnLock) {
      int low = 0;
      while (true) {
        int next;
        if (this.rowPositions != null && rowPosition(middle) > position) {
          next = (middle - low) / 2 + low;
        } else {
          next = (high - middle) / 2 + middle;
          low = middle;
          middle = high;
        }
        // Stops once a step makes no progress, when next equals low or the current middle.
        if (low == next || middle == next) {
          return next;
        }
        high = middle;
        middle = next;
      }
    }
  }

  /**
   * Last zero-based column of the merge, masterColumn + columnSpan - 2; 0 without merge data.
   */
  public final int getMergeEndColumn(int row, int column) {
    int end = 0;
    if (this.formulas != null) {
      MergedCells merged = this.formulas;
      int masterRow = merged.getMasterRow(row + 1, column + 1);
      int masterColumn = merged.getMasterColumn(row + 1, column + 1);
      end = merged.columnSpan(masterRow, masterColumn) + masterColumn - 1 - 1;
    }
    return end;
  }

  public final void saveWorkbook()
  {
    // Compacts the workbook, then recalculates without the app-state check that loadWorkbook
    // applies.
    this.workbook.compact();
    commitChanges();
  }

  public final void fireDrawingSelected(int style)
  {
    // Passes the style to each non-null drawing listener.
    Iterator iterator = this.drawingListeners.iterator();
    while (iterator.hasNext()) {
      SelectionListener3 listener = (SelectionListener3)iterator.next();
      if (listener == null)
        continue;
      listener.setUnderlineStyle(style);
    }
  }

  public final int getRowHeightPoints() {
    SheetData sheet = getActiveRow();
    // Active sheet's default value in twentieths, truncated: 300 gives 15. The sheet must exist.
    int height = (int)(sheet.getDefaultStyle() / 20.0F);
    return height;
  }

  // Bisection over the cached positions.
  public final int findColumnAt(int position)
  {
    // Same search as findRowAt, over columnPositions from 0 to maxRowIndex under rowLock.
    int high = this.maxRowIndex;
    int middle = (high + 0) / 2;
    synchronized (this.rowLock) {
      int low = 0;
      while (true) {
        int next;
        if (this.columnPositions != null && columnPosition(middle) > position) {
          next = (middle - low) / 2 + low;
        } else {
          next = (high - middle) / 2 + middle;
          low = middle;
          middle = high;
        }
        if (low == next || middle == next) {
          return next;
        }
        high = middle;
        middle = next;
      }
    }
  }

  public final void refreshAfterResize()
  {
    // Sets the caps to 65536 and 256, each raised to the matching visible count when that is
    // larger: a count of 70000 raises maxColumns to 70000. Computing the counts here also caches
    // maxRowIndex and rowCapacity. It then reselects the stored cell and rebuilds merge data; with
    // no workbook it does nothing.
    if (this.workbook != null) {
      if ((this.workbook.getCurrentSheet().isProtected()) && 
        (this.layout != null)) {
        this.layout.clearItalic();
      }
      this.maxColumns = 65536;
      this.maxRows = 256;
      if (getRowsVisibleCount() > this.maxColumns) {
        this.maxColumns = getRowsVisibleCount();
      }
      if (getColumnsVisibleCount() > this.maxRows) {
        this.maxRows = getColumnsVisibleCount();
      }
      refreshCache();
      rebuildFormulas();
    }
  }

  public final int getActiveSheetIndex() {
    // Needs a loaded workbook.
    return this.workbook.getActiveSheetIndex();
  }

  public final void resetLayout()
  {
    // Resets the caps to 65536 and CellAddress.MAX_COLUMNS without raising them to the counts, and
    // reselects the stored cell; merge data is kept.
    if (this.workbook != null) {
      this.maxColumns = 65536;
      this.maxRows = CellAddress.MAX_COLUMNS;
      refreshCache();
    }
  }

  public final void clearPositionCaches()
  {
    // Each lock is taken and released in turn, never nested. Callers follow with
    // recalculatePositions, because the arrays stay null and the counts stay -1 until something
    // rebuilds them.
    synchronized (this.rowLock) {
      this.maxRowIndex = -1;
      this.columnPositions = null;
    }
    synchronized (this.columnLock) {
      this.rowCapacity = -1;
      this.rowPositions = null;
    }
  }

  public final void flushWorkbook()
  {
    // Delegates to the workbook's clearFormulas.
    this.workbook.clearFormulas();
  }

  /**
   * Each visible count is fetched under the lock of the array sized from it, the lock under which
   * clearPositionCaches resets both. Only null arrays are rebuilt, so callers run
   * clearPositionCaches first to force a fresh layout.
   */
  public final void recalculatePositions()
  {
    // Only rowLock is held while columnPositions is built; rebuildRowPositions runs after it is
    // released and takes columnLock alone.
    synchronized (this.rowLock) {
      getRowsVisibleCount();
      if (this.columnPositions == null) {
        this.columnPositions = new float[this.maxRowIndex + 1];
        SheetData sheet = getActiveRow();
        int position = 0;
        // Same running total as rebuildRowPositions, with sizes from rowHeightPoints on the active
        // sheet and hiding from isRowHidden, so cachedRowIndices must describe this sheet. With
        // zoom 1 and sizes 15, 15 the entries start 0, 16, 32.
        for (int j = 0; j <= this.maxRowIndex; j++) {
          this.columnPositions[j] = position;
          int size = rowHeightPoints(sheet, j);
          if ((!isRowHidden(j)) && (size != 0))
          {
            position = (int)(position + scaleValue(size));
          }
        }
      }
    }
    rebuildRowPositions();
  }

  @Override
  public final void onZoomStart()
  {
  }

  @Override
  public final void onZoomEnd()
  {
  }

  public final void fireUnderlineCleared()
  {
    // Calls clearUnderline on each non-null drawing listener.
    Iterator iterator = this.drawingListeners.iterator();
    while (iterator.hasNext()) {
      SelectionListener3 listener = (SelectionListener3)iterator.next();
      if (listener == null)
        continue;
      listener.clearUnderline();
    }
  }

  @Override
  public final void onScrollEnd()
  {
  }

  public final void recordActiveCellAction()
  {
    // The coordinate comes from selection firstColumn and firstRow whatever the mode, unlike
    // getActiveCellRef; a content-change action for it is recorded.
    CellCoordinate coordinate = new CellCoordinate(this.selection.firstColumn, 
      this.selection.firstRow, getActiveSheetIndex());
    ZoomState action = actionFor(coordinate);
    ActionsFactory.getInstance().recordAction(action);
  }

  @Override
  public final void onLayoutChanged()
  {
  }

  /**
   * Finds the largest row index among existing rows, empty or not, and the largest column index
   * among cells with non-empty text, then selects from 0, 0 to those; an empty sheet selects 0, 0
   * to 0, 0.
   */
  public final void selectUsedRange() {
    Iterator rows = getActiveRow().rowIterator();
    int lastColumn = 0;
    int lastRow = 0;
    while (rows.hasNext()) {
      Row row = (Row)rows.next();
      if (row.getIndex() > lastRow)
        lastRow = row.getIndex();
      Iterator cells = row.cellIterator();
      while (cells.hasNext()) {
        FormulaCell cell = 
          (FormulaCell)cells.next();
        if ((cell.getColumnIndex() <= lastColumn) || 
          (cell.getText() == null) || 
          (cell.getText().equals("")))
          continue;
        lastColumn = cell.getColumnIndex();
      }
    }

    setSelection(new CellRange(0, 0, lastRow, lastColumn, 
      getActiveSheetIndex()));
  }

  @Override
  public final void onRecalculate()
  {
    // Only while the app state is active: recalculates formulas first, then runs a BackgroundTask
    // for this document.
    if (AppStateHolder.state.isActive()) {
      commitChanges();
      BackgroundTask task = new BackgroundTask(this);
      // Runs the task on this thread, so it has finished when this returns.
      task.doInBackground();
    }
  }
}
