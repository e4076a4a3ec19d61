/*
 * Drives the search flow end to end under Robolectric, against a mounted storage that holds
 * docs/report.txt before every test. Each test builds the dispatcher on a search or view intent,
 * then builds whichever activity it started and reads list adapters or further started intents.
 * searchScreen is the shared path: dispatcher, then the screen from the dispatcher's next started
 * intent, then a fixed wait so searches running off the main thread can post their rows.
 * storageStatus and the delete test find the storage's row the same way: a Pair2 whose first
 * element's m_uri has the "file" scheme.
 */
package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.openFolder;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;
import com.qo.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Pair2;

/**
 * Searching by name: the search intent goes through the dispatcher to the search screen, which
 * lists the storage's hits, or says there are none; the suggestion provider answers the search
 * box's query, and a chosen suggestion opens its file.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    /**
     * Set in makeFolder before each test; the open and delete tests require the MxFile their
     * intents carry to have exactly this file's URI.
     */
    private File report;

    /**
     * Order matters: storage is mounted before anything is written to it, and refreshFileStore
     * runs after report.txt exists, so the refresh already includes the file.
     */
    @Before
    public void makeFolder() throws Exception {
        mountStorage();
        report = storeText("docs/report.txt", "quarterly");
        refreshFileStore();
    }

    /** The search screen that the dispatcher starts for the query, once the searches are done. */
    private static ListAdapter search(String query) throws Exception {
        // The adapter mixes row kinds: Pair2 rows for places and MxFile rows for hits, so callers
        // check each item's type before casting.
        return ((ListView) searchScreen(query).findViewById(R.id.file_list)).getAdapter();
    }

    private static SearchActivity searchScreen(String query) throws Exception {
        // ACTION_SEARCH with SearchManager.QUERY is the form in which the system search box
        // delivers a typed query.
        return searchScreen(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
    }

    private static SearchActivity searchScreen(Intent search) throws Exception {
        // The dispatcher is set up only for the intent it starts; the screen is built from that
        // intent, so if the dispatcher starts nothing, the screen gets a null intent.
        Activity dispatcher = Robolectric.buildActivity(SearchActivityDispatcher.class, search).setup().get();
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        // Always runs all 100 rounds, about one second of real time, idling the main looper each
        // round so results posted from other threads are delivered before the adapter is read.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The status row under the storage's header (its hits, then the status). */
    private static String storageStatus(ListAdapter results, ListView parent) {
        // Scans rows in order and stops at the first Pair2 whose place has a "file" URI; rows of
        // other places, with other schemes, are skipped. The row's view is inflated with getView,
        // and its search_status text is read.
        for (int i = 0; i < results.getCount(); i++) {
            Object item = results.getItem(i);
            if (item instanceof Pair2 && ((FileSystemInfo) ((Pair2) item).first).m_uri.getScheme().equals("file")) {
                return ((TextView) results.getView(i, null, parent).findViewById(R.id.search_status)).getText().toString();
            }
        }
        throw new AssertionError("no status row for the storage");
    }

    @Test
    public void searchFindsAFileAndReportsNoMatchForAnother() throws Exception {
        ListAdapter found = search("report");
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // With one match ("1 found"), the hit is at position 1, so position 0 holds a row that is
        // not a hit.
        assertEquals("report.txt", ((MxFile) found.getItem(1)).getName());
        assertEquals("1 found", storageStatus(found, parent));

        // A second search builds a new dispatcher and screen, so nothing from the "report" search
        // carries over; only the parent view is reused.
        ListAdapter none = search("budget");
        assertEquals("No matches", storageStatus(none, parent));
    }

    @Test
    public void wordsSearchedWithTwoSpacesBetweenThemMatchNoOtherFile() throws Exception {
        // Even though report.txt exists, a query with two spaces between its words finds nothing,
        // so the empty piece between the spaces does not act as a word that matches every name.
        ListAdapter none = search("budget  memo");
        assertEquals("No matches", storageStatus(none, new ListView(RuntimeEnvironment.getApplication())));
    }

    /**
     * The 20 s timeout bounds the provider query and the dispatcher run if either blocks.
     */
    @Test(timeout = 20000)
    public void suggestionIsOfferedAndOpensItsFile() throws Exception {
        // The selection " ? " takes its value from selectionArgs, so the query text "report"
        // reaches the provider as an argument.
        Cursor suggestions = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.lormelio.mx.search/" + SearchManager.SUGGEST_URI_PATH_QUERY),
                null, " ? ", new String[] {"report"}, null);
        // moveToFirst returning true proves at least one suggestion row came back.
        assertTrue(suggestions.moveToFirst());
        assertEquals("report.txt", suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));

        // The search box hands a chosen suggestion to the searchable activity as a VIEW intent.
        Intent chosen = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.lormelio.mx.search/file/"
                + Uri.encode(suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)))))
                .putExtra(SearchManager.EXTRA_DATA_KEY,
                        suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
        // For a VIEW intent the dispatcher starts OpenActivity rather than a search screen.
        // Uri.encode escapes "/" in the data id, so the id stays one path segment after "file/".
        Activity dispatcher = Robolectric.buildActivity(SearchActivityDispatcher.class, chosen).setup().get();
        Intent open = shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.fromFile(report), ((MxFile) open.getSerializableExtra("file")).getUri());
    }

    /**
     * Search from a folder of the PDF tile's browser: the system hands the search screen the query
     * with the folder's app data (its file filter), and only the PDF file is found.
     */
    @Test
    public void searchFromThePdfTilesFolderFindsOnlyPdfFiles() throws Exception {
        // The query "t" used below matches both "report.txt" and "minutes.pdf", so only the
        // folder's filter can leave report.txt out.
        storeText("docs/minutes.pdf", "%PDF-1.4\n%%EOF\n");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.appGrid)).performItemClick(3);
        // follow builds the storage browser that the tile started; openFolder then opens docs
        // inside it.
        FileListActivity folder = (FileListActivity) openFolder((FileSystemListActivity) follow(home), "docs");
        // onSearchRequested returning true means the request was taken. The app data the system
        // would attach is built by hand next, under the same key, holding the folder's
        // MimeTypeFilter.
        assertTrue(folder.onSearchRequested());
        Bundle appData = new Bundle();
        appData.putParcelable("com.lormelio.mx.MimeTypeFilter", folder.getMimeTypeFilter());

        ListAdapter found = ((ListView) searchScreen(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "t")
                .putExtra(SearchManager.APP_DATA, appData)).findViewById(R.id.file_list)).getAdapter();
        // Only MxFile rows are collected; place and status rows are skipped, so the list must hold
        // exactly the one name.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < found.getCount(); i++) {
            if (found.getItem(i) instanceof MxFile) {
                names.add(((MxFile) found.getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList("minutes.pdf"), names);
    }

    /** The storage's hits open in their own list, where a checked hit goes to be deleted. */
    @Test
    public void checkedHitGoesToBeDeletedFromTheResultsList() throws Exception {
        // Clicks every storage row (scheme "file"). Each click asks the screen to start
        // SearchResultsActivity, and the first started intent is taken below.
        SearchActivity screen = searchScreen("report");
        ListView places = screen.findViewById(R.id.file_list);
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            Object place = places.getAdapter().getItem(i);
            if (place instanceof Pair2 && ((FileSystemInfo) ((Pair2) place).first).m_uri.getScheme().equals("file")) {
                shadowOf(places).performItemClick(i);
            }
        }
        Intent asked = shadowOf(screen).getNextStartedActivity();
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, asked).setup().get();
        ListView hits = results.findViewById(R.id.file_list);
        // Waits at most 100 × 10 ms but stops as soon as the list has laid out a child, because
        // getChildAt(0) is used next.
        for (int i = 0; i < 100 && hits.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("report.txt", ((MxFile) hits.getAdapter().getItem(0)).getName());
        // Ticking the row's file_marked box marks report.txt. The delete-multiple-selection item
        // then starts DeleteActivity with the marked files as a List under "files".
        hits.getChildAt(0).findViewById(R.id.file_marked).performClick();
        results.onItemSelected(R.id.menu_item_delete_multiple_selection);
        Intent deleting = shadowOf(results).getNextStartedActivity();
        assertEquals(DeleteActivity.class.getName(), deleting.getComponent().getClassName());
        assertEquals(Uri.fromFile(report), ((MxFile) ((java.util.List) deleting.getSerializableExtra("files")).get(0)).getUri());
    }
}
