/*
 * Robolectric tests that drive the dispatcher activity with intents and check where it sends each
 * document. Each test writes small documents into the application's files directory and starts
 * LormelioDispatcher with a VIEW, GET_CONTENT or MAIN intent. It then reads the activity the
 * dispatcher started, its component class and data, or the result the dispatcher set. Results from
 * the editor or the file browser are handed back with receiveResult to drive later steps. The
 * storage statistics registered before each test and the static DiskCache state are shared across
 * tests, and files written under the same name replace each other.
 */
package com.qo.android.lormelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests run against the plain android.app.Application rather than any application class a
 * manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LormelioDispatcherTest {

    /**
     * Runs before every test, so each one starts with storage that has room; the low-storage test
     * replaces these figures inside its own body.
     */
    @Before
    public void giveTheDeviceStorage() {
        // Registers 100000 blocks for the data directory, with 50000 free and 50000 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
    }

    /**
     * Writes the bytes into the files directory under the given name and replaces any file already
     * there with that name.
     */
    private static File file(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    /** A zip package holding one part, as an OOXML document's main part. */
    private static File zip(String name, String part) throws Exception {
        // Every package made here has the same body "<x/>", so packages differ only in their file
        // name and in the name of their single entry.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        out.putNextEntry(new ZipEntry(part));
        out.write("<x/>".getBytes("UTF-8"));
        out.closeEntry();
        out.close();
        return file;
    }

    /**
     * The type may be null, and most callers pass null, so the dispatcher gets only the file's Uri
     * to go on. Returns null when the dispatcher started nothing, which the low-storage and
     * unsupported-type tests assert.
     */
    private static Intent open(File file, String type) {
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
            new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type)).create().get();
        // Runs whatever creation left queued on the main looper, so work the dispatcher posted is
        // done before the started activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(dispatcher).getNextStartedActivity();
    }

    @Test
    public void eachDocumentTypeOpensInItsEditor() throws Exception {
        // Each row pairs a document with the editor class expected for it. A plain .txt is
        // expected to go to the word editor, as a .docx does.
        Object[][] cases = {
            { zip("report.docx", "word/document.xml"), "com.qo.android.quickword.Quickword" },
            { zip("sales.xlsx", "xl/workbook.xml"), "com.qo.android.quicksheet.Quicksheet" },
            { zip("talk.pptx", "ppt/presentation.xml"), "com.qo.android.quickpoint.Quickpoint" },
            { file("paper.pdf", "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII")), "com.qo.android.am.pdflib.app.RenderScreen" },
            { file("notes.txt", "Shopping list\n".getBytes("US-ASCII")), "com.qo.android.quickword.Quickword" },
        };
        for (Object[] c : cases) {
            File document = (File) c[0];
            Intent started = open(document, null);
            // The file name is the assertion message, so a failure names the row that broke.
            assertEquals(document.getName(), c[1], started.getComponent().getClassName());
            assertEquals(Uri.fromFile(document), started.getData());
        }
    }

    @Test
    public void newDocumentIsCopiedFromItsTemplateAndOpened() throws Exception {
        // Columns: the NewDocumentType extra, the MIME type, the raw template's resource name, the
        // expected extension of the created file, and the expected editor class.
        String[][] cases = {
            { "new_document_2007", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "blank2007_docx", ".docx", "com.qo.android.quickword.Quickword" },
            { "new_document_2003", "application/msword", "blank2003_doc", ".doc", "com.qo.android.quickword.Quickword" },
            { "new_document_txt", "text/plain", "blank_txt", ".txt", "com.qo.android.quickword.Quickword" },
            { "new_spreadsheet_2010", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "blank2010_xlsx", ".xlsx", "com.qo.android.quicksheet.Quicksheet" },
            { "new_spreadsheet_2003", "application/vnd.ms-excel", "blank2003_xls", ".xls", "com.qo.android.quicksheet.Quicksheet" },
            { "new_presentation_2007", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "blank2007_pptx", ".pptx", "com.qo.android.quickpoint.Quickpoint" },
            { "new_presentation_2003", "application/vnd.ms-powerpoint", "blank2003_ppt", ".ppt", "com.qo.android.quickpoint.Quickpoint" },
        };
        for (String[] c : cases) {
            // The data Uri names no real document; the test learns the created file's path from
            // the documentPath extra of the started editor.
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("")), c[1])
                .putExtra("com.lormelio.android.NewDocumentType", c[0]);
            LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, view).create().get();
            // Unlike open(), no looper idle happens here, so the editor must already be started
            // when create returns.
            Intent started = shadowOf(dispatcher).getNextStartedActivity();
            assertEquals(c[0], c[4], started.getComponent().getClassName());
            File created = new File(started.getStringExtra("documentPath"));
            assertTrue(c[0], created.getName().endsWith(c[3]));
            assertEquals(Uri.fromFile(created), started.getData());
            java.io.InputStream template = dispatcher.getResources().openRawResource(unnamed.ResourceIds.rawId(c[2]));
            // Compares the created file's length with what the template stream reports as
            // available, so the copy must be the template's size.
            assertEquals(c[0], template.available(), created.length());
            template.close();
        }
    }

    /** A new document asked for by its template alone, with no Uri: it is copied from the template and opened. */
    @Test
    public void newDocumentAskedForWithoutAUriIsOpened() throws Exception {
        // The intent carries no data Uri at all, only the extra.
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, new Intent(Intent.ACTION_VIEW)
            .putExtra("com.lormelio.android.NewDocumentType", "new_document_2007")).create().get();
        Intent started = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals("com.qo.android.quickword.Quickword", started.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(started.getStringExtra("documentPath"))), started.getData());
    }

    @Test
    public void editorAskingForAnotherDocumentGetsItOpened() throws Exception {
        File first = zip("report.docx", "word/document.xml");
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
            new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(first))).create().get();
        // The editor was started for a result, which is why a result can be handed back to it
        // below.
        Intent editor = shadowOf(dispatcher).getNextStartedActivityForResult().intent;

        File next = zip("talk.pptx", "ppt/presentation.xml");
        // Result code 3, with a file Uri string in documentPath, asks for another document.
        // talk.pptx must then open in the presentation editor.
        shadowOf(dispatcher).receiveResult(editor, 3, new Intent().putExtra("documentPath", Uri.fromFile(next).toString()));
        Intent opened = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals("com.qo.android.quickpoint.Quickpoint", opened.getComponent().getClassName());
        assertEquals(Uri.fromFile(next), opened.getData());
    }

    /** The editor closed: the dispatcher ends the editors (WaitingKillAppsActivity), clears the temp storage and finishes. */
    @Test
    public void closedEditorLeavesNoTempFilesAndTheDispatcherFinishes() throws Exception {
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
            new Intent(Intent.ACTION_VIEW).setData(Uri.fromFile(zip("report.docx", "word/document.xml")))).create().get();
        Intent editor = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        // The leftover file is placed in the temp directory only after the editor has started.
        File leftover = new File(unnamed.DiskCache.getTempDirectory(), "qw0");
        leftover.getParentFile().mkdirs();
        new FileOutputStream(leftover).close();

        // RESULT_CANCELED with no data stands for the editor having closed.
        shadowOf(dispatcher).receiveResult(editor, android.app.Activity.RESULT_CANCELED, null);
        // Finishing is awaited by polling, at most 100 tries of 20 ms, about two seconds, rather
        // than assumed to happen at once.
        for (int i = 0; i < 100 && !dispatcher.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(dispatcher.isFinishing());
        assertTrue(!leftover.exists());
    }

    /** The office starts in a new process: what an earlier run left in the temp storage is wiped. */
    @Test
    public void startingTheOfficeWipesTheTempStorageAnEarlierRunLeft() throws Exception {
        // initialized is a static field shared by every test in the JVM. Setting it to false makes
        // the next dispatcher start behave as the first start in a fresh process.
        java.lang.reflect.Field initialized = unnamed.DiskCache.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // The leftover sits under files/temp, where an earlier run is taken to have left it.
        File leftover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp/qw3");
        leftover.getParentFile().mkdirs();
        new FileOutputStream(leftover).close();

        Intent started = open(zip("report.docx", "word/document.xml"), null);
        assertEquals("com.qo.android.quickword.Quickword", started.getComponent().getClassName());
        assertTrue(!leftover.exists());
    }

    @Test
    public void getContentReturnsThePickedFileAndItsType() throws Exception {
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
            new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")).create().get();
        Intent browser = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        assertEquals("com.lormelio.mx.FileSystemListActivity", browser.getComponent().getClassName());

        File picked = zip("sales.xlsx", "xl/workbook.xml");
        // Returning RESULT_OK with the picked file's Uri should make the dispatcher set its own
        // result. That result carries the same Uri and the spreadsheet MIME type derived from the
        // .xlsx file, and the dispatcher then finishes.
        shadowOf(dispatcher).receiveResult(browser, android.app.Activity.RESULT_OK,
            new Intent().setData(Uri.fromFile(picked)));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(dispatcher).getResultCode());
        assertEquals(Uri.fromFile(picked), shadowOf(dispatcher).getResultIntent().getData());
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            shadowOf(dispatcher).getResultIntent().getType());
        assertTrue(dispatcher.isFinishing());
    }

    /**
     * Started with no document (any action but VIEW and GET_CONTENT): the browser, unfiltered, for the
     * file to open; its editor saves and closes with a message, which is shown, and the dispatcher ends.
     */
    @Test
    public void fileChosenInTheBrowserOpensAndItsEditorsClosingMessageIsShown() throws Exception {
        // ACTION_MAIN carries no document, so the dispatcher must first ask the browser for one.
        LormelioDispatcher dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, new Intent(Intent.ACTION_MAIN)).create().get();
        ShadowActivity.IntentForResult browser = shadowOf(dispatcher).getNextStartedActivityForResult();
        assertEquals("com.lormelio.action.QOFM", browser.intent.getAction());
        // The browser is unfiltered: its filter extra holds the single pattern "*".
        assertEquals(java.util.Arrays.asList("*"), java.util.Arrays.asList(browser.intent.getStringArrayExtra("filter")));

        File chosen = zip("talk.pptx", "ppt/presentation.xml");
        shadowOf(dispatcher).receiveResult(browser.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ShadowActivity.IntentForResult editor = shadowOf(dispatcher).getNextStartedActivityForResult();
        assertEquals("com.qo.android.quickpoint.Quickpoint", editor.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(chosen), editor.intent.getData());

        // Result code 2 carries the exitFeedback message. The toast showing it only appears after
        // the looper is idled, and the dispatcher's finish is then polled for as above.
        shadowOf(dispatcher).receiveResult(editor.intent, 2, new Intent().putExtra("exitFeedback", "Saved to talk.pptx"));
        ShadowLooper.idleMainLooper();
        assertEquals("Saved to talk.pptx", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        for (int i = 0; i < 100 && !dispatcher.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(dispatcher.isFinishing());
    }

    @Test
    public void lowStorageShowsTheErrorAndOpensNothing() throws Exception {
        // Zero free and zero available blocks make the storage check fail. open() then returns
        // null and the alert shows the error_no_memory_closing_app string.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 0, 0);
        assertNull(open(zip("report.docx", "word/document.xml"), null));
        assertEquals(RuntimeEnvironment.getApplication().getString(unnamed.ResourceIds.stringId("error_no_memory_closing_app")),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void unsupportedTypeShowsNotSupported() throws Exception {
        // The bytes begin a PNG file and the type is given explicitly. Nothing may be started, and
        // a dialog with the format_not_supported message must still be showing.
        Intent started = open(file("photo.png", new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10 }), "image/png");
        assertNull(started);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(unnamed.ResourceIds.stringId("format_not_supported")),
            shadowOf(dialog).getMessage().toString());
    }
}
