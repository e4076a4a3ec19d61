/*
 * Covers the home screen's tiles. Each test builds HomeActivity, clicks a position in appGrid or
 * secondGrid, and follows the chain of started activities (browser, open screen, dispatcher) with
 * the JobTestSupport helpers. The setup stores a PDF next to a file with another extension in
 * docs, so a tile's filter has one file to show and one to hide. Editors and viewers are never
 * built; their started intents are checked for class names, extras and data URIs.
 */
package com.lormelio.mx.home_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.openFolder;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.settle;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.engine.MxFile;
import com.qo.android.R;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The home screen's app tiles: a tile opens the file browser for its app, where a folder lists that
 * app's files only and a tapped one reaches its editor through the dispatcher, and where the first
 * row makes a new document of that app from its template.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * Builds a fresh home for each call. follow builds the activity the tile started, and the cast
     * fails if that activity is not a FileSystemListActivity.
     */
    private static FileSystemListActivity tapTile(int tile) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.appGrid)).performItemClick(tile);
        return (FileSystemListActivity) follow(home);
    }

    @Before
    public void makeFolder() throws Exception {
        mountStorage();
        // sales.xlsx exists so the PDF tile's folder has a file it must leave out.
        storeText("docs/sales.xlsx", "PK");
        storeText("docs/minutes.pdf", "%PDF-1.4\n%%EOF\n");
        refreshFileStore();
    }

    @Test
    public void pdfTileListsOnlyPdfFilesAndOpensOneInTheViewer() throws Exception {
        FileSystemListActivity storage = tapTile(3);
        Activity folder = openFolder(storage, "docs");
        ListView files = folder.findViewById(R.id.file_list);
        // A count of 1 proves sales.xlsx is filtered out, not merely listed after the PDF.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("minutes.pdf", ((MxFile) files.getAdapter().getItem(0)).getName());

        shadowOf(files).performItemClick(0);
        settle();
        // Each follow builds the activity the previous one started: the folder starts the open
        // screen, which starts the dispatcher.
        Activity open = follow(folder);
        Activity dispatcher = follow(open);
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", dispatcher.getClass().getName());
        Intent viewer = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals("com.qo.android.am.pdflib.app.RenderScreen", viewer.getComponent().getClassName());
        // The viewer gets a URI that is read back through the content resolver. Its first byte
        // equals '%', the first character stored in minutes.pdf, so the stream serves that file's
        // content.
        InputStream served = dispatcher.getContentResolver().openInputStream(viewer.getData());
        assertEquals('%', served.read());
        served.close();
    }

    /** With the device storage full a tile only says so: no browser is opened. */
    @Test
    public void fullStorageStopsATileWithTheError() throws Exception {
        // Registers the data directory with 100000 blocks and zero free or available blocks, so
        // the device reports no space left.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 0, 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.appGrid)).performItemClick(0);
        // null proves the tile started nothing; the error dialog is the only outcome.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.error_no_memory), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The first row of the Point tile's browser, with the Point icon, offers the presentation templates (the apps numbered as on the home screen). */
    @Test
    public void pointTileMakesANewPresentation() throws Exception {
        FileSystemListActivity storage = tapTile(2);
        ListView places = storage.findViewById(R.id.file_list);
        // Child 0 is the first row of the browser list. Its icon is compared by the resource it
        // was created from.
        ImageView icon = places.getChildAt(0).findViewById(R.id.file_system_icon);
        assertEquals(R.drawable.icon_quickpoint, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(places).performItemClick(0);
        AlertDialog templates = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(storage.getString(R.string.new_presentation_2010), templates.getListView().getAdapter().getItem(0));

        shadowOf(templates).clickOnItem(0);
        Activity dispatcher = follow(storage);
        Intent editor = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals("com.qo.android.quickpoint.Quickpoint", editor.getComponent().getClassName());
        // documentPath names the file made from the template. A non-empty .pptx file whose URI
        // matches the intent's data shows the file was actually written before the editor was
        // started.
        File created = new File(editor.getStringExtra("documentPath"));
        assertTrue(created.getName().endsWith(".pptx"));
        assertTrue(created.length() > 0);
        assertEquals(Uri.fromFile(created), editor.getData());
    }

    /**
     * Search on a phone: the tile asks the system for its search box, which sends the typed query
     * to the app's default searchable activity; that screen lists the file found.
     */
    @Test
    public void searchTileReachesTheSearchScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The search tile starts no activity itself; the search box belongs to the system, so the
        // next started intent is null.
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(1);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Reads the app's default_searchable meta-data and sends ACTION_SEARCH to that class
        // explicitly, as the system search box would.
        String searchable = home.getPackageManager().getApplicationInfo(home.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable");
        Intent query = new Intent(Intent.ACTION_SEARCH).setClassName(home, searchable).putExtra(SearchManager.QUERY, "minutes");
        // The searchable activity only dispatches, so follow builds the screen it started, which
        // holds the results list.
        Activity results = follow(Robolectric.buildActivity(Class.forName(searchable).asSubclass(Activity.class), query).setup().get());
        ListView places = results.findViewById(R.id.file_list);
        // As with the search screen, the hit is at position 1, after a leading row that is not a
        // file.
        assertEquals("minutes.pdf", ((MxFile) places.getAdapter().getItem(1)).getName());
    }

    /** The home screen's menu shows About; the browser's More menu opens the help page for the app it was opened for. */
    @Test
    public void aboutAndHelp() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_item_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.About), shadowOf(about).getTitle().toString());
        // The About message must begin with the app's name.
        assertTrue(shadowOf(about).getMessage().toString().startsWith(home.getString(R.string.app_name)));

        FileSystemListActivity storage = tapTile(1);
        Uri help = Uri.parse(storage.getString(R.string.help_url) + "?app=1");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(storage.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, help), browser);
        // menu_fs_info opens the More menu; the item selected next by its number must start VIEW
        // on the help URI.
        storage.onItemSelected(R.id.menu_fs_info);
        storage.onItemSelected(14);
        assertEquals(help, shadowOf(storage).getNextStartedActivity().getData());
    }
}
