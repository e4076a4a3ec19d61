package com.qo.android.quicksheet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import com.qo.android.quickcommon.OfficeActivity;
import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickcommon.dialogs.ReplacePanel;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerView;
import com.qo.android.quicksheet.actions.ActionsFactory;
import com.qo.android.quicksheet.actions.UnfreezePaneAction;
import com.qo.android.quicksheet.utils.KeyboardAwareLinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.util.SpreadSheetFormat$SSFormat;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOITableData;

import unnamed.ActionListener;
import unnamed.AppLog;
import unnamed.AppStateHolder;
import unnamed.BackgroundExecutor;
import unnamed.ToolbarTabsBase;
import unnamed.BooleanCallback;
import unnamed.BufferedWorkbookFactory;
import unnamed.CellAddress;
import unnamed.CellCoordinate;
import unnamed.CellFormulaEditor;
import unnamed.CellRange;
import unnamed.CellTextUpdateTask;
import unnamed.ChangeCallback;
import unnamed.ChartTabletPresenter;
import unnamed.ChartToolboxPanel;
import unnamed.ChecksumRegistry;
import unnamed.ColorEntry;
import unnamed.PathOps;
import unnamed.ToolbarClickListener2;
import unnamed.DiskCache;
import unnamed.Document2;
import unnamed.DocumentHelper;
import unnamed.FileInfo2;
import unnamed.EditMode;
import unnamed.EditorHost;
import unnamed.EditorListener;
import unnamed.SaveMenuAction;
import unnamed.EnableButtonRunnable;
import unnamed.EscherShapeUtils;
import unnamed.ExcelWorkbook;
import unnamed.ExecuteOtherTaskRunnable;
import unnamed.ExecuteTaskRunnable;
import unnamed.ShowModifiedDialogRunnable;
import unnamed.FinishClickListener;
import unnamed.Finishable;
import unnamed.FormatToolboxTab;
import unnamed.FormulaActions;
import unnamed.FormulaKeypad;
import unnamed.FormulaValidator;
import unnamed.FreezeListener;
import unnamed.FunctionHintToast;
import unnamed.FxBuilderView;
import unnamed.HideProgressTask;
import unnamed.ItemSelectionListener;
import unnamed.ItemState;
import unnamed.KeyboardHelper;
import unnamed.LayoutListener;
import unnamed.Lifecycle;
import unnamed.ListenerRegistryHolder;
import unnamed.Marker;
import unnamed.MessageDialog;
import unnamed.MimeTypes;
import unnamed.ModeController;
import unnamed.NextSheetAction;
import unnamed.NoOpAction;
import unnamed.PaletteControl;
import unnamed.PaletteTable;
import unnamed.PaneInfo;
import unnamed.PanelRegistry;
import unnamed.PoiWorkbookFactory;
import unnamed.PopupToolbar;
import unnamed.ProgressTask;
import unnamed.QuicksheetClickListener;
import unnamed.QuicksheetHandler;
import unnamed.QuicksheetMenuPresenter;
import unnamed.QuicksheetRefreshRunnable;
import unnamed.RangeTracker;
import unnamed.ReferenceRefresher;
import unnamed.RefreshDataRunnable;
import unnamed.RefreshListener;
import unnamed.RefreshRunnable;
import unnamed.RefreshTask;
import unnamed.Refresher;
import unnamed.ReplacePanelStateListener;
import unnamed.ResourceIds;
import unnamed.SelectionHost;
import unnamed.SelectionListener;
import unnamed.SheetActionListener;
import unnamed.ClipboardManager2;
import unnamed.SheetChangeTask;
import unnamed.SheetController;
import unnamed.SheetData;
import unnamed.SheetDrawer;
import unnamed.SheetDrownTask;
import unnamed.SheetFormatTab;
import unnamed.SheetOperationHandler;
import unnamed.SheetTabsBar;
import unnamed.SheetZoomController;
import unnamed.SheetsChangeCallback;
import unnamed.ShortTriple;
import unnamed.ShowProgressTask;
import unnamed.ShowSheetRunnable;
import unnamed.ShowSheetSimpleRunnable;
import unnamed.SpreadsheetFormats;
import unnamed.ToastUtils;
import unnamed.ToolbarClickListener;
import unnamed.ToolboxCloseListener;
import unnamed.ToolboxDragEndListener;
import unnamed.ToolboxDrawerOpenListener;
import unnamed.ToolboxLayout;
import unnamed.ToolboxOpenListener;
import unnamed.TouchOutsideCallback;
import unnamed.VMRuntimeHelper;
import unnamed.WindowViewInspector;
import unnamed.Workbook;
import unnamed.WorkbookFactory;
import unnamed.SheetDocument;
import unnamed.ZoomController;
import unnamed.ZoomState;

