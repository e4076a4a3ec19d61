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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.ServiceLoginWebActivity;
import com.lormelio.mx.home_screen.HomeActivity;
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
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return started;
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

    @Test
    public void accountAddedOnTheSignInPageIsBrowsedAndAFileOpened() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(2);
        Activity services = follow(home);
        shadowOf((ListView) services.findViewById(android.R.id.list)).performItemClick(0);
        settle();
        ServiceLoginWebActivity login = (ServiceLoginWebActivity) follow(services);

        // The page's browser ends on the server's completion address; the screen reads the account from it.
        WebView page = login.findViewById(R.id.webview);
        WebViewClient browser = shadowOf(page).getWebViewClient();
        String complete = signIn(shadowOf(page).getLastLoadedUrl(), "Ann");
        browser.onPageStarted(page, complete, null);
        browser.onPageFinished(page, complete);
        settle();
        assertTrue(ServiceLoginWebActivity.isCongratulationsShown(login));
        login.findViewById(R.id.continue_btn).performClick();
        shadowOf(services).receiveResult(login.getIntent(),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("Ann", ((MxApplication) RuntimeEnvironment.getApplication()).getAccountStore().getAccounts()[0]
                .getStoredName(home));

        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        FileSystemListActivity storage = (FileSystemListActivity) follow(home);
        ListView volumes = storage.findViewById(R.id.file_list);
        assertEquals("mxfolder", ((FileSystemInfo) volumes.getAdapter().getItem(1)).m_uri.getScheme());
        storage.openFileSystem(1);
        Activity remote = follow(storage);
        ListView files = remote.findViewById(R.id.file_list);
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
}
