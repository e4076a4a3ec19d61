/*
 * Adds a cloud account against a local MxServer that serves a temporary folder, then checks each
 * remote operation by looking at that folder on disk. startServer puts notes.txt and an empty
 * Reports folder in the folder and points the app's "server_url" preference at the server.
 * addAccount then takes the sign-in path step by step: list the services, get the login page, sign
 * in over HTTP, fetch the root folder, and store the account. Each test adds one account, so
 * getAccounts()[0] is always that account. The UI tests drive the activities with Robolectric and
 * idle the main looper after each click.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.chooseInContextMenu;

import android.app.AlertDialog;
import android.widget.EditText;
import com.lormelio.mx.FileSystemListActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.lormelio.mx.MxApplication;
import com.lormelio.mx.MxContentProvider;
import com.lormelio.mx.PasteActivity;
import com.lormelio.mx.TabletFileManagerJobTest;
import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.tablet.FileBrowserListActivity;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.qo.android.R;
import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.engine.remote.Service;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import mxserver.MxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding a cloud account through the stand-in server's sign-in page, then browsing, downloading,
 * uploading, renaming and deleting its files through the account's file system.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    /**
     * Root of the served files, new for each test, so no state carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MxServer server;
    private MxApplication app;

    @Before
    public void startServer() throws Exception {
        // Every test starts with two entries at the root, notes.txt and the Reports folder, which
        // is why listFiles is expected to return two entries.
        Files.write(new File(folder.getRoot(), "notes.txt").toPath(), "remote notes".getBytes(StandardCharsets.UTF_8));
        new File(folder.getRoot(), "Reports").mkdir();
        server = new MxServer(0, folder.getRoot());
        server.start();
        app = (MxApplication) RuntimeEnvironment.getApplication();
        // Sends the app's requests to this server. commit() writes the preference before any
        // request is built.
        EscherShapeUtils.getPrefs(app, "MXPreferences").edit().putString("server_url", server.getBaseUrl()).commit();
        ServerConnection.setConsumer(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in on the server's page as a browser would, and returns the values of the final address. */
    private static Map<String, String> signIn(String loginUrl, String name) throws Exception {
        Uri form = Uri.parse(loginUrl);
        // Goes straight to the page the form would post to. The relative address replaces the last
        // path segment: a login address ending in ".../login?service_id=…" becomes
        // ".../login/done?service_id=…&name=Ann".
        URL done = new URL(new URL(loginUrl), "login/done?service_id=" + form.getQueryParameter("service_id") + "&name=" + name);
        HttpURLConnection connection = (HttpURLConnection) done.openConnection();
        // Redirects are not followed, so the 302 and its Location, which carries the account
        // values, can be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri complete = Uri.parse(connection.getHeaderField("Location"));
        Map<String, String> values = new HashMap<>();
        for (String key : new String[] {"account_id", "account_name", "account_access"}) {
            values.put(key, complete.getQueryParameter(key));
        }
        return values;
    }

    private FileSystem addAccount() throws Exception {
        return addAccount(false);
    }

    /** A publisher account is the one that shares files. */
    private FileSystem addAccount(boolean publisher) throws Exception {
        // The requests are run with call() on the test thread, so each result is there when the
        // next step needs it.
        Service[] services = (Service[]) new ServicesRequest(app, false).call();
        assertEquals("mxfolder", services[0].getTag());
        String loginUrl = (String) new ServiceLoginRequest(app, services[0].getTag()).call();
        Map<String, String> login = signIn(loginUrl, "Ann");
        FileMetadata root = (FileMetadata) new ServiceAccountRequest(app, "mxfolder", login.get("account_id"),
                login.get("account_access")).call();
        AccountStore store = app.getAccountStore();
        // The services are bound to the store before the account that refers to them is added.
        store.rebindServices(services);
        store.addAccount(services[0], login.get("account_id"), login.get("account_name"), login.get("account_access"),
                root.id, publisher, root.restrictions);
        // The file store is refreshed so that it builds a file system for the new account. Without
        // it, findFileSystem would find nothing for the root Uri.
        app.getFileStore().refresh();
        Account account = store.getAccounts()[0];
        return app.getFileStore().findFileSystem(account.getRootUri());
    }

    /** The file manager's list of storages renames an account from its context menu, and deletes it once confirmed. */
    @Test
    public void accountIsRenamedAndDeletedFromTheStorageList() throws Exception {
        addAccount();
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class,
                new Intent("com.lormelio.action.QOFM")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the storage list is the account's row, and its context menu opens the dialog
        // for editing the account.
        chooseInContextMenu(storage, storage.findViewById(R.id.file_list), 1, R.id.menu_item_edit_account);
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.account_name)).setText("Work");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button posts its work to the main looper, so the store only shows the new
        // name after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Work", app.getAccountStore().getAccounts()[0].getStoredName(app));

        chooseInContextMenu(storage, storage.findViewById(R.id.file_list), 1, R.id.menu_item_delete_account);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.getAccountStore().getAccounts().length);
    }

    @Test
    public void addedAccountListsDownloadsAndUploadsFiles() throws Exception {
        FileSystem remote = addAccount();
        Uri rootUri = remote.getAccount().getRootUri();

        MxFile[] files = remote.listFiles(rootUri);
        assertEquals(2, files.length);
        // The order of the listing is not assumed, so the file is picked by name.
        MxFile notes = files[0].getName().equals("notes.txt") ? files[0] : files[1];
        assertEquals("text/plain", notes.getMimeType());

        FileTransferRequest download = remote.openFile2(notes, null);
        // the content Uri the editor gets is served from the download cache
        File cached = MxApplication.getFileCache(app).getCachedFile(MxContentProvider.unwrapUri(download.targetUri));
        assertEquals("remote notes", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        byte[] data = "uploaded".getBytes(StandardCharsets.UTF_8);
        // The FileInfo carries the exact byte count of the upload, and the server writes the file
        // into the served root.
        remote.createFileWithFlags(rootUri, new FileInfo("new.txt", "text/plain", null, Long.valueOf(data.length)),
                new ByteArrayInputStream(data), false, null, true);
        assertArrayEquals(data, Files.readAllBytes(new File(folder.getRoot(), "new.txt").toPath()));
    }

    @Test
    public void remoteFolderRenameAndDeleteChangeTheServedFolder() throws Exception {
        FileSystem remote = addAccount();
        Uri rootUri = remote.getAccount().getRootUri();

        Uri created = remote.createFolder(rootUri, "Drafts", null, true);
        assertNotNull(created);
        assertTrue(new File(folder.getRoot(), "Drafts").isDirectory());

        MxFile notes = null;
        for (MxFile file : remote.listFiles(rootUri)) {
            if (file.getName().equals("notes.txt")) {
                notes = file;
            }
        }
        // The file is renamed on the server, so the result is checked on disk under the new name.
        remote.rename(notes.getUri(), notes.getFileName(), "minutes.txt", true);
        assertTrue(new File(folder.getRoot(), "minutes.txt").isFile());

        // The list is fetched again so that the file is deleted under its new name, not through
        // the entry taken before the rename.
        for (MxFile file : remote.listFiles(rootUri)) {
            if (file.getName().equals("minutes.txt")) {
                remote.delete(file);
            }
        }
        assertFalse(new File(folder.getRoot(), "minutes.txt").exists());
    }

    @Test
    public void remoteFileIsCopiedIntoOneFolderAndMovedIntoAnother() throws Exception {
        FileSystem remote = addAccount();
        Uri rootUri = remote.getAccount().getRootUri();
        Uri drafts = remote.createFolder(rootUri, "Drafts", null, true);
        MxFile notes = null;
        Uri reports = null;
        for (MxFile file : remote.listFiles(rootUri)) {
            if (file.getName().equals("notes.txt")) {
                notes = file;
            } else if (file.getName().equals("Reports")) {
                reports = file.getUri();
            }
        }
        // With the fourth argument false the file is copied, so notes.txt stays at the root.
        remote.copyTo(notes, reports, remote, false, false, null);
        assertTrue(new File(folder.getRoot(), "Reports/notes.txt").isFile());
        assertTrue(new File(folder.getRoot(), "notes.txt").isFile());

        // With it true the file is moved: the copy lands in Drafts and the root loses notes.txt.
        remote.copyTo(notes, drafts, remote, true, false, null);
        assertEquals("remote notes", new String(Files.readAllBytes(new File(folder.getRoot(), "Drafts/notes.txt").toPath()),
                StandardCharsets.UTF_8));
        assertFalse(new File(folder.getRoot(), "notes.txt").exists());
    }

    @Test
    public void sharedFileReachesTheServerWithItsMessage() throws Exception {
        // A publisher account, the kind that shares files, is needed for the upload below.
        addAccount(true);
        File local = new File(app.getFilesDir(), "report.txt");
        Files.write(local.toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));
        Service service = app.getAccountStore().getAccounts()[0].getService();
        android.content.Intent request = new android.content.Intent(app, com.lormelio.mx.ShareFilesActivity.class)
                .putExtra("files", new java.util.ArrayList<MxFile>(java.util.Arrays.asList(new MxFile(local))))
                .putExtra("services", service);
        android.app.Activity share = org.robolectric.Robolectric.buildActivity(com.lormelio.mx.ShareFilesActivity.class, request).setup().get();
        ((android.widget.EditText) share.findViewById(com.qo.android.R.id.editText_comments)).setText("for the meeting");
        share.findViewById(com.qo.android.R.id.button_upload).performClick();
        File shared = new File(folder.getRoot(), "Shared/report.txt");
        File message = new File(folder.getRoot(), "Shared/message.txt");
        // The server writes message.txt last, and the file is there (empty) before its text is:
        // the test waits for the text, not for the file.
        for (int i = 0; i < 3000 && !(message.isFile() && new String(Files.readAllBytes(message.toPath()),
                StandardCharsets.UTF_8).contains("for the meeting")); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("quarterly", new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8));
        assertTrue(new String(Files.readAllBytes(message.toPath()), StandardCharsets.UTF_8).contains("for the meeting"));
    }

    /**
     * A local file dragged onto the account in the tablet manager's list of places: the transfer
     * browser opens on the account, and the folder chosen there gets a copy.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void localFileDraggedOntoTheAccountIsCopiedIntoTheFolderChosenThere() throws Exception {
        addAccount();
        JobTestSupport.mountStorage();
        File local = JobTestSupport.storeText("docs/report.txt", "quarterly");
        app.getFileStore().refresh();
        FileManagerActivity manager = Robolectric.buildActivity(
                FileManagerActivity.class,
                new Intent(app, FileManagerActivity.class)).setup().get();
        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        // The first column lists a single entry. Clicking it opens a second column with one file,
        // report.txt, which is the row that gets dragged.
        await(() -> ((ListView) columns.getChildAt(0).findViewById(R.id.files_list)).getChildCount() == 1);
        shadowOf((ListView) columns.getChildAt(0).findViewById(R.id.files_list)).performItemClick(0);
        await(() -> columns.getChildCount() == 2 && ((ListView) columns.getChildAt(1).findViewById(R.id.files_list)).getChildCount() == 1);
        ListView places = manager.getListView();
        int account = -1;
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            Object place = places.getAdapter().getItem(i);
            if (place instanceof FileSystemInfo && ((FileSystemInfo) place).m_account != null) {
                // The last place with an account is the drop target. Places without an account are
                // local storages.
                account = i;
            }
        }
        TabletFileManagerJobTest.drag(manager, ((ListView) columns.getChildAt(1).findViewById(R.id.files_list)).getChildAt(0),
                places.getChildAt(account - places.getFirstVisiblePosition()));
        Intent asked = shadowOf(manager).getNextStartedActivity();
        FileBrowserListActivity browser = Robolectric.buildActivity(
                FileBrowserListActivity.class, asked).setup().get();
        ListView rows = browser.getListView();
        // The browser opens on the account's root and lists one row, Reports, even though the root
        // also holds notes.txt.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("Reports", ((MxFile) rows.getAdapter().getItem(0)).getName());
        shadowOf(rows).performItemClick(0);
        // Opening Reports, an empty folder, leaves a single null row.
        await(() -> rows.getAdapter().getCount() == 1 && rows.getAdapter().getItem(0) == null);
        browser.findViewById(R.id.copy_button).performClick();
        assertTrue(browser.isFinishing());
        // Robolectric does not deliver an activity's result by itself, so the browser's result is
        // handed to the manager, which then starts PasteActivity.
        shadowOf(manager).receiveResult(asked,
                shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        Robolectric.buildActivity(PasteActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup();
        File copied = new File(folder.getRoot(), "Reports/report.txt");
        await(copied::isFile);
        assertEquals("quarterly", new String(Files.readAllBytes(copied.toPath()), StandardCharsets.UTF_8));
        // The local file is still there, so the drop made a copy and did not move it.
        assertTrue(local.exists());
    }
}
