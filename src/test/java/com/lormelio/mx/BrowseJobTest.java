/*
 * Drives the file browser's screens under Robolectric over mounted external storage that holds
 * docs/report.txt. Each test builds its first activity, then walks the chain of screens it starts
 * with the JobTestSupport helpers. Data flows from the files written during setup, through the
 * clicked list rows, to the intents the last screen starts. Most tests end by reading the served
 * bytes back through the content resolver. Every test depends on makeFolder having run first.
 */
package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.chooseInContextMenu;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.openFolder;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.row;
import static unnamed.JobTestSupport.settle;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;
import com.qo.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * From the home screen: Browse lists the storage, the storage and then a folder of the test's
 * making are opened, and a tap on a file hands it to a viewer through the app's content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobTest {

    @Before
    public void makeFolder() throws Exception {
        // The storage is mounted before the file is written, so that the path under the external
        // storage directory exists. The file store is refreshed after the write, so the browser
        // can see the new file.
        mountStorage();
        storeText("docs/report.txt", "quarterly");
        refreshFileStore();
    }

    /** Browse on the home screen: the list of storage volumes, recent documents after them. */
    private static FileSystemListActivity browse() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Item 0 of the second grid is the home screen entry whose click starts the storage list
        // returned below.
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        return (FileSystemListActivity) follow(home);
    }

    @Test
    public void browseToAFolderAndOpenAFile() throws Exception {
        FileSystemListActivity storage = browse();
        ListView volumes = storage.findViewById(R.id.file_list);
        // The first row is the primary external storage, matched by its file URI.
        assertEquals(Uri.fromFile(Environment.getExternalStorageDirectory()), ((FileSystemInfo) volumes.getAdapter().getItem(0)).m_uri);

        Activity folder = openFolder(storage, "docs");
        ListView files = folder.findViewById(R.id.file_list);
        // The row is found by its file name, not by its position, so other entries in docs do not
        // shift it.
        shadowOf(files).performItemClick(row(files, "report.txt"));
        settle();
        Activity open = follow(folder);

        // The viewer intent carries text/plain, so the MIME type is taken from the .txt file.
        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The data URI is served through the content provider. One 64-byte read covers the nine
        // bytes of quarterly.
        InputStream served = open.getContentResolver().openInputStream(view.getData());
        byte[] bytes = new byte[64];
        int n = served.read(bytes);
        assertEquals("quarterly", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    /** The browser started by its class alone, with no action: it lists the storage volumes. */
    @Test
    public void startedWithoutAnActionListsTheStorage() throws Exception {
        // An explicit intent with no action must still end on the storage list.
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileSystemListActivity.class)).setup().get();
        ListView volumes = storage.findViewById(R.id.file_list);
        assertEquals(Uri.fromFile(Environment.getExternalStorageDirectory()), ((FileSystemInfo) volumes.getAdapter().getItem(0)).m_uri);
    }

    /**
     * The browser started by an app of the suite with its new-document types: a folder's New item
     * offers them, and the one chosen goes once to that app's dispatcher, for that folder.
     */
    @Test
    public void newDocumentOfTheCallingAppGoesOnceToItsDispatcher() throws Exception {
        // The supported types come as pairs, a new-document type followed by its MIME type. The
        // calling package is set to this app's own, so the dispatcher can be resolved in the test.
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, new Intent("com.lormelio.action.QOFM")
                .putExtra("com.lormelio.mx.CallingPackage", RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("com.lormelio.android.SupportedNewDocuments", new String[] {"new_document_2007",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"})).setup().get();
        FileListActivity folder = (FileListActivity) openFolder(storage, "docs");
        folder.onItemSelected(15);
        folder.onItemSelected(16);
        // Both selections, made in this order, lead to the single intent checked here.
        Intent created = shadowOf(folder).getNextStartedActivity();
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", created.getComponent().getClassName());
        // The new document is aimed at the folder that was open, as a file URI.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "docs")), created.getData());
        assertEquals("new_document_2007", created.getStringExtra("com.lormelio.android.NewDocumentType"));
        // A second started activity would mean the choice was sent twice.
        assertNull(shadowOf(folder).getNextStartedActivity());
    }

    /** Hands the result that a started screen finished with back to the screen that started it. */
    private static void returnResult(Activity started, Activity starter) {
        assertTrue(started.isFinishing());
        // Robolectric matches the started screen's own intent to the starter's request and
        // delivers the result code and result intent to it.
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Another app asks for a file (GET_CONTENT, through the manifest): the browser picks it, the dispatcher hands it back with its type. */
    @Test
    public void pickedFileIsHandedBackToTheAppThatAsked() throws Exception {
        Intent ask = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        // The class that handles GET_CONTENT is looked up from the manifest rather than named, so
        // the test follows whatever the manifest declares.
        ActivityController<? extends Activity> asked = Robolectric.buildActivity(Class.forName(ask.resolveActivity(
                RuntimeEnvironment.getApplication().getPackageManager()).getClassName()).asSubclass(Activity.class), ask);
        // The calling package is set before setup, so the screen already sees it when it is
        // created.
        shadowOf(asked.get()).setCallingPackage("com.example.budget");
        Activity dispatcher = asked.setup().get();
        FileSystemListActivity storage = (FileSystemListActivity) follow(dispatcher);
        // A request for content turns into a pick on the storage list.
        assertEquals(Intent.ACTION_PICK, storage.getIntent().getAction());
        // Index 0 is the primary storage volume, as the first test checks.
        storage.openFileSystem(0);
        Activity root = follow(storage);
        ListView rootList = root.findViewById(R.id.file_list);
        shadowOf(rootList).performItemClick(row(rootList, "docs"));
        Activity folder = follow(root);
        ListView files = folder.findViewById(R.id.file_list);
        shadowOf(files).performItemClick(row(files, "report.txt"));
        Activity pick = follow(folder);

        // Results are handed back innermost first, the reverse of the order in which the screens
        // were started, so each starter gets its child's result before it finishes.
        returnResult(pick, folder);
        returnResult(folder, root);
        returnResult(root, storage);
        returnResult(storage, dispatcher);
        assertTrue(dispatcher.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dispatcher).getResultCode());
        Intent result = shadowOf(dispatcher).getResultIntent();
        assertEquals("text/plain", result.getType());
        // The returned URI's authority resolves to a provider declared exported, since the asking
        // app is another package.
        assertTrue(dispatcher.getPackageManager().resolveContentProvider(result.getData().getAuthority(), 0).exported);
        InputStream picked = dispatcher.getContentResolver().openInputStream(result.getData());
        byte[] bytes = new byte[64];
        int n = picked.read(bytes);
        assertEquals("quarterly", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    /** An opened file is listed under Recent documents, whose context menu leads to its folder, until the list is cleared. */
    @Test
    public void openedFileIsARecentDocumentUntilTheListIsCleared() throws Exception {
        MxFile report = new MxFile(new File(Environment.getExternalStorageDirectory(), "docs/report.txt"));
        // Only the launch of OpenActivity with the file extra happens here; the screen itself is
        // not kept. The settle call that follows lets the recent list be written.
        Robolectric.buildActivity(OpenActivity.class, new Intent().putExtra("file", report)).setup();
        settle();

        FileSystemListActivity storage = browse();
        // The storage volume comes first and the recent documents after it, so with one volume
        // index 1 is the recent list.
        storage.openFileSystem(1);
        FileListActivity recent = (FileListActivity) follow(storage);
        ListView list = recent.findViewById(R.id.file_list);
        // The recent list fills asynchronously, so the test waits for exactly one entry before
        // reading it.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(report.getUri(), ((MxFile) list.getAdapter().getItem(0)).getUri());
        chooseInContextMenu(recent, list, 0, R.id.menu_item_browse_to);
        settle();
        // Browse to on the recent entry opens the file's parent folder, docs.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "docs")), follow(recent).getIntent().getData());

        recent.onItemSelected(R.id.menu_item_clear_recent);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // Clearing the list also empties the store reached through the application's
        // getAccountManager.
        assertEquals(0, ((MxApplication) RuntimeEnvironment.getApplication()).getAccountManager().getAll().length);
    }

    /** A zip in the folder opens as a folder of its own, and a file inside it is handed to a viewer. */
    @Test
    public void fileInsideAZipIsBrowsedAndOpened() throws Exception {
        // The zip holds one entry, inner/minutes.txt, and only the screen listing inner is kept.
        Activity inner = innerFolderOfABundleZip("inner/minutes.txt", "minutes");
        ListView innerEntries = inner.findViewById(R.id.file_list);
        shadowOf(innerEntries).performItemClick(row(innerEntries, "minutes.txt"));
        settle();
        Activity open = follow(inner);

        // The viewer's data URI serves the entry's bytes taken from inside the zip.
        InputStream served = open.getContentResolver().openInputStream(shadowOf(open).getNextStartedActivity().getData());
        byte[] bytes = new byte[64];
        int n = served.read(bytes);
        assertEquals("minutes", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    /**
     * docs/bundle.zip written with the entries given as name and text pairs, then tapped in the
     * docs folder and its folder "inner" tapped: the screen listing "inner".
     */
    private Activity innerFolderOfABundleZip(String... entries) throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(docs, "bundle.zip")))) {
            // Entries come as name and text pairs, so an odd number of arguments would overrun the
            // array. No directory entry is written, so the inner row can only come from the path
            // prefix of the entry names.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        // The docs folder is opened directly with the browser action and its file URI, skipping
        // the home screen and the storage list.
        Activity folder = Robolectric.buildActivity(FileListActivity.class,
                new Intent("com.lormelio.action.QOFM").setData(Uri.fromFile(docs))).setup().get();
        settle();
        ListView files = folder.findViewById(R.id.file_list);
        shadowOf(files).performItemClick(row(files, "bundle.zip"));
        Activity archive = follow(folder);
        ListView archiveEntries = archive.findViewById(R.id.file_list);
        shadowOf(archiveEntries).performItemClick(row(archiveEntries, "inner"));
        return follow(archive);
    }

    /** Browse to on a file inside a zip's folder lists that folder's files again. */
    @Test
    public void browseToTheFolderOfAFileInsideAZipListsItsFiles() throws Exception {
        // Two files share the inner folder, so the count below shows that browse to lists the
        // whole folder and not just the chosen file.
        Activity inner = innerFolderOfABundleZip("inner/minutes.txt", "minutes", "inner/agenda.txt", "agenda");
        ListView innerEntries = inner.findViewById(R.id.file_list);
        chooseInContextMenu(inner, innerEntries, row(innerEntries, "minutes.txt"), R.id.menu_item_browse_to);
        settle();

        ListView browsed = follow(inner).findViewById(R.id.file_list);
        // Exactly two rows means that nothing but the two inner entries is listed.
        assertEquals(2, browsed.getAdapter().getCount());
        row(browsed, "minutes.txt");
        row(browsed, "agenda.txt");
    }
}
