/*
 * Drives the file manager's operation screens against a "docs" folder on mounted storage, which
 * setup fills with a nine-byte report.txt and an empty archive folder. Screens are launched by
 * hand from intents, either built here or taken from what a list screen asked to start, since
 * Robolectric only records started activities. Tests then answer dialogs or press buttons and poll
 * the file system with await, most also waiting for the screen to finish. The list and paste
 * screens share the application's clipboard, and the checked helper builds a list with rows ticked
 * before a menu action is chosen.
 */
package com.lormelio.mx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormelio.mx.engine.MxFile;
import com.qo.android.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The file manager's operations on a folder of the device's storage, each through the screen the
 * file list starts for it: new folder, rename, copy and paste, delete and creating a zip.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

    /**
     * The running application, cast so the file store and the clipboard can be reached; tests read
     * and set both directly.
     */
    private MxApplication app;
    /**
     * Holds report.txt and archive after setup, so a fresh listing has two entries before any test
     * adds files.
     */
    private File docs;

    @Before
    public void makeFolder() throws Exception {
        // Storage is mounted before the file store is refreshed, so the refresh runs against the
        // mounted state.
        mountStorage();
        app = (MxApplication) RuntimeEnvironment.getApplication();
        app.getFileStore().refresh();
        docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // "quarterly" is nine bytes, which is why the properties test expects a size starting with
        // 9.
        storeText("docs/report.txt", "quarterly");
        new File(docs, "archive").mkdir();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component already in the intent, so an intent recorded from
        // another screen launches as the given type; setup runs the create, start and resume
        // steps.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling the main looper runs whatever the click posted, so the caller sees the dialog's
        // effect before it checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The folder's list with the named files checked. */
    private FileListActivity checked(String... names) throws InterruptedException {
        // The action and folder data match the intent the list screens are opened with elsewhere
        // in these tests.
        FileListActivity list = start(FileListActivity.class,
                new Intent("com.lormelio.action.QOFM").setData(Uri.fromFile(docs)));
        ListView rows = list.findViewById(R.id.file_list);
        // The rows are on screen beside the toolbox: a tap on a row's right end checks it.
        await(() -> rows.getChildCount() == docs.list().length);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Arrays.asList(names).contains(((MxFile) rows.getAdapter().getItem(i)).getName())) {
                View row = rows.getChildAt(i);
                // A single down event at the row's last pixel column and one pixel from the top
                // lands on the right end the comment above describes.
                row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 1, 1, 0));
            }
        }
        return list;
    }

    @Test
    public void newFolderIsCreatedInTheListedFolder() throws Exception {
        // The intent's data is the parent folder; the screen opens its name dialog at once.
        CreateFolderActivity activity = start(CreateFolderActivity.class, new Intent().setData(Uri.fromFile(docs)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Minutes");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Waiting on both the new folder and the finish ensures the background work and its result
        // on the main thread are done.
        await(() -> new File(docs, "Minutes").isDirectory() && activity.isFinishing());
    }

    @Test
    public void renameChangesTheNameAndRefusesASlash() throws Exception {
        MxFile report = new MxFile(new File(docs, "report.txt"));
        // A slash in the new name is refused with an alert dialog, and the file keeps its old
        // name.
        RenameActivity refused = start(RenameActivity.class, new Intent().putExtra("file", report));
        ((EditText) refused.findViewById(R.id.file_name)).setText("q1/report.txt");
        ((Button) refused.findViewById(R.id.file_name_editor_ok_button)).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(new File(docs, "report.txt").exists());

        // The same MxFile is used again, since the refused attempt left report.txt in place.
        RenameActivity renamed = start(RenameActivity.class, new Intent().putExtra("file", report));
        ((EditText) renamed.findViewById(R.id.file_name)).setText("summary.txt");
        ((Button) renamed.findViewById(R.id.file_name_editor_ok_button)).performClick();
        await(() -> new File(docs, "summary.txt").exists() && renamed.isFinishing());
        assertFalse(new File(docs, "report.txt").exists());
    }

    @Test
    public void copiedFileIsPastedIntoAnotherFolderButAFolderNotIntoItself() throws Exception {
        File target = new File(docs, "archive");
        // The clipboard holds the source folder and the files to paste; the paste screen reads it
        // rather than its intent.
        app.getClipboard().set(Uri.fromFile(docs), new MxFile[] {new MxFile(new File(docs, "report.txt"))});
        start(PasteActivity.class, new Intent().putExtra("destination", Uri.fromFile(target).toString()));
        await(() -> new File(target, "report.txt").exists());
        // Byte-for-byte comparison shows the copy is whole, not just created.
        assertArrayEquals(Files.readAllBytes(new File(docs, "report.txt").toPath()),
                Files.readAllBytes(new File(target, "report.txt").toPath()));

        // Now the archive folder itself is pasted into the archive folder, which must be refused
        // with a dialog and leave no nested archive.
        app.getClipboard().set(Uri.fromFile(docs), new MxFile[] {new MxFile(target)});
        // Cleared so the wait below sees a dialog from this paste only.
        ShadowAlertDialog.reset();
        start(PasteActivity.class, new Intent().putExtra("destination", Uri.fromFile(target).toString()));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(new File(target, "archive").exists());
    }

    @Test
    public void deletedFileIsGone() throws Exception {
        MxFile report = new MxFile(new File(docs, "report.txt"));
        DeleteActivity activity = start(DeleteActivity.class, new Intent().putExtra("files", new ArrayList<MxFile>(Arrays.asList(report))));
        // The positive button confirms the deletion the screen asks about.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // Until the activity finishes, the task's result is still on its way to the main thread;
        // left there, it would reach the next test's looper (under an application already gone).
        await(() -> !new File(docs, "report.txt").exists() && activity.isFinishing());
    }

    @Test
    public void zipIsCreatedAndListed() throws Exception {
        storeText("docs/notes.txt", "notes");
        FileListActivity list = checked("report.txt", "notes.txt");
        list.onItemSelected(R.id.menu_item_compress);
        // The archive screen is built from the intent the list recorded for the compress action,
        // so it carries the checked files.
        CreateArchiveActivity activity = start(CreateArchiveActivity.class, shadowOf(list).getNextStartedActivity());
        Dialog nameDialog = CreateArchiveActivity.getDialog(activity);
        EditText name = nameDialog.findViewById(R.id.file_name);
        // The name dialog proposes Archive.zip before the user changes it.
        assertEquals("Archive.zip", name.getText().toString());
        name.setText("bundle.zip");
        ((Button) nameDialog.findViewById(R.id.file_name_editor_ok_button)).performClick();
        File zip = new File(docs, "bundle.zip");
        // A non-empty file alone could still be growing; the finish shows the archive task
        // completed.
        await(() -> zip.length() > 0 && activity.isFinishing());

        // The zip is opened through the file store's file system for its URI, the same way a
        // listing would read it.
        MxFile[] entries = app.getFileStore().findFileSystem(Uri.fromFile(zip)).listFiles(Uri.fromFile(zip));
        assertEquals(2, entries.length);
        String[] names = {entries[0].getName(), entries[1].getName()};
        // Sorted because the test does not rely on the order entries come back in.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"notes.txt", "report.txt"}, names);
        // Entries inside a zip are addressed by the zip's URI plus a pathInArchive query.
        assertNotNull(entries[0].getUri().getQueryParameter("pathInArchive"));
    }

    @Test
    public void twoFilesAreSentInOneIntent() throws Exception {
        storeText("docs/notes.txt", "notes");
        FileListActivity list = checked("report.txt", "notes.txt");
        list.onItemSelected(R.id.menu_item_send_multiple_selection);
        Activity send = start(SendAttachmentActivity.class, shadowOf(list).getNextStartedActivity());
        // The send intent is started from posted work, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // Both checked files travel as streams in one ACTION_SEND_MULTIPLE intent.
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(send.isFinishing());
    }

    @Test
    public void cutFileIsStillOnTheClipboardInTheNextRunAndThePasteMovesIt() throws Exception {
        checked("report.txt").onItemSelected(R.id.menu_item_cut_multiple_selection);
        assertEquals("File cut", ShadowToast.getTextOfLatestToast());
        // Loading the saved clipboard file stands for what a later run would find; it must keep
        // both the file and the cut mode.
        Clipboard nextRun = Clipboard.load(new File(app.getFilesDir(), "clipboard.ser"));
        assertEquals(Uri.fromFile(new File(docs, "report.txt")), nextRun.getFiles()[0].getUri());
        assertTrue(nextRun.isCutting());

        Activity paste = pastesIntoTheArchive();
        await(() -> new File(docs, "archive/report.txt").exists() && paste.isFinishing());
        // A cut followed by a paste removes the source file, unlike the copy tests.
        assertFalse(new File(docs, "report.txt").exists());
    }

    /** Paste from the menu of the archive folder's list: the paste screen that it starts. */
    private Activity pastesIntoTheArchive() {
        FileListActivity archive = start(FileListActivity.class,
                new Intent("com.lormelio.action.QOFM").setData(Uri.fromFile(new File(docs, "archive"))));
        // The paste action records the paste screen's intent with the archive folder as
        // destination.
        archive.onItemSelected(R.id.menu_item_paste);
        // Clears dialogs from earlier steps so callers' waits only match ones the paste shows.
        ShadowAlertDialog.reset();
        return start(PasteActivity.class, shadowOf(archive).getNextStartedActivity());
    }

    /** A folder is copied where one of its name is: skipped, it leaves that folder as it was. */
    @Test
    public void folderSkippedWhileCopyingIsNotMergedIntoTheOneOfItsName() throws Exception {
        storeText("docs/q1/todo.txt", "todo");
        storeText("docs/archive/q1/plan.txt", "plan");
        // q1 already exists in the archive, so pasting the copy raises a conflict dialog.
        checked("q1", "report.txt").onItemSelected(R.id.menu_item_copy_multiple_selection);

        Activity paste = pastesIntoTheArchive();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The neutral button skips q1, leaving archive/q1 with only its own plan.txt while
        // report.txt is still copied.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        await(() -> new File(docs, "archive/report.txt").exists() && paste.isFinishing());
        assertArrayEquals(new String[] {"plan.txt"}, new File(docs, "archive/q1").list());
    }

    /** A folder is moved where one of its name is: the file skipped there stays in the source folder. */
    @Test
    public void fileSkippedWhileMovingAFolderIsKeptInTheSource() throws Exception {
        storeText("docs/q1/plan.txt", "new plan");
        storeText("docs/q1/todo.txt", "todo");
        storeText("docs/archive/q1/plan.txt", "old plan");
        checked("q1", "report.txt").onItemSelected(R.id.menu_item_cut_multiple_selection);

        Activity paste = pastesIntoTheArchive();
        // The folder is there already: it is merged into; then its plan.txt is there already: skipped.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // First conflict is the folder q1: the positive button merges into it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowAlertDialog.reset();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Second conflict is plan.txt inside q1: neutral skips it, so the old plan stays in the
        // archive and the new one stays in docs/q1.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        await(() -> new File(docs, "archive/report.txt").exists() && paste.isFinishing());
        assertTrue(new File(docs, "archive/q1/todo.txt").exists());
        assertEquals("old plan", new String(Files.readAllBytes(new File(docs, "archive/q1/plan.txt").toPath()), "UTF-8"));
        assertEquals("new plan", new String(Files.readAllBytes(new File(docs, "q1/plan.txt").toPath()), "UTF-8"));
    }

    @Test
    public void listIsSortedBySizeChosenOnTheSortScreen() throws Exception {
        // 4096 bytes against report.txt's nine, with the archive folder as third entry, giving
        // three rows.
        Files.write(new File(docs, "big.txt").toPath(), new byte[4096]);
        FileListActivity list = start(FileListActivity.class,
                new Intent("com.lormelio.action.QOFM").setData(Uri.fromFile(docs)));
        await(() -> ((ListView) list.findViewById(R.id.file_list)).getAdapter().getCount() == 3);
        list.onItemSelected(R.id.menu_item_file_sort);
        Intent asked = shadowOf(list).getNextStartedActivity();
        SortFilesActivity sort = (SortFilesActivity) start(SortFilesActivity.class, asked);
        ListView choices = sort.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // The size choice is found by its label, so the test does not depend on the order of
            // choices.
            if (choices.getAdapter().getItem(i).equals(sort.getString(R.string.list_item_sort_size))) {
                shadowOf(choices).performItemClick(i);
            }
        }
        // The sort screen's result is delivered back by hand, as Robolectric does not route it on
        // its own.
        shadowOf(list).receiveResult(asked, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.file_list);
        assertEquals(FileListModel.SortBy.SIZE, shadowOf(sort).getResultIntent().getSerializableExtra("sort_order"));
        // With size ordering the 4096-byte file ends up in the last row.
        assertEquals("big.txt", ((MxFile) rows.getAdapter().getItem(rows.getAdapter().getCount() - 1)).getName());
    }

    @Test
    public void firstPageIsPreviewedForAPictureButNotForText() throws Exception {
        File picture = new File(docs, "chart.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            // A 64 by 48 PNG gives the preview screen a real picture to decode.
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity shown = start(FirstPagePreviewActivity.class, new Intent().putExtra("com.lormelio.mx.file", new MxFile(picture)));
        await(() -> shown.findViewById(R.id.preview).getVisibility() == android.view.View.VISIBLE);

        Activity none = start(FirstPagePreviewActivity.class,
                new Intent().putExtra("com.lormelio.mx.file", new MxFile(new File(docs, "report.txt"))));
        // For plain text no preview is shown and the screen finishes.
        await(none::isFinishing);
    }

    @Test
    public void propertiesOfTheCheckedFileShowItsSize() throws Exception {
        FileListActivity list = checked("report.txt");
        list.onItemSelected(R.id.menu_item_file_properties);
        Intent asked = shadowOf(list).getNextStartedActivity();
        // The properties intent carries the single checked file under the "file" extra.
        assertEquals("report.txt", ((MxFile) asked.getSerializableExtra("file")).getName());
        Activity properties = start(FilePropertiesActivity.class, asked);
        ListView shown = properties.findViewById(R.id.dlg_miscellaneous_file_properties);
        // Three rows: the name in the first, the size label and value in the third.
        await(() -> shown.getChildCount() == 3);
        assertEquals("report.txt", ((TextView) shown.getChildAt(0).findViewById(R.id.source_name)).getText().toString());
        assertEquals(properties.getString(R.string.label_property_dialog_size),
                ((TextView) shown.getChildAt(2).findViewById(R.id.dlg_properties_field_name)).getText().toString());
        assertTrue(((TextView) shown.getChildAt(2).findViewById(R.id.dlg_properties_field_value)).getText().toString().startsWith("9"));
    }
}
