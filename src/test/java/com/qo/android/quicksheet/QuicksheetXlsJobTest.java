/*
 * Drives the sheet screen end to end under Robolectric: each test writes or reuses a small .xls
 * workbook, opens it through the dispatcher as a tap on the file would, and acts on it through
 * taps, keys, menu actions and the formula bar. Each test then checks the live session, and often
 * a save read back with BufferedWorkbookFactory as well. Edits finish on the screen's own threads
 * and are recorded on the undo container's thread, so each step waits with await, which polls
 * while idling the main looper, and with awaitUndoContainer before the next undo. The field sheet
 * holds the screen the running test opened. Tapping, typing and the formula checks come from
 * QuicksheetJobTest helpers.
 */
package com.qo.android.quicksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.openThroughDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.qo.android.lormelio.LormelioDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppStateHolder;
import unnamed.BufferedWorkbookFactory;
import unnamed.CellCoordinate;
import unnamed.CellRecord;
import unnamed.Document2;
import unnamed.EditorContext;
import unnamed.FormulaEncoder;
import unnamed.JobTestSupport;
import unnamed.PaneInfo;
import unnamed.ProgressCallback;
import unnamed.ResourceIds;
import unnamed.SheetController;
import unnamed.SheetData;
import unnamed.SheetDocument;
import unnamed.SheetImpl;
import unnamed.SheetModel2;
import unnamed.WorkbookHelper;

/**
 * The sheet jobs from the start on an .xls workbook of ours (the new-workbook template with months
 * in A2:A4, sales 10, 14, 12 in B2:B4, B5 =SUM(B2:B4) without its result, the first row frozen),
 * opened by the dispatcher's ACTION_VIEW as a tap on the file does: the grid, a value and a formula
 * typed into the formula bar that the sum follows, a formula typed into an empty cell shown and
 * saved with its value, the sum's formula shown in the formula bar, edited there and undone, copy
 * and paste, a column selected by a tap on its header, a row inserted and undone, the
 * save read back through the .xls model, the formula undone, and a row deleted and the deletion
 * undone (the sum over it as it was).
 */
@RunWith(RobolectricTestRunner.class)
public class QuicksheetXlsJobTest {

    /**
     * A callback that never cancels and ignores progress, passed to every read of a saved file so
     * the load always runs to its end.
     */
    private static final ProgressCallback PROGRESS = new ProgressCallback() {
        public boolean isCancelled() { return false; }
        public void onProgress(int progress) { }
    };

    /** The screen the test opened. */
    private Quicksheet sheet;

    /**
     * The sheet screen's process-wide state as a new process has it (each document opens in a
     * process of its own), before the test and after it: no edit history, no workbook loaded, no
     * screen listening for the sheet's events or its undo history, no screen's render thread at work.
     */
    @Before
    @After
    public void startAsANewProcess() throws Exception {
        // Before a test nothing has been opened yet, so the panel is touched only when a previous
        // open set the field; after a test it is the screen that test opened.
        if (sheet != null) {
            sheet.getSheetPanel().setRenderRunning(true);
        }
        // The reset is delegated to a fresh QuicksheetJobTest instance, so this class and that one
        // start from the same process-wide state.
        new QuicksheetJobTest().startAsANewProcess();
    }

