/*
 * Drives RenderView inside a bare Robolectric activity against PDF files copied to storage by
 * JobTestSupport. start begins a load without waiting, and waitFor then pumps the main looper
 * until the document state reports loaded or a dialog appears. open combines the two for files
 * expected to open without prompts. The tests cover search across pages, the password retry and
 * the error dialog for a damaged file, each reading back view state after pumping.
 */
package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.pump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PasswordDialog;
import unnamed.ResourceIds;

/** The page view on src/test/resources/pdf/simple.pdf (two pages, an outline, a square comment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderViewTest {

    /**
     * The view becomes the activity's content before loading starts. The file's name and path and
     * the password go in as given, and every test passes the remaining arguments unchanged.
     */
    private static RenderView start(File f, String password) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RenderView view = new RenderView(activity, null);
        activity.setContentView(view);
        view.loadDocument(Uri.fromFile(f), f.getName(), f.getPath(), password, null, 0x00020001, false, true, true, true, true);
        return view;
    }

    /** Waits until the document is laid out, or (with dialogs) a dialog shows instead. */
    private static boolean waitFor(RenderView view, boolean dialogs) throws Exception {
        // The wait is at most 100 rounds of 50 ms pumping, about five seconds. With dialogs true,
        // the loop also stops as soon as any dialog is the latest one, so a prompt ends the wait
        // early.
        for (int i = 0; i < 100 && !view.getDocumentState().loaded && (!dialogs || ShadowDialog.getLatestDialog() == null); i++) {
            pump(50);
        }
        // False means either the wait ran out or a dialog stopped it; the callers then read the
        // latest dialog.
        return view.getDocumentState().loaded;
    }

    private static RenderView open(File f) throws Exception {
        RenderView view = start(f, null);
        assertTrue("not laid out", waitFor(view, false));
        return view;
    }

    /** A find that misses page 1 goes on to page 2 and marks the match there; the next one wraps. */
    @Test
    public void findGoesOnToTheNextPage() throws Exception {
        RenderView view = open(copyToStorage("/pdf/simple.pdf"));
        assertEquals(2, view.getPageCount());
        // pump(300) gives the search time to move the current page before it is read.
        view.getSearchState().findNext("Second page");
        pump(300);
        assertEquals(2, view.getCurrentPage());
        assertEquals(1, view.getSearchState().getMatchCount());
        assertNotNull(view.getSearchState().getMatch(0));
        view.getSearchState().findNext("quick brown");
        pump(300);
        assertEquals(1, view.getCurrentPage());
        view.closeDocument(false);
    }

    /** A wrong password brings up the password dialog; the right one typed there opens the file. */
    @Test
    public void wrongPasswordAsksForTheRightOne() throws Exception {
        RenderView view = start(copyToStorage("/pdf/userpw.pdf"), "wrong");
        // The wrong password must not load the document, so the wait returns false once the
        // password dialog shows.
        assertFalse(waitFor(view, true));
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.viewId("cer_password_edit"))).setText("secret");
        // The positive button retries with the typed text. waitFor is then called without dialogs,
        // so only loading ends the wait.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(view, false));
        assertEquals(2, view.getPageCount());
    }

    /** A damaged file is reported with the damaged-file message, and the viewer closes after it. */
    @Test
    public void damagedFileIsReported() throws Exception {
        RenderView view = start(copyToStorage("/pdf/damaged.pdf"), null);
        assertFalse(waitFor(view, true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(view.getResources().getString(ResourceIds.stringId("cer_err_damaged_file")),
                Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pump lets the main looper run the finish started by the positive button before
        // isFinishing is read.
        pump(50);
        assertTrue(((Activity) view.getContext()).isFinishing());
    }
}
