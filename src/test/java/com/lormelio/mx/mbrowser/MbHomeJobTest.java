/*
 * Drives the multiple-files browser under Robolectric the way the program starts it, against files
 * written into a mounted emulated storage. Each test first calls mountStorage, writes its files,
 * then calls refreshFileStore so the file store sees them before the activity is created, and uses
 * settle after each step so background work ends before the views are read. The browser lists one
 * MbFolderLayout per qualifying folder in folders_container, each with its own grid of file cells,
 * and the tests then check opening, creating, deleting, moving and sorting through those views.
 * The sort order is a setting shared by all tests, so the test that changes it puts it back in a
 * finally block.
 */
package com.lormelio.mx.mbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.settle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import android.widget.ListView;

import com.lormelio.mx.DeleteActivity;
import com.lormelio.mx.FileListModel;
import com.lormelio.mx.SortFilesActivity;
import com.lormelio.mx.engine.MxFile;
import com.qo.android.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The multiple files browser: started as the program starts it, it finds the folders of the device
 * storage that hold supported documents, shows each with its files, and a tap on a file hands it
 * to the document dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MbHomeJobTest {

    /**
     * Creates the folder if needed and writes the file's own name as its UTF-8 content, so every
     * file is non-empty and its size equals the name's length; "small.txt", for example, holds 9
     * bytes.
     */
    private static File write(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Reads the file_name text of each child view in child order, so the list is the order the
     * grid shows its cells in, counting only cells attached as children.
     */
    private static List<String> names(GridControlExt grid) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    /** Starts the browser as the program does, with the app that called it and its new-document types. */
    private static MbHomeActivity start() throws Exception {
        // The calling package is the app itself; the second extra pairs a new-document key with a
        // MIME type, and the new-document test expects exactly these two values back on the intent
        // the popup sends.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MbHomeActivity.class);
        start.putExtra("com.lormelio.mx.CallingPackage", RuntimeEnvironment.getApplication().getPackageName());
        start.putExtra("com.lormelio.android.SupportedNewDocuments", new String[] {"new_document",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        // setup() runs create, start and resume; settle() then lets the folder scan finish so
        // callers can read the folder sections at once.
        MbHomeActivity home = Robolectric.buildActivity(MbHomeActivity.class, start).setup().get();
        settle();
        return home;
    }

    @Test
    public void findsFoldersWithDocumentsAndOpensAFile() throws Exception {
        // Layout: docs holds xlsx, txt and jpg files, work/deep holds a pptx, music holds only an
        // mp3, and work itself holds no file directly.
        mountStorage();
        File root = Environment.getExternalStorageDirectory();
        File docs = new File(root, "docs");
        write(docs, "plan.xlsx");
        write(docs, "report.txt");
        write(docs, "photo.jpg");
        File deep = new File(root, "work/deep");
        write(deep, "slides.pptx");
        write(new File(root, "music"), "song.mp3");
        refreshFileStore();

        MbHomeActivity home = start();

        LinearLayout folders = home.findViewById(R.id.folders_container);
        // Only docs and work/deep are shown, in that order; music and work get no section of their
        // own.
        assertEquals(2, folders.getChildCount());
        MbFolderLayout first = (MbFolderLayout) folders.getChildAt(0);
        MbFolderLayout second = (MbFolderLayout) folders.getChildAt(1);
        assertEquals(Uri.fromFile(docs), first.getUri());
        assertEquals(Uri.fromFile(deep), second.getUri());
        // A nested folder's label is the storage name followed by each path segment, joined with "
        // / ".
        assertEquals(home.getString(R.string.text_sd_card) + " / work / deep",
            ((TextView) second.findViewById(R.id.folder_path)).getText().toString());

        GridControlExt grid = first.findViewById(R.id.grid_control);
        // The jpg in docs is not listed, so a section shows only the files the browser supports.
        assertEquals(Arrays.asList("plan.xlsx", "report.txt"), names(grid));

        // Position 1 is report.txt; the tap first starts an intermediate activity, which is built
        // here so that its own started intent can be read.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        settle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        Activity opener = Robolectric.buildActivity(
            Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        settle();
        Intent view = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", view.getComponent().getClassName());
        // A .txt file reaches the dispatcher as a view request typed text/plain.
        assertEquals("text/plain", view.getType());
    }

    /** The bar's new-document popup: its item sends a new document of that type under New Documents. */
    @Test
    public void newDocumentGoesToTheDispatcherUnderNewDocuments() throws Exception {
        // No documents are written, so the popup works with an empty storage.
        mountStorage();
        MbHomeActivity home = start();
        DnDStaticActionBar bar = home.findViewById(R.id.static_actionbar);
        bar.findItemView(R.id.menu_item_create_file).performClick();
        settle();
        // The popup window's item is found in its content view by id and clicked; the click itself
        // starts the dispatcher without a further settle.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(1862270976 + 1).performClick();

        Intent created = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, created.getAction());
        assertEquals("com.qo.android.lormelio.LormelioDispatcher", created.getComponent().getClassName());
        File folder = new File(Environment.getExternalStorageDirectory(), "New Documents");
        assertEquals(Uri.fromFile(folder), created.getData());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", created.getType());
        assertEquals("new_document", created.getStringExtra("com.lormelio.android.NewDocumentType"));
        // The New Documents folder is a directory once the item is clicked, so the click creates
        // it when it is missing.
        assertEquals(true, folder.isDirectory());
    }

    /**
     * A single-pointer event whose down time and event time are both now, with no meta state.
     */
    private static MotionEvent touch(int action, int x, int y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** A file dragged out of its folder and let go on the bar's delete item goes to be deleted. */
    @Test
    public void fileDroppedOnTheBarsDeleteItemIsDeleted() throws Exception {
        mountStorage();
        File report = write(new File(Environment.getExternalStorageDirectory(), "docs"), "report.txt");
        MbHomeActivity home = start();
        MbFolderLayout folder = (MbFolderLayout) ((LinearLayout) home.findViewById(R.id.folders_container)).getChildAt(0);
        GridControlExtDnD grid = folder.findViewById(R.id.grid_control);
        DnDStaticActionBar bar = home.findViewById(R.id.static_actionbar);
        // The delete item is hidden before a drag begins; it is read again after startDrag because
        // it only has a position on screen once the drag shows it.
        assertEquals(View.GONE, bar.findItemView(R.id.menu_item_delete_multiple_selection).getVisibility());

        // A touch at (1, 1) lands on the first cell of the first folder's grid, which is
        // report.txt.
        GridControlExtDnD.startDrag(grid, touch(MotionEvent.ACTION_DOWN, 1, 1));
        settle();
        View delete = bar.findItemView(R.id.menu_item_delete_multiple_selection);
        Rect r = new Rect();
        // The drop target's screen rectangle is taken after settle, once the bar is laid out with
        // the item shown.
        delete.getGlobalVisibleRect(r);
        grid.onTouchEvent(touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY()));
        // The move and the release go to the grid that started the drag, since it keeps receiving
        // the drag's events even outside its bounds.
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY()));
        settle();

        Intent deleting = shadowOf(home).getNextStartedActivity();
        assertEquals(DeleteActivity.class.getName(), deleting.getComponent().getClassName());
        assertEquals(report.getName(), ((MxFile) ((List) deleting.getSerializableExtra("files")).get(0)).getName());
        // After the drop the delete item is hidden again, so it is visible only while a drag is in
        // progress.
        assertEquals(View.GONE, bar.findItemView(R.id.menu_item_delete_multiple_selection).getVisibility());
    }

    /** A file dragged onto another folder's section and moved there by the dialog's choice. */
    @Test
    public void fileDroppedOnAnotherFolderIsMovedThere() throws Exception {
        mountStorage();
        File root = Environment.getExternalStorageDirectory();
        File report = write(new File(root, "docs"), "report.txt");
        File work = new File(root, "work");
        write(work, "plan.xlsx");
        refreshFileStore();
        MbHomeActivity home = start();
        LinearLayout folders = home.findViewById(R.id.folders_container);
        GridControlExtDnD grid = folders.getChildAt(0).findViewById(R.id.grid_control);

        // The drag starts on report.txt in docs, the first section, and is released on the middle
        // of the work section.
        GridControlExtDnD.startDrag(grid, touch(MotionEvent.ACTION_DOWN, 1, 1));
        Rect r = new Rect();
        folders.getChildAt(1).getGlobalVisibleRect(r);
        grid.onTouchEvent(touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY()));
        grid.onTouchEvent(touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY()));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // The drop opens a choice dialog with three entries, and the test picks the second one,
        // which must move the file.
        assertEquals(3, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(1);
        Activity paste = follow(home);
        // The paste activity copies in the background, so settle is repeated up to 100 times until
        // it finishes.
        for (int i = 0; i < 100 && !paste.isFinishing(); i++) {
            settle();
        }
        assertTrue(new File(work, "report.txt").exists());
        assertFalse(report.exists());
    }

    /** The sort order chosen from the bar's menu reorders the files of every folder. */
    @Test
    public void foldersAreSortedBySizeChosenOnTheSortScreen() throws Exception {
        mountStorage();
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        // big.txt is overwritten with 4096 zero bytes, while small.txt holds its 9-byte name, so
        // sorting by name and sorting by size give opposite orders.
        Files.write(write(docs, "big.txt").toPath(), new byte[4096]);
        write(docs, "small.txt");
        refreshFileStore();
        // Built without start()'s extras and kept as a controller so the activity can be paused,
        // stopped and restarted around the result.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MbHomeActivity.class);
        ActivityController<MbHomeActivity> controller = Robolectric.buildActivity(MbHomeActivity.class, start).setup();
        MbHomeActivity home = controller.get();
        settle();
        GridControlExt grid = ((LinearLayout) home.findViewById(R.id.folders_container)).getChildAt(0).findViewById(R.id.grid_control);
        // The default order is by name, so big.txt comes before small.txt.
        assertEquals(Arrays.asList("big.txt", "small.txt"), names(grid));

        home.onItemSelected(R.id.menu_item_file_sort);
        SortFilesActivity sort = (SortFilesActivity) follow(home);
        ListView choices = sort.getListView();
        // Finds the row whose label equals the size choice and clicks it, which makes the sort
        // screen set its result.
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choices.getAdapter().getItem(i).equals(sort.getString(R.string.list_item_sort_size))) {
                shadowOf(choices).performItemClick(i);
            }
        }
        // The browser is stopped before it gets the result and restarted afterwards, matching how
        // Android returns a result to an activity that was covered.
        controller.pause().stop();
        shadowOf(home).receiveResult(sort.getIntent(), shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        controller.restart().resume();
        try {
            // The new order shows up only after the folders reload, so the order is polled rather
            // than read once.
            await(() -> Arrays.asList("small.txt", "big.txt").equals(names(((LinearLayout) home.findViewById(R.id.folders_container)).getChildAt(0).findViewById(R.id.grid_control))));
        } finally {
            // The order is the browser's global setting: back to its start for the other tests.
            home.onActivityResult(6, Activity.RESULT_OK, new Intent().putExtra("sort_order", FileListModel.SortBy.NAME));
        }
    }
}
