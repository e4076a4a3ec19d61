/*
 * Runs the tablet file manager under xlarge-land qualifiers, so the column layout is used. Tests
 * write files into mounted storage, build FileManagerActivity, call settle, and act on the
 * columns, which are children of inner_layout and each hold a files_list ListView. Hand-offs to
 * other screens are checked through the manager's next started intent. Where work happens
 * elsewhere (paste, sort), the test builds that activity itself or returns its result with
 * receiveResult. check and drag are static and not private, and drag is public.
 */
package com.lormelio.mx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.row;
import static unnamed.JobTestSupport.settle;
import static unnamed.JobTestSupport.storeText;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.home_screen.HomeActivity;
import com.lormelio.mx.tablet.FileManagerActivity;
import com.lormelio.mx.tablet.TableSortFilesActivity;
import com.lormelio.mx.tablet.TabletSearchHomeActivity;
import com.qo.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * On a large screen Browse opens the tablet file manager: the storage's folder opens as a column
 * beside the storage's own, the title shows the path, and a file in it is opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class TabletFileManagerJobTest {

    /**
     * Index 0 is the first column and index 1 the folder opened from it. An index past the last
     * column makes getChildAt return null, and the findViewById call then throws.
     */
    private static ListView column(ViewGroup columns, int index) {
        return (ListView) columns.getChildAt(index).findViewById(R.id.files_list);
    }

    @Test
    public void folderOpensInANewColumnAndAFileIsOpened() throws Exception {
        mountStorage();
        // Created explicitly, so the storage root already lists docs before the manager starts.
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        storeText("docs/report.txt", "quarterly");
        refreshFileStore();

        // The item at secondGrid position 0 must start FileManagerActivity on this large screen;
        // the manager is then built from that exact intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf((AdapterView) home.findViewById(R.id.secondGrid)).performItemClick(0);
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), browse.getComponent().getClassName());
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, browse).setup().get();
        settle();

        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        // docs is the only entry at the storage root, so it is row 0 of the first column.
        assertEquals("docs", ((MxFile) column(columns, 0).getAdapter().getItem(0)).getName());
        shadowOf(column(columns, 0)).performItemClick(0);
        settle();
        // Clicking a folder adds a column beside the first rather than replacing it, giving two
        // children.
        assertEquals(2, columns.getChildCount());
        // The title joins the storage's label and the folder's name with " \ ".
        assertEquals("Internal storage \\ docs", ((TextView) manager.findViewById(R.id.title)).getText().toString());

        ListView docsColumn = column(columns, 1);
        assertEquals("report.txt", ((MxFile) docsColumn.getAdapter().getItem(0)).getName());
        // Clicking a file, not a folder, adds no column and starts OpenActivity with the file in
        // "file".
        shadowOf(docsColumn).performItemClick(0);
        settle();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(OpenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("report.txt", ((MxFile) open.getSerializableExtra("file")).getName());
    }

    /** Ticks a file's box in a folder column, as a tap on it does. */
    static void check(ListView column, String name) {
        // row gives the adapter position. getView builds a fresh view for it that is not attached
        // to the list, so the tick counts only if the checkbox itself records it; later steps read
        // it back through the bar and the drag.
        int i = row(column, name);
        ((CheckBox) column.getAdapter().getView(i, null, column).findViewById(R.id.file_marked)).setChecked(true);
    }

    private static int[] centre(View view) {
        // getLocationOnScreen fills the top-left x and y. Adding half the size gives the centre: a
        // view at (100, 40) sized 200×60 gives (200, 70).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /**
     * Drags one view onto another with the finger, as the screen sees it: held still for the
     * long press, then moved across and lifted over the target.
     */
    public static void drag(Activity activity, View from, View onto) {
        int[] start = centre(from);
        int[] end = centre(onto);
        View window = activity.getWindow().getDecorView();
        // Events go to the decor view, so the window routes each one to the view under the point,
        // as it would a real touch.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        // Advances the looper clock 600 ms with the finger held still, so the long-press fires
        // before any move begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Three moves at thirds of the way, using integer division: from x 100 to x 400 they land
        // at 200, 300 and 400. Event times are 620, 640 and 660, then the lift comes at 700.
        for (int step = 1; step <= 3; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 600 + step * 20, MotionEvent.ACTION_MOVE,
                    start[0] + (end[0] - start[0]) * step / 3, start[1] + (end[1] - start[1]) * step / 3, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 700, MotionEvent.ACTION_UP, end[0], end[1], 0));
        // Runs the work the drop posted, such as showing the move dialog, before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The file manager started on a plain intent, its first storage opened in the next column. */
    private static FileManagerActivity openFirstStorage() throws InterruptedException {
        // Refreshes first, so files the caller stored before this call are listed. The plain
        // intent carries no search text and no calling package.
        refreshFileStore();
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)).setup().get();
        settle();
        // Clicks row 0 of the first column, which opens it in column 1. In these tests the storage
        // root holds only docs, so column 1 is the docs folder.
        shadowOf(column((ViewGroup) manager.findViewById(R.id.inner_layout), 0)).performItemClick(0);
        settle();
        return manager;
    }

    /** Two ticked files dragged onto a folder of their column are moved there, as chosen in the dialog. */
    @Test
    public void tickedFilesDraggedOntoAFolderAreMovedThere() throws Exception {
        mountStorage();
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        // mkdirs also creates docs; archive gives the docs column a folder to drop onto.
        new File(docs, "archive").mkdirs();
        storeText("docs/report.txt", "quarterly");
        storeText("docs/notes.txt", "notes");
        FileManagerActivity manager = openFirstStorage();
        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        ListView docsColumn = column(columns, 1);
        check(docsColumn, "report.txt");
        check(docsColumn, "notes.txt");
        // Row positions are used as child indexes, which holds while every row is laid out. Only
        // report.txt's view is dragged, but both ticked files are expected to move.
        drag(manager, docsColumn.getChildAt(row(docsColumn, "report.txt")), docsColumn.getChildAt(row(docsColumn, "archive")));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the drop dialog is the move choice, named after the target folder.
        assertEquals("Move to archive", shadowOf(choice).getItems()[1].toString());
        shadowOf(choice).clickOnItem(1);
        // The manager only starts a paste intent; building PasteActivity from it is what carries
        // out the move.
        Robolectric.buildActivity(PasteActivity.class, shadowOf(manager).getNextStartedActivity()).setup();
        // Waits until docs lists only archive, meaning both files have left it. archive's listing
        // is sorted because File.list gives no fixed order.
        await(() -> Arrays.asList(docs.list()).equals(Arrays.asList("archive")));
        String[] moved = new File(docs, "archive").list();
        Arrays.sort(moved);
        assertEquals(Arrays.asList("notes.txt", "report.txt"), Arrays.asList(moved));
    }

    /**
     * The bar over the columns, on a ticked file: rename starts the rename screen on it, send the
     * send screen, zip the archive screen for its folder, and copy then paste in another folder's
     * column copies it there.
     */
    @Test
    public void barRenamesSendsZipsAndCopiesTheTickedFile() throws Exception {
        mountStorage();
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        new File(docs, "archive").mkdirs();
        storeText("docs/report.txt", "quarterly");
        FileManagerActivity manager = openFirstStorage();
        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        ListView docsColumn = column(columns, 1);

        check(docsColumn, "report.txt");
        manager.getActionsView().findViewById(R.id.rename_button).performClick();
        Intent rename = shadowOf(manager).getNextStartedActivity();
        assertEquals(RenameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("report.txt", ((MxFile) rename.getSerializableExtra("file")).getName());

        manager.getActionsView().findViewById(R.id.send_button).performClick();
        Intent send = shadowOf(manager).getNextStartedActivity();
        assertEquals(SendAttachmentActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("report.txt", ((List<MxFile>) send.getSerializableExtra("files")).get(0).getName());

        // The archive's destination is the folder holding the ticked file, passed as a file-URI
        // string, not the file itself.
        manager.handleMenuItem(R.id.menu_item_compress);
        Intent zip = shadowOf(manager).getNextStartedActivity();
        assertEquals(CreateArchiveActivity.class.getName(), zip.getComponent().getClassName());
        assertEquals(android.net.Uri.fromFile(docs).toString(), zip.getStringExtra("com.lormelio.mx.android.destinationToCreateArchive"));
        assertEquals("report.txt", ((List<MxFile>) zip.getSerializableExtra("com.lormelio.mx.android.filesToArchive")).get(0).getName());

        // Copy only records the selection and shows a toast; nothing is written until paste.
        manager.handleMenuItem(R.id.menu_item_copy_multiple_selection);
        assertEquals("File copied", ShadowToast.getTextOfLatestToast());
        // Opening archive in the docs column makes it the open folder that paste writes into.
        shadowOf(docsColumn).performItemClick(row(docsColumn, "archive"));
        settle();
        manager.handleMenuItem(R.id.menu_item_paste);
        Intent paste = shadowOf(manager).getNextStartedActivity();
        Robolectric.buildActivity(PasteActivity.class, paste).setup();
        File pasted = new File(docs, "archive/report.txt");
        // Polls up to 50 settles for the copy to appear, then compares bytes to confirm the
        // content came across unchanged.
        for (int i = 0; i < 50 && !pasted.exists(); i++) {
            settle();
        }
        assertEquals("quarterly", new String(Files.readAllBytes(pasted.toPath()), StandardCharsets.UTF_8));
    }

    /** The sort chosen on the tablet's sort screen reorders the open folder's column. */
    @Test
    public void folderColumnIsSortedBySizeChosenOnTheSortScreen() throws Exception {
        mountStorage();
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // big.txt holds 4096 zero bytes and small.txt holds 5 ("small"). By name big.txt comes
        // first; after sorting by size small.txt leads, so the order shows which sort is in force.
        Files.write(new File(docs, "big.txt").toPath(), new byte[4096]);
        storeText("docs/small.txt", "small");
        FileManagerActivity manager = openFirstStorage();
        ViewGroup columns = manager.findViewById(R.id.inner_layout);
        assertEquals("big.txt", ((MxFile) column(columns, 1).getAdapter().getItem(0)).getName());

        manager.handleMenuItem(R.id.menu_fm_sort);
        Intent asked = shadowOf(manager).getNextStartedActivity();
        TableSortFilesActivity sort = Robolectric.buildActivity(TableSortFilesActivity.class, asked).setup().get();
        ListView choices = sort.getListView();
        // Clicks every choice whose text equals the size-sort label, which in practice is a single
        // one.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i).equals(sort.getString(R.string.list_item_sort_size))) {
                shadowOf(choices).performItemClick(i);
            }
        }
        // Activities built separately get no results from each other, so the sort screen's code
        // and intent are passed to the manager by hand, together with the intent it was started
        // from.
        shadowOf(manager).receiveResult(asked, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        settle();
        assertEquals("small.txt", ((MxFile) column(columns, 1).getAdapter().getItem(0)).getName());
    }

    /**
     * The manager started by an app of the suite with its new-document types: the bar's New item
     * lists them, and the one chosen goes to that app's dispatcher for the open folder.
     */
    @Test
    public void newDocumentOfTheCallingAppGoesToItsDispatcherForTheOpenFolder() throws Exception {
        mountStorage();
        storeText("docs/report.txt", "quarterly");
        refreshFileStore();
        // The calling package is this app's own. The supported list pairs the type name
        // "new_presentation_2007" with its MIME type.
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
                        .putExtra("com.lormelio.mx.CallingPackage", RuntimeEnvironment.getApplication().getPackageName())
                        .putExtra("com.lormelio.android.SupportedNewDocuments", new String[] {"new_presentation_2007",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation"})).setup().get();
        settle();
        shadowOf(column((ViewGroup) manager.findViewById(R.id.inner_layout), 0)).performItemClick(0);
        settle();
        manager.handleMenuItem(R.id.menu_fm_new_file);
        // Picks an entry from the New list opened just above. The resulting dispatcher intent must
        // carry the open folder, docs, as its data and the chosen type name as NewDocumentType.
        manager.onItemSelected(16);
        Intent created = shadowOf(manager).getNextStartedActivity();
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", created.getComponent().getClassName());
        assertEquals(android.net.Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "docs")), created.getData());
        assertEquals("new_presentation_2007", created.getStringExtra("com.lormelio.android.NewDocumentType"));
    }

    /** Search on the tablet home screen: the query typed on the search screen opens the manager on its hits. */
    @Test
    public void searchFromTheHomeScreenListsTheFoundFile() throws Exception {
        mountStorage();
        storeText("docs/report.txt", "quarterly");
        storeText("docs/budget.txt", "budget");
        refreshFileStore();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On the tablet home, this starts TabletSearchHomeActivity rather than opening a system
        // search box.
        home.onSearchRequested();
        Intent asked = shadowOf(home).getNextStartedActivity();
        TabletSearchHomeActivity search = Robolectric.buildActivity(TabletSearchHomeActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.edit_search_filename)).setText(" report ");
        search.findViewById(R.id.button_search_text).performClick();
        // Hands the search screen's result back to home by hand, for the same reason as with the
        // sort screen.
        shadowOf(home).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals("report", browse.getStringExtra("tablet_search_text"));
        FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, browse).setup().get();
        settle();
        ListView hits = column((ViewGroup) manager.findViewById(R.id.inner_layout), 0);
        List<String> found = new ArrayList<String>();
        // budget.txt is also stored, so collecting only MxFile rows and getting just report.txt
        // proves the hits are filtered by the query.
        for (int i = 0; i < hits.getAdapter().getCount(); i++) {
            if (hits.getAdapter().getItem(i) instanceof MxFile) {
                found.add(((MxFile) hits.getAdapter().getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList("report.txt"), found);
    }
}