    /** Lets the screen's threads and the main looper run until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Checking once before any sleep means a condition that already holds costs no wait at
        // all.
        boolean held = holdsNow(condition);
        // At most 2400 rounds of 50 ms, about two minutes, before the assertion fails; the sleep
        // lets background threads run, and the idle then runs the work they posted back to the
        // main looper, where results reach the screen.
        for (int i = 0; i < 2400 && !held; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            held = holdsNow(condition);
        }
        // One more idle after the loop runs what was posted as the condition came true, so the
        // next step starts from a drained main looper even when the condition held at once.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with the caller's message only after every round has read the condition as false.
        assertTrue(what, held);
    }

    /** False while the model is being changed under the reader (an insert or undo in progress). */
    private static boolean holdsNow(BooleanSupplier condition) {
        // A reader walking the model while an insert or undo changes it can throw
        // ConcurrentModificationException; that read counts as "not yet" and the next round reads
        // again, while any other exception propagates and fails the test.
        try {
            return condition.getAsBoolean();
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    /**
     * The failure message is built once, when the wait starts, so it reports what the cell showed
     * then, not at the timeout.
     */
    private static void awaitCell(Document2 session, int row, int column, String text) throws InterruptedException {
        await("cell " + row + "," + column + " shows " + QuicksheetJobTest.shown(session, row, column) + ", not " + text,
            () -> text.equals(QuicksheetJobTest.shown(session, row, column)));
    }

    /** Waits until the undo container's thread has run what was handed to it before. */
    private static void awaitUndoContainer(String what) throws InterruptedException {
        // A one-element array, because the lambda may only capture an effectively final local; it
        // is written on the undo container's thread and read by the polling on this one.
        boolean[] reached = new boolean[1];
        // The marker runs on the container's thread only after the work handed to it earlier, so
        // seeing it set means that earlier edit or undo has been applied and recorded.
        UndoRedoContainer.getInstance().execute(() -> reached[0] = true);
        await(what, () -> reached[0]);
    }

    /** A tap on the middle of the column's header. */
    private static void tapColumnHeader(SheetController panel, int column) {
        EditorContext grid = panel.getEditorContext();
        // x is the middle of the column in content coordinates, moved left by the scroll offset
        // and right past the row header; y is half the column header's height. For column starts
        // 80 and 160, no scroll and a 40 px row header, the tap lands at x = 120 - 0 + 40 = 160.
        QuicksheetJobTest.tap(panel.getSheetGrid(), (grid.getColumnStart(column) + grid.getColumnStart(column + 1)) / 2 - grid.getStartOffset() + panel.getRowHeaderWidth(),
            panel.getColumnHeaderHeight() / 2);
    }

    /** The workbook of the class comment, written through the .xls model. */
    private static File workbook() throws Exception {
        // Starts from the template, so the file has the template's structure and only the cells
        // below are added to it.
        WorkbookHelper workbook = template();
        SheetModel2 sheet = workbook.sheets.get(0);
        String[] months = {"Jan", "Feb", "Mar"};
        // Rows 1 to 3 are zero-based, so they are spreadsheet rows 2 to 4; each cell is put into
        // the sheet first, and its content is then set through the block at the same row and
        // column.
        for (int row = 1; row <= 3; row++) {
            sheet.putCell(new CellRecord(row, 0, 15));
            sheet.store.blocks.get(row, 0).setText(months[row - 1]);
            sheet.putCell(new CellRecord(row, 1, 15));
            // The array literal picks 10, 14 and 12 for rows 1, 2 and 3.
            sheet.store.blocks.get(row, 1).setNumber(new int[] {10, 14, 12}[row - 1]);
        }
        sheet.putCell(new CellRecord(4, 1, 15));
        // B5 (row 4, column 1) gets only the encoded formula and no stored result, so the 36 that
        // the tests rely on must come from the screen's own recalculation.
        sheet.store.blocks.get(4, 1).setFormula(FormulaEncoder.encode("SUM(B2:B4)", workbook.getExternSheetNames()));
        // Freezes the first row; the undo of a row deletion later checks that the panes still read
        // frozen, xSplit 0 and ySplit 1.
        sheet.createFreezePane(0, 1, 1, 0);
        return written(workbook, "sheet.xls");
    }

    /** The program's new-spreadsheet template read through the .xls model. */
    private static WorkbookHelper template() throws Exception {
        // The path is relative to the test's working directory, and the template is read whole
        // into a buffer.
        return new WorkbookHelper(ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/main/res/raw/blank2003_xls.xls"))));
    }

    private static File written(WorkbookHelper workbook, String name) throws Exception {
        // Written to the Robolectric application's cache directory; a second call with the same
        // name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        return file;
    }

    /** The workbook of the class comment opened by the dispatcher's ACTION_VIEW as a tap on the file does, loaded whole; its session. */
    private Document2 open() throws Exception {
        return open(workbook());
    }

    private Document2 open(File workbook) throws Exception {
        // The .xls MIME type is what the dispatcher receives, as it would from a tap in a file
        // list; the helper returns the started Quicksheet screen.
        sheet = openThroughDispatcher(Uri.fromFile(workbook), "application/vnd.ms-excel", Quicksheet.class);
        // loaded, and the grid shown (it stays invisible until the screen has taken the workbook in)
        await("the workbook did not load", () -> sheet.isReady2() && sheet.getSheetPanel().getSheetGrid().isShown());
        // the window's first frame: drawing the grid starts the loading of the rest of the workbook
        View window = sheet.getWindow().getDecorView();
        // Drawing the decor view onto an off-screen bitmap of its own size stands in for the first
        // frame, which the test environment does not produce by itself.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // The open counts as complete only once the app state reports the workbook recalculated;
        // B5 has no stored result until then.
        await("the workbook was not loaded whole", () -> AppStateHolder.state.recalculated);
        // The session is the model that the rest of the test reads cells and selections from.
        return Quicksheet.getSessionOf(sheet);
    }

    @Test
    public void opensEditsPastesInsertsARowUndoesItAndSavesAnXlsWorkbook() throws Exception {
        Document2 session = open();
        // Zero-based: row 1, column 0 is A2 and row 1, column 1 is B2.
        assertEquals("Jan", session.getCellText(1, 0));
        assertEquals("10", session.getCellText(1, 1));
        // a tap on column B's header, above the frozen first row: the column is selected
        SheetController panel = Quicksheet.getSheetPanelOf(sheet);
        tapColumnHeader(panel, 1);
        // Selecting the whole column shows up in the selection's string form as B:B.
        assertEquals("CellRange{sheetIndex=0 B:B}", session.selection.toString());

        // a value typed on the keyboard into the formula bar of the tapped B2, entered: the formula that reads it follows
        QuicksheetJobTest.typeKeys(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 1, 1), "\b\b20\n");
        awaitCell(session, 1, 1, "20");
        // B5 recalculates to 20 + 14 + 12 = 46.
        awaitCell(session, 4, 1, "46");
        // a formula typed into the formula bar of the empty C2: its value shows, and the file saved then holds it
        QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 1, 2), "=SUM(B2:B3)");
        // C2 = B2 + B3 = 20 + 14 = 34.
        awaitCell(session, 1, 2, "34");
        // The save goes into the given file, and the read-back checks the stored value of C2, not
        // only its formula.
        File entered = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "entered.xls"));
        assertEquals("34", ((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(entered), PROGRESS)).getSheetAt(0).getRowImpl(1).getCell(2).getText());
        // B5 tapped: the formula bar shows its formula; edited there to =SUM(B2:B3) and undone, B5 has its formula back (the save below has it)
        View bar = QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 4, 1);
        assertEquals("=SUM(B2:B4)", sheet.getFormulaBar().getText());
        // In the bar's "=SUM(B2:B4)" the two backspaces remove "4)", and "3)" makes "=SUM(B2:B3)";
        // the model stores the formula without its "=".
        QuicksheetJobTest.typeKeys(bar, "\b\b3)\n");
        await("B5 was not edited", () -> "SUM(B2:B3)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()));
        // The edit must be recorded and recalculated before the undo, or the undo would have
        // nothing to take back, or would race the recalculation.
        awaitUndoContainer("the edit was not recorded");
        QuicksheetJobTest.awaitRecalculation("the edit was not recalculated");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        await("B5's formula was not put back", () -> "SUM(B2:B4)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()));
        awaitUndoContainer("the undo was not applied");

        // B3 copied over B4: the sum follows, and rows 3 and 4 stay one line of their font high (fitted to the font, not doubled); then a formula typed into B4's formula bar through the keyboard's input connection: B3 keeps its value
        EditorContext rows = panel.getEditorContext();
        // One line's height in pixels, taken from row 3 before the paste changes anything.
        int line = rows.getRowStart(3) - rows.getRowStart(2);
        session.selectCell(2, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_copy"));
        session.selectCell(3, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        // B4 becomes B3's 14, and the sum becomes 20 + 14 + 14 = 48.
        awaitCell(session, 3, 1, "14");
        awaitCell(session, 4, 1, "48");
        awaitUndoContainer("the paste was not recorded");
        // The two rows together must stay under four lines: with a 20 px line their combined
        // height has to be below 80 px.
        assertTrue("rows 3 and 4 went from " + line + " px to " + (rows.getRowStart(3) - rows.getRowStart(2)) + " and " + (rows.getRowStart(4) - rows.getRowStart(3)),
            rows.getRowStart(4) - rows.getRowStart(2) < 4 * line);
        QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 3, 1), "=B2-13");
        // =B2-13 = 20 - 13 = 7, and the sum becomes 20 + 14 + 7 = 41.
        awaitCell(session, 3, 1, "7");
        awaitCell(session, 4, 1, "41");
        // Typing into B4 leaves the copied-from B3 as it was.
        assertEquals("14", session.getCellText(2, 1));
        // a tap on column C's header, which the frozen first row's layout takes, once the cell editor takes taps again (500 ms after it last opened): the column is selected
        await("the cell editor does not take taps", () -> panel.getCellEditor().canAcceptTap());
        tapColumnHeader(panel, 2);
        assertEquals("CellRange{sheetIndex=0 C:C}", session.selection.toString());

        // a row inserted above row 2 moves the rows below and widens the formula; undo takes it back
        session.selectCell(1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_row"));
        // Jan moves from A2 to A3, and the new A2 is empty.
        awaitCell(session, 2, 0, "Jan");
        assertEquals("", session.getCellText(1, 0));
        // The sum moves from B5 to B6 (row 5), and its range moves down with the cells to B3:B5.
        await("the formula was not widened", () -> "SUM(B3:B5)".equals(session.getActiveRow().getRowOrNull(5).getCellOrNull(1).getFormula()));
        awaitUndoContainer("the insert was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 0, "Jan");
        // After the undo the sum is back in B5 over B2:B4.
        await("the formula was not narrowed back", () -> "SUM(B2:B4)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()));
        awaitUndoContainer("the undo was not applied");

        // saved as .xls (Workbook.write) and read back as the screen reads a workbook
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.xls"));
        SheetDocument reopened = (SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS);
        // Row 1 holds A2 and B2 (Jan, 20), and rows 2 and 3 hold B3 and B4: B3 kept 14, and B4
        // holds the 7 computed from its typed formula.
        assertEquals("Jan 20 14 7", reopened.getSheetAt(0).getRowImpl(1).getCell(0).getText() + " " + reopened.getSheetAt(0).getRowImpl(1).getCell(1).getText()
            + " " + reopened.getSheetAt(0).getRowImpl(2).getCell(1).getText() + " " + reopened.getSheetAt(0).getRowImpl(3).getCell(1).getText());
        // B4 is saved as its formula, and the sum's saved text is 20 + 14 + 7 = 41.
        assertEquals("B2-13 SUM(B2:B4) 41", reopened.getSheetAt(0).getRowImpl(3).getCell(1).getFormula() + " " + reopened.getSheetAt(0).getRowImpl(4).getCell(1).getFormula()
            + " " + reopened.getSheetAt(0).getRowImpl(4).getCell(1).getText());

        // undo takes the formula back: B4's pasted value, and the sum with it
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 3, 1, "14");
        // With B4 back to the pasted 14, the sum is 20 + 14 + 14 = 48.
        awaitCell(session, 4, 1, "48");
        awaitUndoContainer("the undo was not applied");

        // row 2 deleted from B2, the deletion undone: its cells come back, on screen and in the saved file, and only the first row stays frozen
        session.selectCell(1, 1);
        // B2 selected, so row 2 is deleted and Feb moves up from A3 to A2.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitCell(session, 1, 0, "Feb");
        awaitUndoContainer("the deletion was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 0, "Jan");
        await("the sum was not widened back", () -> "SUM(B2:B4)".equals(session.getActiveRow().getRowOrNull(4).getCellOrNull(1).getFormula()));
        awaitUndoContainer("the undo was not applied");
        // The current sheet's pane settings; frozen, xSplit and ySplit describe the freeze.
        PaneInfo panes = session.getWorkbook().getCurrentSheet().getSelection();
        // "true 0 1": still frozen, with no columns and exactly the first row.
        assertEquals("the undo changed the frozen panes", "true 0 1", panes.frozen + " " + panes.xSplit + " " + panes.ySplit);
        File restored = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "restored.xls"));
        reopened = (SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(restored), PROGRESS);
        // The restored row 2 is saved with Jan and 20.
        assertEquals("Jan 20", reopened.getSheetAt(0).getRowImpl(1).getCell(0).getText() + " " + reopened.getSheetAt(0).getRowImpl(1).getCell(1).getText());
        assertEquals("SUM(B2:B4)", reopened.getSheetAt(0).getRowImpl(4).getCell(1).getFormula());
    }

    /**
     * =B2+B3 typed into A1's formula bar, B4:C5 selected by a tap on B4 and Shift with the arrows,
     * Insert column: two columns go in before B, and the formulas follow the moved cells (A1 =D2+D3,
     * the sum in D5 =SUM(D2:D4)) on screen and in the file saved then.
     */
    @Test
    public void insertsTwoColumnsOverASelectedRangeAndShiftsTheFormulas() throws Exception {
        Document2 session = open();
        QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 0, 0), "=B2+B3");
        // A1 = B2 + B3 = 10 + 14 = 24.
        awaitCell(session, 0, 0, "24");
        View grid = QuicksheetJobTest.tapsACell(sheet, 3, 1);
        QuicksheetJobTest.key(grid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        QuicksheetJobTest.key(grid, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        // A tap on B4, then Shift+Right and Shift+Down, extends the selection to B4:C5.
        assertEquals("CellRange{sheetIndex=0 B4:C5}", session.selection.toString());
        // The selection spans two columns, so two columns go in before B; B2's 10 lands in D2 (row
        // 1, column 3).
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_column"));
        awaitCell(session, 1, 3, "10");
        awaitUndoContainer("the insert was not applied");
        // Both formulas move with their cells: the references to B go two columns right to D.
        assertEquals("D2+D3 SUM(D2:D4)", session.getActiveRow().getRowOrNull(0).getCellOrNull(0).getFormula() + " " + session.getActiveRow().getRowOrNull(4).getCellOrNull(3).getFormula());
        awaitCell(session, 0, 0, "24");
        // The sum in D5 reads D2:D4 = 10 + 14 + 12 = 36.
        awaitCell(session, 4, 3, "36");
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "inserted.xls"));
        SheetImpl reopened = ((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(0);
        // The saved file has the same moved references.
        assertEquals("D2+D3 SUM(D2:D4)", reopened.getRowImpl(0).getCell(0).getFormula() + " " + reopened.getRowImpl(4).getCell(3).getFormula());
    }

    /**
     * B3:D3 selected by a tap and Shift+Right twice, merged from the cell tab: the saved file, read
     * back as the screen reads a workbook, has the region B3:D3; the merge undone, the next save has
     * no region.
     */
    @Test
    public void mergesTheSelectedCellsAndUndoesTheMergeInTheSavedFile() throws Exception {
        Document2 session = open();
        // A tap on B3 (row 2, column 1); the two Shift+Right presses extend the selection to
        // B3:D3.
        View grid = QuicksheetJobTest.tapsACell(sheet, 2, 1);
        QuicksheetJobTest.key(grid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        QuicksheetJobTest.key(grid, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_format"));
        // Runs the posted work so the format toolbox exists before its cell tab is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        QuicksheetJobTest.toolboxTab(sheet, "menu_qs_cell").performClick();
        sheet.findViewById(ResourceIds.viewId("button_merge_cells")).performClick();
        // Polls the session's merge state at the coordinate built from 2, 3 and 0 until it reports
        // merged.
        await("B3:D3 is not merged", () -> session.isMerged(new CellCoordinate(2, 3, 0)));
        awaitUndoContainer("the merge was not applied");
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "merged.xls"));
        // The saved file's merged regions, in their string form, hold B3:D3 alone.
        assertEquals("[B3:D3]", String.valueOf(((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(0).getMergedRegions()));
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        await("the merge was not undone", () -> !session.isMerged(new CellCoordinate(2, 3, 0)));
        awaitUndoContainer("the undo was not applied");
        saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "unmerged.xls"));
        // After the undo, the next save has an empty region list.
        assertEquals("[]", String.valueOf(((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(0).getMergedRegions()));
    }

    /**
     * C2 =B2+1, D2 =C2+1, E2 =C2*D2 and A6 =SUM(B2:C2)+SUM(C2:D2) typed into their formula bars.
     * Column C deleted from the tapped C2: the references to it become #REF!, the others move with
     * their cells, and a range that ends or starts in C narrows to the columns that stay; undone,
     * the column and the formulas are back. C2:D2 selected by Shift with the right arrow, both
     * columns deleted and undone: the same, on screen and in the file saved then. Row 4 deleted
     * from the tapped B4: the sum over B2:B4 narrows to B2:B3.
     */
    @Test
    public void deletesColumnsUnderFormulasAndUndoesThem() throws Exception {
        Document2 session = open();
        // Each entry is a cell name followed by its formula: "E2=C2*D2" gives row '2' - '1' = 1,
        // column 'E' - 'A' = 4 and typed text "=C2*D2"; this parsing only fits one-letter,
        // one-digit names.
        String[] typed = {"C2=B2+1", "D2=C2+1", "E2=C2*D2", "A6=SUM(B2:C2)+SUM(C2:D2)"};
        for (String cell : typed) {
            QuicksheetJobTest.goesTo(sheet, session, cell.substring(0, 2));
            QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, cell.charAt(1) - '1', cell.charAt(0) - 'A'), cell.substring(2));
        }
        // C2 = 10 + 1 = 11, D2 = 12, E2 = 11 × 12 = 132, and A6 = (10 + 11) + (11 + 12) = 44.
        awaitCell(session, 1, 4, "132");
        awaitCell(session, 5, 0, "44");

        QuicksheetJobTest.goesTo(sheet, session, "C2");
        QuicksheetJobTest.tapsACell(sheet, 1, 2);
        // Column C deleted: E2 moves to D2, its C2 reference becomes #REF! and its D2 reference
        // becomes C2.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        QuicksheetJobTest.awaitFormula(session, 1, 3, "#REF!*C2");
        // A range that ends in C narrows to B2:B2, and one that starts in C keeps only D, now
        // C2:C2.
        QuicksheetJobTest.awaitFormula(session, 5, 0, "SUM(B2:B2)+SUM(C2:C2)");
        awaitUndoContainer("the delete was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        // The undo puts D2's and E2's formulas back in columns 3 and 4.
        QuicksheetJobTest.awaitFormula(session, 1, 3, "C2+1");
        QuicksheetJobTest.awaitFormula(session, 1, 4, "C2*D2");
        awaitCell(session, 5, 0, "44");
        awaitUndoContainer("the undo was not applied");

        QuicksheetJobTest.goesTo(sheet, session, "C2");
        QuicksheetJobTest.key(QuicksheetJobTest.tapsACell(sheet, 1, 2), KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_SHIFT_ON);
        assertEquals("CellRange{sheetIndex=0 C2:D2}", session.selection.toString());
        // Columns C and D deleted: E2 moves to C2 with both references gone, and SUM(C2:D2) lies
        // wholly in the deleted columns, so it becomes #REF!.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_column"));
        QuicksheetJobTest.awaitFormula(session, 1, 2, "#REF!*#REF!");
        QuicksheetJobTest.awaitFormula(session, 5, 0, "SUM(B2:B2)+SUM(#REF!)");
        awaitUndoContainer("the delete was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 4, "132");
        awaitCell(session, 5, 0, "44");
        awaitUndoContainer("the undo was not applied");
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "undeleted.xls"));
        SheetImpl reopened = ((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(0);
        // The save after the undo has all four formulas as typed.
        assertEquals("B2+1 C2+1 C2*D2 SUM(B2:C2)+SUM(C2:D2)", reopened.getRowImpl(1).getCell(2).getFormula() + " " + reopened.getRowImpl(1).getCell(3).getFormula()
            + " " + reopened.getRowImpl(1).getCell(4).getFormula() + " " + reopened.getRowImpl(5).getCell(0).getFormula());

        QuicksheetJobTest.goesTo(sheet, session, "B4");
        QuicksheetJobTest.tapsACell(sheet, 3, 1);
        // Deleting row 4 moves the sum from B5 to B4 and narrows it to B2:B3.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        QuicksheetJobTest.awaitFormula(session, 3, 1, "SUM(B2:B3)");
        // 10 + 14 = 24.
        awaitCell(session, 3, 1, "24");
    }

    /**
     * C3 =B3*2 typed into its formula bar; B2:B3 selected by a tap and Shift with the down arrow,
     * both rows deleted and undone: C3 has its formula and value back, the sum its value. A sheet
     * added by the add tab, B1 =Sheet1!B3+Sheet1!B4 typed there; on Sheet1 row 3 deleted from the
     * tapped B3: the added sheet's B1 reads #REF!+Sheet1!B3; undone; column B deleted from the
     * tapped B3 (#REF!+#REF!) and undone, a column inserted there (Sheet1!C3+Sheet1!C4) and undone:
     * Sheet1's B1 stays empty, the file saved then has both formulas.
     */
    @Test
    public void deletesRowsUnderFormulasOfThisAndAnotherSheetAndUndoesThem() throws Exception {
        Document2 session = open();
        QuicksheetJobTest.goesTo(sheet, session, "C3");
        // C3 = B3 × 2 = 14 × 2 = 28.
        QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 2, 2), "=B3*2");
        awaitCell(session, 2, 2, "28");
        QuicksheetJobTest.awaitRecalculation("C3 was not recalculated");
        QuicksheetJobTest.goesTo(sheet, session, "B2");
        QuicksheetJobTest.key(QuicksheetJobTest.tapsACell(sheet, 1, 1), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        assertEquals("CellRange{sheetIndex=0 B2:B3}", session.selection.toString());
        // Rows 2 and 3 go together, so Mar moves from A4 to A2.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitCell(session, 1, 0, "Mar");
        awaitUndoContainer("the delete was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        QuicksheetJobTest.awaitFormula(session, 2, 2, "B3*2");
        awaitCell(session, 2, 2, "28");
        // After the undo the sum is back to 10 + 14 + 12 = 36.
        awaitCell(session, 4, 1, "36");
        awaitUndoContainer("the undo was not applied");

        addsASheet();
        // On Sheet2: B1 = 14 + 12 = 26.
        types(session, "B1", "=Sheet1!B3+Sheet1!B4");
        awaitCell(session, 0, 1, "26");
        QuicksheetJobTest.awaitRecalculation("B1 was not recalculated");
        QuicksheetJobTest.tab(sheet, 0).performClick();
        // The brackets mark the shown sheet, and "+" is the add tab.
        QuicksheetJobTest.awaitSheet(sheet, 0, "[Sheet1] Sheet2 +");
        QuicksheetJobTest.goesTo(sheet, session, "B3");
        QuicksheetJobTest.tapsACell(sheet, 2, 1);
        // Row 3 deleted on Sheet1, so Mar moves from A4 to A3.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_delete_row"));
        awaitCell(session, 2, 0, "Mar");
        awaitUndoContainer("the delete was not recorded");
        // Sheet2's B1 lost Sheet1!B3, and its Sheet1!B4 moved up to Sheet1!B3.
        assertEquals("#REF!+Sheet1!B3", session.getWorkbook().getSheet(1).getRowOrNull(0).getCellOrNull(1).getFormula());
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 2, 2, "28");
        awaitUndoContainer("the undo was not applied");
        // Triples: the menu action, the formula expected in the moved C3 cell, and the formula
        // expected in Sheet2's B1. Deleting column B moves C3 to B3 and breaks both references;
        // inserting a column at B moves C3 to D3 and shifts B to C.
        String[] columnJobs = {"menu_quicksheet_delete_column", "#REF!*2", "#REF!+#REF!", "menu_quicksheet_insert_column", "C3*2", "Sheet1!C3+Sheet1!C4"};
        for (int i = 0; i < columnJobs.length; i += 3) {
            QuicksheetJobTest.tapsACell(sheet, 2, 1);
            sheet.onMenuAction(ResourceIds.viewId(columnJobs[i]));
            // After the delete, C3's formula sits in column 1; after the insert, in column 3.
            QuicksheetJobTest.awaitFormula(session, 2, i == 0 ? 1 : 3, columnJobs[i + 1]);
            awaitUndoContainer("the column job was not recorded");
            assertEquals(columnJobs[i + 2], session.getWorkbook().getSheet(1).getRowOrNull(0).getCellOrNull(1).getFormula());
            sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
            // Each undo must put C3's formula back before the next job, so both jobs start from
            // the same sheet.
            QuicksheetJobTest.awaitFormula(session, 2, 2, "B3*2");
            awaitUndoContainer("the undo was not applied");
        }
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "rows-undeleted.xls"));
        SheetDocument reopened = (SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS);
        // Sheet1's own B1 stays empty, which is why the expected text starts with a space before
        // the two saved formulas.
        assertEquals(" B3*2 Sheet1!B3+Sheet1!B4", QuicksheetJobTest.shown(session, 0, 1) + " " + reopened.getSheetAt(0).getRowImpl(2).getCell(2).getFormula()
            + " " + reopened.getSheetAt(1).getRowImpl(0).getCell(1).getFormula());
    }

    /**
     * B3 tapped, a sheet added by the tab bar's add tab (it goes to the new sheet), the first
     * sheet's tab tapped: B3 is selected again, and the saved file has B3 as its active cell.
     */
    @Test
    public void aSheetChosenAgainHasItsTappedCellSelected() throws Exception {
        Document2 session = open();
        QuicksheetJobTest.tapsACell(sheet, 2, 1);
        // With one sheet, tab index 1 is the add tab; adding goes to the new sheet.
        QuicksheetJobTest.tab(sheet, 1).performClick();
        // Runs the main-looper work due within the next 250 ms, including posted delayed work,
        // before the tab bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        QuicksheetJobTest.awaitSheet(sheet, 1, "Sheet1 [Sheet2] +");
        QuicksheetJobTest.tab(sheet, 0).performClick();
        QuicksheetJobTest.awaitSheet(sheet, 0, "[Sheet1] Sheet2 +");
        // Coming back to Sheet1 restores its earlier selection, B3.
        await("B3 is not selected again", () -> "CellRange{sheetIndex=0 B3}".equals(session.selection.toString()));
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "active.xls"));
        SheetImpl reopened = ((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(0);
        // The expected 2 and 1 are B3's zero-based row and column, as read back through these two
        // getters of the saved sheet.
        assertEquals("2 1", reopened.getLastRow() + " " + reopened.getTabColor());
    }

    /**
     * A new spreadsheet (97-2003) as the file manager's new-document item has the dispatcher make it
     * from its template, its top row frozen from the menu and unfrozen: the unfreeze is applied and
     * recorded, so undo freezes the row again; the same on a sheet added by the sheet tabs' add tab.
     */
    @Test
    public void freezesAndUnfreezesTheTopRowOfANewXlsWorkbook() throws Exception {
        // The new document is made on storage, so storage is mounted before the dispatcher runs.
        JobTestSupport.mountStorage();
        // The extra names the new-document type; the empty file in the Uri carries no workbook of
        // its own, and the dispatcher makes it from the template.
        Intent create = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("")), "application/vnd.ms-excel")
            .putExtra("com.lormelio.android.NewDocumentType", "new_spreadsheet_2003");
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, create).setup().get();
        // The screen is built from the intent the dispatcher started, so it opens exactly as the
        // dispatcher handed it on.
        sheet = Robolectric.buildActivity(Quicksheet.class, shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        await("the workbook did not load", () -> sheet.isReady2() && sheet.getSheetPanel().getSheetGrid().isShown());
        freezeUnfreezeAndUndo();
        // a sheet added by a tap on the tab bar's add tab: the same there, and the saved file has it frozen
        addsASheet();
        freezeUnfreezeAndUndo();
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "added.xls"));
        // The added sheet is index 1; after the undo it is saved with its top row frozen.
        assertEquals(1, ((SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS)).getSheetAt(1).getSelection().ySplit);
    }

    /** A tap on the tab bar's add tab: Sheet2 is added and shown. */
    private void addsASheet() throws InterruptedException {
        // Index 1 is the add tab only while the workbook has one sheet; a second call would tap
        // Sheet2 instead.
        QuicksheetJobTest.tab(sheet, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        QuicksheetJobTest.awaitSheet(sheet, 1, "Sheet1 [Sheet2] +");
    }

    /**
     * A workbook made from the template (quantities 3, 7, 13 in B2:B4, B5 =SUM(B2:B4)), a sheet
     * added, its B1 =Sheet1!B5*2 typed into the formula bar, and on Sheet1 E2 =Sheet2!A1+1: both
     * are formulas shown with their values, E2 follows Sheet2's A1, and the saved file holds both
     * as formulas with their values.
     */
    @Test
    public void formulasReferToTheOtherSheetOfAWorkbookMadeFromTheTemplate() throws Exception {
        WorkbookHelper workbook = template();
        SheetModel2 items = workbook.sheets.get(0);
        for (int row = 1; row <= 3; row++) {
            items.putCell(new CellRecord(row, 1, 15));
            // B2:B4 get 3, 7 and 13; with the sum below, B5 computes 23.
            items.store.blocks.get(row, 1).setNumber(new int[] {3, 7, 13}[row - 1]);
        }
        items.putCell(new CellRecord(4, 1, 15));
        items.store.blocks.get(4, 1).setFormula(FormulaEncoder.encode("SUM(B2:B4)", workbook.getExternSheetNames()));
        // Written to its own file name, then opened as the other tests open theirs.
        Document2 session = open(written(workbook, "items.xls"));
        addsASheet();
        types(session, "A1", "5");
        types(session, "B1", "=Sheet1!B5*2");
        // Sheet2's B1 = 23 × 2 = 46.
        awaitCell(session, 0, 1, "46");
        QuicksheetJobTest.tab(sheet, 0).performClick();
        QuicksheetJobTest.awaitSheet(sheet, 0, "[Sheet1] Sheet2 +");
        types(session, "E2", "=Sheet2!A1+1");
        // Sheet1's E2 = Sheet2's A1 + 1 = 5 + 1 = 6.
        awaitCell(session, 1, 4, "6");
        QuicksheetJobTest.tab(sheet, 1).performClick();
        QuicksheetJobTest.awaitSheet(sheet, 1, "Sheet1 [Sheet2] +");
        types(session, "A1", "9");
        QuicksheetJobTest.tab(sheet, 0).performClick();
        QuicksheetJobTest.awaitSheet(sheet, 0, "[Sheet1] Sheet2 +");
        // With A1 set to 9 on Sheet2, E2 follows to 10 on Sheet1.
        awaitCell(session, 1, 4, "10");
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "linked.xls"));
        SheetDocument reopened = (SheetDocument) new BufferedWorkbookFactory().load(new FileInputStream(saved), PROGRESS);
        unnamed.Cell total = reopened.getSheetAt(1).getRowImpl(0).getCell(1), next = reopened.getSheetAt(0).getRowImpl(1).getCell(4);
        // Both cells are saved as formulas together with their computed values.
        assertEquals("Sheet1!B5*2 46 Sheet2!A1+1 10", total.getFormula() + " " + total.getText() + " " + next.getFormula() + " " + next.getText());
    }

    /** The cell gone to from the menu, the text typed into the formula bar. */
    private void types(Document2 session, String cell, String text) throws Exception {
        QuicksheetJobTest.goesTo(sheet, session, cell);
        // Taps the middle of the edit bar so it takes focus before the text goes through the
        // keyboard's input connection.
        View bar = sheet.getFormulaBar().getEditBar();
        QuicksheetJobTest.tap(bar, bar.getWidth() / 2, bar.getHeight() / 2);
        QuicksheetJobTest.typeThroughTheInputConnection(bar, text);
    }

    /** The active sheet's top row frozen from the menu and unfrozen: the unfreeze is recorded, so undo freezes the row again. */
    private void freezeUnfreezeAndUndo() throws InterruptedException {
        // The sheet is captured once, so the whole sequence acts on the sheet current at the call.
        SheetData data = Quicksheet.getSessionOf(sheet).getWorkbook().getCurrentSheet();
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_freeze_top_row"));
        // Frozen means the sheet has pane settings whose ySplit is one row.
        await("the top row was not frozen", () -> data.getSelection() != null && data.getSelection().ySplit == 1);
        awaitUndoContainer("the freeze was not applied");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_unfreeze"));
        awaitUndoContainer("the unfreeze was not applied");
        // The unfreeze leaves the sheet with no pane settings at all.
        assertEquals(null, data.getSelection());
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        // The undo restores the pane settings with the first row frozen.
        await("the undo did not freeze the top row again", () -> data.getSelection() != null && data.getSelection().ySplit == 1);
        awaitUndoContainer("the undo was not applied");
    }

    /**
     * A6 =SUM(B2:B3)*B3 typed into its formula bar; "1" replaced with "2" everywhere from the find
     * bar: A6 and the sum follow; one undo takes them and the formulas back. B2:B3 tapped and cut,
     * pasted at B6: A6 follows the cells (=SUM(B6:B7)*B7), the sum keeps B4 alone.
     */
    @Test
    public void replacesAllThenCutsAndPastesAndTheFormulasFollow() throws Exception {
        Document2 session = open();
        QuicksheetJobTest.typeThroughTheInputConnection(QuicksheetJobTest.tapCellThenTheFormulaBar(sheet, 5, 0), "=SUM(B2:B3)*B3");
        // A6 = (10 + 14) × 14 = 336.
        awaitCell(session, 5, 0, "336");
        // Every "1" becomes "2": B2 10 → 20, B3 14 → 24, B4 12 → 22; the formulas hold no "1", so
        // their text is unchanged.
        QuicksheetJobTest.replacesAll(sheet, "1", "2");
        awaitCell(session, 3, 1, "22");
        // A6 = (20 + 24) × 24 = 1056, and the sum is 20 + 24 + 22 = 66.
        awaitCell(session, 5, 0, "1056");
        awaitCell(session, 4, 1, "66");
        awaitUndoContainer("the replacements were not recorded");
        // A single undo reverts all the replacements together.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 1, "10");
        awaitCell(session, 5, 0, "336");
        awaitCell(session, 4, 1, "36");
        // B2 tapped, then Shift+Down: B2:B3 is selected before the cut.
        QuicksheetJobTest.key(QuicksheetJobTest.tapsACell(sheet, 1, 1), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.META_SHIFT_ON);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_cut"));
        QuicksheetJobTest.tapsACell(sheet, 5, 1);
        // Pasted at B6: the 10 and 14 land in B6 and B7.
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 5, 1, "10");
        // The sum keeps B2:B4, so with B2 and B3 now empty it reads only B4's 12.
        awaitCell(session, 4, 1, "12");
        assertEquals("SUM(B6:B7)*B7", session.getActiveRow().getRowOrNull(5).getCellOrNull(0).getFormula());
        // A6 follows the moved cells and still computes (10 + 14) × 14 = 336.
        awaitCell(session, 5, 0, "336");
    }
}
