package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;
import com.qo.android.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * From the home screen: Browse lists the storage, the storage and then a folder of the test's
 * making are opened, and a tap on a file hands it to a viewer through the app's content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobTest {

    /** Lets the file work of the screen's own threads finish and the main looper run its replies. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one asked for, as Android would. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return started;
    }

    private static int rowNamed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((MxFile) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Before
    public void makeFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "report.txt").toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));
        ((MxApplication) RuntimeEnvironment.getApplication()).getFileStore().refresh();
    }

    /** Browse on the home screen: the list of storage volumes, recent documents after them. */
    private static FileSystemListActivity browse() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        return (FileSystemListActivity) follow(home);
    }

    @Test
    public void browseToAFolderAndOpenAFile() throws Exception {
        FileSystemListActivity storage = browse();
        ListView volumes = storage.findViewById(R.id.file_list);
        assertEquals(Uri.fromFile(Environment.getExternalStorageDirectory()), ((FileSystemInfo) volumes.getAdapter().getItem(0)).m_uri);

        storage.openFileSystem(0);
        Activity root = follow(storage);
        ListView rootList = root.findViewById(R.id.file_list);
        shadowOf(rootList).performItemClick(rowNamed(rootList, "docs"));
        Activity folder = follow(root);
        ListView files = folder.findViewById(R.id.file_list);
        shadowOf(files).performItemClick(rowNamed(files, "report.txt"));
        settle();
        Activity open = follow(folder);

        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        InputStream served = open.getContentResolver().openInputStream(view.getData());
        byte[] bytes = new byte[64];
        int n = served.read(bytes);
        assertEquals("quarterly", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    /** Hands the result that a started screen finished with back to the screen that started it. */
    private static void returnResult(Activity started, Activity starter) {
        assertTrue(started.isFinishing());
        shadowOf(starter).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void pickedFileIsHandedBackToTheAppThatAsked() throws Exception {
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class,
                new Intent(Intent.ACTION_PICK)).setup().get();
        storage.openFileSystem(0);
        Activity root = follow(storage);
        ListView rootList = root.findViewById(R.id.file_list);
        shadowOf(rootList).performItemClick(rowNamed(rootList, "docs"));
        Activity folder = follow(root);
        ListView files = folder.findViewById(R.id.file_list);
        shadowOf(files).performItemClick(rowNamed(files, "report.txt"));
        Activity pick = follow(folder);

        returnResult(pick, folder);
        returnResult(folder, root);
        returnResult(root, storage);
        assertTrue(storage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(storage).getResultCode());
        InputStream picked = storage.getContentResolver().openInputStream(shadowOf(storage).getResultIntent().getData());
        byte[] bytes = new byte[64];
        int n = picked.read(bytes);
        assertEquals("quarterly", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    @Test
    public void openedFileIsARecentDocumentUntilTheListIsCleared() throws Exception {
        MxFile report = new MxFile(new File(Environment.getExternalStorageDirectory(), "docs/report.txt"));
        Robolectric.buildActivity(OpenActivity.class, new Intent().putExtra("file", report)).setup();
        settle();

        FileSystemListActivity storage = browse();
        storage.openFileSystem(1);
        FileListActivity recent = (FileListActivity) follow(storage);
        ListView list = recent.findViewById(R.id.file_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(report.getUri(), ((MxFile) list.getAdapter().getItem(0)).getUri());

        recent.onItemSelected(R.id.menu_item_clear_recent);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ((MxApplication) RuntimeEnvironment.getApplication()).getAccountManager().getAll().length);
    }
}
