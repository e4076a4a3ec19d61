/*
 * Coordinates one spreadsheet screen by joining the activity, the Document2 model and the views
 * that draw and edit it. The constructor finds the grid, freeze-pane and resize views by resource
 * id, builds the headers, the canvas and selection layers, the EditorContext, the search engine,
 * the toolbars and the inline cell editor, and registers them as listeners on the model and on
 * each other. Touches arrive through onTouch and handleTouch, and keys through onKey; each is
 * routed to a header, to the active layer's selection handles, or to EditorContext. The activeView
 * and editMode fields, switched together by setEditMode, decide which layer gets selection events
 * and which listeners stay attached. View work goes through postToUiThread, mostly via
 * scheduleInvalidate, and a Timer runs a task shortly after a plain tap.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.dialogs.ReplacePanel;
import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;
import com.qo.android.quicksheet.QSSheetGridView;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.freezepane.ui.FreezePaneLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;
import java.util.Timer;

/**
 * Implements many listener interfaces so that one object receives model, editor, scroll, search,
 * replace, text, lifecycle and key and touch callbacks. The constructor looks up the views "sheet"
 * and "freezePaneLayout", and "drawingEditor" when editing is enabled, and uses them at once, so
 * the activity's layout must already hold them when it runs.
 */
public final class SheetController
      implements
      View.OnKeyListener,
      View.OnLongClickListener,
      View.OnTouchListener,
      EditorListener,
      SheetScrollListener,
      PositionListener,
      Refreshable2,
      Lifecycle,
      ChartRenameListener,
      BuilderStateListener,
      ViewChangeListener,
      TextCallback,
      FinishListener2,
      TextListener,
      ReplaceListener,
      SearchListener,
      AdjustmentWatcher
  {
    /**
     * Set to true at the end of handleZoomMessage; this class never sets it back to false.
     */
    public boolean zoomHandled = false;
    
    /**
     * Written only by handleTouch, which clears it on every ACTION_UP that reaches the tap
     * bookkeeping.
     */
    private boolean touchHandled = false;
    
    // ============= ModeController integration ==================
    private ModeController modeController;

    /**
     * Injected through setZoomController; handleTouch and handleZoomMessage use it without a null
     * check, so it must be set before the first grid touch or zoom message arrives.
     */
    ZoomController zoomController;
    
    /**
     * Injected through setFormulaEditor; setEditMode(true) makes it the selection layer's
     * listener, so a value set after edit mode starts is not picked up until the next
     * setEditMode(true).
     */
    private CellFormulaEditor formulaEditor = null;
    
    /**
     * Left without an initializer; the constructor creates the list and puts the shared
     * UndoRedoContainer instance into it.
     */
    private LinkedList<UndoRedoContainer> undoContainers;
    
    // ============= Sheet data ==================
    
    /**
     * Current worksheet
     */
    public Document2 sheetModel;
    
    // ============== Main application =======================
    
    public Quicksheet quicksheet;
    
    /**
     * Main sheet view
     */
    QSSheetGridView sheetGrid;
    
    // ============== Rendering components ======================
    
    /**
     * Top level editor context
     */
    public EditorContext editorContext;
    
    /**
     * Row header (RowHeaderView2)
     */
    private TableBase rowHeader;
    
    /**
     * Column header (RowHeaderView)
     */
    private TableBase columnHeader;
    
    /**
     * Sheet cells view
     */
    private CanvasView canvasView;
    
    /**
     * Becomes activeView while editMode is true and is registered as a model editor listener only
     * during that time; canvasView fills both roles the rest of the time.
     */
    private SelectionLayer selectionLayer;
    
    /**
     * Drag selection layer
     */
    private DragSelection dragSelection;
    
    /**
     * Currently active layer
     */
    private CanvasView activeView;
    
    /**
     * Sees each touch in the grid area first in handleTouch; when its detector consumes the event,
     * no selection, zoom or toolbar handling runs for it.
     */
    private GestureHandler gestureHandler;
    
    /**
     * Find and replace engine
     */
    private SearchEngine searchEngine;
    
    /**
     * Floating action buttons toolbar
     */
    private ButtonsFloatingToolbar buttonToolbar;
    
    /**
     * Created only when EditMode.isEditable() holds, so most uses check it for null first.
     */
    private EditContextToolbar editContextToolbar;
    
    /**
     * Freeze pane controller
     */
    private FreezePaneController freezePaneController;
    
    /**
     * Cell text editor controller
     */
    private InlineEditor cellEditor;
    
    /**
     * Object and chart resize controller
     */
    private ResizeController resizeController;
    
    // ================= Formula state ======================
    
    private FormulaHighlighter formulaHighlighter;
    
    // ================= State ============================
    
    private boolean inputPending = false;
    
    /**
     * Set to true together with inputPending when handleTapAt handles a tap on a live sheet.
     */
    boolean inputActive = false;
    
    /**
     * True between setEditMode(true) and setEditMode(false). While true, scrollToSelection and the
     * focus scroll in onPositionChanged do nothing, no tap timer is scheduled, and isFormulaValid
     * checks the formula bar.
     */
    private boolean editMode = false;
    
    /**
     * Turned on by an ACTION_MOVE that arrives while the edit toolbar is shown, and off at the
     * next ACTION_UP; while it is on, refreshEditToolbar does not show the toolbar.
     */
    private boolean scrolling = false;
    
    /**
     * Created and started by the first onResume2; later resumes reuse it, and setRenderRunning
     * does nothing while it is still null.
     */
    private RenderThread renderThread;
    
    /**
     * Holds the Timer for the most recent plain tap. A new tap replaces it after cancelling the
     * old one; handleTapAt and cancelPendingTap can also cancel it.
     */
    private Timer periodicTimer;
    
    /**
     * Raw x of the last ACTION_DOWN, taken before any header offset is applied to the event.
     */
    private float touchDownX;
    
    /**
     * Raw y of the last ACTION_DOWN, taken before any header offset is applied to the event.
     */
    private float touchDownY;
    
    /**
     * Largest horizontal distance from touchDownX seen in the current gesture; reset to 0 on every
     * ACTION_DOWN.
     */
    private float maxDeltaX;
    
    /**
     * Largest vertical distance from touchDownY seen in the current gesture; reset to 0 with
     * maxDeltaX.
     */
    private float maxDeltaY;
    
    // ================= Initialization ===========================
    
    public SheetController(OfficeActivity activity, Document2 model)
      {
        // Initialize model
        this.sheetModel = model;
        
        // Initialize quicksheet
        this.quicksheet = (Quicksheet) activity;
        
        // Wire up sheetGrid
        initSheetGrid(activity);
        // The grid starts out invisible; this constructor does not make it visible again.
        sheetGrid.setVisibility(View.INVISIBLE);
        // The controller becomes the grid's input, configuration and size listener before any
        // other collaborator exists.
        sheetGrid.setInputController(this);
        sheetGrid.setConfigListener(this);
        sheetGrid.addSizeListener(this);
        
        // ControllerRef wraps this controller for the gesture handler built on the next line.
        ControllerRef parent = new ControllerRef(this);
        
        // Build touch handling gesture handler
        gestureHandler = new GestureHandler(activity, parent);
        
        // Create controllers that require top level controller reference
        editorContext = new EditorContext(this, activity, sheetModel);
        // The row header is a RowHeaderView2 and the column header a RowHeaderView. Throughout the
        // class the row header's getItemCount() serves as its pixel width and the column header's
        // getRowCount() as its pixel height, for example when touch events are shifted into grid
        // coordinates.
        rowHeader = new RowHeaderView2(quicksheet, this);
        columnHeader = new RowHeaderView(quicksheet, this);
        canvasView = new CanvasView(editorContext, activity);
        selectionLayer = new SelectionLayer(editorContext, activity);
        dragSelection = new DragSelection(this.editorContext);
        
        // The canvas layer starts active; activateSelectionLayer and setEditMode change this
        // later.
        activeView = canvasView;
        
        // Append controllers to EditorContext
        editorContext.setUndoContainer(UndoRedoContainer
              .getInstance());
        editorContext.setColumnHeaders(columnHeader);
        editorContext.setRowHeaders(rowHeader);
        
        // Set context to layers
        selectionLayer.sheetView = editorContext;
        canvasView.sheetView = editorContext;
        dragSelection.tracker = editorContext;
        
        // Set zoom controller
        sheetGrid.setZoomController(sheetModel.application);
        
        // Listen to grid drawing
        sheetGrid.addDrawListener(this);
        
        // Set main document reference for drag and drop overlay
        sheetGrid.getDragOverlay().table = editorContext;
        // The overlay layer takes its layout from editorContext and its chart pictures from a
        // ChartPictureFactory; onSeriesChanged and onSeriesSetChanged drop its cached pictures so
        // they are drawn again.
        sheetGrid.getOverlayLayer().sheetLayout = editorContext;
        sheetGrid.getOverlayLayer().pictureSource =
              new ChartPictureFactory(sheetModel
                    .application);
        
        // Set reference to document
        canvasView.touchDetector.host =
              editorContext;
        selectionLayer.touchDetector.host =
              editorContext;
        
        // Create find and replace engine
        searchEngine = new SearchEngine(editorContext);
        // Search results come back to this controller, and onSearchFinished then posts a
        // ResetTask2.
        searchEngine.listener = this;
        
        // Create editing actions controller
        SelectionRectProvider rectProvider =
              new SelectionRectProvider(this, sheetModel, quicksheet);
        // The provider gets a vertical padding of 10 before editorContext and the floating toolbar
        // share it.
        rectProvider.paddingY = 10;
        editorContext.setRectProvider(rectProvider);
        buttonToolbar =
              (ButtonsFloatingToolbar) quicksheet
                    .findViewById(ResourceIds.viewId("floating_toolbar"));
        // The floating toolbar may be missing from the layout; in that case it gets no offset
        // provider, and onKey and onDismiss skip it.
        if (buttonToolbar != null)
          {
            buttonToolbar.setOffsetProvider(rectProvider);
          }
        
        // only add edit toolbar if editing enabled
        if (EditMode.isEditable())
          {
            // The edit toolbar wraps the floating buttons and listens to the model so that it can
            // follow selection changes.
            editContextToolbar =
                  new EditContextToolbar(quicksheet.getApplicationContext(), buttonToolbar, sheetModel, this);
            sheetModel.addEditorListener(editContextToolbar);
          }
        
        // Register listeners with the document
        sheetModel.addEditorListener(rectProvider);
        // The controller itself is also an editor listener of the model, which brings onReset,
        // onHide and the other EditorListener callbacks here.
        sheetModel.addEditorListener(this);
        ClipboardManager2
              .getInstance().addListener(dragSelection);
        
        // Create freeze pane
        FreezePaneLayout freezePaneLayout =
              (FreezePaneLayout) activity.findViewById(ResourceIds.viewId("freezePaneLayout"));
        // The freeze-pane controller is registered for model touch, drawing, row and column
        // events, and with the global listener registry, so it can follow both scrolling and
        // structural changes.
        freezePaneController = new FreezePaneController(freezePaneLayout, sheetModel, this);
        editorContext.setFreezePaneController(freezePaneController);
        sheetModel.addTouchListener(freezePaneController);
        sheetModel.addDrawingListener(freezePaneController);
        sheetModel.addRowListener(freezePaneController);
        sheetModel.addColumnListener(freezePaneController);
        ListenerRegistryHolder.registry.addListener(freezePaneController);
        
        // Create cell editor controller
        cellEditor = new InlineEditor(activity, this);
        // The inline editor follows change and scroll events from editorContext so that it can
        // move with the active cell.
        editorContext.addChangeListener(cellEditor);
        editorContext.addScrollListener(cellEditor);
        
        if (EditMode.isEditable())
          {
            // Initialize resize controller
            ResizeSurface resizeSurface = (ResizeSurface) activity.findViewById(ResourceIds.viewId("drawingEditor"));
            // Built only when editing is enabled; otherwise resizeController stays null, and every
            // use of it in this class checks for null or runs behind the same isEditable test.
            resizeController = new ResizeController(resizeSurface, this);
            
            // The resize surface passes its gestures to the controller, and the model sends it
            // editor and touch events.
            resizeSurface.setGestureListener(resizeController);
            editorContext.setResizeController(resizeController);
            
            // Resize controller -> document
            sheetModel.addEditorListener(resizeController);
            sheetModel.addTouchListener(resizeController);
          }
        
        // Add undo container from activity to the list
        UndoRedoContainer c =
              UndoRedoContainer.getInstance();
        // The field has no initializer, so at this point the list is always created here before
        // the shared container is added.
        if (undoContainers == null)
          {
            undoContainers = new LinkedList<>();
          }
        undoContainers.add(c);
        
        // Set main references into ActionsFactory
        ActionsFactory.getInstance().setQuicksheet(quicksheet);
        ActionsFactory.getInstance().setSelection(sheetModel);
        ActionsFactory.getInstance().setSheetController(this);
        if (sheetGrid != null)
          {
            // Makes this controller the listener of the model's ioHandler.
            sheetModel.ioHandler.listener =
                  this;
          }
      }
    
    /**
     * Focuses the sheet panel, moves the inline editor to the active cell and scrolls the selected
     * row toward the top. After that a formula cell that is still not fully visible vertically is
     * shifted once more.
     */
    private void ensureCellVisible()
      {
        if (quicksheet != null && cellEditor != null)
          {
            quicksheet.focusSheetPanel();
            
            cellEditor.refreshPosition();
            
            scrollToSelection();
            
            CellCoordinate editorCell = sheetModel.getActiveCellRef();
            
            // A formula cell (cell type 2) that does not fit fully in the viewport is scrolled by the
            // space left between its bottom and the viewport bottom.
            if (editorCell != null
                  && !checkViewport(false, false)
                  && editorContext.getCellData(editorCell.row, editorCell.column).isFormulaCell())
              {
                // Perspective height of cell:
                int perspectiveHeight = editorContext.getViewportHeight() - activeView.getSelectionScreenRect().bottom;
                
                editorContext.scrollBy(0, perspectiveHeight);
              }
          }
      }
    
    /**
     * Looks up the effective style of the cell at (row, col) on the active sheet, parses its
     * format string with CellFormat.parse and returns the parsed type. Without a model, or when
     * any Throwable is raised during lookup or parsing, it returns 0, which handleTouch treats
     * like a text format and handleTapAt like a format with no picker.
     */
    private int getFormatType(int col, int row)
      {
        int errorCode = 0;
        if (sheetModel != null)
          {
            try
              {
                CellRenderer cell =
                      sheetModel
                            .getCellViewForSheet(new CellCoordinate(row, col, sheetModel.getActiveSheetIndex()),
                                  false, sheetModel.getActiveSheetIndex());
                
                // The format stays empty when there is no cell or no effective style, and the
                // empty string is still parsed.
                String format = "";
                
                if (cell != null)
                  {
                    CellStyle cellStyle = cell.getEffectiveStyle();
                    if (cellStyle != null)
                      {
                        format = cellStyle.getFormat();
                      }
                  }
                
                errorCode = CellFormat.parse(format, quicksheet).type;
              }
            catch (Throwable e)
              {
              }
          }
        
        return errorCode;
      }
    
    /**
     * Initializes main rendering surface
     */
    private void initSheetGrid(OfficeActivity activity)
      {
        int sheetGridId = ResourceIds.viewId("sheet");
        sheetGrid =
              (QSSheetGridView) activity.findViewById(sheetGridId);
        // The grid is its own next focus target in all four directions, so arrow-key focus
        // searches stay on the grid.
        sheetGrid.setNextFocusDownId(sheetGridId);
        sheetGrid.setNextFocusUpId(sheetGridId);
        sheetGrid.setNextFocusLeftId(sheetGridId);
        sheetGrid.setNextFocusRightId(sheetGridId);
        sheetGrid.setFocusableInTouchMode(true);
        // Takes focus at once, and also accepts it from touch, so key events go to the grid as
        // soon as it is found.
        sheetGrid.requestFocus();
      }
    
    /**
     * Shows date picker dialog
     */
    private void showDatePicker(Date value)
      {
        // The pickers helper is tied to the grid view; its date listener reports the chosen date
        // back to this controller.
        DateTimePickers pickers = new DateTimePickers(sheetGrid);
        pickers.dateSetListener = new DateSetListener(this);
        // handleTapAt may pass null here when the cell has no usable date; the conversion to a
        // Calendar is left to DateTimePickers.
        Calendar c = DateTimePickers.toCalendar(value);
        
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // A year of 1899 is replaced by year 1900, month 0 and day 1; Calendar months count from
        // 0, so month 0 is the first month.
        if (year == 1899)
          {
            year = 1900;
            month = 0;
            day = 1;
          }
        
        // DatePickerDialog takes the same zero-based month that Calendar returned, so no
        // conversion is needed.
        DatePickerDialog pickerDialog = new DatePickerDialog(quicksheet, pickers.dateSetListener, year, month, day);
        pickerDialog.show();
        
        // On API level 11 and above a DatePickerUpdater with the same values is posted to the
        // pickers' view, so it runs after the dialog has been shown.
        if (Build.VERSION.SDK_INT >= 11)
          {
            pickers.view.post(new DatePickerUpdater(pickers, pickerDialog, year, month, day));
          }
      }
    
    /**
     * Utility method to check for active cell visibility in viewport
     */
    private boolean checkViewport(
          boolean allowPartialVisible, boolean includeHorizontal)
      {
        // Reads activeView once so that both offsets and the selection rectangle come from the
        // same layer.
        final CanvasView active = activeView;
        
        int perspectiveOffsetX = active.getViewportWidth();
        int perspectiveOffsetY = active.getViewportHeight();
        
        Rect selRect = active.getSelectionScreenRect();
        // The selection rectangle is shifted back by the active layer's viewport width and height
        // before it is compared with a viewport rectangle anchored at (0, 0).
        selRect.offset(-perspectiveOffsetX, -perspectiveOffsetY);
        
        Rect viewport =
              new Rect(0, 0, editorContext.getViewportWidth(), editorContext
                    .getViewportHeight());
        
        // When horizontal position is ignored, the selection is given the viewport's own left and
        // right edges, so only its vertical extent decides.
        if (!includeHorizontal)
          {
            selRect.left = viewport.left;
            selRect.right = viewport.right;
          }
        
        // Example with a viewport 480 pixels high and a selection spanning 450 to 500: intersect
        // reports true, so it counts as partly visible, while contains reports false.
        // Rect.intersect also shrinks the temporary viewport rectangle, which is not used
        // afterward.
        return allowPartialVisible ? viewport.intersect(selRect) : viewport
              .contains(selRect);
      }
    
    /**
     * Shows time picker dialog
     */
    private void showTimePicker(Date value)
      {
        // Same helper as showDatePicker, here with a time listener; a null value is passed on to
        // toCalendar unchanged.
        DateTimePickers pickers = new DateTimePickers(sheetGrid);
        pickers.timeSetListener = new TimeSetListener(this);
        Calendar c = DateTimePickers.toCalendar(value);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        
        // The last argument selects a 24-hour view; no year adjustment is needed for times.
        TimePickerDialog pickerDialog = new TimePickerDialog(quicksheet, pickers.timeSetListener, hour, minutes, true);
        pickerDialog.show();
      }
    
    public void reset()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
    
    public void notifySaveFailed()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
    
    public void pinToFavorites()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
    
    /**
     * Makes the selection layer active without touching listeners, editMode or the editor, unlike
     * setEditMode(true).
     */
    public void activateSelectionLayer()
      {
        activeView = selectionLayer;
      }
    
    // ---------------------FinishListener2---------------------------
    
    @Override
    public void onFinished()
      {
        // Stops pending context work and resets cursors first, then drops the model's cached cell
        // views and the overlays, and only then queues a RelayoutTask on the UI thread.
        if (editorContext != null)
          {
            editorContext.cancelTasks();
            editorContext.resetCursors();
          }
        sheetModel.cellViewCache.clear();
        editorContext.clearOverlays();
        postToUiThread(new RelayoutTask(this));
      }
    
    // --------------------EditorListener-----------------------------
    
    @Override
    public void onHide()
      {
        // An editor hide only needs the action bar to redraw its items.
        quicksheet.refreshActionBar();
      }
    
    public void refreshEditToolbar()
      {
        // Shows the edit toolbar only while the app state is active, no scroll is in progress and
        // the toolbar exists.
        if (AppStateHolder.state.isActive() && !scrolling && editContextToolbar != null)
          {
            editContextToolbar.showToolbar();
          }
      }
    
    public void showEditToolbar()
      {
        if (editContextToolbar != null)
          {
            // Unlike refreshEditToolbar, this ignores the app state and the scrolling flag.
            editContextToolbar.setToolbarVisible(true);
          }
      }
    
    /**
     * Sends enter key to the editor
     */
    public void simulateEnterKey()
      {
        // Selection mode 0 is set first; then an ACTION_DOWN Enter key is fed straight to the
        // editor popup's key handler with its edit bar as the source view, as if the user had
        // typed it. No matching ACTION_UP is sent.
        sheetModel.setSelectionMode(0);
        editorContext.editorPopup.onKey(
              editorContext.editorPopup.getEditBar(), KeyEvent.KEYCODE_ENTER,
              new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        quicksheet.refreshActionBar();
      }
    
    /**
     * Simulates pressing of Done button
     */
    public void finishEditing()
      {
        // Commits the popup's text the way the Done button does, then refreshes the action bar.
        editorContext.editorPopup.commitEdit();
        quicksheet.refreshActionBar();
      }
    
    /**
     * Hides the editor and resets its state
     */
    @Override
    public void onReset()
      {
        // The editor view is disabled after hiding so that it cannot take input until
        // setEditMode(false) enables it again. Any resize in progress is ended as well.
        cellEditor.hideEditor();
        
        cellEditor.getEditorView().setEnabled(false);
        if (resizeController != null)
          {
            resizeController.finishTracking();
          }
      }
    
    public void cancelFormulaEdit()
      {
        // Drops the edit bar's pending text, hides the inline editor and hands focus back to the
        // grid, in that order.
        editorContext.editorPopup.cancelEditBar();
        cellEditor.hideEditor();
        requestSheetFocus();
      }
    
    /**
     * Scrolls the current column into view
     */
    public void scrollColumnIntoView()
      {
        // Scrolls when the column end's distance from the scroll position is larger than the
        // viewport width minus the row header size; the scroll is by the difference, which is
        // positive here.
        int last = editorContext.getColumnStart(sheetModel.getSelectionFirstColumn() + 1);
        // getStartOffset is the horizontal scroll offset and getColumnStart(first + 1) is the
        // right edge of the selected column. Example: edge 1200, offset 300, so d is 900; a
        // viewport width of 800 minus a header of 40 gives 760, and the sheet scrolls right by
        // 140.
        int viewport = editorContext.getStartOffset();
        int d = last - viewport;
        int dMax = sheetModel.viewportWidth - rowHeader.getItemCount();
        if (d > dMax)
          {
            editorContext.scrollBy(d - dMax, 0);
          }
      }
    
    /**
     * Scrolls the current row into view
     */
    public void scrollRowIntoView()
      {
        // getEndOffset is the vertical scroll offset. Example: row end 1000 and offset 200 give d
        // of 800; a height of 600 minus a header of 30 gives 570, so the sheet scrolls down by
        // 230.
        int last = editorContext.getRowStart(sheetModel.getSelectionFirstRow() + 1);
        int viewport = editorContext.getEndOffset();
        int d = last - viewport;
        // Same rule as scrollColumnIntoView, using the row end, the viewport height and the
        // column header size.
        int dMax = sheetModel.viewportHeight - columnHeader.getRowCount();
        if (d > dMax)
          {
            editorContext.scrollBy(0, d - dMax);
          }
      }
    
    /**
     * Resets the drag selection
     */
    public void resetDragSelection()
      {
        // Clears the drag selection and has its host redraw the sheet; without the redraw the old
        // drag outline would stay on screen.
        if (dragSelection != null)
          {
            dragSelection.selection = null;
            dragSelection.host.invalidateSheet();
          }
      }
    
    public void refreshAfterChange()
      {
        // The model recalculates first so that the queued redraw shows the new values.
        sheetModel.onRecalculate();
        scheduleInvalidate();
      }
    
    public int getActiveCellFormatType()
      {
        // Format type of the selection's top-left cell. handleTapAt uses it to choose date or time
        // pickers, and handleTouch uses it to choose the keyboard type.
        return getFormatType(sheetModel.selection.firstRow, sheetModel.selection.firstColumn);
      }
    
    public ModeController getModeController()
      {
        return modeController;
      }
    
    public ZoomController getZoomController()
      {
        return zoomController;
      }
    
    public Document2 getSheetModel()
      {
        return sheetModel;
      }
    
    public EditorContext getEditorContext()
      {
        return editorContext;
      }
    
    public TableBase getRowHeader()
      {
        return rowHeader;
      }
    
    public InlineEditor getCellEditor()
      {
        return cellEditor;
      }
    
    public BorderEditor getBorderEditor()
      {
        return sheetModel.scrollHandler;
      }
    
    public ResizeController getResizeController()
      {
        return resizeController;
      }
    
    public CanvasView getActiveView()
      {
        return activeView;
      }
    
    public FreezePaneController getFreezePaneController()
      {
        return freezePaneController;
      }
    
    public DragSelection getDragSelection()
      {
        return dragSelection;
      }
    
    public QSSheetGridView getSheetGrid()
      {
        return sheetGrid;
      }
    
    public Quicksheet getQuicksheet()
      {
        return quicksheet;
      }
    
    // Bind resize controller listeners
    public void setupResizeListeners()
      {
        // Uses the same EditMode.isEditable() test as the constructor, which creates
        // resizeController only in that case. It wires the inline editor, the format tab, the
        // clipboard helper and both layers into the resize controller.
        if (EditMode.isEditable())
          {
            resizeController.setCellEditor(cellEditor);
            resizeController.addChangeListener(canvasView);
            resizeController.addChangeListener(selectionLayer);
            resizeController.setFormatTab(quicksheet
                  .getSheetsBarMenu());
            resizeController.setSheetController(this);
            resizeController.setAutoCompleteController(quicksheet
                  .getClipboardHelper());
            resizeController.addViewListener(canvasView);
            resizeController.addViewListener(selectionLayer);
          }
      }
    
    /**
     * Does nothing when resizeController is null, which is the case whenever editing is disabled,
     * and nothing while a resize is being tracked.
     */
    @Override
    public void onPositionChanged(int scrollY)
      {
        // Only react while no resize is being tracked
        if (resizeController != null && !resizeController.isTracking())
          {
            KeyboardHelper.getInstance();
            // With the keyboard up on the grid, a selection that is not wholly visible on both
            // axes is scrolled back into view.
            if (KeyboardHelper.isKeyboardActive(sheetGrid) && !checkViewport(false, true))
              {
                scrollToSelection();
              }
            
            // Scroll focus area back into view if possible
            if (activeView.getSelectionScreenRect().height() >= scrollY && !editMode)
              {
                int selectionFirstRow = sheetModel.selection.firstRow;
                if (selectionFirstRow > 0)
                  {
                    // Perspective height of cell:
                    int perspectiveHeight = editorContext.getRowStart(selectionFirstRow) - activeView.getViewportHeight();
                    
                    // do not scroll horizontally
                    editorContext.scrollBy(0, perspectiveHeight);
                  }
              }
          }
      }
    
    // Scrolling
    public void scrollToPoint(int x, int y)
      {
        // Scrolls so that the point ends up 50 pixels in from the left and top. Example: offsets
        // (100, 200) give bases (150, 250); the point (400, 600) scrolls by (250, 350), which
        // leaves new offsets of (350, 550), exactly 50 short of the point.
        final int OFFSET = 50;
        int baseX = editorContext.getStartOffset() + OFFSET;
        int baseY = editorContext.getEndOffset() + OFFSET;
        
        editorContext.scrollBy(x - baseX, y - baseY);
      }
    
    public void handleZoomMessage(Message message)
      {
        requestSheetFocus();
        // On a locked document the zoom message itself is ignored, but the buttons, layout and
        // redraw below are still refreshed.
        if (!quicksheet.isLocked())
          {
            zoomController.handleZoomMessage(message);
          }
        
        zoomController.updateButtons(zoomController.zoomModel.getLevelIndex());
        
        editorContext.refreshLayout();
        scheduleInvalidate();
        zoomHandled = true;
        
        String testPointMessage = "TESTPOINT: ZOMMING";
        AppLog.verbose(testPointMessage);
      }
    
    public void setModeController(ModeController value)
      {
        modeController = value;
      }
    
    public void setZoomController(ZoomController value)
      {
        zoomController = value;
      }
    
    public void setFormulaEditor(CellFormulaEditor value)
      {
        formulaEditor = value;
      }
    
    @Override
    public void onFormatChanged(int mode)
      {
        // NOP
      }
    
    @Override
    public void onSelectionChanged(CellRange range)
      {
        // NOP
      }
    
    @Override
    public void onSeriesChanged(Worksheet series)
      {
        // Dropping the cached picture makes the overlay draw the changed chart again on the queued
        // redraw.
        sheetGrid.getOverlayLayer().removeCachedPicture(series);
        scheduleInvalidate();
      }
    
    public void onTextChanged(CharSequence value)
      {
        // The editor is repositioned on the active cell before text is appended, so the new text
        // appears in the right place.
        prepareEditor();
        cellEditor.appendText(value);
      }
    
    /**
     * Runs the task in UI thread, initializing the sheet view first if needed
     */
    public void runWhenReady(Runnable task)
      {
        // When the grid is missing it is looked up again from the activity, which is the same
        // object as quicksheet, before the task is posted.
        if (sheetGrid == null)
          {
            initSheetGrid(quicksheet);
          }
        
        postToUiThread(task);
      }
    
    public void moveActiveCell(int r, int c)
      {
        // Indices above the visible count are clamped to the last visible row or column. Example:
        // 100 visible rows and r = 150 give 99. A value equal to the count and negative values
        // pass through unchanged.
        if (r > sheetModel.getRowsVisibleCount())
          {
            r = sheetModel.getRowsVisibleCount() - 1;
          }
        if (c > sheetModel.getColumnsVisibleCount())
          {
            c = sheetModel.getColumnsVisibleCount() - 1;
          }
        
        // Jump to the first cell of a merged area
        if (sheetModel.hasFormulaRange() && sheetModel.isMergedAt(r, c))
          {
            int firstRow = sheetModel.getMasterRow(r, c);
            c = sheetModel.getMasterColumn(r, c);
            r = firstRow;
          }
        
        // editorContext is told about the move before the model selects the cell, and the redraw
        // is queued last.
        editorContext.onSelectionMoved(r, c);
        
        // Move active cell
        sheetModel.selectCell(r, c);
        
        // Schedule layout refresh
        scheduleInvalidate();
      }
    
    /**
     * Scrolls back when the range crosses a frozen pane split
     */
    public void keepRangeVisible(CellRange range)
      {
        // Works only when the active row has a selection record that supplies the split row and
        // column.
        int dX = 0;
        int dY = 0;
        
        short xSplit = 0;
        short ySplit = 0;
        
        if (sheetModel.getActiveRow().getSelection() != null)
          {
            xSplit = sheetModel.getActiveRow().getSelection().xSplit;
            ySplit = sheetModel.getActiveRow().getSelection().ySplit;
            
            // A range that starts before the split and ends at or after it makes the current
            // horizontal offset the amount to scroll back. Example: xSplit 2, columns 1 to 4 and
            // an offset of 300 give scrollBy(-300, 0).
            if (range.firstColumn < xSplit && range.lastColumn >= xSplit)
              {
                dX = editorContext.getStartOffset();
              }
            
            if (range.firstRow < ySplit && range.lastRow >= ySplit)
              {
                dY = editorContext.getEndOffset();
              }
            
            // Nothing scrolls when neither offset is positive.
            if (dX > 0 || dY > 0)
              {
                editorContext.scrollBy(-dX, -dY);
              }
          }
      }
    
    public void onTextCommitted(CharSequence value)
      {
        prepareEditor();
        cellEditor.appendText(value);
      }
    
    public void postToUiThread(Runnable task)
      {
        if (quicksheet != null)
          {
            // Activity.runOnUiThread runs the task at once when called on the UI thread and posts
            // it otherwise; with no activity the task is dropped.
            quicksheet.runOnUiThread(task);
          }
      }
    
    // --------------TextListener---------------------------------
    
    @Override
    public void onTextResult(String value)
      {
        // The grid is asked to lay out again before the value goes to the activity.
        sheetGrid.requestLayout();
        // the address typed in the go-to-cell dialog: the screen moves to it (message 73)
        quicksheet.sendSelectedMessage(value);
      }
    
    public void setRenderRunning(boolean value)
      {
        // Calls before onResume2 has created the thread do nothing.
        if (renderThread != null)
          {
            renderThread.setRunning(value);
          }
      }
    
    /**
     * Checks if the active selection is visible outside the frozen panes
     */
    public boolean isActiveViewVisible()
      {
        // dX and dY start as the scroll offsets, and the visible area starts at (0, 0).
        int ySplit = 0;
        int dX = editorContext.getStartOffset();
        int dY = editorContext.getEndOffset();
        
        int xSplit;
        
        if (freezePaneController != null)
          {
            // When the selection's first column passes isColumnEditable, dX becomes the position
            // of the last frozen column and xSplit stays 0. Otherwise the frozen-column count
            // becomes the left edge of the visible area.
            if (sheetModel.isColumnEditable(sheetModel
                  .selection.firstColumn))
              {
                dX = freezePaneController.getColumnPosition(freezePaneController.getFrozenColumnCount() - 1);
                xSplit = 0;
              }
            else
              {
                xSplit = freezePaneController.getFrozenColumnCount();
              }
          }
        else
          {
            xSplit = 0;
          }
        
        if (freezePaneController != null)
          {
            // The vertical case follows the same pattern, based on isRowEditable for the
            // selection's first row.
            if (sheetModel.isRowEditable(sheetModel
                  .selection.firstRow))
              {
                dY = freezePaneController.getRowPosition(freezePaneController.getFrozenColumnCount() - 1);
              }
            else
              {
                ySplit = freezePaneController.getFrozenColumnCount();
              }
          }
        
        // The selection rectangle is shifted by the chosen offsets and checked for overlap with
        // the area that starts at (xSplit, ySplit).
        Rect rect = activeView.getSelectionScreenRect();
        rect.offset(-dX, -dY);
        return new Rect(xSplit, ySplit, editorContext.getViewportWidth(), editorContext
              .getViewportHeight()).intersect(rect);
      }
    
    /**
     * Checks if cell coords correspond to a visible cell on the screen
     */
    public boolean isCellVisibleOnScreen(int srcRow, int srcCol)
      {
        if (quicksheet != null)
          {
            // The cell rectangle is moved down by the column header height plus the formula bar
            // height, and the activity decides whether it sits above the sheets bar. Without an
            // activity the answer is false.
            Rect cellRect =
                  editorContext.getCellRect(new CellCoordinate(srcRow, srcCol, sheetModel.getActiveSheetIndex()), false);
            
            // Re-map coordinates to screen below the column header and formula bar
            cellRect.offset(
                  0, columnHeader.getRowCount() + quicksheet.getFormulaBarHeight());
            
            return quicksheet.isRectAboveSheetsBar(cellRect);
          }
        return false;
      }
    
    public int getGridWidth()
      {
        return sheetGrid.getWidth();
      }
    
    public TableBase getColumnHeader()
      {
        return columnHeader;
      }
    
    public void setupFormulaHighlighter()
      {
        // One highlighter instance is shared by the popup's edit bar and the inline editor, so
        // both show the same formula colouring; editorPopup must exist when this is called.
        formulaHighlighter =
              new FormulaHighlighter(editorContext.editorPopup, cellEditor);
        editorContext.editorPopup.getEditBar().setHighlighter(formulaHighlighter);
        cellEditor.getEditorView().setHighlighter(formulaHighlighter);
      }
    
    @Override
    public void onTextSubmitted(String value)
      {
        // The fullwidth won sign is replaced by the ordinary won sign before the text becomes a
        // number-format action.
        String query = value.replace("\uffe6", "\u20a9");
        ActionsFactory.getInstance()
              .recordAction(ActionsFactory.getInstance().createNumberFormatAction(query));
        
        // Overlays and layout are reset, and the redraw is queued so that cells show the new
        // format; the format tab is refreshed only when it is visible.
        editorContext.clearOverlays();
        editorContext.invalidateLayout();
        scheduleInvalidate();
        if (quicksheet != null)
          {
            ToolbarTabsBase formatTab =
                  quicksheet.getSheetsBarMenu();
            if (formatTab != null && formatTab.isVisible())
              {
                formatTab.refresh();
              }
          }
      }
    
    @Override
    public void onSeriesSetChanged(Set captionGrids)
      {
        // Each element of the raw set is cast to Worksheet; any other element type raises
        // ClassCastException during the loop.
        for (Worksheet worksheet : (Set<Worksheet>) captionGrids)
          {
            sheetGrid.getOverlayLayer()
                  .removeCachedPicture(worksheet);
          }
        scheduleInvalidate();
      }
    
    public void setEditMode(boolean value)
      {
        // Entering edit mode attaches the selection layer to the model and detaches the canvas
        // handles, the undo container, the editor popup, the inline editor and the edit toolbar.
        // Selection events go to formulaEditor, and the inline editor is hidden and disabled.
        editMode = value;
        if (value)
          {
            sheetModel.addEditorListener(selectionLayer);
            sheetModel.removeEditorListener(canvasView.handles);
            sheetModel.removeEditorListener(UndoRedoContainer.getInstance());
            sheetModel.removeEditorListener(editorContext.editorPopup);
            sheetModel.removeEditorListener(cellEditor);
            sheetModel.removeEditorListener(editContextToolbar);
            
            sheetModel.updating = true;
            
            selectionLayer.listener = formulaEditor;
            
            activeView = selectionLayer;
            activeView.resetSelection();
            
            cellEditor.hideEditor();
            cellEditor.getEditorView().setEnabled(false);
            showEditToolbar();
          }
        else
          {
            // Leaving edit mode reverses each listener change and clears updating. The inline
            // editor is only enabled again here; showing it again is left to other calls.
            sheetModel.removeEditorListener(selectionLayer);
            
            sheetModel.addEditorListener(canvasView.handles);
            sheetModel.addEditorListener(UndoRedoContainer.getInstance());
            sheetModel.addEditorListener(editorContext.editorPopup);
            sheetModel.addEditorListener(cellEditor);
            sheetModel.addEditorListener(editContextToolbar);
            
            selectionLayer.listener = null;
            
            sheetModel.updating = false;
            
            activeView = canvasView;
            activeView.resetSelection();
            cellEditor.getEditorView().setEnabled(true);
          }
        // The sheets bar is refreshed in both directions whenever it exists.
        if (Quicksheet.getSheetsBarViewOf(quicksheet) != null)
          {
            Quicksheet.getSheetsBarViewOf(quicksheet).refresh();
          }
      }
    
    /**
     * Outside edit mode every formula counts as valid. Inside it, applyFormula runs before
     * validation, so the check reads the formula bar text after it has been applied.
     */
    public boolean isFormulaValid()
      {
        boolean valid = true;
        if (!editMode)
          {
            return true;
          }
        
        quicksheet.applyFormula();
        
        String formula = quicksheet.getFormulaBar().getEditBar().getText().toString();
        valid = FormulaValidator.validate(formula).valid;
        return valid;
      }
    
    /**
     * Handles a click on the sheet itself
     */
    public boolean handleTapAt(int x, int y)
      {
        // Returns false only for a locked document or an inactive app state; every other path
        // returns true, even when nothing was done.
        if (quicksheet.isLocked() || !AppStateHolder.state.isActive())
          {
            return false;
          }
        
        if (sheetModel != null
              && editorContext != null
              && sheetGrid != null)
          {
            inputPending = true;
            inputActive = true;
            
            // The row comes from findColumnAt on the grid's y plus the tap y, and the column from
            // findRowAt on the grid's x plus the tap x.
            int row = sheetModel.findColumnAt((int) (sheetGrid.getY() + y));
            int column = sheetModel.findRowAt((int) (sheetGrid.getX() + x));
            
            sheetModel.setSelectionMode(0);
            
            // Pickers and the scroll to the edited cell apply only when editorContext does not
            // report the cell as in range; the pending tap timer is cancelled first.
            if (!editorContext.isInRange(row, column))
              {
                // cancel timed thread
                if (periodicTimer != null)
                  {
                    periodicTimer.cancel();
                    periodicTimer.purge();
                  }
                
                KeyboardHelper.getInstance();
                // Pickers open only while the inline editor has no active keyboard.
                if (!KeyboardHelper.isKeyboardActive(cellEditor.getEditorView()))
                  {
                    // The deprecated Date constructor with all zeros acts as a sentinel: it stands
                    // in when getDateValue throws IllegalStateException, and a value equal to it
                    // counts as no date, which opens an empty picker.
                    Date currentDate = new Date(0, 0, 0, 0, 0);
                    Date value = null;
                    boolean invalidFormula = false;
                    
                    // 4: date format, 5: time format
                    int columnType = getActiveCellFormatType();
                    
                    FormulaCell cell = sheetModel.getActiveCellFormat();
                    
                    if ((columnType == 4 || columnType == 5) && cell != null)
                      {
                        try
                          {
                            value = cell.getDateValue();
                          }
                        catch (IllegalStateException o)
                          {
                            value = currentDate;
                          }
                        // A cell whose getLastRow() returns 2 is treated as invalidFormula, which
                        // blocks a filled picker.
                        invalidFormula = cell.getLastRow() == 2;
                      }
                    
                    // For date formats, a value strictly between the sentinel and the bound built
                    // from new Date(200, 0, 1, 0, 0) opens a filled date picker. A value outside
                    // that range, or an invalid formula, only scrolls to the cell. No value or the
                    // sentinel opens an empty picker.
                    if (columnType == 4)
                      {
                        if ((value != null && !value.equals(currentDate)) || invalidFormula)
                          {
                            if (value != null && value.before(new Date(200, 0, 1, 0, 0)) && value.after(new Date(0, 0, 0, 0, 0)) && !invalidFormula)
                              {
                                showDatePicker(value);
                              }
                            else
                              {
                                ensureCellVisible();
                              }
                          }
                        else
                          {
                            showDatePicker(null);
                          }
                      }
                    else
                      {
                        // For time formats any value other than the sentinel opens a filled time
                        // picker, an invalid formula only scrolls to the cell, and no value opens
                        // an empty picker. Any other format only scrolls to the cell.
                        if (columnType == 5)
                          {
                            if ((value != null && !value.equals(currentDate)) || invalidFormula)
                              {
                                if (value != null && !invalidFormula)
                                  {
                                    showTimePicker(value);
                                  }
                                else
                                  {
                                    ensureCellVisible();
                                  }
                              }
                            else
                              {
                                showTimePicker(null);
                              }
                          }
                        else
                          {
                            ensureCellVisible();
                          }
                      }
                  }
              }
          }
        
        return true;
      }
    
    /**
     * Handles the touch events at main layer
     */
    @Override
    public boolean onTouch(View widget, MotionEvent event)
      {
        // The current horizontal and vertical scroll offsets become dX and dY for handleTouch.
        return handleTouch(event, editorContext.getStartOffset(), editorContext.getEndOffset());
      }
    
    /**
     * Handles a touch on the sheet, its headers and the active layer
     */
    public boolean handleTouch(MotionEvent event, int dX, int dY)
      {
        // Apart from the early returns, the result depends on whether the inline editor is shown
        // at the end, not on which branch handled the event.
        boolean handled = true;
        
        // While the editor text starts with "=", autocomplete is turned off once the text is a
        // known function and on otherwise. Other text leaves the setting as it is.
        if (cellEditor.getEditorText().startsWith("="))
          {
            if (new FormulaValidator(quicksheet).isKnownFunction(cellEditor.getEditorText()))
              {
                cellEditor.setAutoCompleteEnabled(false);
              }
            else
              {
                cellEditor.setAutoCompleteEnabled(true);
              }
          }
        
        // All routing happens only when the inline editor accepts taps; otherwise only the
        // keyboard block at the end runs.
        if (cellEditor.canAcceptTap())
          {
            float currentX = event.getX();
            float currentY = event.getY();
            
            if (event.getAction() == MotionEvent.ACTION_DOWN)
              {
                touchDownX = event.getX();
                touchDownY = event.getY();
                
                maxDeltaY = maxDeltaX = 0;
              }
            
            if (maxDeltaX < Math.abs(currentX - touchDownX))
              {
                maxDeltaX = Math.abs(currentX - touchDownX);
              }
            
            if (maxDeltaY < Math.abs(currentY - touchDownY))
              {
                maxDeltaY = Math.abs(currentY - touchDownY);
              }
            
            // Example with a row header 40 wide and a column header 30 high: (100, 10) is in the
            // column header, (20, 100) is in the row header, and (100, 100) reaches the grid
            // branch.
            boolean columnHeaderClicked = currentX >= rowHeader.getItemCount() && currentX < sheetGrid.getWidth()
                  && currentY >= 0 && currentY < columnHeader.getRowCount();
            
            // A header that is still pressed keeps getting events even after the finger leaves its
            // area, so a header drag is not handed to the grid midway.
            if (!columnHeaderClicked && !columnHeader.isPressed())
              {
                boolean rowHeaderClicked = currentX >= 0 && currentX < rowHeader.getItemCount()
                      && currentY >= columnHeader.getRowCount() && currentY < sheetGrid.getHeight();
                
                if (!rowHeaderClicked && !rowHeader.isPressed())
                  {
                    // Set current viewport to handler
                    gestureHandler.lastX = dX;
                    gestureHandler.lastY = dY;
                    
                    // Pass event through gesture detector
                    if (gestureHandler.detector.onTouchEvent(event))
                      {
                        return handled;
                      }
                    
                    // Move event coordinates into grid coordinates
                    event.offsetLocation(-rowHeader.getItemCount(), -columnHeader.getRowCount());
                    
                    sheetGrid.requestFocus();
                    
                    // A busy editor, or an ACTION_DOWN with edge flags, is refused before any
                    // state changes.
                    if (isEditorBusy()
                          || (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0))
                      {
                        return false;
                      }
                    
                    if (quicksheet.isLocked())
                      {
                        // A locked document passes the event straight to the grid view and skips
                        // selection and zoom tracking.
                        return sheetGrid.onTouchEvent(event);
                      }
                    
                    // Track taps for the zoom controller
                    ZoomController zoom = zoomController;
                    Scroller scroller = editorContext.scroller;
                    float zoomX = event.getX();
                    float zoomY = event.getY();
                    // ACTION_DOWN removes pending messages with what 11 from the zoom handler and
                    // records the start point. A move of more than 10 pixels on either axis marks
                    // the gesture as moved, and an ACTION_UP without a move counts as a single
                    // tap. Example: from (100, 100) to (105, 112), max(5, 12) = 12, so it is
                    // moved.
                    zoom.onTouch(event);
                    switch (event.getAction())
                      {
                        case MotionEvent.ACTION_DOWN:
                          zoom.handler.removeMessages(11);
                          zoom.moved = false;
                          zoom.downX = zoomX;
                          zoom.downY = zoomY;
                          break;
                        case MotionEvent.ACTION_UP:
                          if (!zoom.moved)
                            {
                              zoom.onSingleTap();
                            }
                          zoom.moved = false;
                          break;
                        case MotionEvent.ACTION_MOVE:
                          if (Math.max((int) Math.abs(zoom.downX - zoomX), (int) Math.abs(zoom.downY - zoomY)) > 10)
                            {
                              zoom.moved = true;
                            }
                          break;
                        default:
                          break;
                      }
                    
                    // Don't handle taps that start outside selection bounds
                    if (!cellEditor.getEditorView().isShown())
                      {
                        float x = event.getX() + dX;
                        float y = event.getY() + dY;
                        
                        boolean tapInBounds = activeView.hitsAnyHandle(x, y, dX, dY) || activeView.getSelectionScreenRect().contains((int) x, (int) y);
                        if (tapInBounds || activeView.hasPendingAction())
                          {
                            // Touching the selection hides the edit toolbar for the duration of
                            // the gesture.
                            if (event.getAction() == MotionEvent.ACTION_DOWN && editContextToolbar != null && editContextToolbar.toolbar.isShown())
                              {
                                editContextToolbar.setToolbarVisible(false);
                              }
                            
                            // Handle selection events coming to active layer
                            CanvasView view = activeView;
                            int action = event.getAction();
                            float viewX = event.getX() + dX;
                            float viewY = event.getY() + dY;
                            switch (action)
                              {
                                case MotionEvent.ACTION_DOWN:
                                  // The handles are checked in a fixed order, top (C), bottom (D),
                                  // left area and right (B), and the first hit wins. The current
                                  // selection is copied so that later steps can compare against
                                  // it.
                                  if (view.hitsAnyHandle(viewX, viewY, dX, dY))
                                    {
                                      if (view.hitsHandleC(viewX, viewY, dY))
                                        {
                                          view.pendingAction = view.handles.topPoint;
                                        }
                                      else if (view.hitsHandleD(viewX, viewY, dY))
                                        {
                                          view.pendingAction = view.handles.bottomPoint;
                                        }
                                      else if (view.hitsPendingArea(viewX, viewY, dX))
                                        {
                                          view.pendingAction = view.handles.leftPoint;
                                        }
                                      else if (view.hitsHandleB(viewX, viewY, dX))
                                        {
                                          view.pendingAction = view.handles.rightPoint;
                                        }
                                      view.lastSelection = new CellRange(view.getSelection());
                                    }
                                  // Every ACTION_DOWN stores the sheet-space touch point, whether
                                  // or not a handle was hit.
                                  view.sheetView.setTouchX((int) viewX);
                                  view.sheetView.setTouchY((int) viewY);
                                  break;
                                case MotionEvent.ACTION_UP:
                                  if (view.hasPendingAction())
                                    {
                                      view.finishAction();
                                    }
                                  break;
                                case MotionEvent.ACTION_MOVE:
                                  {
                                    if (view.hasPendingAction())
                                      {
                                        // Outside the free area the selection steps automatically:
                                        // forward, or backward while the finger is on the handle
                                        // rectangle. The sheet then scrolls to the range edge that
                                        // matches the handle's class. Example: move events 100 ms
                                        // apart give one step per 250 ms.
                                        if (view.isOutsideFreeArea((int) viewX, (int) viewY, dX, dY))
                                          {
                                            // Step the selection at most every 250 ms
                                            if (view.isOutsideFreeArea((int) viewX, (int) viewY, dX, dY)
                                                  && System.currentTimeMillis() - view.timestamp > 250L)
                                              {
                                                CellRange range = view.getSelection();
                                                Rect stepRect = view.getSelectionScreenRect();
                                                Rect stepHandleRect = view.computeActionRect(view.pendingAction, stepRect);
                                                if (view.pendingAction.isHit(viewX, viewY, stepRect, stepHandleRect))
                                                  {
                                                    view.applyExpandBackward();
                                                  }
                                                else
                                                  {
                                                    view.applyExpandForward();
                                                  }
                                                view.setHandleRange(range);
                                                if (view.pendingAction instanceof LeftDragPoint)
                                                  {
                                                    view.sheetView.scrollToColumn(range.firstRow);
                                                  }
                                                else if (view.pendingAction instanceof PointNavigator)
                                                  {
                                                    view.sheetView.scrollToRow(range.firstColumn);
                                                  }
                                                else if (view.pendingAction instanceof RightDragPoint)
                                                  {
                                                    view.sheetView.scrollToColumn(range.lastRow);
                                                  }
                                                else if (view.pendingAction instanceof BottomDragPoint)
                                                  {
                                                    view.sheetView.scrollToRow(range.lastColumn);
                                                  }
                                                view.sheetView.invalidateSheet();
                                                view.timestamp = System.currentTimeMillis();
                                              }
                                            // After an automatic step the ordinary move handling
                                            // below is skipped for this event.
                                            break;
                                          }
                                        Rect rect = view.getSelectionScreenRect();
                                        Rect handleRect = view.computeActionRect(view.pendingAction, rect);
                                        // A finger moved past the handle grows the selection;
                                        // one back inside it, short of its edge line, shrinks it.
                                        if (view.pendingAction.isMovedEnough(viewX, viewY))
                                          {
                                            view.applyExpandForward();
                                            break;
                                          }
                                        if (view.pendingAction.isHit(viewX, viewY, rect, handleRect))
                                          {
                                            view.applyExpandBackward();
                                          }
                                      }
                                    break;
                                  }
                                default:
                                  break;
                              }
                          }
                      }
                    // editorContext gets the event unless a handle action is pending, and
                    // ACTION_DOWN always reaches it, so dragging a handle does not also scroll the
                    // sheet.
                    boolean handleDrag =
                          !activeView.hasPendingAction() || event.getAction() == MotionEvent.ACTION_DOWN;
                    if (handleDrag)
                      {
                        editorContext.onTouchEvent(event, dX, dY);
                      }
                  }
                else
                  {
                    // Row header events keep their x, since the row header starts at the left
                    // edge, and lose the column header height. Formula text selects the flagged
                    // variant.
                    event.offsetLocation(0, -columnHeader.getRowCount());
                    if (!cellEditor.getEditorText().startsWith("="))
                      {
                        rowHeader.onTouchEvent(event, dX, dY);
                      }
                    else
                      {
                        rowHeader.onTouchEventWithFlag(event, dX, dY, true);
                      }
                  }
              }
            else
              {
                // Column header events are dropped while the sheets bar is being dragged and the
                // replace panel is closed.
                boolean panelShown =
                      ((ReplacePanel) quicksheet
                            .findViewById(ResourceIds.viewId("replacePanel"))).isOpen();
                
                boolean columnHeaderHidden = ((SheetTabsBar) Quicksheet.getSheetsBarViewOf(quicksheet)).dragging && !panelShown;
                
                if (!columnHeaderHidden)
                  {
                    // Only x is shifted, by the row header width, because the column header sits
                    // at the top.
                    event.offsetLocation(-rowHeader.getItemCount(), 0);
                    if (!cellEditor.getEditorText().startsWith("="))
                      {
                        columnHeader.onTouchEvent(event, dX, dY);
                      }
                    else
                      {
                        columnHeader.onTouchEventWithFlag(event, dX, dY, true);
                      }
                  }
              }
            
            // A move while the edit toolbar is shown marks the gesture as scrolling, so
            // refreshEditToolbar holds off until the touch ends.
            if (event.getAction() == MotionEvent.ACTION_MOVE && editContextToolbar != null && editContextToolbar.toolbar.isShown())
              {
                editContextToolbar.setToolbarVisible(true);
                scrolling = true;
              }
            
            if (event.getAction() == MotionEvent.ACTION_UP)
              {
                // At the end of a scroll the toolbar comes back only if the selection is still
                // visible and no handle action is pending.
                if (scrolling)
                  {
                    if (isActiveViewVisible()
                          && !activeView.hasPendingAction()
                          && editContextToolbar != null)
                      {
                        editContextToolbar.showToolbar();
                      }
                    scrolling = false;
                  }
                int startX = editorContext.getTouchStartX();
                int startY = editorContext.getTouchStartY();
                
                // A plain tap has the same start and end point and happens outside edit mode with
                // no formula text. It replaces any older timer with one that runs PeriodicTask 500
                // ms later; with a period of Long.MAX_VALUE it effectively runs once.
                if (editorContext.getTouchEndX() == startX
                      && editorContext.getTouchEndY() == startY
                      && !scrolling
                      && !editMode
                      && !cellEditor.getEditorText().startsWith("="))
                  {
                    // cancel timed thread if exists
                    if (periodicTimer != null)
                      {
                        periodicTimer.cancel();
                        periodicTimer.purge();
                      }
                    
                    // run the task 500 milliseconds after the tap
                    periodicTimer = new Timer();
                    periodicTimer.schedule(new PeriodicTask(this), 500L, Long.MAX_VALUE);
                  }
                
                touchHandled = false;
                inputPending = false;
              }
          }
        
        // Format types 0 and 8 get a text keyboard and every other type gets the phone keypad; for
        // example, type 4 gets the keypad. The cursor is then restored to the editor's cursor.
        if (cellEditor.getEditorView().isShown())
          {
            // Text keyboard for format types 0 and 8, phone keypad otherwise
            int f = getActiveCellFormatType();
            int mask =
                  (f != 8 && f != 0) ? InputType.TYPE_CLASS_PHONE
                        : InputType.TYPE_CLASS_TEXT;
            cellEditor.getEditorView().setInputType(mask);
            cellEditor.getEditorView().setSelection(cellEditor.getEditorCursor());
            scheduleInvalidate();
          }
        else
          {
            // With the inline editor hidden the event is reported as unhandled, even when a header
            // or the grid acted on it.
            handled = false;
          }
        
        return handled;
      }
    
    /**
     * Checks if cell value equals current edit box text
     */
    public boolean isSameCellText(CellRenderer cell)
      {
        // An empty editor never matches, and a null cell compares as an empty string. Example:
        // editor "12" against a display text of "12" gives true.
        if (editorContext.editorPopup.getText().equals(""))
          {
            return false;
          }
        return (cell != null ? cell.getDisplayText()
              : "").equals(editorContext.editorPopup.getText());
      }
    
    /**
     * Checks if both corners of the merged area around the coordinate lie inside the range
     */
    public boolean containsCorners(CellCoordinate coord, CellRange range)
      {
        // The merged area's corners are (top, left) and (bottom, right) on the active sheet, with
        // getRowSpanAt as the right edge; both corners must lie inside the range.
        int row = coord.row;
        int col = coord.column;
        
        int left = editorContext.getMergedColumn(row, col);
        int top = editorContext.getMergedRow(row, col);
        int right = editorContext.getRowSpanAt(row, col);
        int bottom = editorContext.getMergedLastRow(row, col);
        
        CellCoordinate coordA = new CellCoordinate(top, left, sheetModel.getActiveSheetIndex());
        CellCoordinate coordB = new CellCoordinate(bottom, right, sheetModel.getActiveSheetIndex());
        
        return range.containsCoordinate(coordA) && range.containsCoordinate(coordB);
      }
    
    @Override
    public void onCellReplaced(int row, int col, int count)
      {
        // The replacement count is not used; only the scroll to (row, col) is queued, via
        // runWhenReady.
        runWhenReady(new ScrollTask(this, row, col));
      }
    
    public void sendUpdateMessage()
      {
        // Sends a new Message with what 21 to the activity's handler; the handler decides what it
        // does.
        Message updateMessage = new Message();
        updateMessage.what = 21;
        quicksheet.getHandler().sendMessage(updateMessage);
      }
    
    public void sendRedrawMessage()
      {
        // Same pattern with what 19.
        Message updateMessage = new Message();
        updateMessage.what = 19;
        quicksheet.getHandler().sendMessage(updateMessage);
      }
    
    @Override
    public void onResume2()
      {
        // The check keeps later resumes from starting a second thread while the field holds one.
        if (renderThread == null)
          {
            renderThread = new RenderThread(this, "VisibleCellsRecalculator");
            renderThread.start();
          }
      }
    
    @Override
    public void onPause2()
      {
      }
    
    @Override
    public void onSearchFinished()
      {
        // Queued through runWhenReady, so it also works before the grid has been found again.
        runWhenReady(new ResetTask2(this));
      }
    
    /**
     * Posts an invalidation of the sheet to the UI thread
     */
    public void scheduleInvalidate()
      {
        // Nothing is queued without a grid; on the UI thread the task runs at once, through
        // postToUiThread.
        if (sheetGrid != null)
          {
            postToUiThread(new InvalidateTask(this));
          }
      }
    
    @Override
    public void onSelectionChanged(int anchorRow, int anchorCol)
      {
        // The anchor cell is refreshed later on the UI thread, not inside the model callback.
        runWhenReady(new RefreshTask2(this, anchorRow, anchorCol));
      }
    
    @Override
    public void onDirty()
      {
        // NOP
      }
    
    /**
     * Moves active cell to a given address
     */
    public void moveToReference(String reference)
      {
        // The -1 turns the numbers from the CellAddress helpers into the zero-based indices that
        // moveActiveCell clamps against count - 1.
        int c = CellAddress.columnToNumber(reference) - 1;
        int r = CellAddress.rowNumber(reference) - 1;
        moveActiveCell(r, c);
      }
    
    /**
     * Checks if active cell is visible
     */
    public boolean isInViewport()
      {
        // A partly visible selection counts, on both axes.
        return checkViewport(true, true);
      }
    
    public int getGridHeight()
      {
        return sheetGrid.getHeight();
      }
    
    public int getRowHeaderWidth()
      {
        return rowHeader.getItemCount();
      }
    
    /**
     * Reset layout before the repaint
     */
    public void refreshLayoutState()
      {
        // The visible range and the active handles are refreshed before the grid decides whether
        // to keep its cached sheet.
        editorContext.updateVisibleRange();
        activeView.handles.refresh();
        // The grid drops its cached sheet (read again on the next draw) unless the panes are frozen.
        if (!sheetModel.getActiveRow().isPrinting())
          {
            sheetGrid.clearCachedSheetState();
          }
      }
    
    public boolean isScrolling()
      {
        return scrolling;
      }
    
    public int getColumnHeaderHeight()
      {
        return columnHeader.getRowCount();
      }
    
    public void clearEditorState()
      {
        editorContext.clearOverlays();
      }
    
    public boolean isSelectionSet()
      {
        CellRange range = sheetModel.selection;
        return false;
      }
    
    public int getMinColumn()
      {
        // The first visible cell seeds the minimum. An empty set returns 0, the same as a real
        // minimum of 0. Example: columns {5, 3, 7} give 3.
        Set cursors = editorContext.getVisibleCells();
        int min = 0;
        boolean init = false;
        for (Object o : cursors)
          {
            int column = ((CellCoordinate) o).column;
            
            if (!init)
              {
                min = column;
                init = true;
              }
            else
              {
                min = column < min ? column : min;
              }
          }
        
        return min;
      }
    
    public void refreshCellCache()
      {
        editorContext.clearOverlays();
      }
    
    public boolean isEditorBusy()
      {
        // A missing editorContext counts as busy, so handleTouch refuses touches until it exists.
        return (editorContext == null) || (editorContext.isBusy());
      }
    
    public int getMaxColumn()
      {
        // Mirror of getMinColumn using the largest column; an empty set returns 0.
        Set cursors = editorContext.getVisibleCells();
        int max = 0;
        boolean init = false;
        for (Object o : cursors)
          {
            int column = ((CellCoordinate) o).column;
            
            if (!init)
              {
                max = column;
                init = true;
              }
            else
              {
                max = column > max ? column : max;
              }
          }
        
        return max;
      }
    
    public void resetRenderState()
      {
        editorContext.refreshLayout();
      }
    
    public boolean isAnyHeaderPressed()
      {
        return rowHeader.isPressed() || columnHeader.isPressed();
      }
    
    public int getMinRow()
      {
        // Same scan over rows: {4, 2, 9} gives 2, and an empty set gives 0.
        Set cursors = editorContext.getVisibleCells();
        int min = 0;
        boolean init = false;
        for (Object o : cursors)
          {
            int row = ((CellCoordinate) o).row;
            if (!init)
              {
                min = row;
                init = true;
              }
            else
              {
                min = row < min ? row : min;
              }
          }
        
        return min;
      }
    
    /**
     * Focuses main sheet view
     */
    public void requestSheetFocus()
      {
        if (sheetGrid != null)
          {
            sheetGrid.requestFocus();
          }
      }
    
    public boolean hasFixedLayout()
      {
        // Without a grid the layout is never treated as fixed.
        return sheetGrid == null ? false : QSSheetGridView.isFixedLayout();
      }
    
    public int getMaxRow()
      {
        // Largest visible row; an empty set returns 0.
        Set cursors = editorContext.getVisibleCells();
        int max = 0;
        boolean init = false;
        for (Object o : cursors)
          {
            int row = ((CellCoordinate) o).row;
            if (!init)
              {
                max = row;
                init = true;
              }
            else
              {
                max = row > max ? row : max;
              }
          }
        
        return max;
      }
    
    public void focusFromTouch()
      {
        if (sheetGrid != null)
          {
            sheetGrid.requestFocusFromTouch();
          }
      }
    
    public boolean isEditMode()
      {
        return editMode;
      }
    
    public void syncScrollPosition()
      {
        // Converts pixel scroll offsets into the first visible column and row stored on the model;
        // findRowAt takes the x offset and findColumnAt the y offset.
        int scrollX = editorContext.getStartOffset();
        int scrollY = editorContext.getEndOffset();
        
        int col = sheetModel.findRowAt(scrollX);
        int row = sheetModel.findColumnAt(scrollY);
        sheetModel.scrollColumn = col;
        sheetModel.scrollRow = row;
      }
    
    /**
     * Refreshes views
     */
    public void refreshViews()
      {
        // The layout, overlay caches and scroll bounds are reset before the handles and the resize
        // frame read the new geometry.
        editorContext.invalidateLayout();
        sheetGrid.getOverlayLayer().clearCaches();
        editorContext.updateScrollBounds();
        
        canvasView.handles.refresh();
        selectionLayer.handles.refresh();
        
        if (this.resizeController != null)
          {
            // Rescale the resize frame to the current zoom level
            ResizeController resize = this.resizeController;
            if (resize.view.isShown())
              {
                resize.syncViewport();
                // Example: scale 1.0 and zoom 1.5 give a ratio of 1.5, so origin (100, 200)
                // becomes (150, 300). With scroll offsets (50, 100) the frame sits at top 200 and
                // left 100, and 40 by 80 bounds become 60 by 120.
                float zoom = resize.context.getEditorContext().getZoomLevel();
                // resize.scale is updated right after the ratio is taken, so the next zoom change
                // scales from the new level.
                float ratio = zoom / resize.scale;
                resize.scale = zoom;
                resize.originX = Math.round(resize.originX * ratio);
                resize.originY = Math.round(resize.originY * ratio);
                int scrollX = resize.context.getEditorContext().getStartOffset();
                int scrollY = resize.context.getEditorContext().getEndOffset();
                int top = resize.originY - scrollY;
                int left = resize.originX - scrollX;
                int height = Math.round(resize.item.bounds.height() * ratio);
                int width = Math.round(ratio * resize.item.bounds.width());
                // setBounds receives height before width, while item.bounds is stored as left,
                // top, right and bottom.
                resize.view.setBounds(left, top, height, width);
                resize.view.invalidate();
                resize.item.bounds.set(left, top, left + width, top + height);
              }
          }
        
        // The constructor always assigns freezePaneController, so it is used here without a check;
        // it is refreshed only while its layout is shown.
        FreezePaneController freezePane = this.freezePaneController;
        if (freezePane.layout.isShown())
          {
            freezePane.refresh();
            freezePane.refresh();
          }
        
        editorContext.refreshLayout();
      }
    
    @Override
    public void refresh()
      {
        // The layer is marked dirty first. During a resize the sheet is scrolled so that the frame
        // origin ends up 50 pixels in from the top-left, as in scrollToPoint.
        activeView.dirty = true;
        if (resizeController != null && resizeController.isTracking())
          {
            int originX = resizeController.originX;
            int originY = resizeController.originY;
            
            final int OFFSET = 50;
            
            int baseX = editorContext.getStartOffset() + OFFSET;
            int baseY = editorContext.getEndOffset() + OFFSET;
            editorContext.scrollBy(
                  originX - baseX, originY - baseY);
          }
      }
    
    public void flushEditor()
      {
        editorContext.releaseResources();
      }
    
    /**
     * Scrolls the selected row towards the top of the viewport
     */
    public void scrollToSelection()
      {
        // Runs only outside edit mode and only for a first selected row of 3 or more, since
        // selFirst - 2 must be positive. Nothing happens when the active row or its selection
        // record is null.
        if (!editMode)
          {
            int selFirst = sheetModel.selection.firstRow;
            if (selFirst - 2 > 0)
              {
                int perspective = editorContext.getRowStart(selFirst - 1) - activeView.getViewportHeight();
                if (sheetModel.getActiveRow() != null && sheetModel.getActiveRow().getSelection() != null)
                  {
                    // Printing with a positive ySplit scrolls straight to the row; otherwise the
                    // sheet moves vertically by the start of the row above minus the layer's
                    // viewport height.
                    if (sheetModel.getActiveRow().isPrinting() && sheetModel.getActiveRow().getSelection().ySplit > 0)
                      {
                        editorContext.scrollToRow(selFirst);
                      }
                    else
                      {
                        // do not scroll horizontally
                        editorContext.scrollBy(0, perspective);
                      }
                  }
              }
          }
      }
    
    @Override
    public void onCleared()
      {
      }
    
    public void onDismiss()
      {
        // Dismiss buttons
        if (buttonToolbar != null)
          {
            // Floating buttons are hidden at once, the mode controller is hidden when present, and
            // the action bar is redrawn.
            buttonToolbar.hideImmediately();
          }
        
        // Send to mode controller
        if (modeController != null)
          {
            modeController.hide();
          }
        quicksheet.refreshActionBar();
        if (editMode)
          {
            quicksheet.refreshActionBar();
          }
      }
    
    /**
     * Handles key events
     */
    @Override
    public boolean onKey(View widget, int keyCode, KeyEvent event)
      {
        boolean handled = true;
        
        if (event.getAction() == KeyEvent.ACTION_DOWN)
          {
          }
        
        // While active: Back with an active mode controller hides it. Otherwise, for Back with a
        // mode controller present, closeOpenPanels is tried, and the key is consumed if panels
        // were closed. Failing that, Back hides a visible floating toolbar, then ends a running
        // resize, and every other key goes to editorContext.onKey.
        if (AppStateHolder.state.isActive())
          {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                  && keyCode == KeyEvent.KEYCODE_BACK
                  && buttonToolbar != null
                  && Quicksheet.getModeController() != null
                  && Quicksheet.getModeController().isActive())
              {
                Quicksheet.getModeController().hide();
              }
            else if (event.getAction() != KeyEvent.ACTION_DOWN
                  || keyCode != KeyEvent.KEYCODE_BACK
                  || Quicksheet.getModeController() == null
                  || !quicksheet.closeOpenPanels())
              {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                      && keyCode == KeyEvent.KEYCODE_BACK
                      && buttonToolbar != null
                      && buttonToolbar.getVisibility() == View.VISIBLE)
                  {
                    // The redraw is queued so the area behind the hidden toolbar is repainted.
                    buttonToolbar.hideImmediately();
                    scheduleInvalidate();
                  }
                else
                  {
                    // Cancel resize if it's going on
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                          && keyCode == KeyEvent.KEYCODE_BACK
                          && resizeController != null
                          && resizeController.isTracking())
                      {
                        resizeController.finishTracking();
                      }
                    else
                      {
                        handled = editorContext.onKey(widget, keyCode, event);
                      }
                  }
              }
          }
        else
          {
            // Without edit permission only navigation keys reach the sheet
            if (EditorContext.isNavigationKey(keyCode))
              {
                handled = editorContext.onKey(widget, keyCode, event);
              }
            else
              {
                handled = false;
              }
          }
        
        return handled;
      }
    
    @Override
    public boolean onLongClick(View view)
      {
        // Long clicks are left unconsumed, so the view's default long-click handling still runs.
        return false;
      }
    
    /**
     * Lays the grid out afresh for the workbook just loaded: positions, scroll bounds, headers and
     * frozen panes.
     */
    public void initialize()
      {
        // Position caches are cleared before positions are recalculated, and the views are
        // refreshed only after that, so they read the new positions.
        sheetModel.clearPositionCaches();
        sheetModel.recalculatePositions();
        refreshViews();
      }
    
    /**
     * Brings the sheet on screen, scrolled to its selection, with the cell editor placed on the
     * active cell.
     */
    public void show()
      {
        // The scroll comes first so that the editor is placed against the new scroll position; the
        // redraw is queued last.
        scrollToSelection();
        showCellEditor();
        scheduleInvalidate();
      }
    
    /** True once the workbook is loaded and no sheet switch is under way. */
    public boolean isLoaded()
      {
        // Reads the model's loaded flag directly.
        return sheetModel.loaded;
      }
    
    /** A double tap replaces the single tap: the tap task still waiting is dropped. */
    public void cancelPendingTap()
      {
        // Cancelling an already cancelled Timer has no effect, so repeated calls are harmless; the
        // field keeps the cancelled timer until the next tap replaces it.
        if (periodicTimer != null)
          {
            periodicTimer.cancel();
            periodicTimer.purge();
          }
      }
    
    public void prepareEditor()
      {
        editorContext.getStartOffset();
        editorContext.getEndOffset();
        // Moves the inline editor onto the active cell; onTextChanged and onTextCommitted call
        // this before appending text.
        cellEditor.refreshPosition();
      }
    
    public void showCellEditor()
      {
        // Same repositioning as prepareEditor; show() calls it after scrolling.
        cellEditor.refreshPosition();
      }
    
    public void notifyDocumentOpened()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
    
    public void notifyDocumentSaved()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
    
    public void notifyDocumentClosed()
      {
        if (undoContainers != null)
          {
            for (UndoRedoContainer container : undoContainers)
              {
              }
          }
      }
  }
