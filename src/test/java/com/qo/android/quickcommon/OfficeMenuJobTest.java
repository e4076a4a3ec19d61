/*
 * Runs the shared editor menu end to end under Robolectric. The dispatcher is built on a document
 * in mounted storage, and the editor it starts for a result is built from that very intent and
 * awaited with isReady. Menu items are fired through the action bar's listener or
 * handleOptionsItem. Screens an editor starts for a result are found by nextRequest, run to
 * completion by answer and their results passed back by hand, so each save, pick or save-as chain
 * runs in order. The dispatcher and opened intent are kept so an editor's final result can go back
 * to the dispatcher.
 */
package com.qo.android.quickcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.copy;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.pump;
import static unnamed.JobTestSupport.refreshFileStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.FileSystemListActivity;
import com.qo.android.lormelio.LormelioDispatcher;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quickword.Quickword;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ResourceIds;
import unnamed.TextPosition;

/**
 * The editors' shared menu (OfficeActivity) on a document opened through the dispatcher: about,
 * go to, pin to the home-screen widget, send; open another from the sheet screen; and, on an edited
 * or new document, what runs once the save prompt has saved it: a new document from its template
 * handed back to the dispatcher, the send, the pin.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeMenuJobTest {

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Set by open and by tests that start their own dispatcher. opened is the intent the editor
     * was started with, which is needed to route the editor's result back.
     */
    private LormelioDispatcher dispatcher;
    private Intent opened;
    private File document;

    /** sample.docx tapped: the dispatcher starts the word screen, which reads it. */
    private Quickword open() throws Exception {
        mountStorage();
        document = copyToStorage("/word/sample.docx");
        dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(document),
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document")).setup().get();
        // The editor the dispatcher started for a result. Building Quickword from this same intent
        // makes it read the document as the app would.
        opened = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        Quickword word = Robolectric.buildActivity(Quickword.class, opened).setup().get();
        // Loading is polled for up to 200 rounds of 50 ms pumping, then asserted.
        for (int i = 0; i < 200 && !word.isReady(); i++) {
            pump(50);
        }
        assertTrue(word.isReady());
        return word;
    }

    @Test
    public void sharedMenuOfTheWordScreen() throws Exception {
        Quickword word = open();
        // Items are fired through the action bar's listener, as a tap would fire them, and each is
        // checked by the dialog or activity it brings up.
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_about"));
        assertEquals(word.getString(ResourceIds.stringId("About")), title(ShadowAlertDialog.getLatestAlertDialog()));
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_goto"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(ResourceIds.viewId("dlg_goto_field")) != null);

        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_pin_favorites"));
        Intent pin = shadowOf(word).getNextStartedActivity();
        assertEquals("com.qo.android.widgets.homewidget.WidgetFileActivity", pin.getComponent().getClassName());
        // The pin and send targets both carry the open document's file URI.
        assertEquals(Uri.fromFile(document), pin.getParcelableExtra("com.lormelio.android.DestinationUri"));
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_quickword_send_file"));
        Intent send = shadowOf(word).getNextStartedActivity();
        assertEquals("com.lormelio.mx.SendAttachmentActivity", send.getComponent().getClassName());
        assertEquals(Uri.fromFile(document), send.getData());
    }

    /** The storage ejected under an open document: the editor, listening for it since it loaded, closes. */
    @Test
    public void editorClosesWhenTheStorageIsEjected() throws Exception {
        Quickword word = open();
        // Once the looper is idled, the editor's receiver gets the eject for the external storage
        // directory, and the editor finishes.
        word.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(Environment.getExternalStorageDirectory())));
        ShadowLooper.idleMainLooper();
        assertTrue(word.isFinishing());
    }

    /** New document on an edited one: the prompt's Save saves it first, then the new document goes back to the dispatcher. */
    @Test
    public void newDocumentAfterSavingTheEdits() throws Exception {
        Quickword word = open();
        long before = document.length();
        // Placing the cursor at the document start and committing text through the input
        // connection marks the document as edited. The pump lets the edit settle.
        word.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 0));
        word.getPageControl().onCreateInputConnection(new EditorInfo()).commitText("Typed ", 1);
        pump(200);
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_new"));
        AlertDialog templates = ShadowAlertDialog.getLatestAlertDialog();
        // The item's label is checked before clicking, so index 2 really is the .doc template.
        assertEquals(word.getString(ResourceIds.stringId("new_document_2003")), templates.getListView().getAdapter().getItem(2));
        shadowOf(templates).clickOnItem(2);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(word.getString(ResourceIds.stringId("Save")), prompt.getListView().getAdapter().getItem(1));
        // Item 1 of the unsaved-changes prompt is Save, which starts the saving screen for a
        // result.
        shadowOf(prompt).clickOnItem(1);

        answer(word, nextRequest(word));
        for (int i = 0; i < 100 && !word.isFinishing(); i++) {
            pump(50);
        }
        // A changed file length shows that the save wrote the edit before the new document was
        // handed on.
        assertTrue(document.length() != before);
        assertEquals(3, shadowOf(word).getResultCode());
        // The editor finishes with result code 3. Passing its result to the dispatcher must then
        // start Quickword on a new .doc file.
        shadowOf(dispatcher).receiveResult(opened, shadowOf(word).getResultCode(), shadowOf(word).getResultIntent());
        pump(100);
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(Quickword.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getData().getPath().endsWith(".doc"));
    }

    /** The next screen the editor started for a result, once it has asked. */
    private static Intent nextRequest(Activity from) throws Exception {
        // Polls for up to 100 rounds of 50 ms. If nothing was started, the loop ends with request
        // still null and the return line throws, which fails the test.
        ShadowActivity.IntentForResult request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            pump(50);
            request = shadowOf(from).getNextStartedActivityForResult();
        }
        return request.intent;
    }

    /** Runs the screen started for a result until it finishes and hands its result back. */
    private static void answer(Activity starter, Intent request) throws Exception {
        // Loads the requested class by name and builds it with the request intent. It runs the
        // activity until it finishes, up to about five seconds, then gives its result code and
        // data to the starter as the answer to that request.
        Activity started = Robolectric.buildActivity(
                Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        for (int i = 0; i < 100 && !started.isFinishing(); i++) {
            pump(50);
        }
        shadowOf(starter).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The activity the screen starts next, once it has. */
    private static Intent nextStarted(Activity from) throws Exception {
        Intent next = null;
        // Returns null if nothing is started within about five seconds.
        for (int i = 0; i < 100 && next == null; i++) {
            pump(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Send on an edited document: the prompt's Save saves it first, then the saved file is shared. */
    @Test
    public void sendAfterSavingTheEdits() throws Exception {
        Quickword word = open();
        long before = document.length();
        word.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 0));
        word.getPageControl().onCreateInputConnection(new EditorInfo()).commitText("Typed ", 1);
        pump(200);
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_quickword_send_file"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(word.getString(ResourceIds.stringId("please_save_document_before_sending")), shadowOf(prompt).getMessage().toString());
        // The positive button on the save-before-sending prompt saves. answer runs the save
        // screen, and only after that is the share started.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer(word, nextRequest(word));
        Intent send = nextStarted(word);
        assertTrue(document.length() != before);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share carries the saved file as its stream, so the bytes sent are the saved edit.
        assertEquals(Uri.fromFile(document), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Pin on a new document: it is saved first (save-as into the storage, under a typed name), then pinned. */
    @Test
    public void pinAfterSavingANewDocument() throws Exception {
        mountStorage();
        // An empty-path file plus the NewDocumentType extra gives an unsaved new document, which
        // pinning must save as a file first.
        dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File("")),
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                        .putExtra("com.lormelio.android.NewDocumentType", "new_document_2007")).setup().get();
        Quickword word = Robolectric.buildActivity(Quickword.class, shadowOf(dispatcher).getNextStartedActivityForResult().intent).setup().get();
        for (int i = 0; i < 200 && !word.isReady(); i++) {
            pump(50);
        }
        word.getStaticActionBar().actionListener.onItemSelected(ResourceIds.viewId("menu_pin_favorites"));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(word.getString(ResourceIds.stringId("file_should_be_saved_before_pin")), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent saveAs = nextRequest(word);
        assertEquals("com.lormelio.action.SAVE_FILE_AS", saveAs.getAction());
        // The file store is refreshed just before the storage list is built from the save-as
        // request.
        refreshFileStore();
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, saveAs).setup().get();
        // Opening file system 0 starts the folder list for a result, and the name is typed and
        // saved there.
        storage.openFileSystem(0);
        Intent rootRequest = nextRequest(storage);
        Activity root = Robolectric.buildActivity(FileListActivity.class, rootRequest).setup().get();
        ((EditText) root.findViewById(ResourceIds.viewId("fs_save_file_as_edit_box"))).setText("pinned.docx");
        root.findViewById(ResourceIds.viewId("button_save_file_as")).performClick();
        // Results are handed back innermost first. The folder list's own request is answered, then
        // the folder list answers the storage list, then the storage list answers the editor,
        // which goes on to pin.
        answer(root, nextRequest(root));
        shadowOf(storage).receiveResult(rootRequest, shadowOf(root).getResultCode(), shadowOf(root).getResultIntent());
        shadowOf(word).receiveResult(saveAs, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());

        Intent pin = nextStarted(word);
        File saved = new File(Environment.getExternalStorageDirectory(), "pinned.docx");
        // The saved file lies at the storage root under the typed name and is not empty.
        assertTrue(saved.length() > 0);
        assertEquals("com.qo.android.widgets.homewidget.WidgetFileActivity", pin.getComponent().getClassName());
        assertEquals(Uri.fromFile(saved), pin.getParcelableExtra("com.lormelio.android.DestinationUri"));
    }

    /**
     * Open another from the sheet screen's menu: the browser is filtered to workbooks, and the
     * workbook picked there goes back through the dispatcher, which opens it in the sheet screen.
     */
    @Test
    public void openAnotherFromTheSheetScreen() throws Exception {
        mountStorage();
        String xlsx = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        // Two files hold the same workbook, so the one picked is a different document from the one
        // already open.
        File first = copy("/com/qo/android/quicksheet/sheet.xlsx", new File(Environment.getExternalStorageDirectory(), "first.xlsx"));
        File other = new File(Environment.getExternalStorageDirectory(), "other.xlsx");
        Files.copy(first.toPath(), other.toPath());
        // the sheet screen runs in a process of its own: its edit history starts empty
        UndoRedoContainer.getInstance().resetState();
        dispatcher = Robolectric.buildActivity(LormelioDispatcher.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(first), xlsx)).setup().get();
        opened = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        Quicksheet sheet = Robolectric.buildActivity(Quicksheet.class, opened).setup().get();
        for (int i = 0; i < 200 && !sheet.isReady2(); i++) {
            pump(50);
        }
        assertTrue(sheet.isReady2());

        sheet.handleOptionsItem(ResourceIds.viewId("menu_picker"));
        ShadowActivity.IntentForResult browse = shadowOf(sheet).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, browse.intent.getAction());
        List<String> filter = Arrays.asList(browse.intent.getStringArrayExtra("filter"));
        // The browser's filter lists workbook extensions only: .xlsx is in it and .docx is not.
        assertTrue(filter.contains(".xlsx") && !filter.contains(".docx"));

        shadowOf(sheet).receiveResult(browse.intent, Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(other), xlsx));
        // Returning a pick finishes the sheet screen. Its result is then given to the dispatcher
        // as the answer to the opening request.
        assertTrue(sheet.isFinishing());
        shadowOf(dispatcher).receiveResult(opened, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        pump(100);
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        // Either a plain start or a start for a result is accepted as the dispatcher's next
        // launch.
        if (next == null) {
            next = shadowOf(dispatcher).getNextStartedActivityForResult().intent;
        }
        assertEquals(Quicksheet.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.fromFile(other), next.getData());
    }
}
