/*
 * Opens simple.pdf through the dispatcher as a user would and waits for the render view inside
 * RenderScreen to load. It then drives the add-sticky-note menu item twice, counting page 1's
 * annotations before and after each dialog is confirmed.
 */
package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.openThroughDispatcher;
import static unnamed.JobTestSupport.pump;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Annotation;
import unnamed.NoteDialog;
import unnamed.ResourceIds;

/** Add sticky note: the note dialog's OK puts a note with the typed text on the page; an untouched OK adds none. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickyNoteJobTest {

    /**
     * Reads page 1's annotations from the renderer's page tracker on each call, so each count
     * reflects the document after the last dialog.
     */
    private static Vector notes(RenderView view) {
        return view.getDocumentState().renderer.pageTracker.loadAnnotations(1, false);
    }

    @Test
    public void noteWithTypedTextIsAdded() throws Exception {
        RenderScreen screen = openThroughDispatcher(Uri.fromFile(copyToStorage("/pdf/simple.pdf")), "application/pdf", RenderScreen.class);
        RenderView renderView = (RenderView) screen.findViewById(ResourceIds.viewId("cer_render_view"));
        // No assertion follows this wait, so a failed load shows up only in the later steps.
        for (int i = 0; i < 100 && !renderView.getDocumentState().loaded; i++) {
            pump(50);
        }
        // The baseline is counted rather than assumed to be zero, since the file may already carry
        // annotations.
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
        // The note field must already have focus when the dialog opens.
        assertTrue(dialog.getText().hasFocus());
        dialog.getText().setText("Check the totals");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        Vector after = notes(renderView);
        assertEquals(before + 1, after.size());
        // The new note is expected at the end of the list and must hold the typed text.
        assertEquals("Check the totals", ((Annotation) after.lastElement()).contents);
    }
}
