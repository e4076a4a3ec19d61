/*
 * Links a spreadsheet grid's viewport to its Document2 model. It keeps the scroll offset and its
 * limits, turns touch gestures into scrolls, flings and cell taps, and turns key events into
 * selection moves, shortcuts and edits. It also works out which cells lie on screen. Pixel
 * positions, hidden rows and merged regions all come from the model, whose finder and position
 * methods use row and column names the other way round from the wrappers here. updateVisibleRange
 * fills staging sets through fillVisibleCells and copies them into the visible, cached and dirty
 * sets under cellsLock, and shouldKeep lets the picture cache hold only cells in the visible or
 * dirty sets. Scrolls made through scrollBy, scrollToTop and the scroll-into-view methods end by
 * calling each LayoutListener's onScrolled.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public final class EditorContext
  implements View.OnKeyListener, RowMetrics, CacheFilter, ReloadListener, MatchListener
{
  /**
   * Static, so it is shared by every instance; each startRecalculation replaces it with a new
   * thread and does not stop the one before.
   */
  private static Thread recalcThread;
  static final Object recalcLock = new Object();
  /**
   * Held while the published visibleCells, cachedCells and dirtyCells are swapped in, and while
   * resetCursors clears the staging sets, so a reader holding it never sees a half-built set.
   */
  public static final Object cellsLock = new Object();
  private static final ThreadGroup recalcThreadGroup = new ThreadGroup("Recalc Thread Group");
  /**
   * The last touch position seen, in view pixels; the move handler scrolls by the difference from
   * it and then overwrites it.
   */
  private float lastTouchX;
  /**
   * A copy made with MotionEvent.obtain at each ACTION_DOWN, handed out by getDownEvent.
   */
  private MotionEvent downEvent;
  private float lastTouchY;
  /**
   * Where the last gesture started and ended; an ACTION_UP within 10 pixels of the start on both
   * axes counts as a tap.
   */
  private int startX;
  private int startY;
  private int endX;
  private int endY;
  /**
   * Scroll offset in sheet pixels; clampScrollPosition holds it within 0..maxScrollX and
   * 0..maxScrollY, which updateScrollBounds computes.
   */
  int scrollX;
  int scrollY;
  private int maxScrollX;
  private int maxScrollY;
  /** The cells in view, set by updateVisibleRange; the headers draw their labels from them. */
  int firstVisibleColumn;
  int firstVisibleRow;
  int lastVisibleColumn;
  int lastVisibleRow;
  /**
   * Drives FlingScrollTask every 40 ms while a fling runs; cancelTasks cancels it and sets it to
   * null, and the next fling creates a fresh Timer under scrollTimerLock.
   */
  Timer scrollTimer;
  final Object scrollTimerLock = new Object();
  /**
   * Guards overlayCache; removeOverlaysInRow and clearOverlays take this lock before the cache's
   * own map, always in that order.
   */
  private final Object overlayLock = new Object();
  /**
   * RefreshListener entries without duplicates, since addChangeListener checks contains first.
   */
  private ArrayList changeListeners;
  /**
   * Published cell sets: visibleCells holds plain cells, cachedCells holds cells whose picture
   * overflows plus overflow sources found left of the view, and dirtyCells holds the top-left
   * cells of merged regions in view.
   */
  private Set visibleCells;
  private Set cachedCells;
  private Set dirtyCells;
  /**
   * Staging sets that fillVisibleCells fills outside cellsLock; updateVisibleRange then copies
   * newVisibleCells into visibleCells, pendingCells and calcPendingCells into cachedCells, and
   * pendingOverlapCells into dirtyCells.
   */
  private Set newVisibleCells;
  private Set calcPendingCells;
  private Set pendingCells;
  private Set pendingOverlapCells;
  OfficeActivity activity;
  SheetController sheetHost;
  LinkedList scrollListeners;
  /**
   * Stays null when the context is built without an activity, so every overlay method except
   * releaseResources and clearOverlaysLocked checks for null.
   */
  private PictureCache overlayCache;
  public EditorHost editorPopup;
  TableRenderer sheetView;
  public Scroller scroller;
  private Document2 sheetModel;
  private TableBase rowHeaders;
  private TableBase columnHeaders;
  /**
   * The constructor sets these to -1; updateVisibleRange compares them with the freshly computed
   * range before rebuilding the sets.
   */
  private int cachedFirstColumn;
  private int cachedFirstRow;
  private int cachedLastColumn;
  private int cachedLastRow;
  /**
   * Selection indices that handleKeyEvent and tap handling save from the current selection, and
   * that updateLastRow and updateLastColumn set from pixel positions.
   */
  private int lastRow;
  private int lastColumn;
  private VelocityTracker velocityTracker;
  /**
   * Reused by getCellRectAt, so every caller gets the same Rect back and must copy it before the
   * next call.
   */
  private final Rect tempRect;
  
  public EditorContext(SheetController sheetHost, OfficeActivity activity, Document2 sheetModel)
  {
    this.scrollTimer = new Timer();
    this.changeListeners = new ArrayList(0);
    this.visibleCells = new LinkedHashSet();
    this.cachedCells = new LinkedHashSet();
    this.dirtyCells = new LinkedHashSet();
    this.newVisibleCells = new LinkedHashSet();
    this.calcPendingCells = new LinkedHashSet();
    this.pendingCells = new LinkedHashSet();
    this.pendingOverlapCells = new LinkedHashSet();
    this.scrollListeners = new LinkedList();
    this.cachedFirstColumn = -1;
    this.cachedFirstRow = -1;
    this.cachedLastColumn = -1;
    this.cachedLastRow = -1;
    this.lastRow = 0;
    this.lastColumn = 0;
    this.tempRect = new Rect();
    this.activity = activity;
    this.sheetHost = sheetHost;
    // Without an activity no renderer, picture cache or scroller is created; the fling path and
    // the overlay methods rely on these.
    if (activity != null)
    {
      Context applicationContext = activity.getApplicationContext();
      this.sheetView = new TableRenderer();
      this.sheetView.setModel( this);
      // sheetHost must be non-null whenever an activity is given, because its grid becomes the
      // renderer's listener here.
      this.sheetView.setListener(this.sheetHost.getSheetGrid());
      this.overlayCache = new PictureCache();
      // The cache calls back into this context: onReload after reloads, shouldKeep as its filter,
      // and it hands finished pictures to the renderer.
      this.overlayCache.reloadListener = this;
      this.overlayCache.pictureListener = this.sheetView;
      this.overlayCache.filter = this;
      this.scroller = new Scroller(applicationContext);
    }
    this.sheetModel = sheetModel;
    if (this.overlayCache != null) {
      // The cache reads cells from the same model this context is given, so it is set only once
      // the cache exists.
      this.overlayCache.model = sheetModel;
    }
  }
  
  /**
   * Angle in degrees between the vector (dx, dy) and the x axis, from 0 to 90; for dx=3, dy=4 it
   * is asin(4/5), about 53.1. A zero vector gives 0/0, a NaN angle, and every comparison with NaN
   * is false.
   */
  private static double angleFromX(int dx, int dy)
  {
    return Math.toDegrees(Math.asin(Math.abs(dy) / Math.sqrt(dx * dx + dy * dy)));
  }
  
  /**
   * Returns a vertical scroll offset that brings the given row into view below any frozen band,
   * capped at maxScroll. Example with no frozen band, rowTop 300, rowBottom 319, viewport 200 and
   * scroll 0: the first test is false, the second sets scroll to 0 - (0 + 200 - 319) = 119, the
   * row fits, so 119 is returned unless maxScroll is smaller.
   */
  private int clampScrollY(int row, int scroll, int maxScroll)
  {
    int rowTop = this.sheetModel.getColumnPixelPosition(row);
    int rowBottom = this.sheetModel.getColumnPixelPosition(row + 1) - 1;
    int viewportHeight = getViewportHeight();
    int frozenHeight = 0;
    // The frozen band counts only for rows at or below the split stored on the active sheet; rows
    // above it are themselves frozen.
    if ((this.sheetHost.getFreezePaneController() != null) && (this.sheetModel.getActiveRow().getSelection() != null) && (row >= this.sheetModel.getActiveRow().getSelection().topRow)) {
      frozenHeight = this.sheetHost.getFreezePaneController().getFrozenHeight();
    }
    // A row hidden above the top, or behind the frozen band, moves scroll up so the row starts
    // just under the band.
    if (rowTop - frozenHeight < scroll) {
      scroll = rowTop - frozenHeight;
    }
    // A row that runs past the bottom edge moves scroll down just far enough for its last pixel to
    // show.
    if (rowBottom > scroll + viewportHeight) {
      scroll -= scroll + viewportHeight - rowBottom;
    }
    // A row that fits in the viewport keeps the adjusted scroll, a taller one scrolls to its top.
    if (rowBottom - rowTop <= viewportHeight) {
      rowTop = scroll;
    }
    return rowTop <= maxScroll ? rowTop : maxScroll;
  }
  
  public static boolean isNavigationKey(int keyCode)
  {
    // Android's DPAD_LEFT, DPAD_RIGHT, DPAD_UP and DPAD_DOWN key codes.
    return (keyCode == 21) || (keyCode == 22) || (keyCode == 19) || (keyCode == 20);
  }
  
  private static boolean isBeyondBounds(int position, int limit, int index, int maxIndex)
  {
    // True once a cell's on-screen start reaches the viewport edge or its index passes the last
    // used one; fillVisibleCells stops each loop on this.
    return (position >= limit) || (index > maxIndex);
  }
  
  /**
   * Angle in degrees between the vector (dx, dy) and the y axis; for dx=3, dy=4 it is asin(3/5),
   * about 36.9, so values up to 34 mean nearly vertical.
   */
  private static double angleFromY(int dx, int dy)
  {
    return Math.toDegrees(Math.asin(Math.abs(dx) / Math.sqrt(dx * dx + dy * dy)));
  }
  
  /**
   * Horizontal twin of clampScrollY. Example with no frozen band, columnLeft 640, columnRight 703,
   * viewport 480 and scroll 0: scroll becomes 0 - (0 + 480 - 703) = 223, the column fits, so 223
   * is returned unless maxScroll is smaller.
   */
  private int clampScrollX(int column, int scroll, int maxScroll)
  {
    int columnLeft = this.sheetModel.getRowPixelPosition(column);
    int columnRight = this.sheetModel.getRowPixelPosition(column + 1) - 1;
    int viewportWidth = getViewportWidth();
    int frozenWidth = 0;
    // The frozen width counts only for columns at or right of the split's left column.
    if ((this.sheetHost.getFreezePaneController() != null) && (this.sheetModel.getActiveRow().getSelection() != null) && (column >= this.sheetModel.getActiveRow().getSelection().leftColumn)) {
      frozenWidth = this.sheetHost.getFreezePaneController().getFrozenWidth();
    }
    if (columnLeft - frozenWidth < scroll) {
      scroll = columnLeft - frozenWidth;
    }
    if (columnRight > scroll + viewportWidth) {
      scroll -= scroll + viewportWidth - columnRight;
    }
    // A column that fits in the viewport keeps the adjusted scroll, a wider one scrolls to its left edge.
    if (columnRight - columnLeft <= viewportWidth) {
      columnLeft = scroll;
    }
    return columnLeft <= maxScroll ? columnLeft : maxScroll;
  }
  
  private boolean isOverlayShown(CellCoordinate coordinate)
  {
    // Only looks in the cache and never creates or requests a picture; a missing cache or entry
    // counts as not overflowing.
    CellPicture picture = this.overlayCache == null ? null : (CellPicture)this.overlayCache.cache.get(coordinate);
    return picture == null ? false : picture.overflows;
  }
  
  /**
   * Grows or shrinks the range by one step for Shift+arrow keys: rowDelta moves an edge of
   * range.firstRow/lastRow and columnDelta one of range.firstColumn/lastColumn. The selection mode
   * decides whether whole rows or columns are then restored.
   */
  private void moveSelection(int columnDelta, int rowDelta)
  {
    if (this.sheetModel != null)
    {
      CellRange range = this.sheetModel.selection;
      int firstRow = range.firstRow;
      int firstColumn = range.firstColumn;
      int lastRow = range.lastRow;
      int lastColumn = range.lastColumn;
      // On an axis where the range is one cell wide, the sign of the delta picks the moving edge:
      // zero or positive moves the last edge, negative moves the first. Example:
      // firstRow=lastRow=5 and rowDelta -1 clears firstEnabled, so firstRow becomes 4; a later +1
      // keeps the flag, so firstRow goes back to 5 and the range shrinks.
      if (lastRow == firstRow) {
        range.firstEnabled = (rowDelta >= 0);
      }
      if (lastColumn == firstColumn) {
        range.lastEnabled = (columnDelta >= 0);
      }
      if (range.firstEnabled) {
        range.setLastRow(lastRow + rowDelta);
      } else if (firstRow + rowDelta >= 0) {
        range.setFirstRow(firstRow + rowDelta);
      }
      if (range.lastEnabled) {
        range.setLastColumn(lastColumn + columnDelta);
      } else if (firstColumn + columnDelta >= 0) {
        range.setFirstColumn(firstColumn + columnDelta);
      }
      int mode = this.sheetModel.selectionMode;
      // Modes 0 and 2 become 2. Whole rows (mode 3) keep every column, whole columns every row.
      if ((mode != 0) && (mode != 2))
      {
        if (mode == 3)
        {
          range.setFirstRow(0);
          range.setLastRow(CellRange.maxRow);
          this.sheetModel.setSelectionMode(3);
        }
        else
        {
          range.setFirstColumn(0);
          range.setLastColumn(CellRange.maxColumn);
          this.sheetModel.setSelectionMode(4);
        }
      }
      else
      {
        this.sheetModel.setSelectionMode(2);
      }
      // The range is handed back to the model, and the grid is redrawn to show the new outline.
      this.sheetModel.setSelection(range);
      invalidateSheet();
    }
  }
  
  /**
   * Returns the next visible column right (1) or left (-1) of the selection's first cell, stepping
   * over a merged region and hidden columns. Any other direction, or a result outside 0..maxRow,
   * keeps the current column.
   */
  private int findNextColumn(int direction)
  {
    int row = this.sheetModel.selection.firstRow;
    int column = this.sheetModel.selection.firstColumn;
    int next;
    if (direction == 1)
    {
      // Inside a merged region, the move starts from the region's far edge so one step leaves the
      // whole region.
      if ((this.sheetModel.hasFormulaRange()) && (isInMergedRegion(row, column))) {
        next = getMergedLastRow(row, column);
      } else {
        next = row;
      }
      next++;
      // Hidden entries are stepped over one at a time in the direction of travel.
      while (this.sheetModel.isRowHidden(next)) {
        next++;
      }
    }
    else if (direction == -1)
    {
      if ((this.sheetModel.hasFormulaRange()) && (isInMergedRegion(row, column))) {
        next = getMergedColumn(row, column);
      } else {
        next = row;
      }
      next--;
      while (this.sheetModel.isRowHidden(next)) {
        next--;
      }
    }
    else
    {
      next = row;
    }
    // Example: from index 0 moving -1, next becomes -1 and fails the range check, so the current
    // index comes back and the selection does not move.
    return (next >= 0) && (next <= CellRange.maxRow) ? next : row;
  }
  
  /**
   * Returns the next visible row below (1) or above (-1) the selection's first cell, stepping over
   * a merged region and hidden rows. A result outside 0..maxColumn keeps the current row.
   */
  private int findNextRow(int direction)
  {
    int row = this.sheetModel.selection.firstRow;
    int column = this.sheetModel.selection.firstColumn;
    int next;
    if (direction == 1)
    {
      // Inside a merged region, the move starts from its end as returned by getRowSpanAt, so a
      // step down leaves the region.
      if ((this.sheetModel.hasFormulaRange()) && (isInMergedRegion(row, column))) {
        next = getRowSpanAt(row, column);
      } else {
        next = column;
      }
      next++;
      while (this.sheetModel.isColumnHidden(next)) {
        next++;
      }
    }
    else if (direction == -1)
    {
      if ((this.sheetModel.hasFormulaRange()) && (isInMergedRegion(row, column))) {
        next = getMergedRow(row, column);
      } else {
        next = column;
      }
      next--;
      while (this.sheetModel.isColumnHidden(next)) {
        next--;
      }
    }
    else
    {
      next = column;
    }
    // An index outside 0..CellRange.maxColumn, such as -1 above the first entry, returns the
    // current one.
    return (next >= 0) && (next <= CellRange.maxColumn) ? next : column;
  }
  
  /**
   * When the given column is the freeze split's left column, scrolls so scrollX equals the frozen
   * width. Example: scrollX 500 and frozen width 120 give scrollBy(-380, 0). The freeze-pane
   * controller must exist whenever the split is set.
   */
  private void scrollToPinnedRow(int column)
  {
    if ((this.sheetModel.getActiveRow().getSelection() != null) && (column == this.sheetModel.getActiveRow().getSelection().leftColumn)) {
      scrollBy(this.sheetHost.getFreezePaneController().getFrozenWidth() + -this.scrollX, 0);
    }
  }
  
  /**
   * The upper limit is tested first; when a maximum is negative because the content is smaller
   * than the viewport, the offset takes that negative value, since the else branch is then
   * skipped.
   */
  private void clampScrollPosition()
  {
    if (this.scrollX > this.maxScrollX) {
      this.scrollX = this.maxScrollX;
    } else if (this.scrollX < 0) {
      this.scrollX = 0;
    }
    if (this.scrollY > this.maxScrollY) {
      this.scrollY = this.maxScrollY;
    } else if (this.scrollY < 0) {
      this.scrollY = 0;
    }
  }
  
  public final float getZoomLevel()
  {
    return this.sheetModel.application.getZoom();
  }
  
  public final int getViewportWidth()
  {
    // Grid width minus the row header's item count, which is used as the header's pixel width.
    return this.sheetHost.getGridWidth() - this.rowHeaders.getItemCount();
  }
  
  public final int getColumnIndexAt(int x)
  {
    // Maps a pixel x to a column index through the model's findRowAt.
    return this.sheetModel.findRowAt(x);
  }
  
  public final int getMergedColumn(int row, int column)
  {
    return this.sheetModel.getMasterRow(row, column);
  }
  
  public final Rect getCellRect(CellCoordinate coordinate, boolean useMergedBounds)
  {
    return getCellRectAt(coordinate, useMergedBounds, this.scrollX, this.scrollY);
  }
  
  /**
   * Builds the cell's on-screen rectangle from sheet positions minus the offsets; right and bottom
   * are the next cell's start, so they lie just past the cell. For a merged cell the rectangle
   * covers the whole region, taken from its top-left cell and the spans from getCellOffsetX and
   * getColumnSpan. Example for a plain cell: column start 128, next 192, offsetX 100 give left 28
   * and right 92.
   */
  public final Rect getCellRectAt(CellCoordinate coordinate, boolean useMergedBounds, int offsetX, int offsetY)
  {
    int row = coordinate.row;
    int column = coordinate.column;
    int left;
    int top;
    int right;
    int bottom;
    if ((useMergedBounds) && (isMerged(coordinate)))
    {
      // getMergedColumn returns the region's top row and getMergedRow its left column, despite
      // their names.
      int mergedRow = getMergedColumn(row, column);
      int mergedColumn = getMergedRow(mergedRow, column);
      left = getColumnStart(mergedColumn) - offsetX;
      top = getRowStart(mergedRow) - offsetY;
      right = getColumnStart(getCellOffsetX(mergedRow, mergedColumn) + mergedColumn) - offsetX;
      bottom = getRowStart(mergedRow + getColumnSpan(mergedRow, mergedColumn)) - offsetY;
    }
    else
    {
      left = getColumnStart(column) - offsetX;
      top = getRowStart(row) - offsetY;
      right = getColumnStart(column + 1) - offsetX;
      bottom = getRowStart(row + 1) - offsetY;
    }
    // The shared tempRect is returned, so a second call overwrites the result of the first.
    this.tempRect.set(left, top, right, bottom);
    return this.tempRect;
  }
  
  public final MotionEvent getDownEvent()
  {
    return this.downEvent;
  }
  
  public final Document2 getSheetModel()
  {
    return this.sheetModel;
  }
  
  public final CellRenderer getCellData(int row, int column)
  {
    return this.sheetModel.getCellViewInSheet(row, column, this.sheetModel.getActiveSheetIndex(), false);
  }
  
  public final CellRenderer getCellDataByKey(CellCoordinate coordinate)
  {
    return this.sheetModel.getCellViewFor(coordinate, false);
  }
  
  public final TableRenderer getGridDelegate()
  {
    return this.sheetView;
  }
  
  public final SheetController getSheetHost()
  {
    return this.sheetHost;
  }
  
  /**
   * Returns the cell's picture, creating a placeholder and asking the cache to load it on first
   * use. It returns null when there is no cache or the filter (shouldKeep) rejects the cell. A
   * picture still marked loading is put back and requested again on every call, and a loaded one
   * is returned as it is.
   */
  public final CellPicture getOrCreateOverlay(CellCoordinate coordinate)
  {
    CellPicture picture;
    synchronized (this.overlayLock)
    {
      PictureCache cache = this.overlayCache;
      if (cache == null || (cache.filter != null && !cache.filter.shouldKeep(coordinate)))
      {
        picture = null;
      }
      else
      {
        picture = (CellPicture)cache.cache.get(coordinate);
        if (picture == null)
        {
          picture = new CellPicture();
          picture.loading = true;
          cache.put(coordinate, picture);
          cache.requestLoad(coordinate);
        }
        else if (picture.loading)
        {
          cache.put(coordinate, picture);
          cache.requestLoad(coordinate);
        }
      }
    }
    return picture;
  }
  
  public final OfficeActivity getActivity()
  {
    return this.activity;
  }
  
  /**
   * Cuts the range's last edges back to the last used column and row and returns the same,
   * modified object; the first edges are not checked.
   */
  public final CellRange clampRange(CellRange range)
  {
    int maxRow = this.sheetModel.getRowsVisibleCount() - 1;
    int maxColumn = this.sheetModel.getColumnsVisibleCount() - 1;
    if (range.lastColumn > maxColumn) {
      range.setLastColumn(maxColumn);
    }
    if (range.lastRow > maxRow) {
      range.setLastRow(maxRow);
    }
    return range;
  }
  
  public final String getSelectedCellName()
  {
    // An empty string comes back when there is no model.
    String name = "";
    if (this.sheetModel != null)
    {
      int row = this.sheetModel.selection.firstRow;
      int column = this.sheetModel.selection.firstColumn;
      // selection.firstRow holds the column and firstColumn the row.
      name = CellAddress.toCellReference(column + 1, row + 1);
    }
    return name;
  }
  
  public final HashSet getOverlayCellSet()
  {
    // Returns the tracker's live set, not a copy.
    return this.sheetModel.getWorkbook().getReferenceTracker().references;
  }
  
  /** The pictures of the active sheet. */
  public final List getSheetItems()
  {
    return this.sheetModel.getCurrentRowList();
  }
  
  public final Set getVisibleCells()
  {
    return this.visibleCells;
  }
  
  /**
   * The order matters: the viewport size goes into the model before positions are recomputed.
   * Cached cell views are dropped, every overlay picture is marked to reload, and layoutReady is
   * set last, because isNotReady checks it before any key is handled.
   */
  public final void invalidateLayout()
  {
    this.sheetModel.viewportWidth = getViewportWidth();
    this.sheetModel.viewportHeight = getViewportHeight();
    this.sheetModel.clearPositionCaches();
    this.sheetModel.recalculatePositions();
    this.sheetModel.cellViewCache.clear();
    clearOverlays();
    this.sheetModel.layoutReady = true;
  }
  
  /**
   * Vertical twin of scrollToPinnedRow: on the freeze split's top row, scrolls so scrollY equals
   * the frozen height.
   */
  public final void scrollToRow(int row)
  {
    if ((this.sheetModel.getActiveRow().getSelection() != null) && (row == this.sheetModel.getActiveRow().getSelection().topRow)) {
      scrollBy(0, this.sheetHost.getFreezePaneController().getFrozenHeight() + -this.scrollY);
    }
  }
  
  public final void recalculateCell(int row, int column)
  {
    // The tracked references are cleared before the recalculation thread starts.
    if (this.sheetModel.getWorkbook().getReferenceTracker() != null) {
      this.sheetModel.getWorkbook().getReferenceTracker().clear();
    }
    startRecalculation(new CellCoordinate(row, column, this.sheetModel.getActiveSheetIndex()));
  }
  
  /**
   * Walks rows from firstRow and, in each row, columns from firstColumn until isBeyondBounds stops
   * them. It sorts each shown cell into one of three sets: merged cells go into mergedCells as
   * their region's top-left cell, so a region added from several cells keeps one entry; cells with
   * an overflowing picture go into overflowCells; all others go into plainCells. Hidden, collapsed
   * or too-narrow cells go into none.
   */
  public final void fillVisibleCells(int viewportWidth, int viewportHeight, int firstColumn, int firstRow, int maxColumn, int maxRow, Set plainCells, Set overflowCells, Set mergedCells)
  {
    boolean hasMergedCells = this.sheetModel.hasFormulaRange();
    int row = firstRow;
    while (!isBeyondBounds(getRowStart(row) - this.scrollY, viewportHeight, row, maxRow))
    {
      int column = firstColumn;
      while (true)
      {
        SheetData sheet = this.sheetModel.getActiveRow();
        // A row whose height in points is 0 is skipped like a hidden one.
        boolean rowCollapsed = Document2.rowHeightPoints(sheet, row) == 0;
        if (column == firstColumn)
        {
          // Look up to nine cells to the left for content that overflows into the first visible column.
          int checked = 0;
          int cellLeft = getColumnStart(column) - this.scrollX;
          int sheetIndex = this.sheetModel.getActiveSheetIndex();
          CellCoordinate overflowCell = null;
          // Stops at the first cell to the left that has a picture of non-zero width, and records
          // it only if that picture reaches past the first visible column's left edge. Example:
          // that cell starts at 64, scrollX is 100 and the picture is 80 wide, so it reaches 44;
          // the first column starts at 128, which is 28 on screen, and 44 > 28 makes it an
          // overflow source.
          for (int previous = column - 1; previous >= 0; previous--)
          {
            checked++;
            if (checked == 10) {
              break;
            }
            CellCoordinate candidate = new CellCoordinate(row, previous, sheetIndex);
            CellPicture picture = getOrCreateOverlay(candidate);
            if ((picture != null) && (picture.getPicture() != null) && (picture.getPicture().getWidth() != 0))
            {
              if (getColumnStart(previous) - this.scrollX + picture.getPicture().getWidth() > cellLeft) {
                overflowCell = candidate;
              }
              break;
            }
          }
          if (overflowCell != null)
          {
            int overflowRow = overflowCell.row;
            int overflowColumn = overflowCell.column;
            // The source goes into the staging set and also straight into cachedCells under
            // cellsLock; updateVisibleRange clears cachedCells and adds calcPendingCells back, so
            // it stays cached either way.
            this.calcPendingCells.add(overflowCell);
            synchronized (cellsLock)
            {
              this.cachedCells.add(new CellCoordinate(overflowRow, overflowColumn, overflowCell.sheetIndex));
            }
          }
        }
        // Past the last column on screen the walk moves to the next row; the outer loop then stops
        // at the first row that starts beyond the viewport or past maxRow.
        if (isBeyondBounds(getColumnStart(column) - this.scrollX, viewportWidth, column, maxColumn))
        {
          row++;
          break;
        }
        int sheetIndex = this.sheetModel.getActiveSheetIndex();
        boolean rowHidden = this.sheetModel.getRowIndices(sheetIndex).contains(row);
        CellCoordinate coordinate = new CellCoordinate(row, column, sheetIndex);
        boolean skip;
        if ((!rowHidden) && (!this.sheetModel.getColumnIndices(sheetIndex).contains(column)) && (!rowCollapsed)) {
          // The width, scaled by 7/256 and truncated, must be non-zero for the cell to show: 36
          // gives 252 >> 8 = 0 and is skipped, 37 gives 259 >> 8 = 1 and is kept.
          skip = (sheet.getRowHeight(column) * 7 >> 8) == 0;
        } else {
          skip = true;
        }
        if (!skip)
        {
          if ((hasMergedCells) && (isMerged(coordinate)))
          {
            int mergedRow = getMergedColumn(coordinate.row, coordinate.column);
            int mergedColumn = getMergedRow(coordinate.row, coordinate.column);
            mergedCells.add(new CellCoordinate(mergedRow, mergedColumn, coordinate.sheetIndex));
          }
          else if (isOverlayShown(coordinate))
          {
            overflowCells.add(coordinate);
          }
          else
          {
            plainCells.add(coordinate);
          }
        }
        column++;
      }
    }
    // When the model reports the first visible row as editable but not the first visible column,
    // every cell in rows 0..maxRow left of firstColumn is checked for an overflowing picture. This
    // runs only while the sheet's top-left reference lies at or left of firstColumn, and costs
    // (maxRow + 1) * firstColumn cache lookups.
    if ((this.sheetModel.isRowEditable(firstRow)) && (!this.sheetModel.isColumnEditable(firstColumn)))
    {
      ArrayList frozenOverflowCells = new ArrayList();
      CellCoordinate lastCell = this.sheetModel.getTopLeftRef(this.sheetModel.getActiveSheetIndex());
      if ((lastCell != null) && (lastCell.column <= firstColumn)) {
        for (int frozenRow = 0; frozenRow <= maxRow; frozenRow++) {
          for (int frozenColumn = 0; frozenColumn < firstColumn; frozenColumn++) {
            if (isOverlayShown(new CellCoordinate(frozenRow, frozenColumn, this.sheetModel.getActiveSheetIndex()))) {
              frozenOverflowCells.add(new CellCoordinate(frozenRow, frozenColumn, this.sheetModel.getActiveSheetIndex()));
            }
          }
        }
      }
      overflowCells.addAll(frozenOverflowCells);
    }
  }
  
  /**
   * Records a content-change action through ActionsFactory with the cell's current display text as
   * the old value and the given text as the new one. The model must return a cell view here,
   * because its text is read without a null check.
   */
  public final void setCellFormula(int row, int column, String text)
  {
    CellRenderer cell = this.sheetModel.getCellView(row, column);
    ZoomState action = ActionsFactory.getInstance().createCellContentChangeAction(new CellCoordinate(row, column, this.sheetModel.getActiveSheetIndex()), cell.getDisplayText(), text, this.sheetModel.getActiveSheetIndex(), false);
    ActionsFactory.getInstance().recordAction(action);
  }
  
  /**
   * Same geometry as getCellRectAt, but the result goes into the caller's Rect, so no state is
   * shared between calls.
   */
  public final void fillCellRect(Rect rect, CellCoordinate coordinate, boolean useMergedBounds, int offsetX, int offsetY)
  {
    int row = coordinate.row;
    int column = coordinate.column;
    int left;
    int top;
    int right;
    int bottom;
    if ((useMergedBounds) && (isMerged(coordinate)))
    {
      int mergedRow = getMergedColumn(row, column);
      int mergedColumn = getMergedRow(mergedRow, column);
      left = getColumnStart(mergedColumn) - offsetX;
      top = getRowStart(mergedRow) - offsetY;
      right = getColumnStart(getCellOffsetX(mergedRow, mergedColumn) + mergedColumn) - offsetX;
      bottom = getRowStart(mergedRow + getColumnSpan(mergedRow, mergedColumn)) - offsetY;
    }
    else
    {
      left = getColumnStart(column) - offsetX;
      top = getRowStart(row) - offsetY;
      right = getColumnStart(column + 1) - offsetX;
      bottom = getRowStart(row + 1) - offsetY;
    }
    rect.left = left;
    rect.top = top;
    rect.right = right;
    rect.bottom = bottom;
  }
  
  /**
   * Handles ACTION_DOWN (0), ACTION_UP (1) and ACTION_MOVE (2). A down stops any fling and
   * remembers the start. A move scrolls by the finger's movement, keeping slow or nearly
   * single-axis drags on one axis. An up either starts a fling, handles a tap on a cell or
   * picture, or just records the scroll position. offsetX and offsetY turn view coordinates into
   * sheet pixels.
   */
  public final void onTouchEvent(MotionEvent event, int offsetX, int offsetY)
  {
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    // The tracker is obtained lazily and recycled on ACTION_UP, so each gesture starts with a
    // fresh one.
    if (this.velocityTracker == null) {
      this.velocityTracker = VelocityTracker.obtain();
    }
    this.velocityTracker.addMovement(event);
    switch (action)
    {
    case 0: 
      this.downEvent = MotionEvent.obtain(event);
      this.startX = (int)x;
      this.startY = (int)y;
      // Touching the grid during a fling stops the animation where it is.
      if ((this.scroller != null) && (!this.scroller.isFinished())) {
        this.scroller.abortAnimation();
      }
      this.lastTouchX = x;
      this.lastTouchY = y;
      break;
    case 1: 
    {
      this.endX = (int)x;
      this.endY = (int)y;
      VelocityTracker tracker = this.velocityTracker;
      // Velocities are in pixels per second; a fling needs both axes above the minimum, so a
      // purely horizontal swipe never flings.
      tracker.computeCurrentVelocity(1000);
      int velocityX = (int)tracker.getXVelocity();
      int velocityY = (int)tracker.getYVelocity();
      if ((Math.abs(velocityX) > ViewConfiguration.getMinimumFlingVelocity()) && (Math.abs(velocityY) > ViewConfiguration.getMinimumFlingVelocity()))
      {
        // Negated because moving the finger right scrolls the content towards lower offsets.
        int flingX = -velocityX;
        int flingY = -velocityY;
        // Flings close to one axis are locked to that axis.
        if (angleFromY(flingX, flingY) <= 34.0D) {
          flingX = 0;
        }
        // Example: flingX 100 and flingY -300 give an angle of about 18.4 from the y axis, so
        // flingX becomes 0; then angleFromX(0, -300) is 90, so the vertical part stays.
        int lockedFlingY = angleFromX(flingX, flingY) <= 34.0D ? 0 : flingY;
        // The scroller keeps its final position within 0..maxScrollX and 0..maxScrollY.
        this.scroller.fling(this.scrollX, this.scrollY, flingX, lockedFlingY, 0, this.maxScrollX, 0, this.maxScrollY);
        synchronized (this.scrollTimerLock)
        {
          if (this.scrollTimer == null) {
            this.scrollTimer = new Timer();
          }
          // Each fling adds another 40 ms task to the same timer; cancelTasks ends all of them at
          // once.
          this.scrollTimer.scheduleAtFixedRate(new FlingScrollTask(this), 40L, 40L);
        }
      }
      else
      {
        Iterator listenerIterator = this.scrollListeners.iterator();
        while (listenerIterator.hasNext())
        {
          LayoutListener listener = (LayoutListener)listenerIterator.next();
          listener.onFlingEnd();
        }
        // A release within 10 pixels of the start on both axes is a tap; anything longer only ends
        // the drag.
        if ((Math.abs(this.startX - this.endX) < 10) && (Math.abs(this.startY - this.endY) < 10))
        {
          // The model's column finder turns the y position into the row index and its row finder
          // turns x into the column index.
          int touchedRow = this.sheetModel.findColumnAt((int)(y + offsetY));
          int touchedColumn = this.sheetModel.findRowAt((int)(x + offsetX));
          // A tap on a cell without a picture selects that cell; a tap on a picture may start
          // resizing it instead.
          if (!isInRange(touchedRow, touchedColumn))
          {
            boolean firstPass = true;
            // The part after the break runs at most once, since firstPass is cleared at its end;
            // the next pass only remaps a merged cell again and leaves. It continues only when the
            // editor is shown, edit mode is off and the editor text is a known function.
            while (true)
            {
              if ((this.sheetModel.hasFormulaRange()) && (this.sheetModel.isMergedAt(touchedRow, touchedColumn)))
              {
                touchedRow = this.sheetModel.getMasterRow(touchedRow, touchedColumn);
                touchedColumn = this.sheetModel.getMasterColumn(touchedRow, touchedColumn);
              }
              if ((this.activity != null) && ((this.activity instanceof Quicksheet))) {
                ((Quicksheet)this.activity).closeBookmarkIfOpen();
              }
              String text = this.sheetHost.getCellEditor().getEditorText();
              FormulaValidator validator = new FormulaValidator(this.activity);
              if ((!firstPass) || (this.sheetHost.isEditMode()) || (!this.sheetHost.getCellEditor().isEditorShown()) || (!validator.isKnownFunction(text))) {
                break;
              }
              if ((validator.isKnownFunction(text)) && (EditMode.isEditable()))
              {
                this.sheetHost.getQuicksheet().showFormulaBar();
                this.sheetHost.setEditMode(true);
                // A bare function name gets empty brackets. Example: "=SUM" becomes "=SUM()" and
                // the cursor is placed before the closing bracket, one character from the end.
                if ((FormulaValidator.extractFunctionName(text).equalsIgnoreCase(text.substring(1))) && (text.length() > 1))
                {
                  text = text + "()";
                  this.editorPopup.setText((CharSequence)text);
                }
                if (text.charAt(text.length() - 1) == ')') {
                  this.editorPopup.setCursorPosition(text.length() - 1);
                } else {
                  this.editorPopup.setCursorPosition(text.length());
                }
              }
              else
              {
                // Reached when the text is a known function but editing is not allowed: the
                // keyboard is shown and the cell editor takes focus.
                KeyboardHelper.showKeyboard(this.sheetHost.getCellEditor().getEditorView());
                this.sheetHost.getCellEditor().focusEditor();
              }
              firstPass = false;
            }
            this.lastRow = getSelectedRow();
            this.lastColumn = getSelectedColumn();
            // Moving to a different cell hides the keyboard, unless the cell editor view is on
            // screen.
            if (((this.lastRow != touchedColumn) || (this.lastColumn != touchedRow)) && (this.editorPopup != null) && (!this.sheetHost.getCellEditor().getEditorView().isShown())) {
              this.editorPopup.hideKeyboard();
            }
            this.sheetHost.onDismiss();
            // A tap always ends in a single-cell selection (mode 0).
            this.sheetModel.setSelectionMode(0);
            this.sheetModel.selectCell(touchedRow, touchedColumn);
            // Both paths call the host's scheduleInvalidate; they run only when the tapped cell
            // differs from the previous selection.
            if ((this.lastRow != touchedColumn) || (this.lastColumn != touchedRow)) {
              if (this.sheetHost.getCellEditor().getEditorView().isShown()) {
                invalidateSheet();
              } else {
                invalidateHeaders();
              }
            }
          }
          else if ((this.sheetModel.hasPictureAt(touchedRow, touchedColumn)) && (EditMode.isEditable()))
          {
            List drawings = this.sheetModel.getDrawingObjects();
            Worksheet touchedShape = null;
            if ((drawings != null) && (drawings.size() > 0)) {
              // The loop does not stop at a match, so when shapes overlap the last visible,
              // unprotected Marker2 containing the tapped cell wins.
              for (Worksheet shape : (List<Worksheet>)drawings) {
                if ((shape != null) && (touchedRow >= shape.getRowCount()) && (touchedRow <= shape.getLastRow()) && (touchedColumn >= shape.getFirstColumn()) && (touchedColumn <= shape.getLastColumn()) && ((shape instanceof Marker2)) && (shape.isVisible()) && (!shape.isProtected())) {
                  touchedShape = shape;
                }
              }
            }
            int shapeKey = touchedShape != null ? touchedShape.hashCode() : 0;
            // The shape's on-screen bounds are looked up by its hashCode in the overlay layer's
            // picture entries; a shape without an entry cannot be resized.
            PictureEntry entry = touchedShape != null ? (PictureEntry)this.sheetHost.getSheetGrid().getOverlayLayer().pictureCache.entries.get(shapeKey) : null;
            Rect bounds;
            if (entry != null) {
              bounds = entry.bounds;
            } else {
              bounds = null;
            }
            if (bounds != null)
            {
              ResizableItem item = new ResizableItem(1, shapeKey, bounds, this.sheetModel.getActiveSheetIndex());
              if ((this.sheetHost.getResizeController() != null) && (this.sheetHost.getResizeController().canResize(item)) && (EditMode.isEditable())) {
                this.sheetHost.getResizeController().startResize(item);
              }
            }
          }
        }
      }
      // Runs after every release, fling or not, and stores the cell at the current offsets as the
      // model's scroll position.
      int column = this.sheetModel.findRowAt(offsetX);
      int row = this.sheetModel.findColumnAt(offsetY);
      this.sheetHost.onDismiss();
      this.sheetModel.scrollColumn = column;
      this.sheetModel.scrollRow = row;
      if (this.sheetHost.getResizeController() != null) {
        this.sheetHost.getResizeController().isTracking();
      }
      if (this.velocityTracker != null)
      {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
      break;
    }
    case 2: 
    {
      VelocityTracker tracker = this.velocityTracker;
      tracker.computeCurrentVelocity(1000);
      int velocityX = (int)tracker.getXVelocity();
      int velocityY = (int)tracker.getYVelocity();
      // Slow or mostly vertical movement does not scroll horizontally.
      if ((Math.abs(velocityX) < ViewConfiguration.getMinimumFlingVelocity()) || (angleFromY(velocityX, velocityY) <= 34.0D)) {
        x = this.lastTouchX;
      }
      VelocityTracker secondTracker = this.velocityTracker;
      secondTracker.computeCurrentVelocity(1000);
      int secondVelocityX = (int)secondTracker.getXVelocity();
      int secondVelocityY = (int)secondTracker.getYVelocity();
      // Slow or mostly horizontal movement does not scroll vertically.
      if ((Math.abs(secondVelocityY) < ViewConfiguration.getMinimumFlingVelocity()) || (angleFromX(secondVelocityX, secondVelocityY) <= 34.0D)) {
        y = this.lastTouchY;
      }
      // Deltas point opposite to the finger, the same way as the fling velocities.
      int dx = (int)(this.lastTouchX - x);
      int dy = (int)(this.lastTouchY - y);
      this.lastTouchX = x;
      this.lastTouchY = y;
      // A move of 4 pixels or less on both axes is dropped, and because the last touch is already
      // updated, such small moves do not add up: three 3-pixel steps never scroll.
      if ((Math.abs(dx) > 4) || (Math.abs(dy) > 4)) {
        scrollBy(dx, dy);
      }
      break;
    }
    default: 
      break;
    }
  }
  
  public final void setEditorPopup(EditorHost editorPopup)
  {
    this.editorPopup = editorPopup;
  }
  
  public final void addScrollListener(LayoutListener listener)
  {
    this.scrollListeners.add(listener);
  }
  
  public final void setRowHeaders(TableBase rowHeaders)
  {
    this.rowHeaders = rowHeaders;
  }
  
  public final void addChangeListener(RefreshListener listener)
  {
    if ((this.changeListeners != null) && (!this.changeListeners.contains(listener))) {
      this.changeListeners.add(listener);
    }
  }
  
  /**
   * Posts message 77 to the activity's handler when the activity is a Quicksheet, then starts a
   * new thread in the recalculation group that runs CellApplyRunnable on the cell's view. The
   * thread asks for a stack of 262144 bytes.
   */
  public final void startRecalculation(CellCoordinate coordinate)
  {
    CellRenderer cell = this.sheetModel.getCellViewOf(coordinate);
    Message message = new Message();
    message.what = 77;
    if ((this.activity != null) && ((this.activity instanceof Quicksheet))) {
      this.activity.getHandler().sendMessage(message);
    }
    synchronized (recalcLock)
    {
      CellApplyRunnable runnable = new CellApplyRunnable(this, cell);
      recalcThread = new Thread(recalcThreadGroup, runnable, "Recalculation Thread", 262144L);
    }
    recalcThread.start();
  }
  
  /**
   * A null set clears every cached picture. Otherwise only cells whose sheet name equals the
   * active sheet's name are marked to reload. Any Throwable ends the work quietly, so cells after
   * a failing one stay unmarked.
   */
  public final void applyCellUpdates(HashSet updatedCells)
  {
    try
    {
      if (updatedCells == null)
      {
        if (this.overlayCache != null) {
          synchronized (this.overlayLock)
          {
            this.overlayCache.clear();
          }
        }
      }
      else
      {
        String sheetName = this.sheetModel.getWorkbook().getSheetName(this.sheetModel.getActiveSheetIndex());
        for (CellLocation location : (HashSet<CellLocation>)updatedCells) {
          if (location.getSheetName().equals(sheetName))
          {
            short column = location.getColumn();
            int row = location.getRow();
            if (this.overlayCache != null) {
              synchronized (this.overlayLock)
              {
                this.overlayCache.markLoading(row, column);
              }
            }
          }
        }
      }
    }
    catch (Throwable ignored) {}
  }
  
  /**
   * True while any merged region in view is waiting in dirtyCells.
   */
  public final boolean hasPendingCells()
  {
    boolean pending;
    synchronized (cellsLock)
    {
      pending = this.dirtyCells.size() != 0;
    }
    return pending;
  }
  
  /**
   * True when the model has a picture at the cell.
   */
  public final boolean isInRange(int row, int column)
  {
    return this.sheetModel.hasPictureAt(row, column);
  }
  
  /**
   * Handles a key in two phases. While the cell editor view exists but is not VISIBLE (0), a key
   * first ends a picture resize, or Ctrl shortcuts run and are consumed. Keys not consumed there
   * go to navigation and editing, which use the selection mode to pick the current cell. Returns
   * true when the key was used.
   */
  public final boolean handleKeyEvent(View view, int keyCode, int action, KeyEvent event)
  {
    boolean consumed;
    if ((this.sheetHost.getCellEditor().getEditorView() != null) && (this.sheetHost.getCellEditor().getEditorView().getVisibility() != 0))
    {
      // While a picture is being resized, any key other than DEL, FORWARD_DEL, MENU, CTRL_LEFT,
      // CTRL_RIGHT, Z or Y ends the resize and is consumed.
      if ((this.sheetHost.getResizeController() != null) && (this.sheetHost.getResizeController().isTracking()) && (event.getKeyCode() != 67) && (event.getKeyCode() != 112) && (event.getKeyCode() != 82) && (event.getKeyCode() != 113) && (event.getKeyCode() != 114) && (event.getKeyCode() != 54) && (event.getKeyCode() != 53))
      {
        this.sheetHost.getResizeController().finishTracking();
        consumed = true;
      }
      else
      {
        QuicksheetKeyHandler keyHandler = new QuicksheetKeyHandler(this.sheetHost.getQuicksheet());
        boolean shortcutHandled;
        // Shortcuts are only handled while Ctrl is held.
        if ((event != null) && ((event.getMetaState() & 0x1000) != 0))
        {
          boolean shiftPressed = event.isShiftPressed();
          int shortcutKey = event.getKeyCode();
          // Ctrl+Y (53) runs the redo menu item and Ctrl+Z (54) the undo item, each followed by a
          // refresh of the sheet panel.
          if (shortcutKey == 53)
          {
            // The action fires only on ACTION_DOWN, but the key counts as consumed on release too,
            // so the release never reaches navigation.
            if (event.getAction() == 0)
            {
              int menuId = ResourceIds.viewId("menu_quicksheet_redo");
              keyHandler.quicksheet.onMenuAction(menuId);
              keyHandler.quicksheet.getSheetPanel().refresh();
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 54)
          {
            if (event.getAction() == 0)
            {
              int menuId = ResourceIds.viewId("menu_quicksheet_undo");
              keyHandler.quicksheet.onMenuAction(menuId);
              keyHandler.quicksheet.getSheetPanel().refresh();
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 29)
          {
            keyHandler.finishEditing();
            if (event.getAction() == 0) {
              keyHandler.quicksheet.getSheetPanel().getSheetModel().selectUsedRange();
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 31)
          {
            if (event.getAction() == 0)
            {
              keyHandler.finishEditing();
              Document2 model = keyHandler.quicksheet.getSheetPanel().getSheetModel();
              new FormulaActions(keyHandler.quicksheet);
              FormulaActions.applyCellAction(model, model.selection);
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 52)
          {
            if (event.getAction() == 0)
            {
              keyHandler.finishEditing();
              Document2 model = keyHandler.quicksheet.getSheetPanel().getSheetModel();
              new FormulaActions(keyHandler.quicksheet).applyMergeSafeAction(model, model.selection);
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 44)
          {
            if (event.getAction() == 0) {
              keyHandler.quicksheet.createSpoolDirectory();
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 50)
          {
            if (!((ClipboardManager2.getInstance().isSelectionEmpty()) && (ClipboardManager2.getInstance().isClipboardEmpty())))
            {
              if (event.getAction() == 0)
              {
                keyHandler.finishEditing();
                Document2 model = keyHandler.quicksheet.getSheetPanel().getSheetModel();
                new FormulaActions(keyHandler.quicksheet).runCellAction(model.selection);
              }
              shortcutHandled = true;
            }
            else
            {
              shortcutHandled = true;
            }
          }
          else if (shortcutKey == 47)
          {
            if (event.getAction() == 0)
            {
              int saveId = ResourceIds.viewId("menu_quicksheet_save");
              int menuId = shiftPressed ? ResourceIds.viewId("menu_quicksheet_save_as") : saveId;
              keyHandler.quicksheet.onMenuAction(menuId);
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 30)
          {
            if (keyHandler.quicksheet.getSheetsBarMenu() != null) {
              keyHandler.runOnKeyDown(event, new UndoRunnable(keyHandler));
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 37)
          {
            if (keyHandler.quicksheet.getSheetsBarMenu() != null) {
              keyHandler.runOnKeyDown(event, new DiscardRunnable(keyHandler));
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 49)
          {
            if (keyHandler.quicksheet.getSheetsBarMenu() != null) {
              keyHandler.runOnKeyDown(event, new ConfirmRunnable(keyHandler));
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 34)
          {
            if (event.getAction() == 0)
            {
              keyHandler.finishEditing();
              int menuId = ResourceIds.viewId("menu_quicksheet_find");
              keyHandler.quicksheet.onMenuAction(menuId);
            }
            shortcutHandled = true;
          }
          else if (shortcutKey == 157)
          {
            if ((event.getAction() == 0) && (event.getKeyCode() == 157))
            {
              if (keyHandler.quicksheet.getSheetPanel().getSheetModel().application.hasHigherZoom())
              {
                Message message = new Message();
                message.what = 9;
                message.arg1 = 1;
                keyHandler.quicksheet.getHandler().sendMessage(message);
              }
              shortcutHandled = true;
            }
            else
            {
              shortcutHandled = false;
            }
          }
          else if (shortcutKey == 156)
          {
            if ((event.getAction() == 0) && (event.getKeyCode() == 156))
            {
              if (keyHandler.quicksheet.getSheetPanel().getSheetModel().application.hasLowerZoom())
              {
                Message message = new Message();
                message.what = 10;
                message.arg1 = -1;
                keyHandler.quicksheet.getHandler().sendMessage(message);
              }
              shortcutHandled = true;
            }
            else
            {
              shortcutHandled = false;
            }
          }
          else
          {
            shortcutHandled = false;
          }
        }
        else
        {
          shortcutHandled = false;
        }
        consumed = shortcutHandled;
      }
    }
    else
    {
      consumed = false;
    }
    if (consumed) {
      return true;
    }
    // Navigation phase: the highest valid indices come from the model's used counts.
    int maxColumn = this.sheetModel.getColumnsVisibleCount() - 1;
    int maxRow = this.sheetModel.getRowsVisibleCount() - 1;
    int mode = this.sheetModel.selectionMode;
    CellRange selection = this.sheetModel.selection;
    int currentColumn;
    int currentRow;
    // In mode 4 the row is taken as 0, and in mode 3 the column is taken as 0, since those modes
    // cover a whole line; the other modes read both indices from the selection.
    if (mode == 4)
    {
      currentColumn = selection.firstRow;
      currentRow = 0;
    }
    else if (mode == 3)
    {
      currentColumn = 0;
      currentRow = selection.firstColumn;
    }
    else if (mode == 2)
    {
      currentColumn = selection.firstRow;
      currentRow = selection.firstColumn;
    }
    else
    {
      currentColumn = this.sheetModel.selection.firstRow;
      currentRow = this.sheetModel.selection.firstColumn;
    }
    // Saves the starting cell so getLastRow and getLastColumn report the cell before the move.
    this.lastRow = currentRow;
    this.lastColumn = currentColumn;
    int column;
    int row;
    keySwitch:
    switch (action)
    {
    case 0: 
    case 2: 
      switch (keyCode)
      {
      // Back (4) closes the edit bar when it is shown, and otherwise is left to the system.
      case 4: 
        if (this.editorPopup != null && this.editorPopup.getEditBar().getVisibility() == 0)
        {
          this.editorPopup.onBackPressed();
          return true;
        }
        return false;
      case 19: 
        // Shift+Up extends the range, except in mode 4; row and column stay unchanged, so the
        // single-cell move below is skipped.
        if ((event != null) && (event.isShiftPressed()) && (mode != 4))
        {
          moveSelection(-1, 0);
          column = currentColumn;
          row = currentRow;
          break keySwitch;
        }
        // The row finder returns the target row index, given the swapped selection fields.
        row = findNextRow(-1);
        if (this.sheetModel.getActiveRow().getSelection() != null)
        {
          // With a freeze split, a row at or below the split that would sit under the frozen band
          // scrolls up just enough. Example: row start 400 and frozen height 60 give 340; with
          // scrollY 380 it scrolls by -40.
          if (row >= this.sheetModel.getActiveRow().getSelection().topRow)
          {
            int rowTop = getRowStart(row) - this.sheetHost.getFreezePaneController().getFrozenHeight();
            if (rowTop < this.scrollY) {
              scrollBy(0, -(this.scrollY - rowTop));
            }
          }
          column = currentColumn;
          break keySwitch;
        }
        column = currentColumn;
        break keySwitch;
      case 20: 
        if ((event != null) && (event.isShiftPressed()) && (mode != 4))
        {
          moveSelection(1, 0);
          scrollToRow(this.sheetModel.selection.lastRow);
          column = currentColumn;
          row = currentRow;
          break keySwitch;
        }
        // Going down only scrolls here when landing on the split's top row; onSelectionMoved
        // brings other rows into view later.
        row = findNextRow(1);
        scrollToRow(row);
        column = currentColumn;
        break keySwitch;
      case 21: 
        if ((event != null) && (event.isShiftPressed()) && (mode != 3))
        {
          moveSelection(0, -1);
          column = currentColumn;
          row = currentRow;
          break keySwitch;
        }
        column = findNextColumn(-1);
        if (this.sheetModel.getActiveRow().getSelection() != null)
        {
          if (column >= this.sheetModel.getActiveRow().getSelection().leftColumn)
          {
            int columnLeft = getColumnStart(column) - this.sheetHost.getFreezePaneController().getFrozenWidth();
            if (columnLeft < this.scrollX) {
              scrollBy(-(this.scrollX - columnLeft), 0);
            }
          }
          row = currentRow;
          break keySwitch;
        }
        row = currentRow;
        break keySwitch;
      case 22: 
        if ((event != null) && (event.isShiftPressed()) && (mode != 3))
        {
          moveSelection(0, 1);
          scrollToPinnedRow(this.sheetModel.selection.lastColumn);
          column = currentColumn;
          row = currentRow;
          break keySwitch;
        }
        column = findNextColumn(1);
        scrollToPinnedRow(column);
        row = currentRow;
        break keySwitch;
      case 61: 
        if (selection.isSingleCell()) {
          // Tab on a single cell acts as a DPAD_RIGHT press; it is always consumed and redraws the
          // grid.
          handleKeyEvent(view, 22, 0, new KeyEvent(0, 22));
        }
        invalidateSheet();
        return true;
      case 66: 
        // Enter commits the cell editor; with no editor it leaves the inner switch and is handled
        // like any other key below.
        if (this.sheetHost.getCellEditor() != null)
        {
          this.sheetHost.getCellEditor().commitAndClose();
          this.sheetHost.scheduleInvalidate();
          return true;
        }
        break;
      default: 
        break;
      }
      if (event != null)
      {
        // With the editor hidden, DEL and FORWARD_DEL go to a resize in progress, which commits
        // its move; otherwise they act on the cells.
        if ((this.sheetHost.getCellEditor().getEditorView() != null) && (this.sheetHost.getCellEditor().getEditorView().getVisibility() != 0) && ((keyCode == 67) || (keyCode == 112))) {
          if ((this.sheetHost.getResizeController() != null) && (this.sheetHost.getResizeController().isTracking()))
          {
            this.sheetHost.getResizeController().commitMove();
            if (this.sheetHost.getQuicksheet() != null)
            {
              this.sheetHost.getQuicksheet();
            }
          }
          else
          {
            if (keyCode == 67)
            {
              this.sheetModel.recordActiveCellAction();
              return true;
            }
            Document2 model = this.sheetModel;
            CellRange range = model.selection;
            // These names follow the model's swapped fields: firstRow and lastRow read the range's
            // column fields.
            int firstRow = range.firstColumn;
            int lastRow = range.lastColumn;
            int firstColumn = range.firstRow;
            int lastColumn = range.lastRow;
            SheetData sheet = model.getActiveRow();
            int selectionMode = model.selectionMode;
            LinkedList clearActions = new LinkedList();
            // Modes 0 and 2 clear single cells; mode 4 clears by columns in the range and other
            // modes by whole rows. All the clears are recorded as one complex action.
            if ((selectionMode != 2) && (selectionMode != 0))
            {
              if (selectionMode == 4) {
                model.collectRowActionsInRange(firstColumn, lastColumn, sheet, clearActions);
              } else {
                model.collectRowActions(firstRow, lastRow, sheet, clearActions);
              }
            }
            else
            {
              model.collectCellActions(firstRow, lastRow, firstColumn, lastColumn, clearActions);
            }
            ActionsFactory.getInstance();
            ZoomState complexAction = ActionsFactory.createComplexAction(clearActions);
            ActionsFactory.getInstance().recordAction(complexAction);
          }
        }
        if (this.sheetHost.getCellEditor().getEditorView() != null) {
          this.sheetHost.getCellEditor().getEditorView().getVisibility();
        }
        // Only printing keys and SPACE (62) open the editor and are forwarded to it, both to the
        // view's onKeyDown and to the editor's onKey; other keys, FORWARD_DEL included, return
        // false here.
        if (((!event.isPrintingKey()) && (event.getKeyCode() != 62)) || (this.sheetHost.getCellEditor().getEditorView() == null)) {
          return false;
        }
        this.sheetHost.getCellEditor().openForEditing();
        this.sheetHost.getCellEditor().getEditorView().onKeyDown(keyCode, event);
        this.sheetHost.getCellEditor().onKey(view, keyCode, event);
        return true;
      }
    // A null event from a down or repeat also falls through here, leaves the position unchanged
    // and returns true.
    default: 
      column = currentColumn;
      row = currentRow;
      break;
    case 1: 
      return false;
    }
    // A move to another cell inside the used range selects it, lays out the drag handles on it,
    // scrolls it into view and updates the formula bar.
    if ((column >= 0) && (row >= 0) && (column <= maxColumn) && (row <= maxRow))
    {
      if ((row != currentRow) || (column != currentColumn))
      {
        this.sheetModel.setSelectionMode(0);
        this.sheetModel.selectCell(row, column);
        CanvasView canvasView = this.sheetHost.getActiveView();
        if (canvasView != null)
        {
          DragPointLayout handles = canvasView.handles;
          if (handles != null) {
            handles.layoutPoints(new CellRange(row, column, row, column, this.sheetModel.getActiveSheetIndex()));
          }
        }
        onSelectionMoved(row, column);
        invalidateSheet();
        updateFormulaBar();
        if (isNavigationKey(keyCode)) {
          AppLog.verbose("TESTPOINT: displayed cells [" + this.firstVisibleColumn + ":" + this.firstVisibleRow + ":" + this.lastVisibleColumn + ":" + this.lastVisibleRow + "]");
        }
      }
    }
    else
    {
      // A move off the used range only logs which edge was reached; the selection stays where it
      // was.
      if (column < 0)
      {
        AppLog.verbose("TESTPOINT: FIRST_COLUMN_REACHED");
        column = 0;
      }
      if (row < 0)
      {
        AppLog.verbose("TESTPOINT: FIRST_ROW_REACHED");
        row = 0;
      }
      if (column > maxColumn) {
        AppLog.verbose("TESTPOINT: LAST_COLUMN_REACHED");
      }
      if (row > maxRow) {
        AppLog.verbose("TESTPOINT: LAST_ROW_REACHED");
      }
    }
    return true;
  }
  
  public final boolean isMerged(CellCoordinate coordinate)
  {
    return this.sheetModel.isMerged(coordinate);
  }
  
  public final int getViewportHeight()
  {
    // Grid height minus the column header's row count, which is used as the header's pixel height.
    return this.sheetHost.getGridHeight() - this.columnHeaders.getRowCount();
  }
  
  public final int getRowTop(int y)
  {
    // Returns the row index at pixel y, not a pixel value.
    return this.sheetModel.findColumnAt(y);
  }
  
  public final int getMergedRow(int row, int column)
  {
    return this.sheetModel.getMasterColumn(row, column);
  }
  
  /** The charts of the active sheet. */
  public final List getSheetRows()
  {
    return this.sheetModel.getActiveRow().getMergeList();
  }
  
  public final Set getCachedCells()
  {
    return this.cachedCells;
  }
  
  public final void refreshLayout()
  {
    // Recomputes the limits before clamping, so a shrunken sheet pulls the offset back in; no
    // listener is notified.
    updateScrollBounds();
    clampScrollPosition();
  }
  
  /**
   * Scrolls only vertically, and only when the model does not report the row as editable;
   * listeners get the offset even when it did not change.
   */
  public final void onRowScrolled(int row)
  {
    if (!this.sheetModel.isRowEditable(row)) {
      this.scrollY = clampScrollY(row, this.scrollY, this.maxScrollY);
    }
    Iterator listenerIterator = this.scrollListeners.iterator();
    while (listenerIterator.hasNext())
    {
      LayoutListener listener = (LayoutListener)listenerIterator.next();
      listener.onScrolled(this.scrollX, this.scrollY);
    }
  }
  
  /**
   * Brings the cell into view on each axis that the model does not report as editable, using
   * clampScrollX and clampScrollY, then notifies the listeners.
   */
  public final void onSelectionMoved(int row, int column)
  {
    if (!this.sheetModel.isColumnEditable(column)) {
      this.scrollX = clampScrollX(column, this.scrollX, this.maxScrollX);
    }
    if (!this.sheetModel.isRowEditable(row)) {
      this.scrollY = clampScrollY(row, this.scrollY, this.maxScrollY);
    }
    Iterator listenerIterator = this.scrollListeners.iterator();
    while (listenerIterator.hasNext())
    {
      LayoutListener listener = (LayoutListener)listenerIterator.next();
      listener.onScrolled(this.scrollX, this.scrollY);
    }
  }
  
  @Override
  public final void onMatchFound(int row, int column, String text)
  {
    // Found text is written into the cell through a recorded content-change action.
    setCellFormula(row, column, text);
  }
  
  public final void setColumnHeaders(TableBase columnHeaders)
  {
    this.columnHeaders = columnHeaders;
  }
  
  public final void invalidateOverlay(CellCoordinate coordinate)
  {
    if (this.overlayCache != null) {
      synchronized (this.overlayLock)
      {
        // The picture is reloaded the next time getOrCreateOverlay reads it.
        this.overlayCache.markLoading(coordinate.row, coordinate.column);
      }
    }
  }
  
  public final boolean isNotReady()
  {
    return (this.sheetModel == null) || (!this.sheetModel.layoutReady);
  }
  
  public final boolean isInMergedRegion(int row, int column)
  {
    return this.sheetModel.isMergedAt(row, column);
  }
  
  @Override
  public final boolean shouldKeep(CellCoordinate coordinate)
  {
    // Filter for the picture cache: cells in visibleCells or dirtyCells are kept, while cells only
    // in cachedCells and null are rejected. The sets are read without cellsLock.
    return (coordinate != null) && ((this.visibleCells.contains(coordinate)) || (this.dirtyCells.contains(coordinate)));
  }
  
  public final int getSelectedColumn()
  {
    // Reads selection.firstRow, which holds the column; 0 without a model.
    return this.sheetModel != null ? this.sheetModel.selection.firstRow : 0;
  }
  
  public final int getColumnStart(int column)
  {
    // Left pixel of the column in sheet space, before scrolling.
    return this.sheetModel.getRowPixelPosition(column);
  }
  
  public final int getMergedLastRow(int row, int column)
  {
    return this.sheetModel.getMergeEndRow(row, column);
  }
  
  public final List getHeaderItems()
  {
    return this.sheetModel.getDrawingObjects();
  }
  
  public final Set getDirtyCells()
  {
    return this.dirtyCells;
  }
  
  /**
   * The scroll limit is the pixel end of the last used column or row, plus a default-sized cell
   * and one extra pixel for each remaining one up to the model's maximum, minus the viewport.
   * Example: end 640, default width 64 at zoom 1.0, 256 columns and last used column 9 leave 246
   * columns: 640 + 15744 + 246 - 480 = 16150. The zoomed size is truncated before multiplying, so
   * 50 * 1.25 counts as 62.
   */
  public final void updateScrollBounds()
  {
    int lastUsedColumn = this.sheetModel.getColumnsVisibleCount() > 0 ? this.sheetModel.getColumnsVisibleCount() - 1 : 0;
    int lastUsedRow = this.sheetModel.getRowsVisibleCount() > 0 ? this.sheetModel.getRowsVisibleCount() - 1 : 0;
    int remainingColumns = this.sheetModel.maxColumns - lastUsedColumn - 1;
    int remainingRows = this.sheetModel.maxRows - lastUsedRow - 1;
    this.maxScrollX = (this.sheetModel.getRowPixelPosition(lastUsedColumn + 1) + (int)(this.sheetModel.getTotalWidth() * getZoomLevel()) * remainingColumns + remainingColumns - getViewportWidth());
    this.maxScrollY = (this.sheetModel.getColumnPixelPosition(lastUsedRow + 1) + (int)(this.sheetModel.getRowHeightPoints() * getZoomLevel()) * remainingRows + remainingRows - getViewportHeight());
  }
  
  public final void scrollToColumn(int column)
  {
    if (!this.sheetModel.isColumnEditable(column)) {
      this.scrollX = clampScrollX(column, this.scrollX, this.maxScrollX);
    }
    Iterator listenerIterator = this.scrollListeners.iterator();
    while (listenerIterator.hasNext())
    {
      LayoutListener listener = (LayoutListener)listenerIterator.next();
      listener.onScrolled(this.scrollX, this.scrollY);
    }
  }
  
  public final void scrollBy(int dx, int dy)
  {
    // Steps of at most one pixel on both axes are ignored: scrollBy(1, 1) does nothing,
    // scrollBy(2, 0) moves.
    if ((Math.abs(dx) > 1) || (Math.abs(dy) > 1))
    {
      this.scrollX += dx;
      this.scrollY += dy;
      clampScrollPosition();
      notifyScrollListeners();
    }
  }
  
  public final boolean isCellOccupied(int row, int column)
  {
    Document2 model = this.sheetModel;
    // The merge check uses 1-based indices, and false comes back when the model has no formula
    // data.
    return model.formulas != null ? model.formulas.isMergedCell(row + 1, column + 1) : false;
  }
  
  public final int getSelectedRow()
  {
    // Reads selection.firstColumn, which holds the row; 0 without a model.
    return this.sheetModel != null ? this.sheetModel.selection.firstColumn : 0;
  }
  
  public final int getRowStart(int row)
  {
    return this.sheetModel.getColumnPixelPosition(row);
  }
  
  public final int getRowSpanAt(int row, int column)
  {
    // The end of the merged region starting from this cell; findNextRow steps past it.
    return this.sheetModel.getMergeEndColumn(row, column);
  }
  
  public final void dispatchSelectionChanged()
  {
    if (this.changeListeners != null) {
      // Iterates the listeners without notifying them.
      for (Object listener : this.changeListeners) {}
    }
  }
  
  public final void removeOverlaysInRow(int column)
  {
    if (this.overlayCache != null) {
      synchronized (this.overlayLock)
      {
        PictureCache cache = this.overlayCache;
        // Iterating and removing through the key iterator inside the map's own lock keeps
        // concurrent cache users out. The argument is matched against each key's column field.
        synchronized (cache.cache)
        {
          Iterator keyIterator = cache.cache.keySet().iterator();
          while (keyIterator.hasNext())
          {
            CellCoordinate coordinate = (CellCoordinate)keyIterator.next();
            if (coordinate.column == column) {
              keyIterator.remove();
            }
          }
        }
      }
    }
  }
  
  public final int getRowHeaderWidth()
  {
    return this.rowHeaders.getItemCount();
  }
  
  public final int getCellOffsetX(int row, int column)
  {
    // The merged region's width in columns; getCellRectAt adds it to the top-left column to find
    // the right edge.
    return this.sheetModel.getRowSpan(row, column);
  }
  
  public final void dispatchFormulaChanged()
  {
    if (this.changeListeners != null) {
      // Iterates the listeners without notifying them.
      for (Object listener : this.changeListeners) {}
    }
  }
  
  public final void updateLastRow(int x)
  {
    // Turns a pixel x into an index and stores it as lastRow.
    this.lastRow = this.sheetModel.findRowAt(x);
  }
  
  public final int getColumnHeaderWidth()
  {
    return this.columnHeaders.getRowCount();
  }
  
  public final int getColumnSpan(int row, int column)
  {
    // The merged region's height in rows, used for the bottom edge in getCellRectAt.
    return this.sheetModel.getFormulaValue(row, column);
  }
  
  /**
   * The one dispatcher that calls its listeners; a listener that adds another during the loop
   * makes the ArrayList iterator throw ConcurrentModificationException.
   */
  public final void notifyChangeListeners()
  {
    if (this.changeListeners != null) {
      for (RefreshListener listener : (ArrayList<RefreshListener>)this.changeListeners) {
        listener.onRefreshRequested();
      }
    }
  }
  
  public final void updateLastColumn(int y)
  {
    // Turns a pixel y into an index and stores it as lastColumn.
    this.lastColumn = this.sheetModel.findColumnAt(y);
  }
  
  public final int getRowHeaderHeight()
  {
    return this.rowHeaders.getItemCount();
  }
  
  public final void dispatchLayoutChanged()
  {
    if (this.changeListeners != null) {
      // Iterates the listeners without notifying them.
      for (Object listener : this.changeListeners) {}
    }
  }
  
  public final int getVisibleRowsCount()
  {
    return this.columnHeaders.getRowCount();
  }
  
  public final void dispatchScrollChanged()
  {
    if (this.changeListeners != null) {
      // Iterates the listeners without notifying them.
      for (Object listener : this.changeListeners) {}
    }
  }
  
  @Override
  public final int getStartOffset()
  {
    // Reports the horizontal scroll offset to callers through the implemented interface.
    return this.scrollX;
  }
  
  public final void updateFormulaBar()
  {
    if (this.editorPopup != null) {
      // Shows the selected cell's reference text in the popup.
      this.editorPopup.setText(getSelectedCellName());
    }
  }
  
  @Override
  public final int getEndOffset()
  {
    return this.scrollY;
  }
  
  public final void notifyScrollListeners()
  {
    Iterator listenerIterator = this.scrollListeners.iterator();
    while (listenerIterator.hasNext())
    {
      LayoutListener listener = (LayoutListener)listenerIterator.next();
      listener.onScrolled(this.scrollX, this.scrollY);
    }
  }
  
  @Override
  public final int getRowSpan()
  {
    // Unlike the two-argument overload, this one returns the horizontal scroll limit.
    return this.maxScrollX;
  }
  
  public final void invalidateHeaders()
  {
    if (this.sheetHost != null) {
      this.sheetHost.scheduleInvalidate();
    }
  }
  
  @Override
  public final int getColumnSpan()
  {
    // Returns the vertical scroll limit, not a merge span.
    return this.maxScrollY;
  }
  
  public final void invalidateSheet()
  {
    if (this.sheetHost != null) {
      this.sheetHost.scheduleInvalidate();
    }
  }
  
  public final int getLastRow()
  {
    return this.lastRow;
  }
  
  /**
   * Called by the render thread's relayout and by the screen's own (a layout pass, a selection
   * moved): one caller at a time builds the shared sets below.
   */
  public final synchronized void updateVisibleRange()
  {
    // The first and last visible indices come from the pixels at the viewport's corners, so partly
    // visible cells count.
    int viewportWidth = getViewportWidth();
    int viewportHeight = getViewportHeight();
    int firstColumn = getColumnIndexAt(this.scrollX);
    int firstRow = getRowTop(this.scrollY);
    this.firstVisibleColumn = firstColumn;
    this.firstVisibleRow = firstRow;
    int lastColumn = getColumnIndexAt(this.scrollX + viewportWidth);
    int lastRow = getRowTop(this.scrollY + viewportHeight);
    this.lastVisibleColumn = lastColumn;
    this.lastVisibleRow = lastRow;
    if ((firstColumn != this.cachedFirstColumn) || (firstRow != this.cachedFirstRow) || (lastColumn != this.cachedLastColumn) || (lastRow != this.cachedLastRow))
    {
      int maxColumn = this.sheetModel.getColumnsVisibleCount() - 1;
      int maxRow = this.sheetModel.getRowsVisibleCount() - 1;
      // Each rebuild starts the staging sets empty; they are filled without cellsLock while this
      // method holds the instance lock.
      this.newVisibleCells.clear();
      this.pendingOverlapCells.clear();
      this.pendingCells.clear();
      this.calcPendingCells.clear();
      fillVisibleCells(viewportWidth, viewportHeight, firstColumn, firstRow, maxColumn, maxRow, this.newVisibleCells, this.pendingCells, this.pendingOverlapCells);
      // The published sets are emptied and refilled inside one lock, so a reader never sees them
      // part-way; a merged region's top-left cell ends up in dirtyCells, and overflowing cells and
      // their sources end up in cachedCells.
      synchronized (cellsLock)
      {
        this.visibleCells.clear();
        this.cachedCells.clear();
        this.dirtyCells.clear();
        this.visibleCells.addAll(this.newVisibleCells);
        this.dirtyCells.addAll(this.pendingOverlapCells);
        this.cachedCells.addAll(this.pendingCells);
        this.cachedCells.addAll(this.calcPendingCells);
      }
    }
  }
  
  public final int getLastColumn()
  {
    return this.lastColumn;
  }
  
  public final void clearOverlays()
  {
    if (this.overlayCache != null) {
      synchronized (this.overlayLock)
      {
        PictureCache cache = this.overlayCache;
        // Unused entries are dropped first; every remaining picture is then marked loading, so its
        // next getOrCreateOverlay requests a fresh load.
        cache.clearUnused();
        synchronized (cache.cache)
        {
          Iterator pictureIterator = cache.cache.values().iterator();
          while (pictureIterator.hasNext())
          {
            CellPicture picture = (CellPicture)pictureIterator.next();
            picture.loading = true;
          }
        }
      }
    }
  }
  
  /**
   * Requires the picture cache, which exists only when the context was built with an activity.
   */
  public final void releaseResources()
  {
    synchronized (this.overlayLock)
    {
      this.overlayCache.clear();
    }
  }
  
  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // Keys other than arrows request a redraw even before the layout is ready.
    if (!isNavigationKey(keyCode)) {
      invalidateHeaders();
    }
    // Until invalidateLayout has run, keys are not handled and false is returned.
    return isNotReady() ? false : handleKeyEvent(view, keyCode, event.getAction(), event);
  }
  
  public final void clearOverlaysLocked()
  {
    synchronized (this.overlayLock)
    {
      this.overlayCache.clear();
    }
  }
  
  public final void hideEditor()
  {
    this.sheetHost.getCellEditor().hideEditor();
  }
  
  @Override
  public final void onReload()
  {
    // Called by the picture cache after a reload; views are refreshed only while the host has a
    // Quicksheet.
    if ((this.sheetHost != null) && (this.sheetHost.getQuicksheet() != null))
    {
      this.sheetHost.getQuicksheet();
      this.sheetHost.refreshViews();
    }
  }
  
  public final void scrollToTop()
  {
    // Sets the offset directly without clamping, then notifies the listeners.
    this.scrollX = 0;
    this.scrollY = 0;
    notifyScrollListeners();
  }
  
  public final void dispatchFocusChanged()
  {
    if (this.changeListeners != null) {
      // Iterates the listeners without notifying them.
      for (Object listener : this.changeListeners) {}
    }
  }
  
  /**
   * Moves to the next column, findNextColumn(1), in the selection's row (CellRange keeps the row in
   * firstColumn). No move happens when the result reaches the format's columnCount.
   */
  public final void moveSelectionRight()
  {
    int column = findNextColumn(1);
    // Example: if the next column equals the format's last column index plus one, the selection
    // stays put.
    if (column < SpreadsheetFormats.SPREADSHEET_FORMAT.lastColumnIndex + 1)
    {
      this.sheetModel.selectCell(this.sheetModel.selection.firstColumn, column);
      return;
    }
  }

  /**
   * Volatile, so a change made on one thread is seen by readers on others without a lock.
   */
  private volatile boolean busy;

  private UndoRedoContainer undoContainer;

  private SelectionRectProvider rectProvider;

  private FreezePaneController freezePaneController;

  private ResizeController resizeController;

  /** True while the sheet is being switched, added or removed. */
  public final boolean isBusy()
  {
    return this.busy;
  }

  public final void setBusy(boolean busy)
  {
    this.busy = busy;
  }

  public final void setUndoContainer(UndoRedoContainer undoContainer)
  {
    this.undoContainer = undoContainer;
  }

  public final void setRectProvider(SelectionRectProvider rectProvider)
  {
    this.rectProvider = rectProvider;
  }

  public final void setFreezePaneController(FreezePaneController freezePaneController)
  {
    this.freezePaneController = freezePaneController;
  }

  public final void setResizeController(ResizeController resizeController)
  {
    this.resizeController = resizeController;
  }

  /**
   * Overwrites the start position that the next ACTION_UP compares against when it tells a tap
   * from a drag.
   */
  public final void setTouchX(int x)
  {
    this.startX = x;
  }

  public final void setTouchY(int y)
  {
    this.startY = y;
  }

  public final int getTouchStartX()
  {
    return this.startX;
  }

  public final int getTouchStartY()
  {
    return this.startY;
  }

  /**
   * The position of the most recent ACTION_UP; it stays unchanged until the next release.
   */
  public final int getTouchEndX()
  {
    return this.endX;
  }

  public final int getTouchEndY()
  {
    return this.endY;
  }

  public final String getCellText(int row, int column)
  {
    return this.sheetModel.getCellText(row, column);
  }

  /** Stops a running fling. */
  public final void cancelTasks()
  {
    if (this.scrollTimer != null) {
      // A cancelled Timer cannot schedule again, so it is set to null and the next fling creates a
      // new one.
      this.scrollTimer.cancel();
      this.scrollTimer = null;
    }
  }

  /** Drops the cells waiting for a recalculation or a redraw. */
  public final void resetCursors()
  {
    // Only the staging sets are cleared; the published visible, cached and dirty sets keep their
    // contents until the next updateVisibleRange.
    synchronized (cellsLock) {
      this.pendingCells.clear();
      this.calcPendingCells.clear();
      this.pendingOverlapCells.clear();
    }
  }
}
