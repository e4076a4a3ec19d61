/*
 * Static helpers the job tests share under Robolectric. Some prepare files: test resources copied
 * or one zip part edited, text written into the shadow device storage, and that storage mounted
 * with free room. Others keep the main looper moving while screens work on their own threads, by
 * alternating real sleeps with looper idling. The rest drive screens as the system would:
 * following started intents, answering the chain of results of a save as, opening through the
 * dispatcher, and picking rows and context menu items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lormelio.mx.FileListActivity;
import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;
import com.lormelio.mx.engine.MxFile;
import com.qo.android.R;
import com.qo.android.lormelio.LormelioDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** What the job tests share: files put on the device, the main looper run while the screens' threads work, screens started as the program starts them. */
public final class JobTestSupport {

    /**
     * No instances; every member is static.
     */
    private JobTestSupport() {
    }

    /** Copies a test resource (a path from the class path's root) into the file. */
    public static File copy(String resource, File file) throws IOException {
        // The parent folder is made first, since Files.copy does not create it.
        file.getParentFile().mkdirs();
        try (InputStream in = JobTestSupport.class.getResourceAsStream(resource)) {
            // A missing resource fails the test with its path as the message.
            assertNotNull(resource, in);
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The bytes of a test resource (a path from the class path's root). */
    public static byte[] bytesOf(String resource) throws IOException {
        try (InputStream in = JobTestSupport.class.getResourceAsStream(resource)) {
            assertNotNull(resource, in);
            return in.readAllBytes();
        }
    }

    /** A zip test resource copied into the file, the text of its part changed by change (the other parts stay as they are). */
    public static File zipWith(String resource, File file, String part, UnaryOperator<String> change) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipInputStream in = new ZipInputStream(JobTestSupport.class.getResourceAsStream(resource));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // Every entry is read fully into memory and written again under its name. Only the
            // entry whose name equals part, given with no leading slash as in word/document.xml,
            // is decoded as UTF-8, changed and encoded back; if no entry has that name, the copy
            // is unchanged.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
                byte[] data = in.readAllBytes();
                if (entry.getName().equals(part)) {
                    data = change.apply(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                }
                // A new ZipEntry carries only the name, so the entries are compressed again with
                // the stream's default settings.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(data);
            }
        }
        return file;
    }

    /** Copies a test resource into the device storage under its own name. */
    public static File copyToStorage(String resource) throws IOException {
        // Keeps the name after the last slash, so "/word/sample.docx" becomes sample.docx in the
        // storage root; without a slash, lastIndexOf gives -1 and the whole string is kept.
        return copy(resource, new File(Environment.getExternalStorageDirectory(), resource.substring(resource.lastIndexOf('/') + 1)));
    }

    /** Writes the text into a file of the device storage (path under its root). */
    public static File storeText(String path, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The device storage mounted, with room on it and on the data partition. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each volume reports 100000 blocks, 50000 of them free and available, so space checks
        // find room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** The file manager's volumes read again, as after the storage changed. */
    public static void refreshFileStore() {
        ((MxApplication) RuntimeEnvironment.getApplication()).getFileStore().refresh();
    }

    /**
     * An editor's save as (request 6) answered as a user does: the first storage, its folder, the
     * typed name, the save screen's copy; each result goes back to the screen that asked for it.
     */
    public static void saveAsThroughTheFileBrowser(Activity editor, String name) throws Exception {
        ShadowActivity.IntentForResult request = null;
        // Pumps 50 ms at a time for at most 200 rounds, about 10 seconds, until a request with
        // code 6 is found; requests with other codes taken meanwhile are dropped.
        for (int i = 0; i < 200 && (request == null || request.requestCode != 6); i++) {
            pump(50);
            request = shadowOf(editor).getNextStartedActivityForResult();
        }
        assertEquals(6, request.requestCode);
        // Refreshed so that the storage list built next shows the current volumes.
        refreshFileStore();
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, request.intent).setup().get();
        storage.openFileSystem(0);
        ShadowActivity.IntentForResult browse = shadowOf(storage).getNextStartedActivityForResult();
        Activity folder = Robolectric.buildActivity(FileListActivity.class, browse.intent).setup().get();
        // Gives the folder screen time to list its files before the name is typed.
        pump(200);
        ((EditText) folder.findViewById(R.id.fs_save_file_as_edit_box)).setText(name);
        folder.findViewById(R.id.button_save_file_as).performClick();
        ShadowActivity.IntentForResult write = shadowOf(folder).getNextStartedActivityForResult();
        // The writing screen is whatever class the folder's intent names, built by reflection.
        Activity writer = Robolectric.buildActivity(Class.forName(write.intent.getComponent().getClassName()).asSubclass(Activity.class), write.intent).setup().get();
        // Waits up to 600 rounds of 50 ms, about 30 seconds, for the writer to finish.
        for (int i = 0; i < 600 && !writer.isFinishing(); i++) {
            pump(50);
        }
        // Results go from the innermost screen outwards: each screen's result code and intent are
        // read only after it has received the answer of the screen it started.
        shadowOf(folder).receiveResult(write.intent, shadowOf(writer).getResultCode(), shadowOf(writer).getResultIntent());
        shadowOf(storage).receiveResult(browse.intent, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        shadowOf(editor).receiveResult(request.intent, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());
        pump(100);
    }

    /** Runs the main looper's clock on by ms milliseconds, while the engines' threads report back. */
    public static void pump(int ms) throws InterruptedException {
        // Steps of 20 ms of looper clock, each with 20 ms of real sleep for the other threads. The
        // count rounds up, so pump(50) runs three steps, 60 ms, and 0 or less runs none.
        for (int t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Lets the file work of the screens' own threads finish and the main looper run their replies. */
    public static void settle() throws InterruptedException {
        // 60 rounds of 10 ms sleep, about 600 ms; idle runs the tasks already due without moving
        // the clock.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds, while the screens' threads work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 3000 rounds of 10 ms, about 30 seconds; the assertion tests the condition once
        // more, so a timeout fails the test.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        // Takes a started intent off the shadow's record; if there is none, the test fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return started;
    }

    /** A tap on a file: ACTION_VIEW to the dispatcher, which must start this screen; the screen, started. */
    public static <T extends Activity> T openThroughDispatcher(Uri file, String type, Class<T> screen) {
        mountStorage();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(file, type);
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, view).setup().get();
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        // The dispatcher must forward the view intent to exactly this screen class, compared by
        // name.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The storage opened from the file manager's list of storages, then its named folder; the folder's screen. */
    public static Activity openFolder(FileSystemListActivity storage, String folder) throws Exception {
        storage.openFileSystem(0);
        Activity root = follow(storage);
        ListView rows = root.findViewById(R.id.file_list);
        // A click on the folder's row; the next follow starts the screen that the click asked for.
        shadowOf(rows).performItemClick(row(rows, folder));
        return follow(root);
    }

    /** The row of the file manager's list that shows the named file. */
    public static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Exact name match over the adapter's rows in order; the first match wins.
            if (name.equals(((MxFile) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** A long press on the list's row, then the context menu's item chosen, as the screen gets them. */
    public static boolean chooseInContextMenu(Activity screen, ListView list, int position, int item) {
        // getChildAt counts the views on screen, so the row's view matches position only while the
        // list shows from its first row; position also serves as the row id.
        AdapterView.AdapterContextMenuInfo row = new AdapterView.AdapterContextMenuInfo(list.getChildAt(position), position, position);
        return screen.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return row;
            }
        });
    }

    /** The .doc model's character run that holds the position. */
    public static CharacterRun runAt(ParseContext doc, int position) {
        for (CharacterRun run : doc.runs) {
            // Runs cover half-open ranges, so a position equal to a run's end belongs to the next
            // run. A position of -1, from an indexOf that found nothing, ends in the error "no run
            // at -1".
            if (run.getStartOffset() <= position && position < run.getEndOffset()) {
                return run;
            }
        }
        throw new AssertionError("no run at " + position);
    }
}
