package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.settle;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.ServiceLoginWebActivity;
import com.lormelio.mx.home_screen.HomeActivity;
import com.lormelio.mx.remote.RepositoryServiceListActivity;
import com.lormelio.mx.remote.ShareServiceListActivity;
import com.qo.android.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import mxserver.MxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.EscherShapeUtils;

/**
 * Adding a cloud account from the home screen against the stand-in server (service list, the
 * server's sign-in page, the screen's continue button), then browsing the account and opening a
 * remote file, which is downloaded and handed to a viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MxServer server;

    @Before
    public void startServer() throws Exception {
        Files.write(new File(folder.getRoot(), "notes.txt").toPath(), "remote notes".getBytes(StandardCharsets.UTF_8));
        server = new MxServer(0, folder.getRoot());
        server.start();
        EscherShapeUtils.getPrefs(RuntimeEnvironment.getApplication(), "MXPreferences").edit()
                .putString("server_url", server.getBaseUrl()).commit();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        // Each test is a new run of the program against a new server: no signed-in consumer left from the last.
        unnamed.ServerConnection.setConsumer(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in on the server's page as the login screen's browser would; the address it ends on. */
    private static String signIn(String loginUrl, String name) throws Exception {
        URL done = new URL(new URL(loginUrl),
                "login/done?service_id=" + Uri.parse(loginUrl).getQueryParameter("service_id") + "&name=" + name);
        HttpURLConnection connection = (HttpURLConnection) done.openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return new URL(done, connection.getHeaderField("Location")).toString();
    }

    /** The first service chosen once the screen has listed the server's services; the sign-in screen it starts. */
    private static ServiceLoginWebActivity signInScreen(Activity services) throws Exception {
        ListView list = services.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        shadowOf(list).performItemClick(0);
        await(() -> shadowOf(services).peekNextStartedActivity() != null);
        return (ServiceLoginWebActivity) follow(services);
    }

    /** Ann signed in on the screen's page and its continue button tapped; the result handed to the list that asked for it. */
    private static void signInAsAnn(ServiceLoginWebActivity login, Activity services) throws Exception {
        WebView page = login.findViewById(R.id.webview);
        String complete = signIn(shadowOf(page).getLastLoadedUrl(), "Ann");
        shadowOf(page).getWebViewClient().onPageStarted(page, complete, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, complete);
        await(() -> ServiceLoginWebActivity.isCongratulationsShown(login));
        login.findViewById(R.id.continue_btn).performClick();
        shadowOf(services).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    @Test
    public void accountAddedOnTheSignInPageIsBrowsedAndAFileOpened() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(2);
        Activity services = follow(home);
        // The page's browser ends on the server's completion address; the screen reads the account from it.
        signInAsAnn(signInScreen(services), services);
        assertEquals("Ann", ((MxApplication) RuntimeEnvironment.getApplication()).getAccountStore().getAccounts()[0]
                .getStoredName(home));

        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        FileSystemListActivity storage = (FileSystemListActivity) follow(home);
        ListView volumes = storage.findViewById(R.id.file_list);
        assertEquals("mxfolder", ((FileSystemInfo) volumes.getAdapter().getItem(1)).m_uri.getScheme());
        storage.openFileSystem(1);
        Activity remote = follow(storage);
        ListView files = remote.findViewById(R.id.file_list);
        await(() -> !files.getAdapter().isEmpty());
        assertEquals("notes.txt", ((MxFile) files.getAdapter().getItem(0)).getName());
        shadowOf(files).performItemClick(0);
        settle();
        Activity open = follow(remote);

        Intent view = shadowOf(open).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        InputStream served = open.getContentResolver().openInputStream(view.getData());
        byte[] bytes = new byte[64];
        int n = served.read(bytes);
        assertEquals("remote notes", new String(bytes, 0, n, StandardCharsets.UTF_8));
    }

    /** The sign-in screen turned while its page is open: the page it comes back with still completes the account. */
    @Test
    public void signInCompletesAfterTheScreenIsTurned() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(2);
        Activity services = follow(home);
        ListView list = services.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        shadowOf(list).performItemClick(0);
        await(() -> shadowOf(services).peekNextStartedActivity() != null);
        ActivityController<ServiceLoginWebActivity> screen = Robolectric.buildActivity(ServiceLoginWebActivity.class,
                shadowOf(services).getNextStartedActivity()).setup();
        String loginUrl = shadowOf((WebView) screen.get().findViewById(R.id.webview)).getLastLoadedUrl();

        ServiceLoginWebActivity login = screen.recreate().get();
        WebView page = login.findViewById(R.id.webview);
        String complete = signIn(loginUrl, "Ann");
        shadowOf(page).getWebViewClient().onPageStarted(page, complete, null);
        shadowOf(page).getWebViewClient().onPageFinished(page, complete);
        await(() -> ServiceLoginWebActivity.isCongratulationsShown(login));
        login.findViewById(R.id.continue_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The service list recreated (the device turned) while its sign-in screen is open: the account is added to the chosen service. */
    @Test
    public void accountIsAddedToTheChosenServiceAfterTheListIsRecreated() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(2);
        ActivityController<RepositoryServiceListActivity> list = Robolectric.buildActivity(RepositoryServiceListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ServiceLoginWebActivity login = signInScreen(list.get());
        signInAsAnn(login, list.recreate().get());
        assertEquals("mxfolder", ((MxApplication) RuntimeEnvironment.getApplication()).getAccountStore().getAccounts()[0]
                .getService().getTag());
    }

    /** The share list recreated while its sign-in screen is open: the account is added to the chosen service and the share screen follows. */
    @Test
    public void shareGoesOnAfterTheListIsRecreatedDuringTheSignIn() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.txt");
        Files.write(local.toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));
        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareServiceListActivity.class)
                .putExtra("com.lormelio.android.Files", new java.util.ArrayList<MxFile>(java.util.Arrays.asList(new MxFile(local))));
        ActivityController<ShareServiceListActivity> list = Robolectric.buildActivity(ShareServiceListActivity.class, share).setup();
        ServiceLoginWebActivity login = signInScreen(list.get());
        Activity services = list.recreate().get();
        signInAsAnn(login, services);
        assertEquals("mxfolder", ((MxApplication) RuntimeEnvironment.getApplication()).getAccountStore().getAccounts()[0]
                .getService().getTag());
        assertEquals(ShareFilesActivity.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Share from the tablet file manager with no account yet: the share button lists the services,
     * the chosen one signs in first, and the share screen uploads the ticked file with its message
     * into the server's Shared folder; dismissing the server's reply closes the screen.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge-land")
    public void tickedFileIsSharedAfterSigningIn() throws Exception {
        mountStorage();
        storeText("docs/report.txt", "quarterly");
        refreshFileStore();
        com.lormelio.mx.tablet.FileManagerActivity manager = Robolectric.buildActivity(com.lormelio.mx.tablet.FileManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lormelio.mx.tablet.FileManagerActivity.class)).setup().get();
        settle();
        android.view.ViewGroup columns = manager.findViewById(R.id.inner_layout);
        shadowOf((ListView) columns.getChildAt(0).findViewById(R.id.files_list)).performItemClick(0);
        settle();
        TabletFileManagerJobTest.check((ListView) columns.getChildAt(1).findViewById(R.id.files_list), "report.txt");
        manager.getActionsView().findViewById(R.id.share_button).performClick();
        Activity services = follow(manager);
        assertEquals(com.lormelio.mx.tablet.TabletShareServiceListActivity.class, services.getClass());
        signInAsAnn(signInScreen(services), services);

        Activity share = follow(services);
        ((android.widget.EditText) share.findViewById(R.id.editText_comments)).setText("Here is the report");
        share.findViewById(R.id.button_upload).performClick();
        File shared = new File(folder.getRoot(), "Shared/report.txt");
        // The upload's progress is shown until the server's reply replaces it.
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof unnamed.ProgressBarDialog; i++) {
            settle();
        }
        assertEquals("quarterly", new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8));
        assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "Shared/message.txt").toPath()),
                StandardCharsets.UTF_8).contains("Here is the report"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        settle();
        assertTrue(share.isFinishing());
    }
}
