package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;
import com.qo.android.lormelio.LormelioDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.PasswordDialog;
import unnamed.PdfArray2;
import unnamed.ResourceIds;

/** The PDF viewer as the program starts it: a tap on a PDF goes through the dispatcher to RenderScreen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderScreenTest {

    private static File copy(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        InputStream in = RenderScreenTest.class.getResourceAsStream("/pdf/" + name);
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        out.close();
        in.close();
        return f;
    }

    private static void pump(int ms) throws Exception {
        for (int t = 0; t < ms; t += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A tap on the file: ACTION_VIEW to the dispatcher, which starts the viewer; waits for the layout or a dialog. */
    private static RenderScreen tap(File f) throws Exception {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), "application/pdf");
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, view).setup().get();
        Intent next = Shadows.shadowOf(dispatcher).getNextStartedActivity();
        assertEquals(RenderScreen.class.getName(), next.getComponent().getClassName());
        RenderScreen screen = Robolectric.buildActivity(RenderScreen.class, next).setup().get();
        RenderView renderView = view(screen);
        for (int i = 0; i < 100 && !renderView.getDocumentState().loaded && ShadowDialog.getLatestDialog() == null; i++) {
            pump(50);
        }
        return screen;
    }

    private static RenderView view(RenderScreen screen) {
        return (RenderView) screen.findViewById(ResourceIds.viewId("cer_render_view"));
    }

    private static void menu(RenderScreen screen, String id) throws Exception {
        RenderScreen.dispatchMenuId(screen, ResourceIds.viewId(id));
        pump(100);
    }

    /** Opens simple.pdf: its name in the bar, two pages, the first page's text as its content stream writes it. */
    @Test
    public void opensTheFileAndShowsItsText() throws Exception {
        RenderScreen screen = tap(copy("simple.pdf"));
        RenderView renderView = view(screen);
        assertTrue(renderView.getDocumentState().loaded);
        assertEquals("simple.pdf", ((TextView) screen.findViewById(ResourceIds.viewId("title"))).getText().toString());
        assertEquals(2, renderView.getPageCount());
        assertEquals(1, renderView.getCurrentPage());
        String text = renderView.getPageText(1).toText();
        assertTrue(text, text.indexOf("Hello PDF world") >= 0 && text.indexOf("The quick brown fox jumps") > 0);
    }

    /** Find from the find bar: a hit is marked; a miss marks nothing and says there is no match. */
    @Test
    public void findHitsAndMisses() throws Exception {
        RenderScreen screen = tap(copy("simple.pdf"));
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_find");
        FindBar bar = renderView.getFindBar();
        assertTrue(bar.isShown());
        FindBar.getFindField(bar).setText("quick brown");
        bar.getNextButton().performClick();
        pump(300);
        assertEquals(1, renderView.getSearchState().getMatchCount());
        menu(screen, "cer_menu_find");
        FindBar.getFindField(bar).setText("zebra");
        bar.getNextButton().performClick();
        pump(300);
        assertEquals(0, renderView.getSearchState().getMatchCount());
        assertEquals(screen.getString(ResourceIds.stringId("cer_find_no_matches")), ShadowToast.getTextOfLatestToast());
    }

    /** Go to page 2 through the page-number dialog, then rotate right. */
    @Test
    public void goesToAPageAndRotates() throws Exception {
        RenderScreen screen = tap(copy("simple.pdf"));
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_go_to_page");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.viewId("dlg_goto_field"))).setText("2");
        dialog.findViewById(android.R.id.button1).performClick();
        pump(300);
        assertEquals(2, renderView.getCurrentPage());
        menu(screen, "cer_menu_rotate_right");
        assertEquals(90, renderView.getDocumentState().rotation);
        assertEquals(2, renderView.getCurrentPage());
    }

    /** A rectangle drawn with the comment tools is saved into the file and is there when the file opens again. */
    @Test
    public void addedCommentIsSavedAndReadBack() throws Exception {
        File f = copy("simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_save");
        pump(300);
        assertTrue(f.length() > before);
        screen.finish();
        RenderView again = view(tap(f));
        assertEquals(2, ((PdfArray2) again.getDocumentState().renderer.getPage(1).getAnnotationArray()).items.size());
    }

    /** An encrypted file opened without its password asks for it; the right one typed there opens it. */
    @Test
    public void encryptedFileOpensWithItsPassword() throws Exception {
        RenderScreen screen = tap(copy("userpw.pdf"));
        RenderView renderView = view(screen);
        assertFalse(renderView.getDocumentState().loaded);
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.viewId("cer_password_edit"))).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !renderView.getDocumentState().loaded; i++) {
            pump(50);
        }
        assertEquals(2, renderView.getPageCount());
    }

    /**
     * Save as: the document with a new comment goes to the file manager's save-as screen, is
     * saved into a folder under a typed name, and the viewer goes on with the saved file.
     */
    @Test
    public void saveAsWritesACopyWhereTheFileManagerSays() throws Exception {
        File f = copy("simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_save_as");
        Intent request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            pump(50);
            request = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("com.lormelio.action.SAVE_FILE_AS", request.getAction());
        assertEquals(FileSystemListActivity.class.getName(), request.getComponent().getClassName());

        ((MxApplication) screen.getApplication()).getFileStore().refresh();
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, request).setup().get();
        storage.openFileSystem(0);
        Activity folder = follow(storage);
        ((EditText) folder.findViewById(ResourceIds.viewId("fs_save_file_as_edit_box"))).setText("copy.pdf");
        folder.findViewById(ResourceIds.viewId("button_save_file_as")).performClick();
        Activity saveAs = follow(folder);
        Intent result = Shadows.shadowOf(saveAs).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(saveAs).getResultCode());

        screen.onActivityResult(6, Activity.RESULT_OK, result);
        pump(300);
        File saved = new File(f.getParentFile(), "copy.pdf");
        assertEquals(before, f.length());
        assertEquals(saved.getPath(), view(screen).getDocumentState().path);
        assertEquals(2, ((PdfArray2) view(screen).getDocumentState().renderer.getPage(1).getAnnotationArray()).items.size());
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        pump(300);
        return started;
    }
}
