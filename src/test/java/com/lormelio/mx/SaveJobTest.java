/*
 * Tests the save paths an editor starts. Each browser test builds FileSystemListActivity with a
 * save or save-as request, opens docs with openFolder, and acts on the FileListActivity that
 * results; the save screen it starts copies the editor's file into docs and finishes with
 * RESULT_OK. The editor's file is draft.txt in the app's cache directory, holding the text draft
 * text. The last test builds SaveFileActivity directly, so that it overwrites a document addressed
 * by a content Uri.
 */
package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.openFolder;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.settle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.lormelio.mx.engine.MxFile;
import com.qo.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * An editor's save and save-as: the file browser is started in save mode, a folder of the storage
 * is chosen, and the editor's file is written into it (under a new name for save-as).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveJobTest {

    private File docs;
    private File draft;

    @Before
    public void makeFiles() throws Exception {
        mountStorage();
        docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // The source sits in the cache, outside the storage, so only the copy appears in docs.
        draft = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.txt");
        Files.write(draft.toPath(), "draft text".getBytes(StandardCharsets.UTF_8));
        // Refreshed last, after docs exists, so the store's listing includes it.
        refreshFileStore();
    }

    /** The docs folder of the storage, as the browser started with this intent shows it. */
    private static FileListActivity docsFolder(Intent request) throws Exception {
        // The request's action decides whether the browser runs in save or save-as mode.
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, request).setup().get();
        return (FileListActivity) openFolder(storage, "docs");
    }

    private Intent saveAsRequest() {
        // Save-as gets the source as a file Uri string, the destination type, and the original
        // name that fills the name box.
        return new Intent("com.lormelio.action.SAVE_FILE_AS")
                .putExtra("com.lormelio.android.SourceUri", Uri.fromFile(draft).toString())
                .putExtra("com.lormelio.android.DestinationMimeType", "text/plain")
                .putExtra("com.lormelio.android.OriginalFileName", "draft.txt");
    }

    @Test
    public void saveWritesTheEditorsFileIntoTheChosenFolder() throws Exception {
        // A plain save takes an array of source Uri strings under com.lormelio.SAVE, and the file
        // keeps its name draft.txt.
        FileListActivity folder = docsFolder(new Intent("com.lormelio.action.SAVE")
                .putExtra("com.lormelio.SAVE", new String[] {Uri.fromFile(draft).toString()}));
        folder.onItemSelected(R.id.menu_item_save_files);
        Activity save = follow(folder);
        // The copy runs in the background, so the test waits for the screen to finish before
        // reading the file.
        await(save::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals("draft text", new String(Files.readAllBytes(new File(docs, "draft.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void saveAsWritesTheFileUnderTheTypedName() throws Exception {
        FileListActivity folder = docsFolder(saveAsRequest());
        ((EditText) folder.findViewById(R.id.fs_save_file_as_edit_box)).setText("minutes.txt");
        // The typed name minutes.txt replaces draft.txt as the saved file's name.
        folder.findViewById(R.id.button_save_file_as).performClick();
        Activity saveAs = follow(folder);
        await(saveAs::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(saveAs).getResultCode());
        assertEquals("draft text", new String(Files.readAllBytes(new File(docs, "minutes.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void saveAsAsksBeforeDroppingTheExtension() throws Exception {
        FileListActivity folder = docsFolder(saveAsRequest());
        ((EditText) folder.findViewById(R.id.fs_save_file_as_edit_box)).setText("minutes");
        folder.findViewById(R.id.button_save_file_as).performClick();
        // A name without the .txt extension is not saved at once: an alert asks first, and nothing
        // is written yet.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertFalse(new File(docs, "minutes").exists());
        // The negative button turns the save down, so no save screen may be started.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(null, shadowOf(folder).getNextStartedActivity());
    }

    /** Save-as of a file whose name is over 100 letters, with a longer name already given: the whole given name is shown, its base name selected. */
    @Test
    public void saveAsOfALongNameShowsTheLongerGivenName() throws Exception {
        // 130 letters plus .txt make 134 characters, longer than the 110-letter original.
        String given = "q".repeat(130) + ".txt";
        FileListActivity folder = docsFolder(saveAsRequest()
                .putExtra("com.lormelio.android.OriginalFileName", "q".repeat(110) + ".txt")
                .putExtra("com.lormelio.android.ModifiedFileName", given));
        EditText name = folder.findViewById(R.id.fs_save_file_as_edit_box);
        assertEquals(given, name.getText().toString());
        // The selection ends at 130, just before .txt, so only the base name is selected.
        assertEquals(130, name.getSelectionEnd());
    }

    /** An editor's plain save: its temp file replaces the opened document, named by the content Uri it was served under. */
    @Test
    public void saveReplacesTheOpenedDocument() throws Exception {
        File report = new File(docs, "report.txt");
        Files.write(report.toPath(), "old text".getBytes(StandardCharsets.UTF_8));
        // The destination is the content Uri that MxContentProvider gives for report.txt, so the
        // screen must write through that Uri to the file.
        Activity save = Robolectric.buildActivity(SaveFileActivity.class, new Intent()
                .putExtra("com.lormelio.android.SourceUri", Uri.fromFile(draft).toString())
                .putExtra("com.lormelio.android.DestinationUri", MxContentProvider.toContentUri(new MxFile(report)).toString())
                .putExtra("com.lormelio.android.DestinationName", "report.txt")
                .putExtra("com.lormelio.android.DestinationMimeType", "text/plain")).setup().get();
        // Bounded at 100 settle rounds, so a hung save fails on the assertions below instead of
        // hanging the run.
        for (int i = 0; i < 100 && !save.isFinishing(); i++) {
            settle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertEquals("draft text", new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8));
    }
}
