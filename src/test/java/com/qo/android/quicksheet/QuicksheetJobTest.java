package com.qo.android.quicksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.copy;
import static unnamed.JobTestSupport.openThroughDispatcher;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.xssf.usermodel.XPOISheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppStateHolder;
import unnamed.Document2;
import unnamed.ExcelWorkbook;
import unnamed.FormulaCell;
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
 * screen as a tap on the file does, then worked through the screen's own cell editor, menu actions and save. One screen
 * for all: the screens of a process share the sheet's listener registry.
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

    @Before
    public void giveTheDeviceStorage() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    /** Lets the screen's threads and the main looper run until the condition holds. */
    /** False while the model is being changed under the reader (an insert or undo in progress). */
    private static boolean holdsNow(Condition condition) {
        try {
            return condition.holds();
        } catch (java.util.ConcurrentModificationException e) {
            return false;
        }
    }

    private static void await(String what, Condition condition) throws InterruptedException {
        for (int i = 0; i < 600 && !holdsNow(condition); i++) {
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
        await("the workbook did not load", new Condition() {
            public boolean holds() { return sheet.isReady2(); }
        });
        // the window's first frame: drawing the grid starts the loading of the rest of the workbook
        View window = sheet.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        await("the workbook was not loaded whole", new Condition() {
            public boolean holds() { return AppStateHolder.state.recalculated; }
        });
        return sheet;
    }

    private static void awaitCell(final Document2 session, final int row, final int column, String text)
            throws InterruptedException {
        final String expected = text;
        await("cell " + row + "," + column + " shows " + session.getCellText(row, column) + ", not " + text,
            new Condition() {
                public boolean holds() { return expected.equals(session.getCellText(row, column)); }
            });
    }

    /** The saved file read back through the model, as the screen reads a workbook. */
    private static ExcelWorkbook save(Quicksheet sheet, String name) throws Exception {
        File saved = sheet.createOutputFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
        Workbook reopened = new PoiWorkbookFactory().load(new FileInputStream(saved), PROGRESS);
        reopened.setStyleSource(PROGRESS);
        return (ExcelWorkbook) reopened;
    }

    /** Waits until the undo container's thread has run what was handed to it before. */
    private static void awaitUndoContainer(String what) throws InterruptedException {
        final boolean[] reached = new boolean[1];
        UndoRedoContainer.getInstance().execute(new Runnable() {
            public void run() { reached[0] = true; }
        });
        await(what, new Condition() {
            public boolean holds() { return reached[0]; }
        });
    }

    @Test
    public void opensEditsSavesInsertsARowAndUndoesItOnAWorkbookWithCharts() throws Exception {
        Quicksheet sheet = open("sheet.xlsx");
        final Document2 session = Quicksheet.getSessionOf(sheet);
        assertEquals("Jan", session.getCellText(1, 0));
        assertEquals("10", session.getCellText(1, 1));
        assertEquals(2, ((XPOISheet) session.getActiveRow()).getMergeList().size());

        // a value entered in the cell editor: the formula that reads it follows
        sheet.getSheetPanel().getCellEditor().setCellText(1, 1, "20");
        awaitCell(session, 1, 1, "20");
        awaitCell(session, 4, 1, "46");

        ExcelWorkbook reopened = save(sheet, "saved.xlsx");
        assertEquals(1, reopened.getStyleCount());
        assertEquals("20", reopened.getSheet(0).getColumn(1).getCellOrNull(1).getFormattedText());
        assertEquals("SUM(B2:B4)", reopened.getSheet(0).getColumn(4).getCellOrNull(1).getFormula());
        reopened.loadSheetDrawings();
        StringBuilder found = new StringBuilder();
        for (Object chart : ((XPOISheet) reopened.getSheet(0)).getMergeList()) {
            found.append(chart.getClass().getSimpleName()).append(' ').append(((Worksheet) chart).getHistory().size()).append(';');
        }
        assertEquals("XSSFColumnChart 2;XSSFPieChart 1;", found.toString());

        // a row inserted above row 2 moves the rows below and widens the formula; undo takes it back
        session.selectCell(1, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_insert_row"));
        awaitCell(session, 2, 0, "Jan");
        assertEquals("", session.getCellText(1, 0));
        await("the formula was not widened", new Condition() {
            public boolean holds() { return "SUM(B3:B5)".equals(session.getActiveRow().getColumn(5).getCellOrNull(1).getFormula()); }
        });
        // the undo history takes the insert once the container's thread has applied it
        awaitUndoContainer("the insert was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 0, "Jan");
        await("the formula was not narrowed back", new Condition() {
            public boolean holds() { return "SUM(B2:B4)".equals(session.getActiveRow().getColumn(4).getCellOrNull(1).getFormula()); }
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
                FormulaCell cell = session.getActiveRow().getColumn(2).getCellOrNull(2);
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
        assertEquals("0", formatted.getSheet(0).getColumn(1).getCellOrNull(1).getStyle().getFormat());
        PaneInfo panes = formatted.getSheet(0).getSelection();
        assertTrue(panes.frozen && panes.xSplit == 1 && panes.ySplit == 2);

        findsThroughTheSearchBar(sheet, session);
        copiesCutsAndPastes(sheet, session);
    }

    /** The search bar from the menu: the hit becomes the active cell. */
    private static void findsThroughTheSearchBar(Quicksheet sheet, final Document2 session) throws Exception {
        session.selectCell(0, 0);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
        View bar = sheet.findViewById(ResourceIds.viewId("searchBar"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((EditText) bar.findViewById(ResourceIds.viewId("dlg_search_edit_field"))).setText("mar");
        bar.findViewById(ResourceIds.viewId("dlg_search_ok_button")).performClick();
        await("the hit A4 was not selected", new Condition() {
            public boolean holds() { return session.selection.toString().contains(" A4}"); }
        });
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_find"));
    }

    /** Copy and paste, undone; cut and paste; text put on the system clipboard by another program. */
    private static void copiesCutsAndPastes(Quicksheet sheet, Document2 session) throws Exception {
        session.selectCell(1, 1);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_copy"));
        session.selectCell(1, 3);
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_paste"));
        awaitCell(session, 1, 3, "20");
        awaitUndoContainer("the paste was not recorded");
        sheet.onMenuAction(ResourceIds.viewId("menu_quicksheet_undo"));
        awaitCell(session, 1, 3, "");
        awaitCell(session, 1, 1, "20");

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
}
