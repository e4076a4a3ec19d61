package com.qo.android.quicksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.copy;
import static unnamed.JobTestSupport.openThroughDispatcher;
import static unnamed.JobTestSupport.pump;
import static unnamed.JobTestSupport.saveAsThroughTheFileBrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lormelio.mx.SaveFileActivity;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerView;
import com.qo.android.quickcommon.ui.QOAlignWidget;
import com.qo.android.quickcommon.tablettoolbox.BaseFormatTabletToolbox;
import com.qo.android.quicksheet.freezepane.ui.SimpleFreezePaneView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.poi.xssf.usermodel.XPOIFont;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlignToolboxView;
import unnamed.AppStateHolder;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStyleData;
import unnamed.Document2;
import unnamed.DragPoint;
import unnamed.EditorContext;
import unnamed.SheetController;
import unnamed.SheetData;
import unnamed.ExcelWorkbook;
import unnamed.FormulaCell;
import unnamed.ListenerRegistry;
import unnamed.ListenerRegistryHolder;
import unnamed.PaneInfo;
import unnamed.PoiWorkbookFactory;
import unnamed.ProgressCallback;
import unnamed.ResourceIds;
import unnamed.Workbook;
import unnamed.Workbook2;
import unnamed.Worksheet;

/**
 * The sheet jobs from the start, on a workbook of ours (sheet.xlsx: months in A2:A4, sales 10, 14,
 * 12 in B2:B4, costs in C2:C4, B5 =SUM(B2:B4) saved without its result, a column chart on E2:M17
 * and a pie chart at E20 over them) opened by the dispatcher's ACTION_VIEW, which starts the sheet
 * screen as a tap on the file does, then worked through the screen's own formula bar (typed into, Enter), menu actions and save. One screen
 * for all: the screens of a process share the sheet's listener registry and undo history. A second
 * test opens the workbook with its first row frozen; a third deletes rows and columns under
 * formulas typed over its data.
 */
@RunWith(RobolectricTestRunner.class)
public class QuicksheetJobTest {

    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    private static final ProgressCallback PROGRESS = new ProgressCallback() {
        public boolean isCancelled() { return false; }
        public void onProgress(int progress) { }
    };

    /** Something the screen's background threads bring about. */
    private interface Condition {
        boolean holds();
    }

