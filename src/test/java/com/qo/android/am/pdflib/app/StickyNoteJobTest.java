package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.qo.android.lormelio.LormelioDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.Annotation;
import unnamed.NoteDialog;
import unnamed.ResourceIds;

/** Add sticky note: the note dialog's OK puts a note with the typed text on the page; an untouched OK adds none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickyNoteJobTest {

    private static void pump(int ms) throws Exception {
        for (int t = 0; t < ms; t += 20) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static Vector notes(RenderView view) {
        return view.getDocumentState().renderer.pageTracker.loadAnnotations(1, false);
    }

    @Test
    public void noteWithTypedTextIsAdded() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "simple.pdf");
        f.getParentFile().mkdirs();
        InputStream in = StickyNoteJobTest.class.getResourceAsStream("/pdf/simple.pdf");
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        out.close();
        in.close();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), "application/pdf");
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, view).setup().get();
        RenderScreen screen = Robolectric.buildActivity(RenderScreen.class, Shadows.shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        RenderView renderView = (RenderView) screen.findViewById(ResourceIds.viewId("cer_render_view"));
        for (int i = 0; i < 100 && !renderView.getDocumentState().loaded; i++) {
            pump(50);
        }
        int before = notes(renderView).size();

        RenderScreen.dispatchMenuId(screen, ResourceIds.viewId("cer_menu_add_sticky_note"));
        pump(100);
        NoteDialog unchanged = (NoteDialog) ShadowDialog.getLatestDialog();
        unchanged.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        assertEquals(before, notes(renderView).size());

        RenderScreen.dispatchMenuId(screen, ResourceIds.viewId("cer_menu_add_sticky_note"));
        pump(100);
        NoteDialog dialog = (NoteDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getText().hasFocus());
        dialog.getText().setText("Check the totals");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        Vector after = notes(renderView);
        assertEquals(before + 1, after.size());
        assertEquals("Check the totals", ((Annotation) after.lastElement()).contents);
    }
}