public class Quicksheet extends OfficeActivity implements Marker, ItemSelectionListener, ReplacePanelStateListener,
        ToolboxCloseListener, ToolboxOpenListener, ToolboxDrawerOpenListener, ToolboxDragEndListener,
        EditorListener, LayoutListener, Lifecycle, TouchOutsideCallback, FreezeListener, ChangeCallback,
        BooleanCallback {

    /**
     * Set to the application context in setupContent and read through getAppContext; it stays null
     * until setupContent has run.
     */
    private static Context appContext = null;
    /**
     * Written by onScrollEnd together with startMemory: the wall-clock time in milliseconds at
     * that moment.
     */
    private static long startTimeMillis;
    /**
     * Heap in use when onScrollEnd ran, computed as total memory minus free memory.
     */
    private static long startMemory;

    /**
     * The document model shared with the grid, the formula bar and the toolboxes. It is null until
     * setupContent creates it, and getActiveSheetIndex reports -1 while it is null.
     */
    private Document2 sheetSession = null;
    /**
     * Wraps the sheet viewport and the on-screen zoom buttons. onStartQuicksheet attaches it to
     * the grid and sets its zooming flag before the activity starts.
     */
    private ZoomController zoomController;
    /**
     * The sheet tabs bar. setItems gives it one label per sheet, in sheet order, together with the
     * index to mark as active.
     */
    private SelectionHost sheetsBarView;

    /**
     * Holds the formula text. checkFormulaValid validates its text, and applyFormula copies that
     * text into the edit buffer before the cell edit is committed.
     */
    private EditorHost formulaBar;
    /**
     * The fx label button. It starts INVISIBLE (4), so it keeps its space in the layout, and it is
     * enabled only while the app state is active.
     */
    private Button fxLabelButton;
    /**
     * Apply and discard buttons are GONE (8) until showFormulaBar makes them VISIBLE.
     * hideFormulaBar removes them again.
     */
    private Button fxApplyButton;
    private Button fxDiscardButton;
    private LinearLayout fxContainer;
    /**
     * The formula keypad whose replacePanel is shown and hidden together with the apply and
     * discard buttons. Callers outside setupContent test it for null before calling
     * hideFormulaBar.
     */
    private FormulaKeypad sheetTabsView;
    /**
     * The fx function builder. It is created only when EditMode.isEditable(), so it stays null in
     * read-only mode, and most callers treat null as "no formula to validate".
     */
    private FxBuilderView clipboardHelper;
    /**
     * The function hint. It is created only in edit mode and hidden on scroll, before sheet
     * changes and before a formula is applied.
     */
    private FunctionHintToast sheetPropertiesController;
    /**
     * Created only when the static action bar view is found in the layout, so it is null without
     * one, and callers test for that.
     */
    private QuicksheetMenuPresenter sheetsActionBarHelper = null;
    /**
     * The in-cell formula editor. hideFormulaBar clears its last inserted formula and its formula
     * text so that the next edit starts empty.
     */
    private CellFormulaEditor sheetSelectionListener = null;

    /**
     * Owns the grid view, the cell editor and the editor context. Almost every method here reaches
     * the sheet through it, and it is created in setupContent right after the session.
     */
    private SheetController sheetPanel;

    /**
     * The root layout that reports keyboard-driven layout changes. prepareDocument registers this
     * activity as its listener.
     */
    private KeyboardAwareLinearLayout rootLayout;
    /**
     * The layout params of sheetsBarContainer. onFlingEnd and resetSheetsBarMargin set its bottom
     * margin to 0 and then request a new layout so that the change takes effect.
     */
    private ViewGroup.MarginLayoutParams sheetsBarMargins;

    /**
     * Assigned only through setFxBarOf. setSheetsBarVisibility toggles it only once it has been
     * set.
     */
    private View fxBar;
    private ViewGroup sheetsBarContainer;

    private ProgressTask loadProgress;

    private volatile boolean loading = false;
    /**
     * Set by markSheetsChanged and cleared by changeSheetInBackground. While it is true,
     * onConfigurationChanged skips refreshing the format toolbox.
     */
    private boolean sheetsChanged;

    /**
     * Called by notifySheetsChanged when it is set; a null callback means nothing is notified.
     */
    private SheetsChangeCallback completionCallback;
    /**
     * Refresher listeners added with addSheetListener and removed with removeSheetListener;
     * getSheetsListenersOf hands out the same list object.
     */
    private List sheetsListeners = new ArrayList<>();

    /**
     * Set to true by markSheetsDirty.
     */
    private boolean sheetsDirty = false;
    /**
     * One entry per sheet, with the sheet index as the array index. It is rebuilt after every add,
     * remove and rename, and getTitleText appends the label of the active sheet to the document
     * name.
     */
    private ItemState[] sheetNames;
    /**
     * The format toolbox (a SheetFormatTab). It is created only in edit mode, so every use outside
     * setupContent tests it for null.
     */
    private ToolbarTabsBase sheetsBarMenu;
    /**
     * The chart toolbox, created only in edit mode.
     */
    private ChartToolboxPanel chartMenu;

    /**
     * The handler must exist before onCreateQuicksheet passes it to initialize, so it is created
     * here rather than in a lifecycle method.
     */
    public Quicksheet() {
        this.handler = new QuicksheetHandler(this);
    }

    public static void onSheetClosed() {
    }

    public static void onSheetOpened() {
    }

    /**
     * The fx builder is built only in edit mode. It reports selections to the in-cell formula
     * editor, state changes to the sheet controller and touches to this activity, so
     * sheetSelectionListener and fxLabelButton must already be set when this runs. onLocaleChanged
     * calls it again to build a fresh builder.
     */
    private void setupFxBuilder() {
        if (EditMode.isEditable()) {
            this.clipboardHelper = new FxBuilderView(this, this.fxLabelButton);
            this.clipboardHelper.addSelectionListener(this.sheetSelectionListener);
            this.clipboardHelper.addStateListener(this.sheetPanel);
            this.clipboardHelper.addTouchListener(this);
        }
    }

    /**
     * The message shown when an insert or delete of rows or columns is refused by one of the table
     * checks in onMenuAction.
     */
    private void showCannotInsertDeleteColumn() {
        int stringId = ResourceIds.stringId("qs_cannot_insert_delete_column");
        ToastUtils.makeToast(getApplicationContext(), getApplicationContext().getString(stringId), 1).show();
    }

    private void hideSheetsBarMenu() {
        if (sheetsBarMenu != null) {
            sheetsBarMenu.hide();
        }
    }

    /**
     * The whole action bar is disabled while the active sheet is protected and enabled otherwise.
     * Without an action bar helper nothing changes.
     */
    private void updateMenuEnabled() {
        boolean z = !sheetSession.getActiveRow().isProtected();
        if (this.sheetsActionBarHelper != null) {
            this.sheetsActionBarHelper.actionBar.setEnabled(z);
        }
    }
    public static ModeController getModeController() {
        return null;
    }
    public static Context getAppContext() {
        return appContext;
    }
    /**
     * The static get and set methods that follow take the activity as an argument, so that helper
     * classes built around it can read or replace its private fields.
     */
    public static View getFxBarOf(Quicksheet quicksheet) {
        return quicksheet.fxBar;
    }
    public static View setFxBarOf(Quicksheet quicksheet, View fxBar) {
        quicksheet.fxBar = fxBar;
        return fxBar;
    }
    public static ViewGroup getSheetsBarContainer(Quicksheet quicksheet) {
        return quicksheet.sheetsBarContainer;
    }
    public static Button getFxLabelButtonOf(Quicksheet quicksheet) {
        return quicksheet.fxLabelButton;
    }
    public static Document2 getSessionOf(Quicksheet quicksheet) {
        return quicksheet.sheetSession;
    }
    public static ToolbarTabsBase getSheetsBarMenuOf(Quicksheet quicksheet) {
        return quicksheet.sheetsBarMenu;
    }
    public static EditorHost getFormulaBarOf(Quicksheet quicksheet) {
        return quicksheet.formulaBar;
    }
    public static SheetController getSheetPanelOf(Quicksheet quicksheet) {
        return quicksheet.sheetPanel;
    }
    public static QuicksheetMenuPresenter getActionBarHelperOf(Quicksheet quicksheet) {
        return quicksheet.sheetsActionBarHelper;
    }
    public static FunctionHintToast getPropertiesControllerOf(Quicksheet quicksheet) {
        return quicksheet.sheetPropertiesController;
    }
    public static FxBuilderView getClipboardHelperOf(Quicksheet quicksheet) {
        return quicksheet.clipboardHelper;
    }
    public static SelectionHost getSheetsBarViewOf(Quicksheet quicksheet) {
        return quicksheet.sheetsBarView;
    }
    public static QOStaticActionBar getActionBarOf(Quicksheet quicksheet) {
        return quicksheet.actionBar;
    }
    /**
     * Normalizes the current selection. If the selection's first cell is merged and mode is
     * neither 3 nor 4, the range becomes that cell's whole merged area, found from the master and
     * end row and column of the merge. For example, a selection starting inside a merge spanning
     * B2:D4 becomes B2:D4. Only the first cell's merge is looked at, and modes 3 and 4 return the
     * normalized selection unchanged.
     */
    private static CellRange expandSelection(Document2 session, int mode) {
        CellRange range = session.selection.normalizeSelf();
        if (session.isMerged(new CellCoordinate(range.firstColumn, range.firstRow, session.getActiveSheetIndex())) &&
                mode != 3 && mode != 4) {
            int firstRow = session.getMasterRow(range.firstColumn, range.firstRow);
            int lastRow = session.getMergeEndRow(range.firstColumn, range.firstRow);
            int firstColumn = session.getMasterColumn(range.firstColumn, range.firstRow);
            int lastColumn = session.getMergeEndColumn(range.firstColumn, range.firstRow);
            range = new CellRange(firstRow, firstColumn, lastRow, lastColumn, session.getActiveSheetIndex());
        }
        return range;
    }
    public static List getSheetsListenersOf(Quicksheet quicksheet) {
        return quicksheet.sheetsListeners;
    }
    /**
     * Used when the in-cell editor is open: its text is copied into the formula bar so that both
     * show the same text, and then the panel is reset.
     */
    public static void commitFormulaText(Quicksheet quicksheet) {
        if (quicksheet.sheetPanel.getCellEditor().getEditorView().isShown()) {
            quicksheet.formulaBar.setText(quicksheet.sheetPanel.getCellEditor().getEditorText());
            quicksheet.sheetPanel.onReset();
        }
    }
    public static void switchSheetFrom(Quicksheet quicksheet, int sheetIndex) {
        quicksheet.switchSheet(sheetIndex);
    }
    /**
     * Only in edit mode. The workbook author is set from the tab_sheet_name string. For a
     * temporary document, and when the default locale is not the Locale.ENGLISH instance, every
     * sheet is renamed to the workbook title followed by its 1-based number, so a title of "Sheet"
     * gives Sheet1, Sheet2 and so on.
     */
    public static void setSheetNamesTabs(Quicksheet quicksheet, Workbook sessionWorkBook) {
        if (EditMode.isEditable()) {
            sessionWorkBook.setAuthor(quicksheet.getString(ResourceIds.stringId("tab_sheet_name")));
            if (quicksheet.isTemporary() && Locale.getDefault() != Locale.ENGLISH) {
                for (int i = 0; i < sessionWorkBook.getSheetCount(); i++) {
                    sessionWorkBook.setSheetName(i, sessionWorkBook.getTitle() + (i + 1));
                }
            }
        }
    }
    /**
     * Always returns true after setting the flag.
     */
    public static boolean markSheetsDirty(Quicksheet quicksheet) {
        quicksheet.sheetsDirty = true;
        return true;
    }
    /**
     * Used before deleting columns. For each table on an XPOISheet, it builds a range over rows 0
     * to 65535 whose columns are the numbers from columnToNumber for the table's two corners, each
     * reduced by one. If columnToNumber gives 2 and 4, the span is columns 1 to 3. A selection
     * that lies wholly in such a span makes the result false, and the first such table ends the
     * loop. A sheet that is not an XPOISheet, or that has no tables, always gives true.
     */
    private static boolean isRangeClearOfTable(SheetData sheetData, CellRange range) {
        boolean result = true;
        if (sheetData instanceof XPOISheet) {
            XPOISheet xpoiSheet = (XPOISheet) sheetData;
            HashSet ids = xpoiSheet.getTableIds();
            if (ids != null) {
                for (String id : (HashSet<String>) ids) {
                    XPOITableData data = xpoiSheet.getTableData(id);
                    if (data != null) {
                        String reference = data.getReference();
                        if (reference != null) {
                            String firstCellId = CellAddress.beforeColon(reference);
                            String secondCellId = CellAddress.afterColon(reference);
                            int tableFirstColumn = CellAddress.columnToNumber(firstCellId);
                            int tableLastColumn = CellAddress.columnToNumber(secondCellId);
                            CellRange tableRange = new CellRange(0, tableFirstColumn - 1, 65535, tableLastColumn - 1, sheetData.getWorkbook().indexOfSheet(sheetData));
                            if (tableRange.containsRange(range)) {
                                result = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    /**
     * Returns the stored array itself, not a copy.
     */
    public static ItemState[] getSheetNamesOf(Quicksheet quicksheet) {
        return quicksheet.sheetNames;
    }
    /**
     * Calls buildSheetItems with applyTitle set to true, which also moves the session's selection.
     * getSheetItemsFor passes false, which builds the items without touching the selection.
     */
    public static ItemState[] getSheetNamesFor(Quicksheet quicksheet, Workbook workBook) {
        return quicksheet.buildSheetItems(workBook, true);
    }
    public static ItemState[] setSheetItems(Quicksheet quicksheet, ItemState[] sheetItems) {
        quicksheet.sheetNames = sheetItems;
        return sheetItems;
    }
    /**
     * Builds one ItemState per sheet, labelled with the sheet's name. For the active sheet, when
     * applyTitle is set, width takes the sheet's getTabColor value and height its getLastRow
     * value, and selectCell is called with those two values. Every other sheet gets -1 for both.
     * With an empty workbook the result is an empty array.
     */
    private ItemState[] buildSheetItems(Workbook workBook, boolean applyTitle) {
        int sheets = workBook.getSheetCount();
        ItemState[] sheetNames = new ItemState[sheets];
        for (int i = 0; i < sheets; i++) {
            if (AppStateHolder.state.isActive()) {
                sheetNames[i] = new ItemState(workBook.getSheetName(i));
            } else {
                sheetNames[i] = new ItemState(workBook.getSheetName(i));
            }
            if (i == this.sheetSession.getActiveSheetIndex()) {
                if (applyTitle) {
                    SheetData sheetData = this.sheetSession.getActiveRow();
                    short activeColumn = sheetData.getTabColor();
                    int activeRow = sheetData.getLastRow();
                    sheetNames[i].width = activeColumn;
                    sheetNames[i].height = activeRow;
                    this.sheetSession.selectCell(activeRow, activeColumn);
                }
            } else {
                sheetNames[i].width = -1;
                sheetNames[i].height = -1;
            }
        }
        return sheetNames;
    }
    public static void setSheetBarsOf(Quicksheet quicksheet) {
        quicksheet.setupFxBuilder();
    }
    /**
     * Removes sheet newSheetNum. The editor is marked busy first and released at the end, so keep
     * any new early return from skipping setBusy(false). When a formula is being typed and is
     * invalid, nothing is removed, but the clipboard, reference and overlay cleanup at the end
     * still runs.
     */
    public static void setSheetBarsOfTab(Quicksheet quicksheet, int newSheetNum) {
        quicksheet.sheetPanel.getEditorContext().setBusy(true);
        boolean valid;
        if (quicksheet.clipboardHelper != null) {
            valid = quicksheet.checkFormulaValid();
            if (valid) {
                quicksheet.clipboardHelper.hide();
                quicksheet.sheetPanel.refreshCellCache();
                if (quicksheet.sheetTabsView != null) {
                    quicksheet.hideFormulaBar();
                }
            }
        } else {
            valid = true;
        }
        if (valid) {
            // A workbook with a single sheet keeps it. Undo and redo are switched off here and
            // switched back on when message 38 reaches handleMessage.
            if (quicksheet.sheetSession.getWorkbook().getSheetCount() > 1) {
                UndoRedoContainer.getInstance().setEnabled(false);
                if (newSheetNum >= 0 && newSheetNum < quicksheet.sheetSession.getWorkbook().getSheetCount()) {
                    quicksheet.sheetSession.getWorkbook().getSheetName(newSheetNum);
                    quicksheet.sheetSession.getWorkbook().removeSheet(Integer.valueOf(newSheetNum));
                    quicksheet.sheetNames = quicksheet.buildSheetItems(quicksheet.sheetSession.getWorkbook(), true);
                    List<String> items = new LinkedList<String>();
                    ItemState[] sheetNames = quicksheet.sheetNames;
                    for (ItemState name : sheetNames) {
                        items.add(name.label);
                    }
                    // The new active sheet is the one before the removed one when newSheetNum is
                    // greater than 0 and within the new count; otherwise the session's current
                    // index is kept. With 4 sheets, removing index 2 leaves 3 sheets and switches
                    // to sheet 1, while removing index 0 stays on the session's active index.
                    int lastSheet = quicksheet.sheetSession.getActiveSheetIndex();
                    if (newSheetNum > 0 && newSheetNum <= quicksheet.sheetSession.getWorkbook().getSheetCount()) {
                        lastSheet = newSheetNum - 1;
                    }
                    quicksheet.sheetSession.switchSheet(lastSheet);
                    // The tabs bar is scrolled to the new sheet only when that sheet is not
                    // protected.
                    if (!quicksheet.sheetSession.getActiveRow().isProtected()) {
                        quicksheet.scrollSheetsBarTo(quicksheet.sheetSession.getActiveSheetIndex());
                    }
                    quicksheet.sheetSession.selectFromSheet(quicksheet.sheetSession.getActiveRow());
                    quicksheet.sheetsBarView.setItems(items, quicksheet.sheetSession.getActiveSheetIndex());
                    CellRange selection = quicksheet.sheetSession.selection;
                    // Recalculation restarts from the top-left cell of the current selection, if
                    // there is a selection.
                    if (selection != null) {
                        quicksheet.sheetPanel.getEditorContext().startRecalculation(new CellCoordinate(selection.firstRow, selection.firstColumn, quicksheet.sheetSession.getActiveSheetIndex()));
                    }
                }
            }
            // Logged whenever the formula check passed, even if the workbook had only one sheet
            // and nothing was removed.
            AppLog.verbose("TESTPOINT: sheet removed");
        }
        // A dirty clipboard is emptied after the sheet change and the panel dismisses its related
        // UI, so that a paste does not use a clipboard that is flagged dirty.
        if (ClipboardManager2.getInstance().isDirty()) {
            ClipboardManager2.getInstance().clear();
            if (quicksheet.sheetPanel != null) {
                quicksheet.sheetPanel.onDismiss();
            }
        }
        quicksheet.sheetSession.referenceRefresher.clear();
        quicksheet.clearSheetGridSelection();
        quicksheet.sheetPanel.getEditorContext().setBusy(false);
    }
    public static boolean validateFormulaOf(Quicksheet quicksheet) {
        return quicksheet.validateFormula();
    }
    /**
     * Used before inserting columns. For each table on an XPOISheet, it builds a range over rows 0
     * to 65535 from the first corner's column number (used as is) to the second corner's number
     * minus one. For the first table whose range contains the selection, the result is whether the
     * table's first column number is greater than the selection's first column. With no tables, or
     * with a sheet that is not an XPOISheet, the result is true.
     */
    private static boolean isRowRangeClear(SheetData sheetData, CellRange range) {
        boolean result = true;
        if (sheetData instanceof XPOISheet) {
            XPOISheet xpoiSheet = (XPOISheet) sheetData;
            HashSet ids = xpoiSheet.getTableIds();
            if (ids != null) {
                for (String id : (HashSet<String>) ids) {
                    XPOITableData data = xpoiSheet.getTableData(id);
                    if (data != null) {
                        String reference = data.getReference();
                        if (reference != null) {
                            String firstCellId = CellAddress.beforeColon(reference);
                            String secondCellId = CellAddress.afterColon(reference);
                            int tableFirstColumn = CellAddress.columnToNumber(firstCellId);
                            int tableLastColumn = CellAddress.columnToNumber(secondCellId);
                            CellRange tableRange = new CellRange(0, tableFirstColumn, 65535, tableLastColumn - 1, sheetData.getWorkbook().indexOfSheet(sheetData));
                            if (tableRange.containsRange(range)) {
                                result = tableFirstColumn > range.firstColumn;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    public static ItemState[] getSheetItemsFor(Quicksheet quicksheet, Workbook workBook) {
        return quicksheet.buildSheetItems(workBook, false);
    }
    public static Handler getHandlerOf(Quicksheet quicksheet) {
        return quicksheet.handler;
    }
    /**
     * Pushes the current labels with the active index, makes this activity the tabs bar's
     * callback, and sets two targets in this order: a SheetOperationHandler, then the undo
     * container.
     */
    public static void refreshSheetsBar(Quicksheet quicksheet) {
        quicksheet.refreshSheetsBarRows(quicksheet.getActiveSheetIndex());
        quicksheet.sheetsBarView.setCallback(quicksheet);
        quicksheet.sheetsBarView.setTarget(new SheetOperationHandler(quicksheet));
        quicksheet.sheetsBarView.setTarget(UndoRedoContainer.getInstance());
    }
    public static void refreshSheetsBarRowsOf(Quicksheet quicksheet, int sheetIndex) {
        quicksheet.refreshSheetsBarRows(sheetIndex);
    }
    public static boolean markSheetsChanged(Quicksheet quicksheet) {
        quicksheet.sheetsChanged = true;
        return true;
    }
    /**
     * Used before deleting rows. For each table, it builds a one-row range at the table's first
     * row number minus one, across columns 0 to CellRange.maxRow. If rowNumber gives 3 for the
     * first corner, that row is index 2. A selection lying wholly on that row makes the result
     * false. A selection that reaches any other row is not contained, so the result stays true.
     */
    private static boolean isColumnRangeClear(SheetData sheetData, CellRange range) {
        boolean result = true;
        if (sheetData instanceof XPOISheet) {
            XPOISheet xpoiSheet = (XPOISheet) sheetData;
            HashSet ids = xpoiSheet.getTableIds();
            if (ids != null) {
                for (String id : (HashSet<String>) ids) {
                    XPOITableData data = xpoiSheet.getTableData(id);
                    if (data != null) {
                        String reference = data.getReference();
                        if (reference != null) {
                            int tableFirstRow = CellAddress.rowNumber(CellAddress.beforeColon(reference));
                            CellRange tableRange = new CellRange(tableFirstRow - 1, 0, tableFirstRow - 1, CellRange.maxRow, sheetData.getWorkbook().indexOfSheet(sheetData));
                            if (tableRange.containsRange(range)) {
                                result = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    public static Handler getHandlerOfSheet(Quicksheet quicksheet) {
        return quicksheet.handler;
    }
    /**
     * Adds a sheet to the tabs bar after validating any formula being typed. It rebuilds the items
     * from the workbook's current sheet count, switches to the last sheet and scrolls the tabs
     * there, so the new sheet is expected to be the last one when this runs. The log line is
     * written even when the formula check failed.
     */
    public static void addSheet(Quicksheet quicksheet) {
        if (quicksheet.sheetPropertiesController != null) {
            quicksheet.sheetPropertiesController.hide();
        }
        boolean valid;
        if (quicksheet.clipboardHelper != null) {
            valid = quicksheet.checkFormulaValid();
            if (valid) {
                quicksheet.clipboardHelper.hide();
                quicksheet.sheetPanel.refreshCellCache();
                if (quicksheet.sheetTabsView != null) {
                    quicksheet.hideFormulaBar();
                }
            }
        } else {
            valid = true;
        }
        if (valid) {
            quicksheet.sheetSession.getWorkbook().getActiveSheet();
            quicksheet.sheetNames = quicksheet.buildSheetItems(quicksheet.sheetSession.getWorkbook(), true);
            List<String> items = new LinkedList<String>();
            ItemState[] sheetNames = quicksheet.sheetNames;
            for (ItemState name : sheetNames) {
                items.add(name.label);
            }
            quicksheet.sheetSession.switchSheet(quicksheet.sheetSession.getWorkbook().getSheetCount() - 1);
            quicksheet.sheetSession.selectFromSheet(quicksheet.sheetSession.getActiveRow());
            quicksheet.sheetsBarView.setItems(items, quicksheet.sheetSession.getActiveSheetIndex());
            quicksheet.scrollSheetsBarTo(quicksheet.sheetSession.getWorkbook().getSheetCount() - 1);
        }
        AppLog.verbose("TESTPOINT: sheet added");
    }
    /**
     * Starts a sheet change on a new thread. The session's loaded flag is cleared first, so
     * switchSheet and isReady2 see the document as not ready until the task completes. The range
     * tracker is rebuilt, sheetsChanged is reset, and the grid overlay caches are dropped before
     * the thread starts.
     */
    public static void changeSheetInBackground(Quicksheet quicksheet, int sheetIndex) {
        Message msg = new Message();
        msg.what = -1;
        try {
            quicksheet.sheetSession.loaded = false;
            RangeTracker rangeTracker = quicksheet.sheetPanel.getSheetModel().sheetHandler;
            if (rangeTracker != null) {
                rangeTracker.rebuildAll();
            }
            quicksheet.sheetsChanged = false;
            quicksheet.clearSheetGridSelection();
            StringBuffer error = new StringBuffer("");
            Message m = new Message();
            m.what = -1;
            // SheetChangeTask receives its own message m, separate from msg, which only carries a
            // failure from this thread.
            Thread thread = new Thread(new SheetChangeTask(quicksheet, sheetIndex, m));
            thread.start();
            if (error.length() > 0) {
                throw new IOException(error.toString());
            }
        } catch (Throwable e) {
            UndoRedoContainer.getInstance().clearAll();
            AppLog.logError("Can't change sheet: ", e);
            if (e instanceof OutOfMemoryError) {
                msg.what = 16;
            } else {
                msg.what = 15;
            }
        } finally {
            if (quicksheet.handler != null && msg.what != -1) {
                quicksheet.handler.sendMessage(msg);
            }
        }
    }
    public static Handler getHandlerOfTab(Quicksheet quicksheet) {
        return quicksheet.handler;
    }
    public static void notifySheetsChanged(Quicksheet quicksheet) {
        if (quicksheet.completionCallback != null) {
            quicksheet.completionCallback.onComplete();
        }
    }
    public static void refreshMenuState(Quicksheet quicksheet) {
        quicksheet.updateMenuEnabled();
    }
    /**
     * Switching the session to the sheet it already shows reloads that sheet. The views are
     * refreshed, and ShowSheetSimpleRunnable runs once the panel reports it is ready.
     */
    public static void reloadSheetView(Quicksheet quicksheet) {
        quicksheet.sheetSession.switchSheet(quicksheet.sheetSession.getActiveSheetIndex());
        quicksheet.sheetPanel.refreshViews();
        quicksheet.sheetPanel.runWhenReady(new ShowSheetSimpleRunnable(quicksheet));
    }
    public static void showNoOccurrenceFound(Quicksheet quicksheet) {
        String noOccurrenceFound = quicksheet.getString(ResourceIds.stringId("dlg_no_occurrence_found"));
        ToastUtils.makeToast(quicksheet, noOccurrenceFound, 1).show();
    }
    /**
     * Posted rather than run directly, so the task runs on the handler's thread after the current
     * call returns.
     */
    private void scrollSheetsBarTo(int sheetNum) {
        handler.post(new SheetDrownTask(this, sheetNum));
    }
    /**
     * sheetNames must already be built; the loop would fail on a null array.
     */
    private void refreshSheetsBarRows(int sheetNum) {
        List<String> items = new LinkedList<String>();
        ItemState[] sheetNames = this.sheetNames;
        for (ItemState name : sheetNames) {
            items.add(name.label);
        }
        this.sheetsBarView.setItems(items, sheetNum);
    }
    /**
     * Low memory means the VM heap plus externally allocated bytes exceed 70% of the maximum heap.
     * For example, with a 64 MB maximum the limit is 44.8 MB, so a 40 MB heap plus 6 MB external
     * (46 MB) counts as low.
     */
    public static boolean isLowMemory() {
        return Runtime.getRuntime().totalMemory() + VMRuntimeHelper.getExternalAllocatedBytes() > Runtime.getRuntime().maxMemory() * 0.7;
    }
    /**
     * Callers pass 0 (VISIBLE) or 8 (GONE). The fx bar and the bar container are changed only when
     * they exist, and the tabs bar receives the same value as its mode.
     */
    private void setSheetsBarVisibility(int visibility) {
        if (this.fxBar != null) {
            this.fxBar.setVisibility(visibility);
        }
        if (this.sheetsBarContainer != null) {
            this.sheetsBarContainer.setVisibility(visibility);
        }
        this.sheetsBarView.setMode(visibility);
    }
    public static boolean hasUndoHistory() {
        return UndoRedoContainer.getInstance().hasChanges();
    }
    public static boolean isWorkbookLocked() {
        return false;
    }
    /**
     * Any open formula edit is applied first. The check then passes if editing ended, or if the
     * text still in the bar names only known functions.
     */
    private boolean validateFormula() {
        // When the formula bar is in edit mode, the pending formula is applied first.
        if (this.sheetPanel.isEditMode()) {
            applyFormula();
        }
        return !this.sheetPanel.isEditMode()
                || FormulaValidator.validate(this.formulaBar.getText()).valid;
    }
    /**
     * On failure the validator's error is shown and the cursor is placed before the last
     * character. For "=SUM(A1", which has 7 characters, it goes to position 6.
     */
    private boolean checkFormulaValid() {
        boolean valid = FormulaValidator.validate(this.formulaBar.getText()).valid;
        if (!valid) {
            FormulaValidator.showError(this);
            this.formulaBar.setCursorPosition(this.formulaBar.getText().length() - 1);
        }
        return valid;
    }
    /**
     * Commits the formula when it is valid. Whatever the outcome, the cell editor view is enabled
     * again at the end.
     */
    public final void applyFormula() {
        if (this.sheetPropertiesController != null) {
            this.sheetPropertiesController.hide();
        }
        if (checkFormulaValid()) {
            // the formula the bar holds (typed, or with the references picked into it) is what finishEditing commits
            this.formulaBar.editBuffer.setText(this.formulaBar.getText());
            if (this.sheetTabsView != null) {
                hideFormulaBar();
            }
            // The builder and the in-cell editor are closed before finishEditing commits the text.
            this.clipboardHelper.hide();
            this.sheetPanel.getCellEditor().hideEditor();
            this.sheetPanel.finishEditing();
        }
        this.sheetPanel.getCellEditor().getEditorView().setEnabled(true);
    }
    /**
     * Before a save, and only while the app state is active, the in-cell editor, the fx builder
     * and the function hint are closed.
     */
    @Override
    public final void prepareSave() {
        if (AppStateHolder.state.isActive()) {
            if (this.sheetPanel.getCellEditor().isEditorShown()) {
                this.sheetPanel.getCellEditor().hideEditor();
            }
            hideFxBuilder();
            if (this.sheetPropertiesController != null) {
                this.sheetPropertiesController.hide();
            }
        }
    }
    /**
     * Opens the in-cell editor on the active cell. Input type 1 (text class) is used when the
     * cell's format type is 8 or 0, and 3 (phone class) for any other type. The editor then gets
     * focus and a visible cursor, and the soft keyboard is shown for it.
     */
    public final void focusSheetPanel() {
        if (this.sheetPanel != null) {
            this.sheetPanel.onDismiss();
        }
        SheetController sheetPanel = this.sheetPanel;
        sheetPanel.getCellEditor().openForEditing();
        sheetPanel.prepareEditor();
        int mode = sheetPanel.getActiveCellFormatType();
        int inputType = mode != 8 && mode != 0 ? 3 : 1;
        sheetPanel.getCellEditor().getEditorView().setInputType(inputType);
        sheetPanel.getCellEditor().getEditorView().requestFocus();
        sheetPanel.getCellEditor().getEditorView().setCursorVisible(true);
        KeyboardHelper.getInstance();
        KeyboardHelper.showKeyboard(sheetPanel.getCellEditor().getEditorView());
    }
    /**
     * Rescales both offset arrays by the new zoom divided by the previous zoomFactor. Each entry
     * becomes the previous new entry plus the old gap times the multiplier, and left or top keeps
     * the old value because the array is overwritten in place. Offsets 0, 20, 50 at a multiplier
     * of 1.5 become 0, 30, 75.
     */
    public final void refreshSheetSession() {
        Document2 session = this.sheetSession;
        double multiplier = (double) session.application.getZoom() / session.zoomFactor;
        // Row offsets are only rescaled when column offsets exist.
        boolean columnsReady;
        synchronized (session.rowLock) {
            columnsReady = session.rowPositions != null;
            if (columnsReady) {
                session.rowPositions[0] = 0.0f;
                if (session.rowPositions.length > 0) {
                    float left = session.rowPositions[0];
                    // The array must hold at least rowCapacity + 1 entries, because the loop reads
                    // index rowCapacity.
                    for (int column = 1; column <= session.rowCapacity; column++) {
                        float right = session.rowPositions[column];
                        session.rowPositions[column] = (float) (session.rowPositions[column - 1] + (session.rowPositions[column] - left) * multiplier);
                        left = right;
                    }
                }
            }
        }
        if (columnsReady) {
            synchronized (session.rowLock) {
                if (session.columnPositions != null) {
                    session.columnPositions[0] = 0.0f;
                    if (session.columnPositions.length > 0) {
                        float top = session.columnPositions[0];
                        // The same rule applies with maxRowIndex: columnPositions needs
                        // maxRowIndex + 1 entries.
                        for (int row = 1; row <= session.maxRowIndex; row++) {
                            float bottom = session.columnPositions[row];
                            session.columnPositions[row] = (float) (session.columnPositions[row - 1] + (session.columnPositions[row] - top) * multiplier);
                            top = bottom;
                        }
                    }
                }
            }
        }
        // zoomFactor is updated only after both arrays are rescaled, because the multiplier above
        // was computed from the old value. The cached cell views are dropped so they are rebuilt
        // at the new scale.
        session.cellViewCache.clear();
        session.zoomFactor = session.application.getZoom();
        sheetPanel.refreshViews();
    }
    /**
     * The dialog cannot be cancelled, so the user has to confirm, which runs NextSheetAction.
     */
    public final void showSheetTypeNotSupported() {
        String message = getString(ResourceIds.stringId("sheet_type_not_supported"));
        MessageDialog dialog = MessageDialog.create(this, message, new NextSheetAction(this));
        dialog.disableCancel();
        dialog.show();
    }
    public final void showGraphicsRenderWarning() {
        String message = getString(ResourceIds.stringId("unable_render_graphics_warning"));
        MessageDialog dialog = MessageDialog.create(this, message, new NoOpAction(this));
        AppLog.verbose("TESTPOINT: Unable to render graphics due to insufficient memory");
        dialog.show();
    }
    /**
     * Drops the grid overlay's drawing caches. Each level (panel, grid, overlay) may be missing,
     * and then nothing happens.
     */
    public final void clearSheetGridSelection() {
        if (this.sheetPanel != null) {
            QSSheetGridView gridView = this.sheetPanel.getSheetGrid();
            if (gridView != null) {
                SheetDrawer drawer = gridView.getOverlayLayer();
                if (drawer != null) {
                    drawer.clearCaches();
                }
            }
        }
    }
    /**
     * In landscape (orientation 2), while the format toolbox is expanded, the formula bar is not
     * shown. Otherwise the keypad panel, the apply and discard buttons and the cell editor are
     * shown, edit mode is switched on and the action bar is refreshed to match.
     */
    public final void showFormulaBar() {
        if (getResources().getConfiguration().orientation == 2 && this.sheetsBarMenu != null && this.sheetsBarMenu.isExpanded()) {
            return;
        }
        this.sheetTabsView.replacePanel.setVisibility(0);
        this.fxApplyButton.setVisibility(0);
        this.fxDiscardButton.setVisibility(0);
        this.sheetPanel.showCellEditor();
        this.sheetPanel.setEditMode(true);
        refreshActionBar();
    }
    /**
     * The reverse of showFormulaBar. The keypad panel is hidden, the formula editor's stored text
     * is cleared, and the buttons become GONE (8). sheetTabsView is used without a null check, so
     * callers must ensure it exists.
     */
    public final void hideFormulaBar() {
        FormulaKeypad tabsView = this.sheetTabsView;
        tabsView.replacePanel.hideContent();
        tabsView.replacePanel.setVisibility(8);
        CellFormulaEditor formulaEditor = this.sheetSelectionListener;
        formulaEditor.lastInsertedFormula = null;
        formulaEditor.formulaText = null;
        this.fxApplyButton.setVisibility(8);
        this.fxDiscardButton.setVisibility(8);
        this.sheetPanel.setEditMode(false);
        refreshActionBar();
    }
    /**
     * Discards the bar's edit: the bar text is reset to the in-cell editor's text. This happens
     * only in edit mode, where clipboardHelper exists.
     */
    public final void cancelFormulaEdit() {
        if (EditMode.isEditable()) {
            this.clipboardHelper.hide();
            hideFormulaBar();
            this.formulaBar.setText((CharSequence) this.sheetPanel.getCellEditor().getEditorText());
            if (this.sheetPropertiesController != null) {
                this.sheetPropertiesController.hide();
            }
        }
    }
    /**
     * Null-safe: without a builder, or with one that is not showing, nothing happens.
     */
    public final void hideFxBuilder() {
        if (this.clipboardHelper == null ? false : this.clipboardHelper.isShowing()) {
            this.clipboardHelper.hide();
        }
    }
    public final void hidePropertiesHint() {
        if (this.sheetPropertiesController != null) {
            this.sheetPropertiesController.hide();
        }
    }
    /**
     * Has no effect when there is no action bar helper.
     */
    public final void refreshActionBar() {
        if (this.sheetsActionBarHelper != null) {
            this.sheetsActionBarHelper.refresh();
        }
    }
    public final int getActiveSheetIndex() {
        int sheetIndex;
        if (this.sheetSession == null) {
            sheetIndex = -1;
        } else {
            sheetIndex = this.sheetSession.getActiveSheetIndex();
        }
        return sheetIndex;
    }
    public final QOStaticActionBar getActionBarHost() {
        return this.actionBar;
    }
    /**
     * Returns null until the panel and its grid exist; otherwise it returns the grid's snapshot of
     * the given area.
     */
    @Override
    protected final Bitmap renderPage(Rect area) {
        Bitmap bitmap;
        if (this.sheetPanel == null || this.sheetPanel.getSheetGrid() == null) {
            bitmap = null;
        } else {
            bitmap = this.sheetPanel.getSheetGrid().createSnapshot(area);
        }
        return bitmap;
    }
    @Override
    public final View createContentView() {
        return this.sheetPanel.getSheetGrid();
    }
    public final Button getFxLabelButton() {
        return this.fxLabelButton;
    }
    public final ZoomController getZoomController() {
        return this.zoomController;
    }
    public final ToolbarTabsBase getSheetsBarMenu() {
        return this.sheetsBarMenu;
    }
    public final EditorHost getFormulaBar() {
        return this.formulaBar;
    }
    public final SheetController getSheetPanel() {
        return this.sheetPanel;
    }
    public final QuicksheetMenuPresenter getActionBarHelper() {
        return this.sheetsActionBarHelper;
    }
    public final FunctionHintToast getPropertiesController() {
        return this.sheetPropertiesController;
    }
    public final FormulaKeypad getTabsView() {
        return this.sheetTabsView;
    }
    public final FxBuilderView getClipboardHelper() {
        return this.clipboardHelper;
    }
    /**
     * Writes the whole workbook to the file. The stream is handed to closeOutputStream in the
     * finally block, so the close is attempted even when write2 throws, and that exception still
     * propagates to the caller.
     */
    @Override
    public final File createOutputFile(File file) throws IOException {
        Workbook workBook = this.sheetSession.getWorkbook();
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            workBook.write2(outStream);
        } finally {
            EscherShapeUtils.closeOutputStream(outStream);
        }
        return file;
    }
    @Override
    public final String getApplicationName() {
        return getString(ResourceIds.stringId("app_name2"));
    }
    @Override
    public final ArrayList getItems() {
        return MimeTypes.getSpreadsheetExtensions();
    }
    @Override
    protected final void initActionHandler() {
        this.menuActions = new FormulaActions(this);
    }
    /**
     * The item is handled only when the pending formula validates: the editor context is told the
     * selection's first column and row, the editor state is cleared, and the item goes to the
     * options handler.
     */
    @Override
    public final void onItemSelected(int itemId) {
        if (validateFormula()) {
            this.sheetPanel.getEditorContext().onSelectionMoved(this.sheetSession.selection.firstColumn, this.sheetSession.selection.firstRow);
            this.sheetPanel.getCellEditor().clearEditorState();
            super.handleOptionsItem(itemId);
            AppLog.verbose("TESTPOINT: TOOLBOX_ITEM_CLICKED [id:" + itemId + "]");
        } else {
            ((PopupToolbar) null).dismiss();
        }
    }
    /**
     * Does nothing without a session or workbook. The old name is read before the rename so that
     * CellTextUpdateTask can receive the renamed sheet together with it. The items are rebuilt and
     * pushed to the tabs bar, and the title is refreshed because it includes the active sheet's
     * label.
     */
    public final void renameSheet(int sheetNumber, String sheetName) {
        if (this.sheetSession != null) {
            Workbook workBook = this.sheetSession.getWorkbook();
            if (workBook != null) {
                String oldName = workBook.getSheetName(sheetNumber);
                workBook.setSheetName(sheetNumber, sheetName);
                this.sheetNames = buildSheetItems(this.sheetSession.getWorkbook(), true);
                List<String> items = new LinkedList<String>();
                ItemState[] sheetNames = this.sheetNames;
                for (ItemState name : sheetNames) {
                    items.add(name.label);
                }
                this.sheetsBarView.setItems(items, this.sheetSession.getActiveSheetIndex());
                updateTitle();
                new CellTextUpdateTask(this, workBook.getSheet(sheetNumber), oldName).execute(new Void[0]);
            }
        }
    }
    /**
     * The undo and redo state is refreshed only when an action bar exists, since the menu
     * presenter is created only in that case.
     */
    @Override
    public final void loadDocument(Handler handler) {
        super.loadDocument(handler);
        if (this.actionBar != null) {
            this.sheetsActionBarHelper.updateUndoRedoState();
        }
    }
    public final void setCompletionCallback(SheetsChangeCallback completionCallback) {
        this.completionCallback = completionCallback;
    }
    public final void addSheetListener(Refresher listener) {
        this.sheetsListeners.add(listener);
    }
    /**
     * Removes the top padding that onPanelOpened added to the grid and the bottom padding it gave
     * the open editor.
     */
    @Override
    public final void onPanelClosed2(ReplacePanel fillInReplacePanel) {
        this.findViewById(ResourceIds.viewId("sheetGridLayout")).setPadding(0, 0, 0, 0);
        if (this.sheetPanel.getCellEditor().isEditorShown()) {
            this.sheetPanel.getCellEditor().setBottomPadding(0);
        }
    }
    /**
     * Updates the fx label only while the app state is active and the button exists; the work is
     * deferred until the panel is ready.
     */
    @Override
    public final void onSelectionChanged(CellRange range) {
        if (this.fxLabelButton != null && AppStateHolder.state.isActive()) {
            this.sheetPanel.runWhenReady(new EnableButtonRunnable(this, range));
        }
    }
    @Override
    public final void readFile(File inputFile) throws IOException {
        loadStream(new FileInputStream(inputFile));
    }
    /**
     * The MIME type "application/vnd.ms-excel" selects the buffered factory and the XLS format;
     * any other type selects the POI factory and XLSX. The global format is set before loading and
     * read again below to decide whether the palette is rebuilt.
     */
    @Override
    public final void loadStream(InputStream stream) throws IOException {
        int colorIndex = 0;
        this.loadProgress = new ProgressTask(this);
        WorkbookFactory factory;
        if (getIntent().getType().equals("application/vnd.ms-excel")) {
            factory = new BufferedWorkbookFactory();
            SpreadsheetFormats.SPREADSHEET_FORMAT.setFormat(SpreadSheetFormat$SSFormat.XLS);
        } else {
            factory = new PoiWorkbookFactory();
            SpreadsheetFormats.SPREADSHEET_FORMAT.setFormat(SpreadSheetFormat$SSFormat.XLSX);
        }
        // A fresh ProgressTask receives load progress. The session records the document path and
        // whether it is a temporary document.
        this.sheetSession.loadWorkbook(stream, this.loadProgress, factory, this.documentUri.getPath(), isTemporary());
        this.sheetSession.onRecalculate();
        this.sheetPanel.refreshViews();
        this.sheetPanel.runWhenReady(new ShowSheetRunnable(this));
        // Only for XLS files with a format toolbox: the colour picker first gets the default
        // swatches, and then gets them merged with the file's own palette colours when a palette
        // host exists.
        if (SpreadsheetFormats.SPREADSHEET_FORMAT.format == SpreadSheetFormat$SSFormat.XLS &&
                this.sheetsBarMenu != null) {
            ToolbarTabsBase formatTab = this.sheetsBarMenu;
            if (formatTab.colorPicker != null) {
                formatTab.colorPicker.setSwatchColors(SwatchColorPickerView.PALETTE_COLORS);
            }
            PaletteControl paletteControl = new PaletteControl((SheetDocument) this.sheetSession.getWorkbook());
            int[] paletteColors;
            if (paletteControl.host != null) {
                PaletteTable palette = paletteControl.host.getHelper().getPalette();
                // The PALETTE record holds the 56 colours of indexes 8 to 63 (the defaults where the
                // file gives none).
                int size = 64 - PaletteTable.FIRST_INDEX;
                int min = Math.min(size, paletteControl.maxColors);
                HashSet<ShortTriple> colorSet = new HashSet<>(min);
                int entryIndex = 0;
                while (entryIndex < size) {
                    // Palette entries start at index 8.
                    int rgb = palette.getRgb(entryIndex + PaletteTable.FIRST_INDEX);
                    if (rgb < 0) {
                        entryIndex++;
                        continue;
                    }
                    // Splits the packed value into 8-bit channels: 0x336699 gives red 51, green
                    // 102 and blue 153.
                    ShortTriple color = new ShortTriple((short) ((rgb >> 16) & 0xFF), (short) ((rgb >> 8) & 0xFF), (short) (rgb & 0xFF), (byte) 0);
                    // Collection stops once min distinct colours have been gathered, even if more
                    // palette entries remain.
                    if (colorSet.size() >= min) {
                        break;
                    }
                    // Colours already in the set are skipped, so each colour appears once in the
                    // swatch list.
                    if (!PaletteControl.containsEntry(colorSet, color)) {
                        colorSet.add(color);
                    }
                    entryIndex++;
                }
                // The array has min slots. If fewer distinct colours were found, the remaining
                // slots stay 0.
                int[] customColors = new int[min];
                for (ShortTriple color : colorSet) {
                    customColors[colorIndex] = Color.rgb(color.red, color.green, color.blue);
                    colorIndex++;
                }
                // The file's colours are merged with the default swatches through
                // sortPaletteColors before they reach the picker.
                paletteColors = PaletteControl.sortPaletteColors(SwatchColorPickerView.PALETTE_COLORS, customColors);
            } else {
                paletteColors = null;
            }
            if (paletteColors != null) {
                ToolbarTabsBase formatTab2 = this.sheetsBarMenu;
                if (formatTab2.colorPicker != null) {
                    formatTab2.colorPicker.setSwatchColors(paletteColors);
                }
            }
        }
    }
    /**
     * Sets the default document name by MIME type. Any exception, including a null type, is logged
     * and the name is left as it was.
     */
    @Override
    public final void loadContent(String mimeType) {
        try {
            if (mimeType.equals("application/vnd.ms-excel")) {
                this.documentName = getString(ResourceIds.stringId("defaultXlsName"));
            } else {
                this.documentName = getString(ResourceIds.stringId("defaultXlsxName"));
            }
        } catch (Exception ioe) {
            AppLog.logException(ioe);
        }
    }
    /**
     * Returns true when the rectangle's bottom edge lies strictly inside a band at the bottom of
     * the display whose height is the tab bar's height. On a 1280 px display with a 100 px bar, a
     * bottom of 1250 gives true, while 1280 or 1100 give false. Without a format toolbox the
     * result is false.
     */
    public final boolean isRectAboveSheetsBar(Rect rect) {
        boolean below = false;
        if (this.sheetsBarMenu != null) {
            int panelHeight = this.sheetsBarMenu.getTabBarHeight();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            if (rect.bottom < outMetrics.heightPixels && rect.bottom > outMetrics.heightPixels - panelHeight) {
                below = true;
            }
        }
        return below;
    }
    /**
     * Message 38 switches undo and redo back on after setSheetBarsOfTab switched them off.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled = super.handleMessage(msg);
        if (msg.what == 38) {
            UndoRedoContainer.getInstance().setEnabled(true);
        }
        return handled;
    }
    /**
     * Returns 0 until the formula bar and its edit bar exist.
     */
    public final int getFormulaBarHeight() {
        int height;
        if (this.formulaBar == null || this.formulaBar.getEditBar() == null) {
            height = 0;
        } else {
            height = this.formulaBar.getEditBar().getHeight();
        }
        return height;
    }
    public final Button getFxApplyButton() {
        return this.fxApplyButton;
    }
    /**
     * A document named "Budget" with "Sheet2" active gives "Budget : Sheet2". Without sheet names,
     * or with the index out of range (for example -1 before a session exists), the title is just
     * the document name.
     */
    @Override
    public final String getTitleText() {
        String title = this.documentName;
        if (this.sheetNames != null) {
            int sheetIndex = getActiveSheetIndex();
            if (sheetIndex >= 0 && sheetIndex < this.sheetNames.length) {
                title = title + " : " + this.sheetNames[sheetIndex].label;
            }
        }
        return title;
    }
    @Override
    public final void onZoomStart() {
        this.handler.post(new ExecuteOtherTaskRunnable(this));
    }
    public final void performMenuItem(int itemId) {
        handleOptionsItem(itemId);
    }
    public final void removeSheetListener(Refresher listener) {
        this.sheetsListeners.remove(listener);
    }
    /**
     * Compares the screen top of the panel with that of the grid, reusing one array for both
     * readings. When the panel starts at or below the grid's top, the grid is padded at the top by
     * the panel's height, and an open editor gets the same bottom padding. A panel at y 200 over a
     * grid at y 150 with a height of 120 gives a top padding of 120.
     */
    @Override
    public final void onPanelOpened(ReplacePanel replacePanel) {
        int[] panelLocation = new int[2];
        replacePanel.getContentView().getLocationOnScreen(panelLocation);
        int panelTop = panelLocation[1];
        View grid = findViewById(ResourceIds.viewId("sheetGridLayout"));
        if (grid != null) {
            grid.getLocationOnScreen(panelLocation);
            if (panelTop >= panelLocation[1]) {
                grid.setPadding(0, replacePanel.getContentView().getHeight(), 0, 0);
                if (this.sheetPanel.getCellEditor().isEditorShown()) {
                    this.sheetPanel.getCellEditor().setBottomPadding(replacePanel.getContentView().getHeight());
                }
            }
        }
    }
    /**
     * When a dialog appears over a visible format toolbox, the bars and the toolbox are hidden.
     * When the dialog goes away and the toolbox is hidden, the bars come back. The chart toolbox
     * is hidden whenever a dialog appears.
     */
    @Override
    public final void onChanged(boolean dialogVisible) {
        if (this.sheetsBarMenu != null) {
            if (dialogVisible) {
                if (this.sheetsBarMenu.isVisible()) {
                    setSheetsBarVisibility(8);
                    if (this.sheetsBarMenu != null && this.sheetsBarMenu.isVisible()) {
                        this.sheetsBarMenu.hide();
                    }
                }
            } else if (!this.sheetsBarMenu.isVisible()) {
                setSheetsBarVisibility(0);
            }
        }
        if (dialogVisible && this.chartMenu != null && this.chartMenu.isVisible()) {
            this.chartMenu.hide();
        }
    }
    /**
     * A document is temporary when its path contains the prototypes directory anywhere in it.
     */
    @Override
    public final boolean isTemporary() {
        return this.documentUri.getPath().indexOf(DiskCache.getPrototypesDir()) != -1;
    }
    public final Button getFxDiscardButton() {
        return this.fxDiscardButton;
    }
    @Override
    public final void onScrolled(int scrollX, int scrollY) {
        // The function hint points at a cell, so it is put away once the sheet moves.
        hidePropertiesHint();
    }
    /**
     * Puts the tabs bar container back at the bottom edge after a fling.
     */
    @Override
    public final void onFlingEnd() {
        this.sheetsBarMargins.bottomMargin = 0;
        this.sheetsBarContainer.requestLayout();
        this.sheetsBarContainer.invalidate();
    }
    /**
     * Delivered as message 73 after 400 ms, with the cell address under the key "selected": the
     * handler moves the active cell there.
     */
    public final void sendSelectedMessage(String menuName) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("selected", menuName);
        msg.setData(b);
        msg.what = 73;
        this.handler.sendMessageDelayed(msg, 400L);
    }
    /**
     * Losing focus closes the formula bar the same way hideFormulaBar does, without restoring the
     * bar's text.
     */
    @Override
    public final void onOutsideTouch(boolean focused) {
        if (!focused) {
            this.hideFormulaBar();
        }
    }
    /**
     * The panel's UI is dismissed before any item runs. Save sits outside the else-if chain that
     * follows, so its id is compared again against each later branch, and none of them matches it.
     */
    @Override
    public final void onMenuAction(int itemId) {
        this.sheetPanel.onDismiss();
        if (itemId == ResourceIds.viewId("menu_quicksheet_save")) {
            startSave(false);
        }
        if (itemId == ResourceIds.viewId("menu_quicksheet_save_as")) {
            startSave(true);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_format")) {
            if (this.sheetPanel.getModeController() != null) {
                this.sheetPanel.getModeController().hide();
            }
            this.sheetPanel.onReset();
            if (this.sheetsBarMenu != null) {
                this.sheetsBarMenu.expand();
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_number_format")) {
            ((FormulaActions) this.menuActions).showFormatMenu(this.sheetPanel, this.sheetsActionBarHelper, this.sheetsBarMenu);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_choose_sheet")) {
            ((FormulaActions) this.menuActions).showSheetMenu(this.sheetNames, this.getActiveSheetIndex());
            AppLog.verbose("TESTPOINT: CHOOSE_SHEET_DLG [number_of_sheets:" + this.sheetSession.getWorkbook().getSheetCount() + "]");
        } else if (itemId == ResourceIds.viewId("menu_properties")) {
            // Passes the document file, the workbook's file info, the file's length and the
            // document name to the properties dialog.
            File outFile = getDocumentFile();
            FileInfo2 fi = PathOps.getFileInfo(this.sheetSession.getWorkbook());
            this.menuActions.showPropertiesDialog(outFile, fi, getFileLength(outFile), this.documentName);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_find")) {
            // Find first hides a visible format toolbox, the bars and any action bar popup. If the
            // find dialog is not shown, pendingSave is cleared.
            if (this.sheetsBarMenu != null && this.sheetsBarMenu.isVisible()) {
                this.hideSheetsBarMenu();
                this.setSheetsBarVisibility(8);
                if (this.sheetsActionBarHelper != null) {
                    this.sheetsActionBarHelper.dismissPopup();
                }
            }
            getTitleText();
            if (!FormulaActions.showFormulaDialog(this.sheetSession, this, this.dismissListener)) {
                pendingSave = false;
            }
        } else if (itemId == ResourceIds.viewId("menu_picker")) {
            DocumentHelper.showOpenFileDialog(this);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_go_to_cell")) {
            ((FormulaActions) this.menuActions).showPropertiesDialog(this.sheetPanel, this.dismissListener);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_celect_cell")) {
            // Toggles the selection mode between 0 and 2. Leaving mode 2 collapses the selection
            // to its first cell.
            boolean selection = this.sheetSession.selectionMode != 0;
            if (!selection) {
                this.sheetSession.setSelectionMode(2);
            } else {
                this.sheetSession.setSelectionMode(0);
                this.sheetSession.selectCell(this.sheetSession.selection.firstColumn, this.sheetSession.selection.firstRow);
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_keyboard")) {
            // The keyboard item opens the in-cell editor and toggles the soft keyboard: it is
            // shown with flag 2 (SHOW_FORCED) or hidden if already up. restartInput then makes the
            // input method bind to the editor again.
            this.sheetPanel.showCellEditor();
            if (this.sheetPanel != null) {
                this.sheetPanel.onDismiss();
            }
            SheetController sheetPanel = this.sheetPanel;
            sheetPanel.getCellEditor().openForEditing();
            sheetPanel.prepareEditor();
            sheetPanel.getCellEditor().getEditorView().requestFocus();
            sheetPanel.getCellEditor().getEditorView().setCursorVisible(true);
            KeyboardHelper.getInstance();
            View view = sheetPanel.getCellEditor().getEditorView();
            InputMethodManager manager = KeyboardHelper.getInputMethodManager(view.getContext());
            manager.toggleSoftInputFromWindow(view.getWindowToken(), 2, 0);
            manager.restartInput(view);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_cut")) {
            // Cut, copy and paste each act on the current selection through FormulaActions.
            new FormulaActions(this).applyMergeSafeAction(this.sheetSession, this.sheetSession.selection);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_copy")) {
            new FormulaActions(this);
            FormulaActions.applyCellAction(this.sheetSession, this.sheetSession.selection);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_paste")) {
            new FormulaActions(this).runCellAction(this.sheetSession.selection);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_undo")) {
            UndoRedoContainer.getInstance().undo();
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_redo")) {
            UndoRedoContainer.getInstance().redo();
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_chart")) {
            if (this.chartMenu != null) {
                this.chartMenu.show();
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_insert_row")) {
            // Row insertion has no table check. The selection is widened to a merged area first,
            // as expandSelection does for the other inserts and deletes.
            CellRange selection = expandSelection(this.sheetSession, this.sheetSession.selectionMode);
            ZoomState action = ActionsFactory.getInstance().createInsertRowsAction(selection, this.sheetSession.getActiveSheetIndex());
            ActionsFactory.getInstance().recordAction(action);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_insert_column")) {
            if (this.sheetSession != null && this.sheetSession.getWorkbook() != null &&
                    this.sheetSession.getWorkbook().getCurrentSheet() != null) {
                SheetData sheetData = this.sheetSession.getWorkbook().getCurrentSheet();
                CellRange selection = expandSelection(this.sheetSession, this.sheetSession.selectionMode);
                // Column insertion goes ahead only when isRowRangeClear passes; otherwise a toast
                // explains the refusal.
                if (isRowRangeClear(sheetData, selection)) {
                    ZoomState action = ActionsFactory.getInstance().createInsertColumnsAction(selection, this.sheetSession.getActiveSheetIndex());
                    ActionsFactory.getInstance().recordAction(action);
                } else {
                    showCannotInsertDeleteColumn();
                }
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_delete_row")) {
            if (this.sheetSession != null && this.sheetSession.getWorkbook() != null &&
                    this.sheetSession.getWorkbook().getCurrentSheet() != null) {
                // Row deletion is checked with isColumnRangeClear. expandSelection runs twice, and
                // both calls give the same range because the selection does not change in between.
                if (isColumnRangeClear(this.sheetSession.getWorkbook().getCurrentSheet(), expandSelection(this.sheetSession, this.sheetSession.selectionMode))) {
                    CellRange selection = expandSelection(this.sheetSession, this.sheetSession.selectionMode);
                    ZoomState action = ActionsFactory.getInstance().createRemoveRowsAction(selection, this.sheetSession.getActiveSheetIndex());
                    ActionsFactory.getInstance().recordAction(action);
                } else {
                    showCannotInsertDeleteColumn();
                }
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_delete_column")) {
            if (this.sheetSession != null && this.sheetSession.getWorkbook() != null &&
                    this.sheetSession.getWorkbook().getCurrentSheet() != null) {
                SheetData sheetData = this.sheetSession.getWorkbook().getCurrentSheet();
                CellRange selection = expandSelection(this.sheetSession, this.sheetSession.selectionMode);
                // Column deletion is checked with isRangeClearOfTable.
                if (isRangeClearOfTable(sheetData, selection)) {
                    ZoomState action = ActionsFactory.getInstance().createRemoveColumnsAction(selection, this.sheetSession.getActiveSheetIndex());
                    ActionsFactory.getInstance().recordAction(action);
                } else {
                    showCannotInsertDeleteColumn();
                }
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_send_by_email")) {
            // The document is sent directly when there is no undo history and it is not temporary,
            // or when editing is off. Otherwise the save prompt appears first.
            if (!UndoRedoContainer.getInstance().hasChanges() && !isTemporary() || !EditMode.isEditable()) {
                sendDocument();
            } else {
                new SaveMenuAction(this).showIfModified();
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_add_link")) {
            ((FormulaActions) this.menuActions).showCellPropertiesDialog(this.sheetPanel, this.sheetSession.getCellViewCreate(this.sheetSession.getActiveCellRef(), this.sheetSession.getActiveSheetIndex()), this.sheetsActionBarHelper);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_edit_link")) {
            ((FormulaActions) this.menuActions).showCellPropertiesDialog(this.sheetPanel, this.sheetSession.getCellViewCreate(this.sheetSession.getActiveCellRef(), this.sheetSession.getActiveSheetIndex()), this.sheetsActionBarHelper);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_follow_link")) {
            FormulaActions actions = (FormulaActions) this.menuActions;
            SheetController sheetController = this.sheetPanel;
            actions.openHyperlink(sheetController);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_menu_format")) {
            // The two toolbox items toggle, and showing one hides the other, so at most one of the
            // two is visible through these items.
            if (this.sheetsBarMenu != null && this.sheetsBarMenu.isVisible()) {
                this.sheetsBarMenu.hide();
            } else {
                if (this.chartMenu != null && this.chartMenu.isVisible()) {
                    this.chartMenu.hide();
                }
                if (this.sheetsBarMenu != null) {
                    this.sheetsBarMenu.show();
                }
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_menu_chart")) {
            if (this.chartMenu != null && this.chartMenu.isVisible()) {
                this.chartMenu.hide();
            } else {
                if (this.sheetsBarMenu != null && this.sheetsBarMenu.isVisible()) {
                    this.sheetsBarMenu.hide();
                }
                this.chartMenu.show();
            }
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_freeze_panes")) {
            // With the selection at (0, 0), freezing targets the middle of the visible area
            // instead: each midpoint is taken over the visible span, plus one. Rows 0 to 20 give
            // 11 and columns 0 to 8 give 5.
            CellCoordinate coord = this.sheetSession.selection.toCellCoordinate();
            CellCoordinate target = coord.column == 0 && coord.row == 0
                    ? new CellCoordinate((this.sheetPanel.getMinRow() + this.sheetPanel.getMaxRow()) / 2 + 1,
                            (this.sheetPanel.getMinColumn() + this.sheetPanel.getMaxColumn()) / 2 + 1, coord.sheetIndex)
                    : coord;
            Document2.showActions(target);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_freeze_top_row")) {
            // Freeze top row and freeze first column use the fixed coordinates (1, 0) and (0, 1)
            // on the selection's sheet.
            CellCoordinate coord = new CellCoordinate(1, 0, this.sheetSession.selection.toCellCoordinate().sheetIndex);
            Document2.showActions(coord);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_freeze_first_column")) {
            CellCoordinate coord = new CellCoordinate(0, 1, this.sheetSession.selection.toCellCoordinate().sheetIndex);
            Document2.showActions(coord);
        } else if (itemId == ResourceIds.viewId("menu_quicksheet_unfreeze")) {
            // Unfreezing needs the sheet's pane info. Without it nothing happens; with it an
            // UnfreezePaneAction at the split point is recorded through ActionsFactory, like the
            // row and column actions.
            PaneInfo pane = this.sheetSession.getWorkbook().getCurrentSheet().getSelection();
            if (pane != null) {
                CellCoordinate cell = new CellCoordinate(pane.ySplit, pane.xSplit, this.sheetSession.getWorkbook().getActiveSheetIndex());
                ActionsFactory.getInstance();
                ZoomState action = new UnfreezePaneAction(cell);
                ActionsFactory.getInstance().recordAction(action);
            }
        }
    }
    /**
     * SheetDocument workbooks save as .xls and ExcelWorkbook ones as .xlsx; any other workbook
     * type throws.
     */
    @Override
    protected final String getDocumentType() {
        Workbook book = this.sheetPanel.getSheetModel().getWorkbook();
        String extension;
        if (book instanceof SheetDocument) {
            extension = ".xls";
        } else if (book instanceof ExcelWorkbook) {
            extension = ".xlsx";
        } else {
            throw new RuntimeException("Unexpected type (mime-type: " + getIntent().getData() + ")");
        }
        return extension;
    }
    /**
     * Records the start time and the heap in use, then logs the start marker.
     */
    @Override
    public final void onScrollEnd() {
        startTimeMillis = System.currentTimeMillis();
        startMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        AppLog.verbose("TESTPOINT: QS_STARTED");
    }
    /**
     * Returns false until a session exists and has finished loading, and again while
     * changeSheetInBackground has cleared the loaded flag.
     */
    @Override
    public final boolean isReady2() {
        return this.sheetSession != null && this.sheetSession.loaded;
    }
    @Override
    public final void prepareDocument() {
        this.rootLayout = (KeyboardAwareLinearLayout) findViewById(ResourceIds.viewId("top_level_layout"));
        this.rootLayout.addListener(this);
        findViewById(ResourceIds.viewId("qsRootFrame"));
    }
    /**
     * Message 36 tells that the sheet's type is not supported.
     */
    @Override
    public final void onLayoutChanged() {
        Message msg = new Message();
        msg.what = -1;
        msg.what = 36;
        this.handler.sendMessage(msg);
    }
    @Override
    public final void onFormatChanged(int index) {
    }
    /**
     * With undo history while the app state is active, closing shows the save prompt instead of
     * finishing: mode 3 when pendingResultCode is 1, and 0 otherwise. Only with no such history is
     * the temporary storage reset before the activity finishes.
     */
    @Override
    public void finish() {
        if (AppStateHolder.state.isActive() && UndoRedoContainer.getInstance().hasChanges()) {
            if (pendingResultCode == 1) {
                promptSaveAndExit(3);
            } else {
                promptSaveAndExit(0);
            }
        } else {
            DiskCache.resetTempStorage();
            super.finish();
        }
    }
    /**
     * Closing the toolbox brings the bars back and refreshes the action bar.
     */
    @Override
    public final void onToolboxClosed() {
        setSheetsBarVisibility(0);
        refreshActionBar();
    }
    /**
     * Requests for the current sheet, or made while the session is still loading, are ignored. An
     * invalid formula keeps the current sheet. The step taken here is the posted
     * scrollSheetsBarTo.
     */
    public final void switchSheet(int selected) {
        if (this.getActiveSheetIndex() == selected || !this.sheetSession.loaded) {
            return;
        }
        boolean valid = true;
        if (this.sheetPropertiesController != null) {
            this.sheetPropertiesController.hide();
        }
        if (this.clipboardHelper != null) {
            valid = checkFormulaValid();
            if (valid) {
                this.sheetPanel.refreshCellCache();
                this.clipboardHelper.hide();
                if (this.sheetTabsView != null) {
                    this.hideFormulaBar();
                }
            }
        }
        if (valid) {
            this.scrollSheetsBarTo(selected);
        }
    }
    /**
     * Dragging the toolbox hides the bars.
     */
    @Override
    public final void onDragStarted() {
        setSheetsBarVisibility(8);
        refreshActionBar();
    }
    /**
     * The modified-document dialog is shown once the panel is ready, and receives viewId.
     */
    public final void promptSaveAndExit(int viewId) {
        this.sheetPanel.runWhenReady(new ShowModifiedDialogRunnable(this, viewId));
    }
    @Override
    public final void onResume2() {
    }
    /**
     * The undo history is cleared before saving, so afterwards hasUndoHistory is false and finish
     * no longer prompts.
     */
    @Override
    public final void beforeSave() {
        UndoRedoContainer.getInstance().clearAll();
    }
    /**
     * Posted to the UI thread through the panel, so it can be called from the loading thread.
     */
    @Override
    public final void hideProgress() {
        this.sheetPanel.postToUiThread(new HideProgressTask(this));
    }
    /**
     * Sends message 16 to the handler.
     */
    @Override
    public final void onZoomEnd() {
        Message msg = new Message();
        msg.what = 16;
        this.handler.sendMessage(msg);
    }
    public final boolean isSheetsChanged() {
        return this.sheetsChanged;
    }
    @Override
    public final void onDragEnded() {
        int orientation = getResources().getConfiguration().orientation;
        setSheetsBarVisibility(0);
    }
    /**
     * Returns true, so that the back press is consumed, after hiding and unregistering the panel
     * held in PanelRegistry and repositioning the cell editor.
     */
    public final boolean closeBookmarkIfOpen() {
        boolean shouldConsume;
        if (PanelRegistry.hasCurrentPanel()) {
            PanelRegistry.getCurrentPanel().hide();
            PanelRegistry.setCurrentPanel((ModeController) null);
            this.sheetPanel.getCellEditor().refreshPosition();
            shouldConsume = true;
        } else {
            shouldConsume = false;
        }
        return shouldConsume;
    }
    /**
     * Switching to the active sheet reloads it; QuicksheetRefreshRunnable then runs once the panel
     * is ready.
     */
    public final void refreshAfterUpdate() {
        if (this.sheetSession != null) {
            this.sheetSession.switchSheet(this.sheetSession.getActiveSheetIndex());
        }
        if (this.sheetPanel != null) {
            this.sheetPanel.runWhenReady(new QuicksheetRefreshRunnable(this));
        }
    }
    /**
     * The sheet shown again once its cells were cleared (the workbook loaded whole), and the screen
     * brought to the loaded state (the app state is now active: the formula buttons are enabled).
     */
    public final void refreshAfterClear() {
        if (this.sheetSession != null) {
            this.sheetSession.switchSheet(this.sheetSession.getActiveSheetIndex());
        }
        onStateLoaded();
    }
    /**
     * The order of creation matters. The session comes before the controller, the controller
     * before the formula bar, sheetSelectionListener and fxLabelButton before setupFxBuilder, and
     * the menu presenter before the format and chart toolboxes, which receive it (null when there
     * is no action bar).
     */
    @Override
    public final void setupContent() {
        appContext = getApplicationContext();
        DiskCache.init(this, "qs", false);
        DiskCache.writePid();
        SheetZoomController viewport = new SheetZoomController(this);
        ListenerRegistryHolder.registry.addListener(AppStateHolder.state);
        this.sheetSession = new Document2(viewport);
        this.sheetPanel = new SheetController(this, this.sheetSession);
        this.sheetPanel.getSheetGrid().setZoomController(viewport);
        this.formulaBar = new EditorHost(this, this.sheetPanel.getEditorContext(), this.sheetSession);
        this.formulaBar.addListener(UndoRedoContainer.getInstance());
        this.formulaBar.addListener(this.sheetPanel.getEditorContext());
        if (EditMode.isEditable()) {
            this.formulaBar.setCompletionSource(this.sheetPanel.getCellEditor());
            this.formulaBar.showBar();
        }
        this.sheetPanel.getEditorContext().setEditorPopup(this.formulaBar);
        this.sheetPanel.getEditorContext().addChangeListener((RefreshListener) this.formulaBar);
        this.fxLabelButton = (Button) findViewById(ResourceIds.viewId("sheet_fx_label"));
        // The fx buttons start disabled unless the app state is already active. onStateLoaded
        // enables or disables them again after loading.
        this.fxLabelButton.setVisibility(4);
        this.fxLabelButton.setFocusable(false);
        this.fxLabelButton.setEnabled(AppStateHolder.state.isActive());
        this.fxApplyButton = (Button) findViewById(ResourceIds.viewId("sheet_fx_apply"));
        this.fxApplyButton.setVisibility(8);
        this.fxApplyButton.setFocusable(false);
        this.fxApplyButton.setEnabled(AppStateHolder.state.isActive());
        this.fxDiscardButton = (Button) findViewById(ResourceIds.viewId("sheet_fx_discard"));
        this.fxDiscardButton.setVisibility(8);
        this.fxDiscardButton.setFocusable(false);
        this.fxDiscardButton.setEnabled(AppStateHolder.state.isActive());
        this.fxLabelButton.setOnClickListener(new ToolbarClickListener(this));
        this.fxApplyButton.setOnClickListener(new QuicksheetClickListener(this));
        this.fxDiscardButton.setOnClickListener(new ToolbarClickListener2(this));
        ZoomControls controls = (ZoomControls) findViewById(ResourceIds.viewId("qs_zoom_controls"));
        this.zoomController = new ZoomController(viewport, this.handler, controls);
        this.sheetPanel.setZoomController(this.zoomController);
        this.sheetSession.host = this;
        this.sheetSession.addEditorListener(this);
        this.sheetPanel.getSheetGrid().setOnLongClickListener(this.sheetPanel);
        viewport.setGridView(this.sheetPanel.getSheetGrid());
        this.sheetsBarView = new SheetTabsBar((FrameLayout) findViewById(ResourceIds.viewId("sheets_bar_container_root")), this);
        this.sheetTabsView = new FormulaKeypad(this, this.formulaBar);
        this.sheetSelectionListener = new CellFormulaEditor(this);
        setupFxBuilder();
        if (EditMode.isEditable()) {
            this.sheetPropertiesController = new FunctionHintToast(this);
        }
        this.sheetPanel.setupFormulaHighlighter();
        this.sheetPanel.setFormulaEditor(this.sheetSelectionListener);
        // Checksum tracking is switched on here and switched off in onDestroyQuicksheet.
        ChecksumRegistry.instance.enabled = true;
        this.fxContainer = (LinearLayout) findViewById(ResourceIds.viewId("sheet_fx_container"));
        this.actionBar = (QOStaticActionBar) findViewById(ResourceIds.viewId("static_action_bar"));
        if (this.actionBar != null) {
            FrameLayout root = (FrameLayout) findViewById(ResourceIds.viewId("qsRootFrame"));
            this.actionBar.setAnchorView(root);
            PathOps.inflateActionBar(this, this.actionBar, ResourceIds.layoutId("quicksheet_static_actionbar"));
            this.actionBar.setActionListener(this);
            this.actionBar.setTrackListener(new SheetActionListener(this));
            this.actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
            this.actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_qs_icon"));
            this.actionBar.setBarBackground(ResourceIds.drawableId("ged_actionbar_background"));
            this.actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_dd_quicksheet_background"));
            this.actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"), ResourceIds.layoutId("ged_actionbar_dd_item_layout"),
                    ResourceIds.drawableId("ged_actionbar_devider"), ResourceIds.layoutId("sm_toolbar_custom_view"),
                    ResourceIds.drawableId("ged_actionbar_dd_quicksheet_arrow")));
            this.actionBar.setLeftIconEnabled(true);
            this.actionBar.setShowSeparators(true);
            this.actionBar.buildTracks();
            this.sheetsActionBarHelper = new QuicksheetMenuPresenter(this);
            UndoRedoContainer.getInstance().addUndoListener((ActionListener) this.sheetsActionBarHelper);
            UndoRedoContainer.getInstance().addChangeListener((Finishable) this.sheetsActionBarHelper);
            this.sheetSession.addEditorListener((EditorListener) this.sheetsActionBarHelper);
            this.actionBar.setLeftClickListener(new FinishClickListener(this));
            this.sheetSession.addSelectionListener((SelectionListener) this.sheetsActionBarHelper);
            // Both the in-cell editor and the formula edit bar use the action bar's text-selection
            // callback.
            this.actionBar.installSelectionCallback(this.sheetPanel.getCellEditor().getEditorView());
            this.actionBar.installSelectionCallback(this.formulaBar.getEditBar());
            this.sheetPanel.getCellEditor().addStateListener(this.sheetsActionBarHelper);
        }
        ListenerRegistryHolder.registry.addListener(this);
        // The format and chart toolboxes exist only in edit mode; the format toolbox also listens
        // to undo events.
        if (EditMode.isEditable()) {
            this.sheetsBarMenu = new SheetFormatTab(this, this.sheetSession, this.sheetsActionBarHelper);
            this.sheetsBarMenu.setListener(this);
            SheetFormatTab formatTab = (SheetFormatTab) this.sheetsBarMenu;
            QuicksheetMenuPresenter menuPresenter = this.sheetsActionBarHelper;
            formatTab.toolbox.addAnchorListener(menuPresenter);
            this.chartMenu = new ChartTabletPresenter(this, this.sheetsActionBarHelper);
            UndoRedoContainer.getInstance().addUndoListener(this.sheetsBarMenu);
        }
        this.sheetsBarContainer = (ViewGroup) findViewById(ResourceIds.viewId("sheets_bar_container"));
        this.sheetsBarMargins = (ViewGroup.MarginLayoutParams) sheetsBarContainer.getLayoutParams();
        RangeTracker rangeTracker = this.sheetSession.sheetHandler;
        if (this.sheetsBarView != null) {
            this.sheetsBarView.setTarget(rangeTracker);
        }
        // The grid reports drawing to this activity, which onPause2 undoes, and the editor context
        // reports scrolling, which hides the function hint.
        this.sheetPanel.setupResizeListeners();
        this.sheetPanel.getSheetGrid().addDrawListener((Lifecycle) this);
        this.sheetPanel.getEditorContext().addScrollListener((LayoutListener) this);
        KeyboardHelper.getInstance();
        KeyboardHelper.resultReceiver = new QuicksheetClosure7(this);
    }
    /**
     * Collapses an expanded format toolbox and hides a visible chart toolbox. It returns true if
     * either was closed.
     */
    public final boolean closeOpenPanels() {
        boolean shouldConsume = false;
        if (this.sheetsBarMenu != null && this.sheetsBarMenu.isExpanded()) {
            this.sheetsBarMenu.collapse();
            shouldConsume = true;
        }
        if (this.chartMenu != null && this.chartMenu.isVisible()) {
            this.chartMenu.hide();
            shouldConsume = true;
        }
        return shouldConsume;
    }
    @Override
    public final void onScrollStart() {
        this.handler.post(new ExecuteTaskRunnable(this));
    }
    /** The workbook has loaded whole (recalculated): its sheet is shown again with everything. */
    @Override
    public final void onRecalculate() {
        this.handler.post(new RefreshRunnable(this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResultQuicksheet(requestCode, resultCode, data);
    }
    /**
     * A result for request 13 hides the chart toolbox.
     */
    protected void onActivityResultQuicksheet(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == 13) {
            this.chartMenu.hide();
        }
    }
    /**
     * Back is handled by the first step that applies, in this order: close a registered panel (and
     * show the bars again), cancel a formula edit, close the menu presenter's popup, close the
     * action bar popup, hide the format toolbox, hide the chart toolbox, and finally finish.
     */
    @Override
    public void onBackPressed() {
        if (!closeBookmarkIfOpen()) {
            if (sheetPanel != null && sheetPanel.isEditMode()) {
                cancelFormulaEdit();
            } else if (sheetsActionBarHelper.menuState == 1) {
                sheetsActionBarHelper.dismissPopup();
                sheetsActionBarHelper.resetMenu();
            } else if (this.actionBar != null && this.actionBar.isPopupShowing()) {
                this.actionBar.dismissPopup();
            } else if (sheetsBarMenu != null && sheetsBarMenu.isVisible()) {
                sheetsBarMenu.hide();
            } else if (chartMenu != null && chartMenu.isVisible()) {
                chartMenu.hide();
            } else {
                finish();
            }
        } else {
            setSheetsBarVisibility(0);
        }
    }
    /**
     * The width and title are recomputed before the superclass handles the change. The format
     * toolbox is refreshed only while sheetsChanged is false, and the tabs bar is always
     * refreshed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        computeWidth();
        updateTitle();
        super.onConfigurationChanged(newConfig);
        if (sheetsBarMenu != null && !sheetsChanged) {
            sheetsBarMenu.refresh();
        }
        int orientation = newConfig.orientation;
        this.sheetsBarView.refresh();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateQuicksheet(savedInstanceState);
    }
    @Override
    public Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.layoutId("quicksheet_menu"), menu);
        return true;
    }
    /**
     * requestWindowFeature(1) is Window.FEATURE_NO_TITLE, requested before initialize receives the
     * handler.
     */
    public void onCreateQuicksheet(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        initialize(handler, "quicksheet");
    }
    @Override
    public void onDestroy() {
        onDestroyQuicksheet();
    }
    /**
     * Switches off the checksum registry that setupContent switched on.
     */
    public void onDestroyQuicksheet() {
        super.onDestroy();
        ChecksumRegistry.instance.enabled = false;
    }
    /**
     * Low memory is handled as a pause of the panel.
     */
    @Override
    public void onLowMemory() {
        this.sheetPanel.onPause2();
    }
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }
    /**
     * Any formula edit is discarded before the item is handled, and false is returned after
     * handling it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        cancelFormulaEdit();
        this.sheetPanel.getEditorContext().onSelectionMoved(sheetSession.selection.firstColumn, sheetSession.selection.firstRow);
        sheetPanel.getCellEditor().clearEditorState();
        super.handleOptionsItem(item.getItemId());
        AppLog.verbose("TESTPOINT: MENU_ITEM_SELECTED [title:" + item.getTitle() + "]");
        return false;
    }
    @Override
    public void onPause() {
        onPauseQuicksheet();
    }
    public void onPauseQuicksheet() {
        super.onPause();
        KeyboardHelper.getInstance();
        KeyboardHelper.hideKeyboard(this.sheetPanel.getCellEditor().getEditorView());
    }
    /**
     * In Android, returning false here means the options menu is not displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        AppLog.verbose("MENU!!!!");
        return false;
    }
    @Override
    public void onResume() {
        onResumeQuicksheet();
    }
    protected void onResumeQuicksheet() {
        super.onResume();
    }
    /**
     * Opens the find dialog. In portrait (orientation 1) with a panel showing, the format
     * toolbox's visibility is saved in wasVisible and the bars are hidden. Otherwise the toolbox
     * is restored from wasVisible and the bars are shown. An active mode controller is hidden
     * either way, and the method always returns true.
     */
    @Override
    public boolean onSearchRequested() {
        getTitleText();
        if (!FormulaActions.showFormulaDialog(this.sheetSession, this, this.dismissListener)) {
            pendingSave = false;
        }
        boolean friendlyVisible;
        if (PanelRegistry.hasCurrentPanel()) {
            friendlyVisible = true;
        } else {
            ModeController activePanel = this.sheetPanel.getModeController();
            friendlyVisible = activePanel != null && activePanel.isActive();
        }
        if (friendlyVisible && getResources().getConfiguration().orientation == 1) {
            if (this.sheetsBarMenu != null) {
                this.sheetsBarMenu.wasVisible = this.sheetsBarMenu.isVisible();
            }
            this.hideSheetsBarMenu();
            this.setSheetsBarVisibility(8);
        } else {
            if (this.sheetsBarMenu != null) {
                if (this.sheetsBarMenu.wasVisible) {
                    this.sheetsBarMenu.show();
                } else {
                    this.sheetsBarMenu.hide();
                }
            }
            this.setSheetsBarVisibility(0);
            this.sheetPanel.getCellEditor().refreshPosition();
        }
        if (this.sheetPanel.getModeController() != null && this.sheetPanel.getModeController().isActive()) {
            this.sheetPanel.getModeController().hide();
        }
        return true;
    }
    @Override
    public void onStart() {
        onStartQuicksheet();
    }
    /**
     * The grid and zoom controller are attached before the activity starts.
     */
    public void onStartQuicksheet() {
        attachView(sheetPanel.getSheetGrid(), zoomController);
        ZoomController zoomState = zoomController;
        zoomState.zooming = true;
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public final void showProgress() {
        this.sheetPanel.postToUiThread(new ShowProgressTask(this));
    }
    /**
     * Runs once the document state has loaded. The editing state follows the app state. A
     * temporary document whose editor popup exists schedules RefreshDataRunnable 200 ms later;
     * otherwise any formula edit is cancelled. The checksum cache is emptied, and message 87 is
     * sent last.
     */
    public final void onStateLoaded() {
        updateMenuEnabled();
        if (AppStateHolder.state.isActive()) {
            this.formulaBar.enableEditing();
        } else {
            this.formulaBar.disableEditing();
        }
        boolean refreshRequired;
        if (isTemporary() && this.sheetPanel != null && this.sheetPanel.getEditorContext() != null && this.sheetPanel.getEditorContext().editorPopup != null) {
            refreshRequired = true;
        } else {
            if (this.sheetPanel.isEditMode()) {
                cancelFormulaEdit();
            }
            refreshRequired = false;
        }
        this.fxLabelButton.setEnabled(AppStateHolder.state.isActive());
        this.fxApplyButton.setEnabled(AppStateHolder.state.isActive());
        this.fxDiscardButton.setEnabled(AppStateHolder.state.isActive());
        hideProgress();
        ChecksumRegistry.instance.cache.entries.clear();
        String sheetName = this.sheetSession.getWorkbook().getSheetName(this.sheetSession.getWorkbook().getActiveSheetIndex());
        int rowCount = this.sheetSession.getWorkbook().getCurrentSheet().getRowCount();
        int colCount = this.sheetSession.getWorkbook().getCurrentSheet().getColumnCount();
        if (this.sheetsBarView != null) {
            Rect bounds = sheetsBarView.getBounds();
            // Logs the tabs bar's centre: bounds from left 0 to right 400 give an x of 200.0.
            AppLog.verbose("TESTPOINT: SHEETSBAR_IS_SHOWN [" + sheetName + "] {" + ((bounds.right - bounds.left) / 2.0 + bounds.left) + ";"
                    + ((bounds.bottom - bounds.top) / 2.0 + bounds.top) + "}");
        }
        AppLog.verbose("TESTPOINT: STATE_LOAD_COMPLETED [" + sheetName + "] {" + rowCount + ":" + colCount + "}");
        AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
        AppStateHolder.state.isActive();
        ((ViewGroup.MarginLayoutParams) ((ViewGroup) findViewById(ResourceIds.viewId("sheets_bar"))).getLayoutParams()).bottomMargin = 0;
        if (refreshRequired) {
            this.sheetPanel.getSheetGrid().postDelayed(new RefreshDataRunnable(this), 200L);
        }
        Message message = this.handler.obtainMessage();
        message.what = 87;
        this.handler.sendMessage(message);
    }
    /**
     * Opening the drawer hides the bars. The cell editor is shown only when the selection's first
     * cell is visible on screen.
     */
    @Override
    public final void onDrawerOpened() {
        int orientation = getResources().getConfiguration().orientation;
        setSheetsBarVisibility(8);
        CellRange currentSelection = this.sheetSession.selection;
        if (this.sheetPanel != null && this.sheetPanel.isCellVisibleOnScreen(currentSelection.firstRow, currentSelection.firstColumn)) {
            this.sheetPanel.showCellEditor();
        }
    }
    /**
     * applyDimension with unit 1 (dip) and a value of 0 gives 0 px whatever the density, so the
     * margin is reset to the bottom edge.
     */
    public final void resetSheetsBarMargin() {
        this.sheetsBarMargins.bottomMargin = (int) TypedValue.applyDimension(1, 0.0f, getResources().getDisplayMetrics());
        this.sheetsBarContainer.requestLayout();
        this.sheetsBarContainer.invalidate();
    }
    @Override
    public final void onWindowReady() {
    }
    /**
     * Stops receiving draw callbacks. For ExcelWorkbook documents it also queues a RefreshTask
     * with code 0 on the session's background executor.
     */
    @Override
    public final void onPause2() {
        System.currentTimeMillis();
        VMRuntimeHelper.requestSoftReferenceGc();
        Runtime.getRuntime().totalMemory();
        Runtime.getRuntime().freeMemory();
        this.sheetPanel.getSheetGrid().removeDrawListener(this);
        if (this.sheetSession != null && this.sheetSession.workbook != null &&
                this.sheetSession.workbook instanceof ExcelWorkbook) {
            BackgroundExecutor backgroundRefresher = this.sheetSession.selectionHandler;
            backgroundRefresher.executor.execute(new RefreshTask(backgroundRefresher, (byte) 0));
        }
    }
    /**
     * Only in edit mode: the builder is rebuilt through setupFxBuilder. If it was showing, the old
     * one is hidden first and the new one is reset.
     */
    @Override
    protected final void onLocaleChanged() {
        if (EditMode.isEditable()) {
            if (this.clipboardHelper.isShowing()) {
                this.clipboardHelper.hide();
                setupFxBuilder();
                this.clipboardHelper.reset();
            } else {
                setupFxBuilder();
            }
        }
    }
    /**
     * Save requested through the options-item path, with the same id as the menu's save entry.
     */
    protected final void requestSave() {
        handleOptionsItem(ResourceIds.viewId("menu_quicksheet_save"));
    }
    /**
     * The menu presenter resets its menu after a save, when an action bar exists.
     */
    @Override
    public final void onSaveFinished() {
        if (this.actionBar != null) {
            this.sheetsActionBarHelper.resetMenu();
        }
    }
    /**
     * Saves to the current document, not as a new file (the save-as path passes true).
     */
    public final void completeSave() {
        startSave(false);
    }
}