    /**
     * The device's storage, and the sheet screen's process-wide state as a new process has it (each
     * document opens in a process of its own): no edit history, no workbook loaded, no screen of an
     * earlier test listening for the sheet's events or its undo history.
     */
    @Before
    public void startAsANewProcess() throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        UndoRedoContainer.getInstance().resetState();
        AppStateHolder.state.recalculated = false;
        Field listeners = ListenerRegistry.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(ListenerRegistryHolder.registry)).clear();
        for (String name : new String[] {"undoListeners", "changeListeners"}) {
            Field history = UndoRedoContainer.class.getDeclaredField(name);
            history.setAccessible(true);
            ((Set<?>) history.get(UndoRedoContainer.getInstance())).clear();
        }
    }

    /** The screen opened; its threads never end on their own (the process's end stops them). */
    private static Quicksheet opened;

    /** The render thread paused, and the zoom buttons' hide timer (3 s) let end what it posts, as the screen's process ends. */
    @After
    public void endTheScreensThreads() throws InterruptedException {
        if (opened != null) {
            Quicksheet.getSheetPanelOf(opened).setRenderRunning(true);
            Thread.sleep(3100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** False while the model is being changed under the reader (an insert or undo in progress). */
    private static boolean holdsNow(Condition condition) {
        try {
            return condition.holds();
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    /**
     * As poll, then lets what the change handed to the undo container, and what that posts to the
     * screen, run to its end (the selection it restores, the panels it closes): a user's next tap
     * comes after it.
     */
    private static void await(String what, Condition condition) throws InterruptedException {
        poll(what, condition);
        awaitUndoContainer(what);
    }

    /** Lets the screen's threads and the main looper run until the condition holds. */
    private static void poll(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 2400 && !holdsNow(condition); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.holds());
    }

    /** The workbook opened from the start: the dispatcher picks the sheet screen, which loads it. */
    private static Quicksheet open(String resource) throws Exception {
        File file = copy("/com/qo/android/quicksheet/" + resource, new File(RuntimeEnvironment.getApplication().getCacheDir(), resource));
        final Quicksheet sheet = openThroughDispatcher(Uri.fromFile(file), XLSX, Quicksheet.class);
        opened = sheet;
        // loaded, and the grid shown (it stays invisible until the screen has taken the workbook in)
        await("the workbook did not load", new Condition() {
            public boolean holds() { return sheet.isReady2() && sheet.getSheetPanel().getSheetGrid().isShown(); }
        });
        // the window's first frame: drawing the grid starts the loading of the rest of the workbook
        View window = sheet.getWindow().getDecorView();
        // (on a canvas without pixels: the legacy graphics can't clip a selection handle drawn past a bitmap's edge)
        window.draw(new Canvas());
        await("the workbook was not loaded whole", new Condition() {
            public boolean holds() { return AppStateHolder.state.recalculated; }
        });
        return sheet;
    }

    private static void awaitCell(final Document2 session, final int row, final int column, String text)
            throws InterruptedException {
        final String expected = text;
        await("cell " + row + "," + column + " shows " + shown(session, row, column) + ", not " + text,
            new Condition() {
                public boolean holds() { return expected.equals(shown(session, row, column)); }
            });
    }

    /** The text the grid shows in the cell: a formula's value, "" where there is no cell. */
    static String shown(Document2 session, int row, int column) {
        unnamed.Row cells = session.getActiveRow().getRowOrNull(row);
        FormulaCell cell = cells == null ? null : cells.getCellOrNull(column);
        return cell == null ? "" : cell.getFormattedText();
    }

    /**
     * The grid as the screen draws it, right of the row numbers and under the column letters: the
     * letters and numbers of the columns and rows in view, and in each cell of A2:B4 the picture of
     * the text it shows.
     */
    private static void seesTheGrid(Quicksheet sheet) throws Exception {
        final unnamed.SheetController panel = sheet.getSheetPanel();
        final StringBuilder labels = new StringBuilder();
        final java.util.Map<String, android.graphics.Picture> drawn = new java.util.HashMap<>();
        final boolean[] shown = new boolean[1];
        final Canvas canvas = new Canvas(Bitmap.createBitmap(panel.getSheetGrid().getWidth(), panel.getSheetGrid().getHeight(), Bitmap.Config.ARGB_8888)) {
            private float x;
            private float y;
            @Override public void translate(float dx, float dy) { x += dx; y += dy; super.translate(dx, dy); }
            @Override public void drawText(String text, float left, float baseline, android.graphics.Paint paint) { labels.append(text).append(' '); }
            @Override public void drawPicture(android.graphics.Picture picture, Rect place) { drawn.put((int) (place.left + x) + "," + (int) (place.top + y), picture); }
            @Override public void drawBitmap(Bitmap handle, float left, float top, android.graphics.Paint paint) { }
        };
        // a frame that shows them all: the cells' pictures are made again while the screen loads
        await("the grid does not show A2:B4", new Condition() {
            public boolean holds() {
                if (shown[0]) {
                    return true;
                }
                labels.setLength(0);
                drawn.clear();
                panel.getSheetGrid().draw(canvas);
                for (int row = 1; row <= 3; row++) {
                    for (int column = 0; column <= 1; column++) {
                        unnamed.CellCoordinate cell = new unnamed.CellCoordinate(row, column, 0);
                        Rect place = panel.getEditorContext().getCellRectAt(cell, true, -panel.getRowHeaderWidth(), -panel.getColumnHeaderHeight());
                        unnamed.CellPicture text = panel.getEditorContext().getOrCreateOverlay(cell);
                        if (text == null || text.getPicture() == null || drawn.get(place.left + "," + place.top) != text.getPicture()) {
                            return false;
                        }
                    }
                }
                return shown[0] = true;
            }
        });
        assertEquals("A B 1 2 3 4 5 6 7 ", labels.toString());
        // the workbook loaded whole is shown again, with no warning
        assertTrue("a dialog shows", !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The saved file read back through the model, as the screen reads a workbook. */
    private static ExcelWorkbook save(Quicksheet sheet, String name) throws Exception {
        return reopen(sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)));
    }

    private static ExcelWorkbook reopen(File saved) throws Exception {
        Workbook reopened = new PoiWorkbookFactory().load(new FileInputStream(saved), PROGRESS);
        reopened.setStyleSource(PROGRESS);
        return (ExcelWorkbook) reopened;
    }

    /**
     * Undo from the menu, run to its end on the undo container's thread before the screen's thread
     * takes what it posted: the undo of a row or column delete posts the screen's refresh and goes
     * on reading the sheet, and XPOISheet.getColumns sorts its list in place on each read (as the
     * first commit has it), so the two reads at once may throw.
     */
    static void undoes(Quicksheet sheet) throws InterruptedException {
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        final boolean[] reached = new boolean[1];
        UndoRedoContainer.getInstance().execute(() -> reached[0] = true);
        for (int i = 0; i < 2400 && !reached[0]; i++) {
            Thread.sleep(50);
        }
    }

    /** Waits until the undo container's thread has run what was handed to it before. */
    private static void awaitUndoContainer(String what) throws InterruptedException {
        final boolean[] reached = new boolean[1];
        UndoRedoContainer.getInstance().execute(new Runnable() {
            public void run() { reached[0] = true; }
        });
        poll(what, new Condition() {
            public boolean holds() { return reached[0]; }
        });
    }

    /**
     * Waits until the recalculations the screen started have ended (EditorContext.startRecalculation's
     * threads): one ends by writing its cell's formula back, which would take back an undo given before.
     */
    static void awaitRecalculation(String what) throws InterruptedException {
        poll(what, () -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> "Recalculation Thread".equals(thread.getName())));
    }

    /**
     * A tap on the cell, then one on the formula bar, as a finger gives them: the bar has the focus
     * and shows the cell's text, the caret after it.
     */
    static View tapCellThenTheFormulaBar(Quicksheet sheet, int row, int column) throws InterruptedException {
        tapsACell(sheet, row, column);
        final Document2 session = Quicksheet.getSessionOf(sheet);
        final View bar = sheet.getFormulaBar().getEditBar();
        await("the tapped cell's text is not in the formula bar", new Condition() {
            public boolean holds() { return sheet.getFormulaBar().getText().equals(session.getCellText(row, column)); }
        });
        tap(bar, bar.getWidth() / 2, bar.getHeight() / 2);
        assertTrue("the formula bar has not the focus", bar.isFocused());
        return bar;
    }

    /** Keys of a keyboard pressed into the window: \b deletes, \n is Enter, the rest are the characters. */
    static void typeKeys(View focused, String keys) {
        android.view.KeyCharacterMap map = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (char key : keys.toCharArray()) {
            KeyEvent[] strokes = key == '\b' ? new KeyEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)}
                : key == '\n' ? new KeyEvent[] {new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER), new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)}
                : map.getEvents(new char[] {key});
            for (KeyEvent stroke : strokes) {
                focused.getRootView().dispatchKeyEvent(stroke);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The soft keyboard at the focused view's input connection: its text deleted, the new text committed, then Enter. */
    static void typeThroughTheInputConnection(View focused, String text) {
        android.view.inputmethod.InputConnection input = focused.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        input.deleteSurroundingText(input.getTextBeforeCursor(100, 0).length(), 0);
        input.commitText(text, 1);
        typeKeys(focused, "\n");
    }

    /** The sheet tabs as the bar shows them: names, the active one (it has the close button) in brackets, + for the add tab. */
    private static String tabs(Quicksheet sheet) {
        ViewGroup bar = (ViewGroup) sheet.findViewById(ResourceIds.viewId("sheets_bar"));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = (TextView) bar.getChildAt(i).findViewById(ResourceIds.viewId("tab_text_view"));
            boolean active = bar.getChildAt(i).findViewById(ResourceIds.viewId("tab_close_btn")) != null;
            shown.append(i == 0 ? "" : " ").append(name == null ? "+" : active ? "[" + name.getText() + "]" : name.getText());
        }
        return shown.toString();
    }

    /** The first view of the class in the tree. */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The header of the format toolbox's tab with the title of the string. */
    static View toolboxTab(Quicksheet sheet, String title) {
        ViewGroup tabs = (ViewGroup) find(sheet.getWindow().getDecorView(), BaseFormatTabletToolbox.class);
        for (View name : tabs.getTouchables()) {
            TextView label = (TextView) name.findViewById(ResourceIds.viewId("tab_name"));
            if (label != null && sheet.getString(ResourceIds.stringId(title)).contentEquals(label.getText())) {
                return name;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** A cell style's left, right, top and bottom border styles. */
    private static String borders(CellStyleData style) {
        return style.getLeftBorder().getStyle() + " " + style.getRightBorder().getStyle() + " " + style.getTopBorder().getStyle() + " " + style.getBottomBorder().getStyle();
    }

    static View tab(Quicksheet sheet, int index) {
        return ((ViewGroup) sheet.findViewById(ResourceIds.viewId("sheets_bar"))).getChildAt(index);
    }

    /** Two quick taps at the middle of the view, as a finger gives them. */
    private static void doubleTap(View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        long start = SystemClock.uptimeMillis();
        for (long t = start; t < start + 200; t += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sheet chosen: the switch waits 200 ms on the screen's handler, then runs on its own thread. */
    static void awaitSheet(final Quicksheet sheet, final int index, final String tabs) throws InterruptedException {
        Document2 session = Quicksheet.getSessionOf(sheet);
        // the clock runs on, for the handler's delayed switch
        for (int i = 0; i < 600 && !(session.getActiveSheetIndex() == index && session.loaded && tabs.equals(tabs(sheet))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(tabs, tabs(sheet));
        assertEquals(index, session.getActiveSheetIndex());
    }

    /** The file manager's saver (request 5) that the screen's save starts, run, and its answer handed back. */
    private static void completeSave(Quicksheet sheet) throws Exception {
        ShadowActivity.IntentForResult save = null;
        // the queue of started screens is the whole test's: the dispatcher's start of the screen (request 3) stands in it
        for (int i = 0; i < 600 && (save == null || save.requestCode != 5); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            save = shadowOf(sheet).getNextStartedActivityForResult();
        }
        assertEquals(5, save.requestCode);
        Activity saver = Robolectric.buildActivity(SaveFileActivity.class, save.intent).setup().get();
        for (int i = 0; i < 600 && !saver.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        shadowOf(sheet).receiveResult(save.intent, shadowOf(saver).getResultCode(), shadowOf(saver).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensEditsSavesInsertsARowAndUndoesItOnAWorkbookWithCharts() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        final Document2 session = Quicksheet.getSessionOf(sheet);
        assertEquals("Jan", session.getCellText(1, 0));
        assertEquals("10", session.getCellText(1, 1));
        assertEquals(2, ((XPOISheet) session.getActiveRow()).getMergeList().size());
        seesTheGrid(sheet);
        // the empty C5 the grid shows was only read: no cell was made for it
        assertEquals(null, session.getActiveRow().getRowOrNull(4).getCellOrNull(2));

        // a value typed on the keyboard into the formula bar of the tapped B2, entered: the sum that reads it follows
        typeKeys(tapCellThenTheFormulaBar(sheet, 1, 1), "\b\b20\n");
        awaitCell(session, 1, 1, "20");
        awaitCell(session, 4, 1, "46");
        // a formula typed through the keyboard's input connection into B3's formula bar, entered
        typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, 2, 1), "=B2*2");
        awaitCell(session, 2, 1, "40");
        awaitCell(session, 4, 1, "72");

        ExcelWorkbook reopened = save(sheet, "saved.xlsx");
        assertEquals(1, reopened.getSheetCount());
        assertEquals("20", reopened.getSheet(0).getRowOrNull(1).getCellOrNull(1).getFormattedText());
        assertEquals("B2*2 40", reopened.getSheet(0).getRowOrNull(2).getCellOrNull(1).getFormula() + " " + reopened.getSheet(0).getRowOrNull(2).getCellOrNull(1).getFormattedText());
        assertEquals("SUM(B2:B4)", reopened.getSheet(0).getRowOrNull(4).getCellOrNull(1).getFormula());
        reopened.loadSheetDrawings();
        StringBuilder found = new StringBuilder();
        for (Object chart : ((XPOISheet) reopened.getSheet(0)).getMergeList()) {
            found.append(chart.getClass().getSimpleName()).append(' ').append(((Worksheet) chart).getHistory().size()).append(';');
        }
        assertEquals("XSSFColumnChart 2;XSSFPieChart 1;", found.toString());

        // undo takes the formula back: B3's value, and the sum with it
        awaitUndoContainer("the formula was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 2, 1, "14");
        awaitCell(session, 4, 1, "46");
        awaitUndoContainer("the undo was not applied");

        // a row inserted above row 2 moves the rows below and widens the formula; undo takes it back
        session.selectCell(1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_row"));
        awaitCell(session, 2, 0, "Jan");
        assertEquals("", session.getCellText(1, 0));
        await("the formula was not widened", new Condition() {
            public boolean holds() { return "SUM(B3:B5)".equals(session.getActiveRow().getRowOrNull(5).getCellOrNull(1).getFormula()); }
        });
        awaitCell(session, 5, 1, "46");
        // the undo history takes the insert once the container's thread has applied it
        awaitUndoContainer("the insert was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 0, "Jan");
        await("the formula was not narrowed back", new Condition() {
            public boolean holds() { return "SUM(B2:B4)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()); }
        });
        // the charts' series followed the row down and back: saved with their own ranges
        awaitUndoContainer("the undo was not applied");
        ExcelWorkbook undone = save(sheet, "undone.xlsx");
        undone.loadSheetDrawings();
        StringBuilder ranges = new StringBuilder();
        for (Object chart : ((XPOISheet) undone.getSheet(0)).getMergeList()) {
            for (Object series : ((Worksheet) chart).getHistory()) {
                ranges.append(((Workbook2) series).getAuthor()).append(' ').append(((Workbook2) series).getCompany()).append(';');
            }
        }
        assertEquals("Data!$A$2:$A$4 Data!$B$2:$B$4;Data!$A$2:$A$4 Data!$C$2:$C$4;Data!$A$2:$A$4 Data!$B$2:$B$4;",
            ranges.toString());

        // go to a cell: an address of another sheet is refused, a plain one is gone to
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_go_to_cell"));
        AlertDialog goTo = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText address = (EditText) goTo.findViewById(ResourceIds.viewId("dlg_goto_field"));
        address.setText("Sheet2!A1");
        goTo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet.getString(ResourceIds.stringId("qs_goto_cell_dlg_enter_correct_cell_address")),
            shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        ShadowDialog.getLatestDialog().dismiss();
        address.setText("C3");
        goTo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        await("C3 was not gone to", new Condition() {
            public boolean holds() { return session.selection.toString().contains(" C3}"); }
        });

        // a link given to the active cell: "www." addresses get their scheme
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_add_link"));
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(ResourceIds.viewId("display_text"))).setText("Example");
        ((EditText) link.findViewById(ResourceIds.viewId("actual_link"))).setText("www.example.com");
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the link was not set", new Condition() {
            public boolean holds() {
                FormulaCell cell = session.getActiveRow().getRowOrNull(2).getCellOrNull(2);
                return cell != null && cell.getEvaluationContext() != null
                    && "http://www.example.com".equals(cell.getEvaluationContext().getTitle());
            }
        });
        awaitCell(session, 2, 2, "Example");

        // a number format picked in the format list and its panel's done: the cell takes it
        session.selectCell(1, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_number_format"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(ResourceIds.viewId("number_format_done")).performClick();
        await("the number format was not applied", new Condition() {
            public boolean holds() { return "0".equals(session.getCellView(1, 1).getStyle().getFormat()); }
        });
        // panes frozen above and left of the active cell B3
        session.selectCell(2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_freeze_panes"));
        await("the panes were not frozen", new Condition() {
            public boolean holds() {
                PaneInfo panes = session.getWorkbook().getCurrentSheet().getSelection();
                return panes != null && panes.frozen && panes.xSplit == 1 && panes.ySplit == 2;
            }
        });
        ExcelWorkbook formatted = save(sheet, "formatted.xlsx");
        assertEquals("0", formatted.getSheet(0).getRowOrNull(1).getCellOrNull(1).getStyle().getFormat());
        PaneInfo panes = formatted.getSheet(0).getSelection();
        assertTrue(panes.frozen && panes.xSplit == 1 && panes.ySplit == 2);

        // the sheet tab bar: the one sheet, active, and the add tab; a tap there adds a sheet and goes to it
        assertEquals("[Data] +", tabs(sheet));
        tab(sheet, 1).performClick();
        // the add goes to the new sheet once more from the screen's handler 200 ms later: that switch ends first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        assertEquals(2, session.getWorkbook().getSheetCount());
        // sheets chosen by a tap on a tab and from the menu's list
        tab(sheet, 0).performClick();
        awaitSheet(sheet, 0, "[Data] Sheet2 +");
        assertEquals("Jan", session.getCellText(1, 0));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_choose_sheet"));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        // a double tap on the active tab renames the sheet; the saved file has both sheets under their names
        doubleTap(tab(sheet, 1));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText newName = (EditText) rename.findViewById(ResourceIds.viewId("new_sheet_name_edit_text"));
        assertEquals("Sheet2", newName.getText().toString());
        newName.setText("Costs");
        rename.findViewById(ResourceIds.viewId("button_ok")).performClick();
        awaitUndoContainer("the rename was not applied");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data [Costs] +", tabs(sheet));
        ExcelWorkbook twoSheets = save(sheet, "two-sheets.xlsx");
        assertEquals(2, twoSheets.getSheetCount());
        assertEquals("Data Costs", twoSheets.getSheetName(0) + " " + twoSheets.getSheetName(1));
        // the active tab's close button removes the sheet once confirmed
        tab(sheet, 1).findViewById(ResourceIds.viewId("tab_close_btn")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the sheet was not closed", () -> "[Data] +".equals(tabs(sheet)));
        assertEquals(1, session.getWorkbook().getSheetCount());

        // format cells from the format toolbox: bold font, wrapped text, a thin outer border, a fill from the highlight's swatches
        session.selectCell(1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(ResourceIds.viewId("button_font_bold")).performClick();
        sheet.findViewById(ResourceIds.viewId("wrap_align_tab_button")).performClick();
        toolboxTab(sheet, "menu_qs_border_format").performClick();
        sheet.findViewById(ResourceIds.viewId("btn_outer")).performClick();
        toolboxTab(sheet, "tbl_toolbox_font").performClick();
        sheet.findViewById(ResourceIds.viewId("button_font_highlight")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((GridView) find(sheet.getWindow().getDecorView(), SwatchColorPickerView.class)).performItemClick(3);
        awaitUndoContainer("the format was not applied");
        await("A2 is not bold, wrapped and filled", new Condition() {
            public boolean holds() {
                CellStyleData style = (CellStyleData) session.getCellView(1, 0).getStyle();
                // getFontIndex: the fill's kind, 1 for a solid fill
                return ((XPOIFont) style.getFont(session.getWorkbook())).isBold2() && style.isWrapText() && style.getFontIndex() == 1
                    && "thin thin thin thin".equals(borders(style));
            }
        });
        // B2 shares A2's right edge: one thin side
        assertEquals(2, borders((CellStyleData) session.getCellView(1, 1).getStyle()).split("thin", -1).length);
        ExcelWorkbook bordered = save(sheet, "bordered.xlsx");
        assertEquals("thin thin thin thin", borders((CellStyleData) bordered.getSheet(0).getRowOrNull(1).getCellOrNull(0).getStyle()));
        // a column inserted before B moves the sales right; deleting it brings them back
        session.selectCell(1, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_column"));
        awaitCell(session, 1, 2, "20");
        awaitCell(session, 4, 2, "46");
        assertEquals("", session.getCellText(1, 1));
        awaitUndoContainer("the insert was not applied");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        awaitCell(session, 1, 1, "20");

        // send: an edited workbook is saved first (the file manager's saver writes it over the opened file), then sent
        while (shadowOf(sheet).getNextStartedActivity() != null) {
            // screens started before
        }
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_send_by_email"));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        completeSave(sheet);
        Intent send = shadowOf(sheet).getNextStartedActivity();
        while (send != null && !Intent.ACTION_SEND.equals(send.getAction())) {
            send = shadowOf(sheet).getNextStartedActivity();
        }
        File opened = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sheet.xlsx");
        assertEquals(Uri.fromFile(opened), send.getParcelableExtra(Intent.EXTRA_STREAM));
        ExcelWorkbook sent = reopen(opened);
        CellStyleData sentStyle = (CellStyleData) sent.getSheet(0).getRowOrNull(1).getCellOrNull(0).getStyle();
        assertTrue(((XPOIFont) sentStyle.getFont(sent)).isBold2() && sentStyle.isWrapText() && sentStyle.getFontIndex() == 1);
        // the inserted column took A2's box to its right side, and went with it
        assertEquals("thin none thin thin", borders(sentStyle));
        assertEquals("20", sent.getSheet(0).getRowOrNull(1).getCellOrNull(1).getFormattedText());
        // save as: the file browser the screen opens (request 6) writes the workbook under the typed name, and the screen takes it
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_save_as"));
        saveAsThroughTheFileBrowser(sheet, "copy.xlsx");
        assertEquals("copy.xlsx : Data", sheet.getTitleText());
        ExcelWorkbook copy = reopen(new File(Environment.getExternalStorageDirectory(), "copy.xlsx"));
        assertEquals("20", copy.getSheet(0).getRowOrNull(1).getCellOrNull(1).getFormattedText());

        findsAndReplacesThroughTheSearchBar(sheet, session);
        copiesCutsAndPastes(sheet, session);
        followsTheLink(sheet, session);
        goesToACell(sheet, session);
        picksChartTypes(sheet);
        selectsByTouch(sheet, session);
        selectsARange(sheet, session);
        selectsAColumnAndARowByTheirHeaders(sheet, session);
        deletesARowAndUndoesIt(sheet, session);
        editsTheSumInTheFormulaBarAndUndoesIt(sheet, session);
        entersAFormulaInTheCellsEditor(sheet, session);
        entersAValueInTheCellsEditor(sheet, session);
        appliesAFormulaWithTheApplyButton(sheet, session);
        alignsACellFromTheFormatToolbox(sheet, session);
        bordersAMergedCell(sheet, session);
        showsTheDocumentProperties(sheet);
    }

    /**
     * A workbook saved with its first row frozen (frozen.xlsx, made by mk-frozen.py from sheet.xlsx):
     * the frozen row shows in its pane over the grid, under the column letters; a tap on column B's
     * letter selects the column, which is drawn, deleted from the menu and the deletion undone (the
     * first row still frozen alone); the tapped B3 is given a link.
     */
    @Test
    public void opensAWorkbookWithItsFirstRowFrozenAndSelectsAColumnByItsHeader() throws Exception {
        Quicksheet sheet = open("frozen.xlsx");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        await("row 1 is not shown frozen under the column letters", () -> {
            View pane = find(sheet.getWindow().getDecorView(), SimpleFreezePaneView.class);
            return pane != null && pane.isShown() && pane.getLeft() == panel.getRowHeaderWidth() && pane.getTop() == panel.getColumnHeaderHeight()
                && panel.getFreezePaneController().getFrozenHeight() == grid.getRowStart(1);
        });
        tap(panel.getSheetGrid(), (grid.getColumnStart(1) + grid.getColumnStart(2)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth(),
            panel.getColumnHeaderHeight() / 2);
        Document2 session = Quicksheet.getSessionOf(sheet);
        assertEquals("CellRange{sheetIndex=0 B:B}", session.selection.toString());
        // a frame drawn with the column selected; the column deleted from the menu, the deletion undone
        View window = sheet.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        awaitCell(session, 0, 1, "Cost");
        undoes(sheet);
        awaitCell(session, 0, 1, "Sales");
        PaneInfo panes = session.getWorkbook().getCurrentSheet().getSelection();
        assertEquals("the undo changed the frozen panes", "true 0 1", panes.frozen + " " + panes.xSplit + " " + panes.ySplit);

        // the link dialog of the tapped B3 shows B3's text; OK gives B3 the link
        tapsACell(sheet, 2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_add_link"));
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("14", ((EditText) link.findViewById(ResourceIds.viewId("display_text"))).getText().toString());
        ((EditText) link.findViewById(ResourceIds.viewId("actual_link"))).setText("www.example.com");
        link.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("B3 has not the link", () -> {
            FormulaCell cell = session.getActiveRow().getRowOrNull(2).getCellOrNull(1);
            return cell.getEvaluationContext() != null && "http://www.example.com".equals(cell.getEvaluationContext().getTitle());
        });
    }

    /**
     * Column A narrowed by a finger on the left edge of column B's letter, taken left over the row
     * numbers and lifted there: column A is narrowed, and a tap on C3 then selects C3.
     */
    @Test
    public void aColumnResizeLetGoOverTheRowNumbersIsApplied() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        int width = grid.getColumnStart(1);
        int y = panel.getColumnHeaderHeight() / 2;
        View view = panel.getSheetGrid();
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, width - grid.getStartOffset() + panel.getRowHeaderWidth() + 2, y);
        touch(view, t, t + 20, MotionEvent.ACTION_MOVE, panel.getRowHeaderWidth() / 2, y);
        touch(view, t, t + 40, MotionEvent.ACTION_UP, panel.getRowHeaderWidth() / 2, y);
        await("column A was not narrowed", () -> grid.getColumnStart(1) < width);
        tapsACell(sheet, 2, 2);
    }

    /**
     * Column A narrowed by the edge of column B's letter, then column C narrowed twice by the edge of
     * column D's letter, and the workbook saved: read back, B has the standard width still, as E
     * has; only A and C were resized.
     */
    @Test
    public void aColumnNarrowedTwiceLeavesTheColumnBeforeItItsWidth() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        // A narrowed far enough for D's letter to be on the screen
        dragsTheRightEdgeOf(panel, 0, -120);
        dragsTheRightEdgeOf(panel, 2, -20);
        dragsTheRightEdgeOf(panel, 2, -20);
        SheetData saved = save(sheet, "narrowed.xlsx").getSheet(0);
        assertEquals(saved.getRowHeight(4), saved.getRowHeight(1));
    }

    /**
     * Column A narrowed by the edge of column B's letter and the resize undone from the menu, then
     * A60 gone to: the grid takes the cells now in view, A60 among them.
     */
    @Test
    public void aColumnResizeUndoneLeavesTheGridFollowingTheScreen() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        dragsTheRightEdgeOf(panel, 0, -40);
        awaitUndoContainer("the resize was not recorded");
        undoes(sheet);
        goesTo(sheet, Quicksheet.getSessionOf(sheet), "A60");
        poll("the grid does not take A60", () -> panel.getEditorContext().getVisibleCells().contains(new CellCoordinate(59, 0, 0)));
    }

    /**
     * B2 copied and pasted at D2 from the menu, then A60 gone to; the paste undone, then A1 gone
     * back to: each time the grid takes the cells now in view.
     */
    @Test
    public void aPasteAndItsUndoLeaveTheGridFollowingTheScreen() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        Document2 session = Quicksheet.getSessionOf(sheet);
        copiesB2ToD2(sheet, session, "10");
        goesTo(sheet, session, "A60");
        poll("the grid does not take A60 after the paste", () -> panel.getEditorContext().getVisibleCells().contains(new CellCoordinate(59, 0, 0)));
        undoes(sheet);
        awaitCell(session, 1, 3, "");
        goesTo(sheet, session, "A1");
        poll("the grid does not take A1 after the undo", () -> panel.getEditorContext().getVisibleCells().contains(new CellCoordinate(0, 0, 0)));
    }

    /** A finger on the right edge of a column's letter, taken across by dx and lifted. */
    private static void dragsTheRightEdgeOf(SheetController panel, int column, int dx) throws InterruptedException {
        final EditorContext grid = panel.getEditorContext();
        final int edge = grid.getColumnStart(column + 1);
        int x = edge - grid.getStartOffset() + panel.getRowHeaderWidth() + 2;
        int y = panel.getColumnHeaderHeight() / 2;
        View view = panel.getSheetGrid();
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(view, t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(view, t, t + 40, MotionEvent.ACTION_UP, x + dx, y);
        await("column " + column + " was not resized", () -> grid.getColumnStart(column + 1) != edge);
    }

    /**
     * A6 =B2*C2 typed into its formula bar; "1" replaced with "2" everywhere from the find bar: the
     * sales become 20, 24, 22, and A6 and the sum follow; one undo takes them and the formulas back.
     * B2:C3 tapped and cut, pasted at B6: A6 follows the cells (=B6*C6), the sum keeps B4 alone.
     */
    @Test
    public void replacesAllThenCutsAndPastesAndTheFormulasFollow() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, 5, 0), "=B2*C2");
        awaitCell(session, 5, 0, "70");
        replacesAll(sheet, "1", "2");
        awaitCell(session, 3, 1, "22");
        awaitCell(session, 5, 0, "140");
        awaitCell(session, 4, 1, "66");
        awaitUndoContainer("the replacements were not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 1, "10");
        awaitCell(session, 5, 0, "70");
        awaitCell(session, 4, 1, "36");
        View grid = tapsACell(sheet, 1, 1);
        key(grid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_cut"));
        tapsACell(sheet, 5, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 5, 1, "10");
        awaitCell(session, 4, 1, "12");
        assertEquals("B6*C6", session.getActiveRow().getRowOrNull(5).getCellOrNull(0).getFormula());
        awaitCell(session, 5, 0, "70");
    }

    /**
     * On a device set to Turkish, =int(B2) typed in lower case into A6's cell editor and entered:
     * the function is known, A6 shows B2's value, the saved file has INT(B2).
     */
    @Test
    public void aFunctionTypedInLowerCaseOnATurkishDeviceIsKnown() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Quicksheet sheet = open("sheet.xlsx");
            Document2 session = Quicksheet.getSessionOf(sheet);
            typeKeys(tapsACell(sheet, 5, 0), "=");
            typeKeys(Quicksheet.getSheetPanelOf(sheet).getCellEditor().getEditorView(), "int(B2)\n");
            awaitCell(session, 5, 0, shown(session, 1, 1));
            awaitRecalculation("the entry was not recalculated");
            assertEquals("INT(B2)", save(sheet, "turkish.xlsx").getSheet(0).getRowOrNull(5).getCellOrNull(0).getFormula());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** B2 gone to (the grid shows it) and tapped, B2:C3 selected by Shift with the right and down arrows. */
    private static void selectsB2ToC3(Quicksheet sheet) throws Exception {
        goesTo(sheet, Quicksheet.getSessionOf(sheet), "B2");
        View grid = tapsACell(sheet, 1, 1);
        key(grid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        key(grid, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        assertEquals("CellRange{sheetIndex=0 B2:C3}", Quicksheet.getSessionOf(sheet).selection.toString());
    }

    /** The find bar from the menu, its replace panel opened by its handle, the texts typed, Replace all tapped; the bar closed. */
    static void replacesAll(Quicksheet sheet, String found, String replacement) {
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
        View bar = sheet.findViewById(ResourceIds.viewId("searchBar"));
        bar.findViewById(ResourceIds.viewId("panelHandleButton")).performClick();
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_search_edit_field"))).setText(found);
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_replace_edit_field"))).setText(replacement);
        bar.findViewById(ResourceIds.viewId("dlg_replace_all_ok_button")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
    }

    /**
     * Products of the sales and costs typed into D2:D4's formula bars (=B2*C2 ...) and their sum
     * into D5's, each cell gone to first (column D lies right of the screen). Rows 2-3 deleted with
     * B2:C3 selected, undone: D3 has its formula back, the sum its value, in the saved file too.
     * Columns B:C deleted so: the products, now in B, refer to deleted cells; undone, the columns
     * and the products are back. Column C deleted from C3: C2 multiplies by a deleted cell, and
     * A6's =SUM(B2:C2)+SUM(C2:D2) keeps the columns that stay of each range; undone, D2 has its
     * product again and A6 its sum. Then =SUM(( typed into F2 (taken, it shows #ERROR): a row inserted
     * above row 3 still moves the other formulas' references, and a row deleted there moves them back.
     * A sheet added by the add tab, B1 =Data!B3+Data!C4 typed there; on Data, B3 gone to, its row
     * deleted (B1 =#REF!+Data!C3) and undone, then its column (#REF!+Data!B4) and undone: B1 has
     * its formula back, and Data's B1 its label.
     */
    @Test
    public void deletesRowsAndColumnsUnderFormulasAndUndoesThem() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        final Document2 session = Quicksheet.getSessionOf(sheet);
        for (int row = 1; row <= 4; row++) {
            goesTo(sheet, session, "D" + (row + 1));
            typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, row, 3), row < 4 ? "=B" + (row + 1) + "*C" + (row + 1) : "=SUM(D2:D4)");
        }
        awaitCell(session, 4, 3, "292");
        goesTo(sheet, session, "A6");
        typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, 5, 0), "=SUM(B2:C2)+SUM(C2:D2)");
        awaitCell(session, 5, 0, "94");
        awaitRecalculation("the sum was not recalculated");

        selectsB2ToC3(sheet);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitCell(session, 1, 0, "Mar");
        awaitUndoContainer("the delete was not recorded");
        undoes(sheet);
        awaitFormula(session, 2, 3, "B3*C3");
        awaitCell(session, 2, 3, "126");
        awaitCell(session, 4, 3, "292");
        awaitUndoContainer("the undo was not applied");
        FormulaCell saved = save(sheet, "rows-undeleted.xlsx").getSheet(0).getRowOrNull(2).getCellOrNull(3);
        assertEquals("B3*C3 126", saved.getFormula() + " " + saved.getFormattedText());

        selectsB2ToC3(sheet);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        awaitFormula(session, 1, 1, "#REF!*#REF!");
        awaitFormula(session, 4, 1, "SUM(B2:B4)");
        awaitUndoContainer("the delete was not recorded");
        undoes(sheet);
        awaitCell(session, 0, 1, "Sales");
        awaitCell(session, 0, 2, "Cost");
        awaitFormula(session, 1, 3, "B2*C2");
        awaitCell(session, 1, 3, "70");
        awaitCell(session, 4, 3, "292");
        awaitUndoContainer("the undo was not applied");

        session.selectCell(2, 2);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        awaitFormula(session, 1, 2, "B2*#REF!");
        awaitFormula(session, 5, 0, "SUM(B2:B2)+SUM(C2:C2)");
        awaitUndoContainer("the delete was not recorded");
        undoes(sheet);
        awaitFormula(session, 1, 3, "B2*C2");
        awaitCell(session, 1, 3, "70");
        awaitCell(session, 5, 0, "94");
        awaitUndoContainer("the undo was not applied");

        goesTo(sheet, session, "F2");
        typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, 1, 5), "=SUM((");
        awaitCell(session, 1, 5, "#ERROR");
        session.selectCell(2, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_row"));
        // (D4 has B4*C4 before the insert too)
        awaitFormula(session, 5, 1, "SUM(B2:B5)");
        awaitFormula(session, 3, 3, "B4*C4");
        awaitCell(session, 5, 3, "292");
        awaitUndoContainer("the insert was not applied");
        session.selectCell(2, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitFormula(session, 2, 3, "B3*C3");
        awaitFormula(session, 4, 1, "SUM(B2:B4)");
        awaitCell(session, 4, 3, "292");

        tab(sheet, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        goesTo(sheet, session, "B1");
        View bar = sheet.getFormulaBar().getEditBar();
        tap(bar, bar.getWidth() / 2, bar.getHeight() / 2);
        typeThroughTheInputConnection(bar, "=Data!B3+Data!C4");
        awaitCell(session, 0, 1, "22");
        awaitRecalculation("B1 was not recalculated");
        tab(sheet, 0).performClick();
        awaitSheet(sheet, 0, "[Data] Sheet2 +");
        String[] jobs = {"menu_quicksheet_delete_row", "SUM(B2:B3)", "#REF!+Data!C3", "menu_quicksheet_delete_column", "#REF!*B3", "#REF!+Data!B4"};
        for (int i = 0; i < jobs.length; i += 3) {
            goesTo(sheet, session, "B3");
            sheet.onMenuAction(ResourceIds.viewId(jobs[i]));
            awaitFormula(session, i == 0 ? 3 : 2, i == 0 ? 1 : 2, jobs[i + 1]);
            awaitUndoContainer("the delete was not recorded");
            assertEquals(jobs[i + 2], session.getWorkbook().getSheet(1).getRowOrNull(0).getCellOrNull(1).getFormula());
            undoes(sheet);
            awaitFormula(session, 4, 1, "SUM(B2:B4)");
            awaitUndoContainer("the undo was not applied");
            assertEquals("Sales Data!B3+Data!C4", shown(session, 0, 1) + " " + session.getWorkbook().getSheet(1).getRowOrNull(0).getCellOrNull(1).getFormula());
        }
    }

    static void awaitFormula(final Document2 session, final int row, final int column, final String formula) throws InterruptedException {
        await("cell " + row + "," + column + " has not the formula " + formula, () -> {
            // (no row while a delete moves the rows up)
            unnamed.Row cells = session.getActiveRow().getRowOrNull(row);
            FormulaCell cell = cells == null ? null : cells.getCellOrNull(column);
            return cell != null && formula.equals(cell.getFormula());
        });
    }

    /**
     * The tapped cell, not the one its row and column read crosswise give, is the one the alignment
     * tab, the date picker and the Delete key work on: B4's tab shows the number at the right, so a
     * drop at the left aligns it left; B3, given a date format, opens the date picker on its date at
     * a double tap; Delete on the tapped B3 clears B3, not C2.
     */
    @Test
    public void theTappedCellIsTheOneTheAlignmentTabTheDatePickerAndTheDeleteKeyWorkOn() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        tapsACell(sheet, 2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_number_format"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(ResourceIds.viewId("number_format_done")).performClick();
        awaitCell(session, 2, 1, "1/14/1900");
        // two quick taps on B3, as a finger gives them, once the cell editor takes taps again
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        int x = (grid.getColumnStart(1) + grid.getColumnStart(2)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth();
        int y = (grid.getRowStart(2) + grid.getRowStart(3)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight();
        await("the cell editor does not take taps", () -> panel.getCellEditor().canAcceptTap());
        long t = SystemClock.uptimeMillis();
        for (long at = t; at < t + 200; at += 100) {
            touch(panel.getSheetGrid(), at, at, MotionEvent.ACTION_DOWN, x, y);
            touch(panel.getSheetGrid(), at, at + 30, MotionEvent.ACTION_UP, x, y);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no date picker", ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        android.widget.DatePicker picker = ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals("1900-0-14", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        ShadowDialog.getLatestDialog().dismiss();

        key(tapsACell(sheet, 2, 1), KeyEvent.KEYCODE_DEL, 0);
        awaitCell(session, 2, 1, "");
        assertEquals("7", shown(session, 1, 2));

        tapsACell(sheet, 3, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        toolboxTab(sheet, "menu_dlg_alignment").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the drop of the widget's preview on its bottom left, as the widget reports it to the tab
        ((AlignToolboxView) find(sheet.getWindow().getDecorView(), AlignToolboxView.class)).onValueChanged(3);
        // getVerticalAlignment: the horizontal alignment, 1 for left
        await("B4 is not aligned left", () -> session.getCellView(3, 1).getStyle().getVerticalAlignment() == 1);
    }

    /**
     * Row 3 chosen by its number and given a number format from the menu; the format undone, row 5
     * chosen by its number and the format redone: row 3 has it again, and row 5 stays selected.
     */
    @Test
    public void aRowsNumberFormatRedoneKeepsTheRowSelectedSince() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        String format = session.getCellView(2, 1).getStyle().getFormat();
        tap(panel.getSheetGrid(), panel.getRowHeaderWidth() / 2, (grid.getRowStart(2) + grid.getRowStart(3)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight());
        assertEquals("CellRange{sheetIndex=0 3:3} 3", session.selection + " " + session.selectionMode);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_number_format"));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(ResourceIds.viewId("number_format_done")).performClick();
        await("the number format was not applied", () -> "0".equals(session.getCellView(2, 1).getStyle().getFormat()));
        undoes(sheet);
        await("the number format was not undone", () -> format.equals(session.getCellView(2, 1).getStyle().getFormat()));
        tap(panel.getSheetGrid(), panel.getRowHeaderWidth() / 2, (grid.getRowStart(4) + grid.getRowStart(5)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight());
        assertEquals("CellRange{sheetIndex=0 5:5}", session.selection.toString());
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_redo"));
        await("the number format was not redone", () -> "0".equals(session.getCellView(2, 1).getStyle().getFormat()));
        assertEquals("CellRange{sheetIndex=0 5:5}", session.selection.toString());
    }

    /**
     * Strikethrough and Bold from the font tab on the tapped A2, then B2 and A2 selected again: the
     * tab, loaded anew from each selected cell, shows A2 struck through and bold.
     */
    @Test
    public void theFontTabShowsTheSelectedCellsStrikethroughAndBold() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        final Document2 session = Quicksheet.getSessionOf(sheet);
        tapsACell(sheet, 1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        // the tab has loaded A2's font once its size button shows a size instead of the layout's "Size"
        final TextView size = (TextView) sheet.findViewById(ResourceIds.viewId("button_font_size"));
        poll("the font tab did not load A2's font", () -> !"Size".equals(size.getText().toString()));
        final Checkable strike = (Checkable) sheet.findViewById(ResourceIds.viewId("button_font_striketrough"));
        final Checkable bold = (Checkable) sheet.findViewById(ResourceIds.viewId("button_font_bold"));
        ((View) strike).performClick();
        ((View) bold).performClick();
        // isUnderline: the font's strikeout flag
        await("A2 is not struck through and bold", () -> {
            XPOIFont font = (XPOIFont) session.getCellView(1, 0).getStyle().getFont(session.getWorkbook());
            return font.isUnderline() && font.isBold2();
        });
        session.selectCell(1, 1);
        poll("the font tab shows B2 struck through or bold", () -> !strike.isChecked() && !bold.isChecked());
        session.selectCell(1, 0);
        poll("the font tab does not show A2 struck through and bold", () -> strike.isChecked() && bold.isChecked());
    }

    /**
     * The alignment tab, as the sheet builds it, on an xhdpi screen with a large font setting and the
     * preview in the top left cell: the hint shrunk until it fits the cell is drawn at that size, so
     * it ends above the cell's bottom edge.
     */
    @Test
    @Config(qualifiers = "xhdpi", fontScale = 1.3f)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAlignmentHintFitsItsCellOnADenseScreen() {
        AlignToolboxView tab = new AlignToolboxView(RuntimeEnvironment.getApplication(), "tab_ged_alignment");
        QOAlignWidget grid = (QOAlignWidget) tab.findViewById(ResourceIds.viewId("align_tab_view"));
        grid.setAlignment(1);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        tab.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tab.layout(0, 0, width, tab.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        // the lowest row of the cell with the hint's grey (the grid's lighter dashes run along its last two rows)
        int cell = grid.getHeight() / 3;
        int lowest = -1;
        for (int y = 0; y < cell; y++) {
            for (int x = 0; x < grid.getWidth() / 3 - 3; x++) {
                int red = Color.red(drawn.getPixel(x, y));
                if (Color.alpha(drawn.getPixel(x, y)) > 0 && red > 0x60 && red < 0xB0) {
                    lowest = y;
                }
            }
        }
        assertTrue("the hint runs past its cell: grey at row " + lowest + " of " + cell, lowest >= 0 && lowest < cell - 3);
    }

    /** The alignment tab's preview dragged from the centre cell to the top left one and let go: the move and the drop are drawn. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDraggedAlignmentPreviewIsDrawnUnderTheFinger() {
        AlignToolboxView tab = new AlignToolboxView(RuntimeEnvironment.getApplication(), "tab_ged_alignment");
        QOAlignWidget grid = (QOAlignWidget) tab.findViewById(ResourceIds.viewId("align_tab_view"));
        grid.setAlignment(5);
        tab.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tab.layout(0, 0, 600, tab.getMeasuredHeight());
        grid.draw(new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grid.getWidth() / 3 + 5, grid.getHeight() / 3 + 5, 0));
        shadowOf(grid).clearWasInvalidated();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, 5, 0));
        assertTrue("the preview was not drawn where it was dragged", shadowOf(grid).wasInvalidated());
        shadowOf(grid).clearWasInvalidated();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue("the preview was not drawn in the cell it was let go in", shadowOf(grid).wasInvalidated());
    }

    /**
     * Forward Delete clears the column B and the row 4 selected by their headers (not the whole
     * sheet) and the tapped A3 (not C1); with B1:C1 merged, a row inserted from the tapped A3 goes
     * in above row 3 (not above the merged C1's row 1).
     */
    @Test
    public void forwardDeleteAndARowInsertNextToAMergedCellWorkOnTheTappedCellAndHeaders() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        tap(panel.getSheetGrid(), (grid.getColumnStart(1) + grid.getColumnStart(2)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth(), panel.getColumnHeaderHeight() / 2);
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_FORWARD_DEL, 0);
        awaitUndoContainer("the column was not cleared");
        assertEquals(" Cost 7 Mar", shown(session, 1, 1) + " " + shown(session, 0, 2) + " " + shown(session, 1, 2) + " " + shown(session, 3, 0));
        tap(panel.getSheetGrid(), panel.getRowHeaderWidth() / 2, (grid.getRowStart(3) + grid.getRowStart(4)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight());
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_FORWARD_DEL, 0);
        awaitUndoContainer("the row was not cleared");
        assertEquals(" Jan 7 Total", shown(session, 3, 0) + " " + shown(session, 1, 0) + " " + shown(session, 1, 2) + " " + shown(session, 4, 0));
        key(tapsACell(sheet, 2, 0), KeyEvent.KEYCODE_FORWARD_DEL, 0);
        awaitUndoContainer("A3 was not cleared");
        assertEquals(" Cost", shown(session, 2, 0) + " " + shown(session, 0, 2));

        key(tapsACell(sheet, 0, 1), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        toolboxTab(sheet, "menu_qs_cell").performClick();
        sheet.findViewById(ResourceIds.viewId("button_merge_cells")).performClick();
        await("B1:C1 is not merged", () -> session.isMerged(new CellCoordinate(0, 2, 0)));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_menu_format"));
        shadowOf(Looper.getMainLooper()).idle();
        tapsACell(sheet, 2, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_row"));
        awaitUndoContainer("the row was not inserted");
        assertEquals("Month Total", shown(session, 0, 0) + " " + shown(session, 5, 0));
    }

    /**
     * B1:C1 selected by a tap and Shift+Right, merged from the cell tab: the tab's button then
     * offers to unmerge B1:C1 and unmerges it; undo merges it again, and a second undo takes the
     * merge back.
     */
    @Test
    public void theCellTabUnmergesTheSelectedMergedCellAndUndoBringsBackEachStep() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        key(tapsACell(sheet, 0, 1), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        toolboxTab(sheet, "menu_qs_cell").performClick();
        TextView merge = (TextView) sheet.findViewById(ResourceIds.viewId("button_merge_cells"));
        merge.performClick();
        await("B1:C1 is not merged", () -> session.isMerged(new CellCoordinate(0, 2, 0)));
        await("the button does not offer to unmerge", () -> sheet.getString(ResourceIds.stringId("unmerge_cells")).contentEquals(merge.getText()));
        merge.performClick();
        await("B1:C1 is still merged", () -> !session.isMerged(new CellCoordinate(0, 2, 0)));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        await("the unmerge was not undone", () -> session.isMerged(new CellCoordinate(0, 2, 0)) && !session.isMerged(new CellCoordinate(2, 0, 0)));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        await("the merge was not undone", () -> !session.isMerged(new CellCoordinate(0, 2, 0)));
    }

    /**
     * B3 tapped, a sheet added by the tab bar's add tab (it goes to the new sheet), Data's tab
     * tapped: B3 is selected again, and the saved file has B3 as Data's active cell; the new
     * sheet's tab tapped and the sheet closed: Data comes back with B3 selected.
     */
    @Test
    public void aSheetChosenAgainHasItsTappedCellSelected() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        String b3 = new CellRange(2, 1, 0).toString();
        tapsACell(sheet, 2, 1);
        tab(sheet, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        tab(sheet, 0).performClick();
        awaitSheet(sheet, 0, "[Data] Sheet2 +");
        await("B3 is not selected again", () -> b3.equals(session.selection.toString()));
        SheetData saved = save(sheet, "active.xlsx").getSheet(0);
        assertEquals("2 1", saved.getLastRow() + " " + saved.getTabColor());
        tab(sheet, 1).performClick();
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        tab(sheet, 1).findViewById(ResourceIds.viewId("tab_close_btn")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("B3 is not selected after the close", () -> "[Data] +".equals(tabs(sheet)) && b3.equals(session.selection.toString()));
    }

    /**
     * A sheet added by the add tab, Data's tab tapped, held and dragged past Sheet2's tab: the tabs
     * show Sheet2, then Data, active, and the grid shows Data (Sheet2's tab was marked active); undo
     * puts Data first again.
     */
    @Test
    public void aSheetTabDraggedPastTheNextOneShowsTheSheetsInTheirNewOrder() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        tab(sheet, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        tab(sheet, 0).performClick();
        awaitSheet(sheet, 0, "[Data] Sheet2 +");
        tab(sheet, 0).performLongClick();
        View bar = sheet.findViewById(ResourceIds.viewId("sheets_bar_container"));
        int x = tab(sheet, 2).getLeft() + 5;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, 5, 0));
        awaitCell(session, 0, 2, "Cost");
        assertEquals("Sheet2 [Data] +", tabs(sheet));
        assertEquals(1, session.getActiveSheetIndex());
        undoes(sheet);
        await("the move was not undone", () -> "[Data] Sheet2 +".equals(tabs(sheet)) && session.getActiveSheetIndex() == 0);
    }

    /**
     * Columns B:C deleted and the deletion undone (which gives them a column style), a sheet added
     * by the add tab, Data's tab tapped: B and C are shown, not taken for hidden for their style
     * (A then D were drawn): the tapped B4 is selected.
     */
    @Test
    public void aSheetChosenAgainAfterAnUndoneColumnDeleteShowsTheColumns() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        Document2 session = Quicksheet.getSessionOf(sheet);
        selectsB2ToC3(sheet);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        awaitUndoContainer("the delete was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 0, 2, "Cost");
        awaitUndoContainer("the undo was not applied");
        tab(sheet, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        awaitSheet(sheet, 1, "Data [Sheet2] +");
        tab(sheet, 0).performClick();
        awaitSheet(sheet, 0, "[Data] Sheet2 +");
        tapsACell(sheet, 3, 1);
    }

    /** A tap on the cell as a finger gives it, once the cell editor takes taps again (500 ms after it last opened): the grid has the focus, the cell is selected. */
    static View tapsACell(Quicksheet sheet, int row, int column) throws InterruptedException {
        String cell = new CellRange(row, column, 0).toString();
        fingerOn(sheet, row, column);
        await("the tapped cell was not selected", () -> Quicksheet.getSessionOf(sheet).selection.toString().equals(cell));
        return Quicksheet.getSheetPanelOf(sheet).getSheetGrid();
    }

    private static void fingerOn(Quicksheet sheet, int row, int column) throws InterruptedException {
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        Thread.sleep(500);
        tap(panel.getSheetGrid(), (grid.getColumnStart(column) + grid.getColumnStart(column + 1)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth(),
            (grid.getRowStart(row) + grid.getRowStart(row + 1)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A6 tapped, a formula typed into its editor: Enter writes it into A6 and moves on to B6, which stays no cell. */
    private static void entersAFormulaInTheCellsEditor(Quicksheet sheet, Document2 session) throws Exception {
        typeKeys(tapsACell(sheet, 5, 0), "=");
        typeKeys(Quicksheet.getSheetPanelOf(sheet).getCellEditor().getEditorView(), "B2*2\n");
        awaitCell(session, 5, 0, String.valueOf(2 * Integer.parseInt(shown(session, 1, 1))));
        assertEquals(null, session.getActiveRow().getRowOrNull(5).getCellOrNull(1));
    }

    /** B4 tapped, a digit pressed: the cell's editor opens with the cell's text, the digit after it; Enter writes it into B4 and moves on to C4, the sum follows, the saved file has it; undo takes it back. */
    private static void entersAValueInTheCellsEditor(Quicksheet sheet, Document2 session) throws Exception {
        String sum = shown(session, 4, 1);
        String old = session.getCellText(3, 1);
        typeKeys(tapsACell(sheet, 3, 1), "7");
        View editor = Quicksheet.getSheetPanelOf(sheet).getCellEditor().getEditorView();
        assertTrue("the cell's editor is not open", editor.isFocused());
        typeKeys(editor, "\n");
        awaitCell(session, 3, 1, old + "7");
        assertEquals("Enter did not move on to C4", "CellRange{sheetIndex=0 C4}", session.selection.toString());
        awaitCell(session, 4, 1, String.valueOf(Integer.parseInt(sum) - Integer.parseInt(old) + Integer.parseInt(old + "7")));
        assertEquals(old + "7", save(sheet, "entered.xlsx").getSheet(0).getRowOrNull(3).getCellOrNull(1).getFormattedText());
        awaitUndoContainer("the entry was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 3, 1, old);
        awaitCell(session, 4, 1, sum);
        awaitUndoContainer("the undo was not applied");
    }

    /**
     * "=SUM" typed into the cell editor of C5, then B2 and B4 tapped: the formula bar shows with the
     * function and takes the references (the selection stays on C5); the apply button, enabled, is
     * tapped: C5 has the sum, the saved file has its formula.
     */
    private static void appliesAFormulaWithTheApplyButton(Quicksheet sheet, Document2 session) throws Exception {
        String sum = String.valueOf(Integer.parseInt(session.getCellText(1, 1)) + Integer.parseInt(session.getCellText(3, 1)));
        typeKeys(tapsACell(sheet, 4, 2), "=");
        typeKeys(Quicksheet.getSheetPanelOf(sheet).getCellEditor().getEditorView(), "SUM");
        picksACell(sheet, 1, 1);
        picksACell(sheet, 3, 1);
        assertEquals("=SUM(B2,B4)", sheet.getFormulaBar().getText());
        View apply = sheet.findViewById(ResourceIds.viewId("sheet_fx_apply"));
        assertTrue("the apply button is not shown enabled", apply.isShown() && apply.isEnabled());
        tap(apply, apply.getWidth() / 2, apply.getHeight() / 2);
        awaitCell(session, 4, 2, sum);
        assertEquals("SUM(B2,B4)", save(sheet, "applied.xlsx").getSheet(0).getRowOrNull(4).getCellOrNull(2).getFormula());
    }

    /**
     * B5 tapped: the formula bar shows its formula; edited there to =SUM(B2:B3), the sum follows;
     * undone, B5 has its formula back: the sum follows a changed B2, the bar shows the formula, the
     * saved file has it.
     */
    private static void editsTheSumInTheFormulaBarAndUndoesIt(final Quicksheet sheet, Document2 session) throws Exception {
        int sum = Integer.parseInt(shown(session, 4, 1));
        View bar = tapCellThenTheFormulaBar(sheet, 4, 1);
        assertEquals("=SUM(B2:B4)", sheet.getFormulaBar().getText());
        typeKeys(bar, "\b\b\bb3)\n");
        awaitCell(session, 4, 1, String.valueOf(sum - Integer.parseInt(shown(session, 3, 1))));
        awaitUndoContainer("the edit was not recorded");
        awaitRecalculation("the edit was not recalculated");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 4, 1, String.valueOf(sum));
        awaitUndoContainer("the undo was not applied");
        typeThroughTheInputConnection(tapCellThenTheFormulaBar(sheet, 1, 1), String.valueOf(Integer.parseInt(shown(session, 1, 1)) + 1));
        awaitCell(session, 4, 1, String.valueOf(sum + 1));
        tapsACell(sheet, 4, 1);
        await("the formula bar does not show B5's formula", () -> "=SUM(B2:B4)".equals(sheet.getFormulaBar().getText()));
        assertEquals("SUM(B2:B4)", save(sheet, "resummed.xlsx").getSheet(0).getRowOrNull(4).getCellOrNull(1).getFormula());
    }

    /** A tap on a cell while a formula is edited, as a finger gives it: the active cell stays C5. */
    private static void picksACell(Quicksheet sheet, int row, int column) throws InterruptedException {
        fingerOn(sheet, row, column);
        assertEquals("the picked cell was selected", "CellRange{sheetIndex=0 C5}", Quicksheet.getSessionOf(sheet).selection.toString());
    }

    /**
     * A tap on the grid, just inside its first cell: A1 becomes the active cell instead of C5, and
     * half a second later shows its handles (selection mode 2); the arrow keys then move the
     * active cell, Right to B1, Down to B2.
     */
    private static void selectsByTouch(Quicksheet sheet, final Document2 session) throws Exception {
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        tap(panel.getSheetGrid(), panel.getRowHeaderWidth() + 3, panel.getColumnHeaderHeight() + 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await("the tapped A1 was not selected, or took no handles", new Condition() {
            public boolean holds() { return session.selection.toString().contains(" A1}") && session.selectionMode == 2; }
        });
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertEquals("CellRange{sheetIndex=0 B1}", session.selection.toString());
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_DPAD_DOWN, 0);
        assertEquals("CellRange{sheetIndex=0 B2}", session.selection.toString());
    }

    /** The go-to-cell dialog from the menu: the address typed becomes the active cell. */
    private static void goesToACell(Quicksheet sheet, final Document2 session) throws Exception {
        session.selectCell(0, 0);
        goesTo(sheet, session, "C5");
    }

    /** The cell's address typed into the go-to-cell dialog from the menu: the grid shows it, active. */
    static void goesTo(Quicksheet sheet, final Document2 session, final String cell) throws Exception {
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_go_to_cell"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.viewId("dlg_goto_field"))).setText(cell);
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        await(cell + " was not selected", new Condition() {
            public boolean holds() { return session.selection.toString().contains(" " + cell + "}"); }
        });
    }

    /** The link given to C3 opened from the menu: the browser is asked to view its address. */
    private static void followsTheLink(Quicksheet sheet, Document2 session) throws Exception {
        while (shadowOf(sheet).getNextStartedActivity() != null) {
            // screens started before
        }
        session.selectCell(2, 2);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_follow_link"));
        Intent view = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.example.com"), view.getData());
    }

    /**
     * The search bar from the menu on the tapped B3: the hit after B3 becomes the active cell. Opened
     * on the tapped A4, Replace replaces A4's text; again, where A4 no longer holds the text, it
     * tells so and the bar stays.
     */
    private static void findsAndReplacesThroughTheSearchBar(Quicksheet sheet, final Document2 session) throws Exception {
        tapsACell(sheet, 2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
        View bar = sheet.findViewById(ResourceIds.viewId("searchBar"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_search_edit_field"))).setText("1");
        bar.findViewById(ResourceIds.viewId("dlg_search_ok_button")).performClick();
        await("the hit B4 was not selected", new Condition() {
            public boolean holds() { return session.selection.toString().contains(" B4}"); }
        });
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));

        tapsACell(sheet, 3, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_search_edit_field"))).setText("mar");
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_replace_edit_field"))).setText("Card");
        bar.findViewById(ResourceIds.viewId("dlg_replace_ok_button")).performClick();
        awaitCell(session, 3, 0, "Card");
        bar.findViewById(ResourceIds.viewId("dlg_replace_ok_button")).performClick();
        await("no nothing-to-replace message", () -> sheet.getString(ResourceIds.stringId("dlg_no_replace_occurrence_found")).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, bar.getVisibility());
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
    }

    /** B2 copied and pasted at D2 from the menu, which then shows value and holds an undo step. */
    private static void copiesB2ToD2(Quicksheet sheet, Document2 session, String value) throws Exception {
        session.selectCell(1, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_copy"));
        session.selectCell(1, 3);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 1, 3, value);
        awaitUndoContainer("the paste was not recorded");
    }

    /** Copy and paste, undone; cut and paste; text put on the system clipboard by another program. */
    private static void copiesCutsAndPastes(Quicksheet sheet, Document2 session) throws Exception {
        copiesB2ToD2(sheet, session, "20");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 3, "");
        awaitCell(session, 1, 1, "20");
        awaitUndoContainer("the undo was not applied");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_redo"));
        awaitCell(session, 1, 3, "20");

        session.selectCell(2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_cut"));
        session.selectCell(2, 3);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 2, 3, "14");
        awaitCell(session, 2, 1, "");

        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
            sheet.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", "5\t6"));
        session.selectCell(3, 3);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 3, 3, "5");
        awaitCell(session, 3, 4, "6");
    }

    /** Row 2, the sum's first, deleted from the menu: the rows below move up and the sum narrows; undo brings it back whole, its values with it, redo takes it again. */
    private static void deletesARowAndUndoesIt(Quicksheet sheet, final Document2 session) throws Exception {
        String left = String.valueOf(Integer.parseInt(shown(session, 4, 1)) - Integer.parseInt(session.getCellText(1, 1)));
        session.selectCell(1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitCell(session, 1, 0, "Feb");
        await("the sum was not narrowed", () -> "SUM(B2:B3)".equals(session.getActiveRow().getRowOrNull(3).getCellOrNull(1).getFormula()));
        awaitCell(session, 3, 1, left);
        awaitUndoContainer("the delete was not recorded");
        undoes(sheet);
        awaitCell(session, 1, 0, "Jan");
        await("the sum was not widened back", () -> "SUM(B2:B4)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()));
        // the undone delete is there to redo (its undo ran to the end, the charts' series with it)
        awaitUndoContainer("the undo was not applied");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_redo"));
        awaitCell(session, 1, 0, "Feb");
        awaitUndoContainer("the redo was not applied");
        undoes(sheet);
        awaitCell(session, 1, 0, "Jan");
        // its end closes the open panels (FormulaActions.clearCells): not the toolbox the next step opens
        awaitUndoContainer("the last undo was not applied");
        FormulaCell saved = save(sheet, "undeleted.xlsx").getSheet(0).getRowOrNull(1).getCellOrNull(1);
        assertTrue("the row put back lost B2 in the saved file", saved != null && "20".equals(saved.getFormattedText()));
    }

    /** The alignment tab with its preview dropped on the middle of its right column: A4 is aligned right, saved and read back. */
    private static void alignsACellFromTheFormatToolbox(Quicksheet sheet, final Document2 session) throws Exception {
        session.selectCell(3, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        shadowOf(Looper.getMainLooper()).idle();
        toolboxTab(sheet, "menu_dlg_alignment").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the drop of the widget's preview on the middle of its right column, as the widget reports it to the tab
        ((AlignToolboxView) find(sheet.getWindow().getDecorView(), AlignToolboxView.class)).onValueChanged(8);
        awaitUndoContainer("the alignment was not applied");
        // getVerticalAlignment: the horizontal alignment, 3 for right
        await("A4 is not aligned right", () -> session.getCellView(3, 0).getStyle().getVerticalAlignment() == 3);
        assertEquals(3, save(sheet, "aligned.xlsx").getSheet(0).getRowOrNull(3).getCellOrNull(0).getStyle().getVerticalAlignment());
    }

    /** A8:B8 merged from the cell tab, then a thin outer border on its first cell: the whole merged area takes it. */
    private static void bordersAMergedCell(Quicksheet sheet, final Document2 session) throws Exception {
        session.setSelection(new CellRange(7, 0, 7, 1, 0));
        toolboxTab(sheet, "menu_qs_cell").performClick();
        sheet.findViewById(ResourceIds.viewId("button_merge_cells")).performClick();
        awaitUndoContainer("the merge was not applied");
        await("A8:B8 is not merged", () -> session.isMerged(new CellCoordinate(7, 1, 0)));
        session.selectCell(7, 0);
        toolboxTab(sheet, "menu_qs_border_format").performClick();
        sheet.findViewById(ResourceIds.viewId("btn_outer")).performClick();
        awaitUndoContainer("the border was not applied");
        await("B8 has not the merged area's border", () -> "thin thin thin thin".equals(borders((CellStyleData) session.getCellView(7, 1).getStyle())));
    }

    /** The menu's properties: the shared dialog shows the document's name, size and the author its package names. */
    private static void showsTheDocumentProperties(Quicksheet sheet) throws Exception {
        sheet.onMenuAction(ResourceIds.viewId("menu_properties"));
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.viewId("file_properties"))).getText().toString();
        long size = new File(Environment.getExternalStorageDirectory(), "copy.xlsx").length();
        assertTrue(shown, shown.contains(sheet.getString(ResourceIds.stringId("dlg_file_name")) + " copy.xlsx\n"));
        assertTrue(shown, shown.contains(sheet.getString(ResourceIds.stringId("dlg_file_size")) + " " + (size + 1023) / 1024 + " KB\n"));
        assertTrue(shown, shown.contains(sheet.getString(ResourceIds.stringId("dlg_file_author")) + " openpyxl\n"));
    }

    /** The chart type cell of the id in the views under the parent. */
    private static unnamed.CheckableImageView chartCell(View parent, int id) {
        for (View cell : parent.getTouchables()) {
            if (cell instanceof unnamed.CheckableImageView && ((unnamed.CheckableImageView) cell).position == id) {
                return (unnamed.CheckableImageView) cell;
            }
        }
        throw new AssertionError("no chart type " + id);
    }

    /**
     * Charts: the chart toolbox from the menu (a category from its titles, a type from the category's
     * details); the chart type selector on the same two pages, the picked id its result code; the
     * workbook's charts, which nothing there changes, saved and read back.
     */
    private static void picksChartTypes(Quicksheet sheet) throws Exception {
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_menu_chart"));
        shadowOf(Looper.getMainLooper()).idle();
        View toolbox = sheet.findViewById(ResourceIds.viewId("chart_tablet_toolbox"));
        assertTrue(toolbox.isShown());
        shadowOf((android.widget.ListView) toolbox.findViewById(ResourceIds.viewId("categories_list"))).performItemClick(3);
        shadowOf(Looper.getMainLooper()).idle();
        unnamed.CheckableImageView doughnut = chartCell(toolbox, 8);
        doughnut.performClick();
        assertTrue(doughnut.isChecked());
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_menu_chart"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!toolbox.isShown());

        // opened on the doughnut: the pie category's details with it checked; the pie picked
        Class<com.qo.android.quicksheet.chart.dialog.ChartSelectorDlgActivity> selectorClass =
            com.qo.android.quicksheet.chart.dialog.ChartSelectorDlgActivity.class;
        Activity selector = Robolectric.buildActivity(selectorClass, new Intent(sheet, selectorClass).putExtra("ChartId", 8)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet.getString(ResourceIds.stringId("qs_chart_category_pie")), selector.getTitle().toString());
        View page = selector.findViewById(android.R.id.content);
        assertTrue(chartCell(page, 8).isChecked());
        chartCell(page, 7).performClick();
        assertEquals(7, shadowOf(selector).getResultCode());
        assertTrue(selector.isFinishing());
        // opened on no type: the titles, then the details of the category tapped
        selector = Robolectric.buildActivity(selectorClass, new Intent(sheet, selectorClass)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page = selector.findViewById(android.R.id.content);
        shadowOf((android.widget.ListView) page.findViewById(ResourceIds.viewId("categories_list"))).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sheet.getString(ResourceIds.stringId("qs_chart_category_bar")), selector.getTitle().toString());
        chartCell(page, 3).performClick();
        assertEquals(3, shadowOf(selector).getResultCode());

        ExcelWorkbook saved = save(sheet, "charts.xlsx");
        saved.loadSheetDrawings();
        java.util.List charts = ((XPOISheet) saved.getSheet(0)).getMergeList();
        assertEquals("XSSFColumnChart XSSFPieChart", charts.get(0).getClass().getSimpleName() + " " + charts.get(1).getClass().getSimpleName());
        assertEquals("Sales", ((org.apache.poi.xssf.usermodel.chart.XPOIChartTitle) ((Worksheet) charts.get(0)).getDisplayValue()).getText());
    }

    /** Select cells from the action bar, A2's bottom handle dragged to row 4 and its right one to B: A2:B4; Select cells again: A2. */
    private static void selectsARange(Quicksheet sheet, final Document2 session) throws Exception {
        // the panes frozen before are unfrozen, so A2 is gone to in the scrolling grid
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_unfreeze"));
        await("the panes were not unfrozen", new Condition() {
            public boolean holds() {
                PaneInfo panes = session.getWorkbook().getCurrentSheet().getSelection();
                return panes == null || !panes.frozen;
            }
        });
        awaitUndoContainer("the unfreeze was not applied");
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        panel.moveActiveCell(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        fromTheBarsMore(sheet, "menu_quicksheet_celect_cell");
        assertEquals(2, session.selectionMode);
        drag(panel, panel.getActiveView().handles.bottomPoint, -1, 3);
        drag(panel, panel.getActiveView().handles.rightPoint, 1, -1);
        assertEquals("CellRange{sheetIndex=0 A2:B4}", session.selection.toString());
        fromTheBarsMore(sheet, "menu_quicksheet_celect_cell");
        assertEquals("CellRange{sheetIndex=0 A2} 0", session.selection + " " + session.selectionMode);
    }

    /** A finger put on the handle and taken to the middle of the column and the row (-1: along the handle's line). */
    private static void drag(SheetController panel, DragPoint handle, int column, int row) {
        EditorContext grid = panel.getEditorContext();
        Rect bounds = new Rect(handle.getBounds());
        int x = bounds.centerX() - grid.getStartOffset() + panel.getRowHeaderWidth();
        int y = bounds.centerY() - grid.getEndOffset() + panel.getColumnHeaderHeight();
        int toX = column < 0 ? x : (grid.getColumnStart(column) + grid.getColumnStart(column + 1)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth();
        int toY = row < 0 ? y : (grid.getRowStart(row) + grid.getRowStart(row + 1)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight();
        View view = panel.getSheetGrid();
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, y);
        // each move past the handle grows the range by a line, until the finger's cell is in it
        for (int i = 1; i <= 6; i++) {
            touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, toX, toY);
        }
        touch(view, t, t + 200, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An item of the action bar's More list, tapped. */
    private static void fromTheBarsMore(Quicksheet sheet, String item) {
        sheet.findViewById(ResourceIds.viewId("menu_quicksheet_more")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ResourceIds.viewId(item)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on column B's header selects the column, Shift+Right adds C; one on row 3's header the row, Shift+Down adds 4. */
    private static void selectsAColumnAndARowByTheirHeaders(Quicksheet sheet, Document2 session) {
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        EditorContext grid = panel.getEditorContext();
        tap(panel.getSheetGrid(), (grid.getColumnStart(1) + grid.getColumnStart(2)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth(),
            panel.getColumnHeaderHeight() / 2);
        assertEquals("CellRange{sheetIndex=0 B:B}", session.selection.toString());
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        assertEquals("CellRange{sheetIndex=0 B:C}", session.selection.toString());
        tap(panel.getSheetGrid(), panel.getRowHeaderWidth() / 2,
            (grid.getRowStart(2) + grid.getRowStart(3)) / 2 - grid.getEndOffset() + panel.getColumnHeaderHeight());
        assertEquals("CellRange{sheetIndex=0 3:3}", session.selection.toString());
        key(panel.getSheetGrid(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        assertEquals("CellRange{sheetIndex=0 3:4}", session.selection.toString());
    }

    static void key(View view, int key, int meta) {
        long t = SystemClock.uptimeMillis();
        view.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, key, 0, meta));
        view.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, key, 0, meta));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch at a point of the view, handed to the window as a finger's touch comes (the screen's pinch detector first). */
    private static void touch(View grid, long down, long at, int action, int x, int y) {
        int[] origin = new int[2];
        grid.getLocationInWindow(origin);
        grid.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, origin[0] + x, origin[1] + y, 0));
    }

    static void tap(View grid, int x, int y) {
        long t = SystemClock.uptimeMillis();
        touch(grid, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, t, t + 30, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
