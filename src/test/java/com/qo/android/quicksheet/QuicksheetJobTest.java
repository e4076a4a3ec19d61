package com.qo.android.quicksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Document2;
import unnamed.PoiWorkbookFactory;
import unnamed.ProgressCallback;
import unnamed.Workbook;

/**
 * The sheet job: an .xlsx (the workbook XlsxWorkbookJobTest reads: A1 2, B1 "Total", A4 =SUM(A1:A3))
 * opened by the sheet screen as the dispatcher starts it (ACTION_VIEW on the file with its MIME
 * type), a cell read from the screen's session, a value entered as the cell editor enters one,
 * and the workbook saved with the screen's own output and read back through the model.
 */
@RunWith(RobolectricTestRunner.class)
public class QuicksheetJobTest {

    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    private static void copy(InputStream in, File to) throws Exception {
        OutputStream out = new FileOutputStream(to);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
    }

    /** Lets the loader thread and the main looper run until the session is ready. */
    private static void waitUntilLoaded(Quicksheet sheet) throws InterruptedException {
        for (int i = 0; i < 200 && !sheet.isReady2(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the workbook did not load", sheet.isReady2());
    }

    @Test
    public void opensReadsEditsAndSavesAWorkbook() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(cache, "made.xlsx");
        copy(getClass().getResourceAsStream("/unnamed/made.xlsx"), file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), XLSX);
        Quicksheet sheet = Robolectric.buildActivity(Quicksheet.class, intent).setup().get();
        waitUntilLoaded(sheet);

        Document2 session = Quicksheet.getSessionOf(sheet);
        assertEquals("Total", session.getCellText(0, 1));
        sheet.getSheetPanel().getCellEditor().setCellText(0, 0, "5");
        // The edit runs on the undo container's background thread, its commit on the main looper.
        for (int i = 0; i < 200 && !"5".equals(session.getCellText(0, 0)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("5", session.getCellText(0, 0));

        File saved = sheet.createOutputFile(new File(cache, "saved.xlsx"));
        ProgressCallback progress = new ProgressCallback() {
            public boolean isCancelled() { return false; }
            public void onProgress(int progress) { }
        };
        Workbook reopened = new PoiWorkbookFactory().load(new FileInputStream(saved), progress);
        reopened.setStyleSource(progress);
        assertEquals("5", reopened.getSheet(0).getColumn(0).getCellOrNull(0).getFormattedText());
        assertEquals("Total", reopened.getSheet(0).getColumn(0).getCellOrNull(1).getText());
    }
}
