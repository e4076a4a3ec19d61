/*
 * Tests the PDF viewer under Robolectric with native graphics, opening fixture files the way a tap
 * does: through the dispatcher to RenderScreen. tap copies a fixture into storage, opens it and
 * waits until page 1 is drawn or a password dialog shows. menu, commentMenu, drag and doubleTap
 * then send menu commands, taps and slow drags through the real input paths and pump the looper.
 * Most tests save, finish the screen, tap the same file again and read the page's annotation array
 * back from the reopened document. ink, pageTurns, pageCentre and brightness probe the drawn
 * bitmap. ShadowDialog's latest dialog, CommentsScreen.getComments and PrintSpooler's fields are
 * static and are read right after the action that sets them.
 */
package com.qo.android.am.pdflib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.follow;
import static unnamed.JobTestSupport.openThroughDispatcher;
import static unnamed.JobTestSupport.pump;
import static unnamed.JobTestSupport.refreshFileStore;
import static unnamed.JobTestSupport.row;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.lormelio.mx.FileSystemListActivity;
import com.lormelio.mx.MxApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import unnamed.PasswordDialog;
import unnamed.PdfArray2;
import unnamed.ResourceIds;

/** The PDF viewer as the program starts it: a tap on a PDF goes through the dispatcher to RenderScreen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderScreenTest {

    /** A tap on the file: ACTION_VIEW to the dispatcher, which starts the viewer; waits for the first page drawn or the password dialog. */
    private static RenderScreen tap(File f) throws Exception {
        // Opens a file on storage by its file Uri; the Uri overload does the work.
        return tap(Uri.fromFile(f));
    }

    private static RenderScreen tap(Uri file) throws Exception {
        // The dispatcher is given the PDF MIME type, and the helper returns the RenderScreen it
        // starts.
        RenderScreen screen = openThroughDispatcher(file, "application/pdf", RenderScreen.class);
        RenderView renderView = view(screen);
        // Pumps 50 ms at a time, for at most 100 rounds (5 seconds), until the document is loaded
        // and page 1 has a transform, meaning it has been drawn, or until a PasswordDialog is the
        // latest dialog; it returns either way and leaves the check to the caller.
        for (int i = 0; i < 100 && !(renderView.getDocumentState().loaded && renderView.getDocumentState().renderer.hasTransform(1))
                && !(ShadowDialog.getLatestDialog() instanceof PasswordDialog); i++) {
            pump(50);
        }
        return screen;
    }

    private static RenderView view(RenderScreen screen) {
        // The render view is looked up by resource name, since its id is resolved at run time
        // through ResourceIds.
        return (RenderView) screen.findViewById(ResourceIds.viewId("cer_render_view"));
    }

    private static void menu(RenderScreen screen, String id) throws Exception {
        // Sends the menu command the way the options menu would, then pumps 100 ms so any work the
        // command posts runs before the test goes on.
        RenderScreen.dispatchMenuId(screen, ResourceIds.viewId(id));
        pump(100);
    }

    /** Opens simple.pdf: its name in the bar, two pages, the first page's text as its content stream writes it. */
    @Test
    public void opensTheFileAndShowsItsText() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        assertTrue(renderView.getDocumentState().loaded);
        assertEquals("simple.pdf", ((TextView) screen.findViewById(ResourceIds.viewId("title"))).getText().toString());
        assertEquals(2, renderView.getPageCount());
        assertEquals(1, renderView.getCurrentPage());
        String text = renderView.getPageText(1).toText();
        // The extracted text is the failure message; the second phrase must come after the first,
        // which is why its index is compared with > 0.
        assertTrue(text, text.indexOf("Hello PDF world") >= 0 && text.indexOf("The quick brown fox jumps") > 0);
    }

    /** Find from the find bar: a hit is marked; a miss marks nothing and says there is no match. */
    @Test
    public void findHitsAndMisses() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_find");
        FindBar bar = renderView.getFindBar();
        assertTrue(bar.isShown());
        // The find field is set directly, and the next button starts the search; 300 ms is pumped
        // because the search runs asynchronously.
        FindBar.getFindField(bar).setText("quick brown");
        bar.getNextButton().performClick();
        pump(300);
        assertEquals(1, renderView.getSearchState().getMatchCount());
        // The find command is sent again for the second search, which replaces the first search's
        // marks, so the match count drops to 0.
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
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_go_to_page");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.viewId("dlg_goto_field"))).setText("2");
        // android.R.id.button1 is the positive button of the page-number dialog.
        dialog.findViewById(android.R.id.button1).performClick();
        pump(300);
        assertEquals(2, renderView.getCurrentPage());
        menu(screen, "cer_menu_rotate_right");
        assertEquals(90, renderView.getDocumentState().rotation);
        // Rotating keeps the current page, which is still 2.
        assertEquals(2, renderView.getCurrentPage());
    }

    /** A rectangle drawn with the comment tools is saved into the file and is there when the file opens again. */
    @Test
    public void addedCommentIsSavedAndReadBack() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_save");
        pump(300);
        // The save appends the new annotation, so the file grows.
        assertTrue(f.length() > before);
        screen.finish();
        RenderView again = view(tap(f));
        // The fixture's page 1 already holds one comment (a square), so the drawn rectangle makes
        // 2.
        assertEquals(2, ((PdfArray2) again.getDocumentState().renderer.getPage(1).getAnnotationArray()).items.size());
    }

    /**
     * The edit menu's oval, line, arrow and text box come in the middle of the view, selected, and a
     * drag of the move handle (the middle of the bottom side) moves each with the finger (past the touch slop);
     * the pen draws a stroke on the page and its "done" makes it a comment; selected text is
     * highlighted from its bar. Saved and opened again, the page holds each of them.
     */
    @Test
    public void drawnCommentsAreSavedAndReadBack() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        RenderView renderView = view(screen);
        // The finger's 60 pixels down, in page units.
        int down = 60000 / (renderView.mapPointToView(1, 0, 1000).y - renderView.mapPointToView(1, 0, 0).y);
        for (String tool : new String[] { "cer_menu_draw_oval", "cer_menu_draw_line", "cer_menu_draw_arrow", "cer_menu_draw_textbox" }) {
            menu(screen, tool);
            // Each edit-menu tool creates a selected annotation, held by the page handler that
            // editMode becomes.
            unnamed.Annotation added = ((unnamed.RenderViewPageHandler) renderView.editMode).annotation;
            unnamed.Rect3 at = added.getScreenBounds();
            int top = at.y;
            // Height - 1 keeps the point inside the bottom edge, and Math.max stops it going above
            // the top for a zero height; this is the move handle, the middle of the bottom side.
            android.graphics.Point from = renderView.mapPointToView(1, at.x + at.width / 2, at.y + Math.max(0, at.height - 1));
            drag(renderView, from.x, from.y, from.x + 40, from.y + 60);
            int moved = added.getScreenBounds().y - top;
            // The move must be more than half of the finger's path in page units and not more than
            // all of it, which allows for the part of the drag used to get past the touch slop.
            assertTrue(tool + " moved " + moved + " of " + down, moved > down / 2 && moved <= down);
        }
        menu(screen, "cer_menu_draw_freehand");
        android.graphics.Point from = renderView.mapPointToView(1, 600, 1500);
        // The stroke is drawn at page units (600, 1500), well below the text line used for
        // selection.
        drag(renderView, from.x, from.y, from.x + 80, from.y + 30);
        android.view.ViewGroup bar = (android.view.ViewGroup) RenderView.getPopupMenu(renderView).getContentView();
        // The freehand popup's first child is the "done" that turns the stroke into a comment.
        bar.getChildAt(0).performClick();
        pump(100);
        // Select text: the first line, dragged along, highlighted from the selection's bar.
        menu(screen, "cer_menu_select_text");
        from = renderView.mapPointToView(1, 290, 350);
        drag(renderView, from.x, from.y, renderView.mapPointToView(1, 1100, 350).x, from.y);
        bar = (android.view.ViewGroup) RenderView.getPopupMenu(renderView).getContentView();
        // The selection bar's second child is the highlight command.
        assertEquals(screen.getString(ResourceIds.stringId("cer_misc_highlight")), ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(1).performClick();
        pump(100);
        menu(screen, "cer_menu_save");
        pump(300);
        screen.finish();
        // The file is reopened from disk, so only what the save wrote is read back.
        PdfArray2 annots = (PdfArray2) view(tap(f)).getDocumentState().renderer.getPage(1).getAnnotationArray();
        java.util.List<String> subtypes = new java.util.ArrayList<String>();
        for (int i = 0; i < annots.items.size(); i++) {
            com.qo.android.am.pdflib.pdf.PDFDict d = (com.qo.android.am.pdflib.pdf.PDFDict) annots.get(i);
            Object ends = d.get("/LE");
            // Only an annotation whose /LE is an array gets its first entry appended, which tells
            // an arrow ("/Line /OpenArrow") from a plain line.
            subtypes.add(d.get("/Subtype") + (ends instanceof PdfArray2 ? " " + ((PdfArray2) ends).get(0) : ""));
        }
        // Order: the fixture's square, then each comment in the order it was drawn.
        assertEquals(java.util.Arrays.asList("/Square", "/Circle", "/Line", "/Line /OpenArrow", "/FreeText", "/Ink", "/Highlight"), subtypes);
    }

    /**
     * A tap on the page's comment selects it: its note is edited in the note dialog, and after a
     * save the file holds the new text; selected again, it is deleted, and after a save it is gone.
     */
    @Test
    public void commentIsEditedThenDeleted() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        // The square's middle, 350 450 in points, in page units (300 dpi from the top left).
        commentMenu(view(screen), 350 * 300 / 72, (792 - 450) * 300 / 72).getChildAt(0).performClick();
        unnamed.NoteDialog note = (unnamed.NoteDialog) ShadowDialog.getLatestDialog();
        // The fixture's square carries the note "A box".
        assertEquals("A box", note.getText().getText().toString());
        note.getText().setText("Checked");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        menu(screen, "cer_menu_save");
        screen.finish();
        screen = tap(f);
        // loadAnnotations(1, false) reads page 1's comments from the reopened document; the square
        // is the first.
        java.util.Vector comments = view(screen).getDocumentState().renderer.pageTracker.loadAnnotations(1, false);
        assertEquals("Checked", ((unnamed.Annotation) comments.get(0)).contents);

        android.view.ViewGroup bar = commentMenu(view(screen), 350 * 300 / 72, (792 - 450) * 300 / 72);
        // The bar's last child is delete, which asks for confirmation before removing the comment.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        menu(screen, "cer_menu_save");
        screen.finish();
        assertEquals(0, view(tap(f)).getDocumentState().renderer.pageTracker.loadAnnotations(1, false).size());
    }

    /**
     * A new text box tapped again is edited in place (Latin, Chinese and Cyrillic text, which its fonts lack); its bar's colour, second choice, fills it
     * (yellow from the grid). The typed text and the fill are saved and read back, and the next
     * text box is filled the same.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = PendingResults.class)
    public void textBoxTakesTypedTextAndFill() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_draw_textbox");
        unnamed.Rect3 at = ((unnamed.RenderViewPageHandler) renderView.editMode).annotation.getScreenBounds();
        // Near its top, away from the handles on its corners and bottom side.
        commentMenu(renderView, at.x + at.width / 2, at.y + at.height / 5);
        commentMenu(renderView, at.x + at.width / 2, at.y + at.height / 5);
        ((EditText) renderView.getRootView().findFocus()).getText().append("Total due \u4e2d\u6587 \u0416");
        // A tap beside it ends the typing; one on it brings its bar.
        commentMenu(renderView, 100, 100);
        // The bar's second child opens a list dialog, and its second entry leads to the colour
        // grid that fills the box.
        commentMenu(renderView, at.x + at.width / 2, at.y + at.height / 5).getChildAt(1).performClick();
        Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The grid dialog's custom view holds a scroll view whose first child is the grid of rows;
        // row 3, cell 2 is yellow.
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((android.view.ViewGroup) ((android.view.ViewGroup) scroll.getChildAt(0)).getChildAt(3)).getChildAt(2).performClick();
        pump(100);
        menu(screen, "cer_menu_save");
        screen.finish();
        // ISO-8859-1 maps each byte to one char, so the regex runs over the file's raw bytes
        // without decoding errors.
        String saved = new String(java.nio.file.Files.readAllBytes(f.toPath()), "ISO-8859-1");
        // Its fonts' parts are written as references to their objects: the Latin font's encoding, the CJK font's descendant.
        assertTrue(saved, saved.matches("(?s).*/Encoding \\d+ 0 R.*/DescendantFonts\\[\\d+ 0 R\\].*"));
        screen = tap(f);
        java.util.Vector comments = view(screen).getDocumentState().renderer.pageTracker.loadAnnotations(1, false);
        // The text box was added after the fixture's square, so it is the last comment on the
        // page.
        unnamed.Annotation box = (unnamed.Annotation) comments.get(comments.size() - 1);
        assertEquals("Total due \u4e2d\u6587 \u0416", box.contents);
        assertEquals(android.graphics.Color.YELLOW, box.getDefaultColor().toArgb());
        menu(screen, "cer_menu_draw_textbox");
        // A new text box starts with the fill picked for the previous one.
        assertEquals(android.graphics.Color.YELLOW, ((unnamed.RenderViewPageHandler) view(screen).editMode).annotation.getDefaultColor().toArgb());
    }

    /** The activity manager's pending results (the host's gives none): a pending intent the editor can send. */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class PendingResults extends org.robolectric.shadows.ShadowActivity {
        /**
         * Replaces createPendingResult, used in textBoxTakesTypedTextAndFill, with an immutable
         * broadcast PendingIntent carrying the same request code and data.
         */
        @org.robolectric.annotation.Implementation
        protected android.app.PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
            return android.app.PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), requestCode, data, android.app.PendingIntent.FLAG_IMMUTABLE);
        }
    }

    /** The comment's bar picks a colour (blue from the grid) and a thickness (3 points): both saved and read back, and kept for the next drawing. */
    @Test
    public void commentColourAndThicknessArePicked() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        RenderView renderView = view(screen);
        // The existing square is tapped, and its bar's second child opens the colour grid
        // directly, with no list before it.
        commentMenu(renderView, 350 * 300 / 72, (792 - 450) * 300 / 72).getChildAt(1).performClick();
        // The dialog's view: a scroll view over the grid's rows.
        android.view.ViewGroup scroll = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        android.view.ViewGroup grid = (android.view.ViewGroup) scroll.getChildAt(0);
        ((android.view.ViewGroup) grid.getChildAt(1)).getChildAt(5).performClick();
        pump(100);
        // A tap beside it lets it go; one on it selects it again, with its bar.
        commentMenu(renderView, 100, 100);
        // The bar's fourth child offers thicknesses, and the fourth entry is 3 points.
        commentMenu(renderView, 350 * 300 / 72, (792 - 450) * 300 / 72).getChildAt(3).performClick();
        Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        pump(100);
        // The next drawing takes both.
        menu(screen, "cer_menu_draw_oval");
        // The oval is created with the last picked colour and thickness, which shows that both
        // picks were kept.
        unnamed.Annotation next = ((unnamed.RenderViewPageHandler) renderView.editMode).annotation;
        assertEquals(android.graphics.Color.BLUE, next.getColor().toArgb());
        assertEquals(3f, next.getBorderWidth(), 0f);
        menu(screen, "cer_menu_save");
        screen.finish();
        com.qo.android.am.pdflib.pdf.PDFDict square = (com.qo.android.am.pdflib.pdf.PDFDict)
                ((PdfArray2) view(tap(f)).getDocumentState().renderer.getPage(1).getAnnotationArray()).get(0);
        // The square is the first annotation; blue is stored as the RGB array 0 0 1.
        assertEquals("[0 0 1]", square.get("/C").toString());
        // The thickness is saved as the width in the square's border style dictionary.
        assertEquals("3", ((com.qo.android.am.pdflib.pdf.PDFDict) square.get("/BS")).get("/W").toString());
    }

    /** Taps a point of page 1 (page units) and returns the selected comment's command bar, if any. */
    private static android.view.ViewGroup commentMenu(RenderView renderView, int x, int y) throws Exception {
        // Page units are mapped to view pixels so the tap lands on that page point at any zoom.
        android.graphics.Point at = renderView.mapPointToView(1, x, y);
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        // A 50 ms press at one point is a tap; the 500 ms pump lets it be handled and any popup be
        // shown before the bar is read.
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
        pump(500);
        android.widget.PopupWindow bar = RenderView.getPopupMenu(renderView);
        // Returns null when the tap selected nothing and no popup is shown.
        return bar == null ? null : (android.view.ViewGroup) bar.getContentView();
    }

    /**
     * Zoom: a double tap doubles it, the keyboard's O steps it back down and W fits the page's
     * width to the view.
     */
    @Test
    public void zoomsByDoubleTapAndKeys() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        // The zoom right after opening fits the page, and the double tap is measured against it.
        int fit = renderView.getCurrentZoom();
        int x = renderView.getWidth() / 2;
        int y = renderView.getHeight() / 2;
        for (int t : new int[] { 0, 150 }) {
            renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            // Two taps 150 ms apart, each held 50 ms, are read as a double tap.
            renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        pump(500);
        assertEquals(2 * fit, renderView.getCurrentZoom());
        // onKeyUp is called directly, the way the activity receives the key.
        screen.onKeyUp(android.view.KeyEvent.KEYCODE_O, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_O));
        int out = renderView.getCurrentZoom();
        assertTrue(out + " after " + 2 * fit, out < 2 * fit);
        screen.onKeyUp(android.view.KeyEvent.KEYCODE_W, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_W));
        // 612 points wide: the page's left and right edges are the view's.
        int width = renderView.mapPointToView(1, 2550, 0).x - renderView.mapPointToView(1, 0, 0).x;
        // Within 5% of the view's width: for a 1000-pixel view the page must span 951 to 1049
        // pixels.
        assertTrue(width + " of " + renderView.getWidth(), Math.abs(width - renderView.getWidth()) < renderView.getWidth() / 20);
    }

    /** At the highest zoom a double tap zooms back out (the continuous view: to the page's fit). */
    @Test
    public void doubleTapAtTheHighestZoomZoomsBackOut() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        // The highest zoom is the last entry of zoomLevels.
        int[] levels = renderView.getDocumentState().zoomLevels;
        int highest = levels[levels.length - 1];
        // Each double tap starts 1000 ms after the last one so the pairs are not joined; at most 8
        // are tried, stopping once within 1% of the highest.
        for (int i = 0; i < 8 && renderView.getCurrentZoom() < highest * 99 / 100; i++) {
            doubleTap(renderView, 1000 * i);
        }
        assertTrue(renderView.getCurrentZoom() + " of " + highest, renderView.getCurrentZoom() >= highest * 99 / 100);
        doubleTap(renderView, 10000);
        // One more double tap must take the zoom below half of the highest.
        assertTrue(renderView.getCurrentZoom() + " of " + highest, renderView.getCurrentZoom() < highest / 2);
    }

    /** Two taps 150 ms apart at the view's centre, from the given event time. */
    private static void doubleTap(RenderView view, int time) throws Exception {
        int x = view.getWidth() / 2;
        int y = view.getHeight() / 2;
        // Each tap is held 50 ms and the second starts 150 ms after the first, within double-tap
        // range.
        for (int t : new int[] { time, time + 150 }) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        pump(300);
    }

    /** A finger's slow drag on the view (no fling), in steps. */
    private static void drag(RenderView view, int x0, int y0, int x1, int y1) throws Exception {
        // Down at time 0, then four moves 500 ms apart to the quarter points and the release at
        // 2500 ms; the slow pace keeps the speed too low for a fling. From (100, 100) to (140,
        // 160) the moves go to (110, 115), (120, 130), (130, 145) and (140, 160).
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 500 * i, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2500, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        pump(100);
    }

    /**
     * A PDF tapped in the file list reaches the viewer as the file manager's content Uri, so it is
     * read from a copy: Save writes the comment into the copy and hands it back to the tapped file,
     * and the viewer opens the saved document again.
     */
    @Test
    public void commentOnAFileFromTheFileListIsSavedIntoThatFile() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        long before = f.length();
        // Block counts are registered for the data and storage directories before the store
        // refresh, so the file manager reads them for both.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        refreshFileStore();
        // The file list is opened on the PDF's folder with the file manager's browse action.
        Activity list = Robolectric.buildActivity(com.lormelio.mx.FileListActivity.class,
                new Intent("com.lormelio.action.QOFM").setData(Uri.fromFile(f.getParentFile()))).setup().get();
        pump(300);
        android.widget.ListView rows = list.findViewById(ResourceIds.viewId("file_list"));
        // Clicks the row whose file is simple.pdf; other rows are skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((com.lormelio.mx.engine.MxFile) rows.getAdapter().getItem(i)).getName().equals("simple.pdf")) {
                Shadows.shadowOf(rows).performItemClick(i);
            }
        }
        pump(300);
        // Three activities are followed from the list to the viewer, each started by the one
        // before.
        RenderScreen screen = (RenderScreen) follow(follow(follow(list)));
        RenderView renderView = view(screen);
        for (int i = 0; i < 100 && !renderView.getDocumentState().loaded; i++) {
            pump(50);
        }
        // The viewer gets a content Uri here, not the file Uri that tap uses.
        assertEquals("content", screen.getIntent().getData().getScheme());
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_save");
        Activity save = follow(screen);
        // The save activity works asynchronously, so the test pumps until it finishes, for at most
        // 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !save.isFinishing(); i++) {
            pump(50);
        }
        assertTrue(f.length() > before);
        // Request code 5 is what the screen is handed back as; the screen then reloads the saved
        // document, which is awaited below.
        screen.onActivityResult(5, Shadows.shadowOf(save).getResultCode(), Shadows.shadowOf(save).getResultIntent());
        for (int i = 0; i < 100 && !view(screen).getDocumentState().loaded; i++) {
            pump(50);
        }
        assertEquals(2, ((PdfArray2) view(screen).getDocumentState().renderer.getPage(1).getAnnotationArray()).items.size());
    }

    /** Open: the file browser picks another PDF of the folder, and the viewer shows it instead. */
    @Test
    public void openShowsTheFilePickedInTheBrowser() throws Exception {
        // rotated.pdf is copied into the same folder before the refresh, so the browser lists it.
        copyToStorage("/pdf/rotated.pdf");
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        refreshFileStore();
        menu(screen, "cer_menu_open");
        // Open asks for a file with ACTION_PICK and waits for the result.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        FileSystemListActivity storage = Robolectric.buildActivity(FileSystemListActivity.class, asked.intent).setup().get();
        // Opens the first file system, which starts the folder listing followed below.
        storage.openFileSystem(0);
        Activity folder = follow(storage);
        android.widget.ListView files = folder.findViewById(ResourceIds.viewId("file_list"));
        Shadows.shadowOf(files).performItemClick(row(files, "rotated.pdf"));
        pump(300);
        Activity pick = follow(folder);
        // Results are passed back one level at a time: pick to folder, folder to storage, then
        // storage's result to the screen under its own request code.
        Shadows.shadowOf(folder).receiveResult(pick.getIntent(), Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        Shadows.shadowOf(storage).receiveResult(folder.getIntent(), Shadows.shadowOf(folder).getResultCode(), Shadows.shadowOf(folder).getResultIntent());
        screen.onActivityResult(asked.requestCode, Shadows.shadowOf(storage).getResultCode(), Shadows.shadowOf(storage).getResultIntent());
        for (int i = 0; i < 100 && !view(screen).getDocumentState().loaded; i++) {
            pump(50);
        }
        assertEquals("rotated.pdf", view(screen).getDocumentState().displayName);
        // rotated.pdf has one page, which shows the viewer really switched documents.
        assertEquals(1, view(screen).getPageCount());
    }

    /** Open, then the file browser cancelled (no result data): the viewer goes on with its file. */
    @Test
    public void openCancelledKeepsTheFile() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        menu(screen, "cer_menu_open");
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // A cancel with null data must leave the open document in place.
        screen.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        pump(100);
        assertFalse(screen.isFinishing());
        assertEquals("simple.pdf", view(screen).getDocumentState().displayName);
    }

    /**
     * Another PDF tapped while the viewer shows one with a new comment reaches the viewer (single
     * top) as a new intent: asked, the comment is saved, and the other file is shown.
     */
    @Test
    public void anotherFileTappedSavesAndOpensIt() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        Activity dispatcher = Robolectric.buildActivity(com.qo.android.lormelio.LormelioDispatcher.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(copyToStorage("/pdf/rotated.pdf")), "application/pdf")).setup().get();
        // The dispatcher's started intent is delivered to the running screen as a new intent, as a
        // single-top activity gets it.
        screen.onNewIntent(Shadows.shadowOf(dispatcher).getNextStartedActivity());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        // The document state can be null while the new file opens, so it is checked before loaded.
        for (int i = 0; i < 100 && (view(screen).getDocumentState() == null || !view(screen).getDocumentState().loaded); i++) {
            pump(50);
        }
        assertTrue(f.length() > before);
        assertEquals("rotated.pdf", view(screen).getDocumentState().displayName);
        assertEquals(1, view(screen).getPageCount());
    }

    /** A sticky note typed in the note dialog is saved with its text and listed by the comments screen after reopening. */
    @Test
    public void stickyNoteKeepsItsText() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_add_sticky_note");
        unnamed.NoteDialog note = (unnamed.NoteDialog) ShadowDialog.getLatestDialog();
        note.getText().setText("Check the totals");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        menu(screen, "cer_menu_save");
        screen.finish();
        screen = tap(f);
        menu(screen, "cer_menu_comments");
        // The comments screen is built from the intent the viewer started; its list is read
        // through the static getComments.
        Robolectric.buildActivity(CommentsScreen.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup();
        pump(300);
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (Object comment : CommentsScreen.getComments()) {
            texts.add(((unnamed.Annotation) comment).contents);
        }
        assertTrue(texts.toString(), texts.contains("Check the totals"));
    }

    /** An encrypted file opened without its password asks for it; the right one typed there opens it. */
    @Test
    public void encryptedFileOpensWithItsPassword() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/userpw.pdf"));
        RenderView renderView = view(screen);
        // tap stopped at the password dialog, so nothing is loaded yet.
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
        File f = copyToStorage("/pdf/simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_save_as");
        Intent request = null;
        // The save-as request is started only after the document is prepared, so the started
        // intents are polled for at most 100 rounds of 50 ms.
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
        await(saveAs::isFinishing);
        Intent result = Shadows.shadowOf(saveAs).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(saveAs).getResultCode());

        // The file manager's result is handed back under request code 6.
        screen.onActivityResult(6, Activity.RESULT_OK, result);
        pump(300);
        File saved = new File(f.getParentFile(), "copy.pdf");
        // The original keeps its length: the comment went only into copy.pdf, which the viewer now
        // shows.
        assertEquals(before, f.length());
        assertEquals(saved.getPath(), view(screen).getDocumentState().path);
        assertEquals(2, ((PdfArray2) view(screen).getDocumentState().renderer.getPage(1).getAnnotationArray()).items.size());
    }

    /** Add to favourites pins the document to the home-screen widget and says so. */
    @Test
    public void addToFavoritesPinsTheDocument() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_add_to_favorites");
        Intent pin = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.qo.android.widgets.homewidget.WidgetFileActivity", pin.getComponent().getClassName());
        assertEquals(Uri.fromFile(f), pin.getParcelableExtra("com.lormelio.android.DestinationUri"));
        // The toast formats the document_pinned string with the file name.
        assertEquals(screen.getString(ResourceIds.stringId("document_pinned"), "simple.pdf"), ShadowToast.getTextOfLatestToast());
    }

    /** Bookmarks lists the outline; picking its second entry brings the viewer to page 2. */
    @Test
    public void bookmarkLeadsToItsPage() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        menu(screen, "cer_menu_bookmarks");
        Intent request = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        BookmarksScreen bookmarks = Robolectric.buildActivity(BookmarksScreen.class, request).setup().get();
        android.widget.ListView list = bookmarks.getListView();
        // The fixture's outline has two entries; row 1, "Second page", is picked.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second page", ((TextView) row.findViewById(ResourceIds.viewId("cer_name"))).getText().toString());
        Shadows.shadowOf(list).performItemClick(1);
        assertTrue(bookmarks.isFinishing());
        // The bookmarks result is handed back under request code 10001.
        screen.onActivityResult(10001, Shadows.shadowOf(bookmarks).getResultCode(), Shadows.shadowOf(bookmarks).getResultIntent());
        pump(300);
        assertEquals(2, view(screen).getCurrentPage());
    }

    /** Comments lists the page's comment; picking it brings the viewer back to its page. */
    @Test
    public void commentLeadsToItsPage() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        // The viewer is moved to page 2 first, so reaching page 1 proves the pick moved it.
        view(screen).goToPage(2, false);
        pump(300);
        menu(screen, "cer_menu_comments");
        Intent request = Shadows.shadowOf(screen).getNextStartedActivity();
        CommentsScreen comments = Robolectric.buildActivity(CommentsScreen.class, request).setup().get();
        pump(300);
        android.widget.ListView list = comments.getListView();
        // The fixture's one comment, the square, is on page 1.
        assertEquals(1, CommentsScreen.getComments().size());
        Shadows.shadowOf(list).performItemClick(0);
        pump(300);
        assertTrue(comments.isFinishing());
        assertEquals(1, view(screen).getCurrentPage());
    }

    /** The comments list's long press menu deletes a comment (asked first); saved, it is gone. */
    @Test
    public void commentDeletedFromTheList() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_comments");
        CommentsScreen comments = Robolectric.buildActivity(CommentsScreen.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        pump(300);
        android.widget.ListView list = comments.getListView();
        // The long press opens a menu whose third entry is delete.
        list.getChildAt(0).performLongClick();
        pump(100);
        // Colour, note, delete.
        Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        pump(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        // The list's comment is removed at once, before the save.
        assertEquals(0, CommentsScreen.getComments().size());
        comments.finish();
        menu(screen, "cer_menu_save");
        screen.finish();
        assertEquals(0, view(tap(f)).getDocumentState().renderer.pageTracker.loadAnnotations(1, false).size());
    }

    /** Night mode draws the page light on dark, and a second time puts the original colours back; so do the colour schemes. */
    @Test
    public void nightModeInvertsThePage() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        // Before night mode the page's blank lower half is light.
        assertTrue(pageTurns(renderView, true));
        menu(screen, "cer_menu_night_mode");
        assertTrue(pageTurns(renderView, false));
        menu(screen, "cer_menu_night_mode");
        assertTrue(pageTurns(renderView, true));
        // The colour schemes: the third (cyan paper), then the original.
        menu(screen, "cer_menu_settings_positive");
        // The scheme is drawn on a worker thread, so the test polls for up to 5 seconds until the
        // exact cyan appears.
        for (int i = 0; i < 50 && pageCentre(renderView) != android.graphics.Color.CYAN; i++) {
            pump(100);
        }
        // Cyan's brightness is (0 + 255 + 255) / 3 = 170, neither light nor dark for pageTurns, so
        // the colour itself is compared.
        assertEquals(android.graphics.Color.CYAN, pageCentre(renderView));
        menu(screen, "cer_menu_settings_original");
        assertTrue(pageTurns(renderView, true));
    }

    /**
     * Reading view lays the page's text out to the view's width, larger than the whole page shows
     * it and readable (dark on the page's white), and takes no rotation; page view brings the page
     * back.
     */
    @Test
    public void readingViewLaysTheTextOutLarger() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        int pageInk = ink(renderView);
        menu(screen, "cer_menu_reading_view");
        assertTrue(renderView.isFixedLayout());
        int readingInk = ink(renderView);
        // The reading view must show between 1.5 and 4 times the dark pixels of the page view:
        // bigger text, but not a blotted page.
        assertTrue(pageInk + " dark pixels of text in the page view, " + readingInk + " in the reading view",
                readingInk > pageInk * 3 / 2 && readingInk < pageInk * 4);
        menu(screen, "cer_menu_rotate_right");
        // Rotation has no effect in the reading view and stays 0.
        assertEquals(0, renderView.getDocumentState().rotation);
        menu(screen, "cer_menu_page_view");
        assertFalse(renderView.isFixedLayout());
    }

    /** The dark (text) pixels in the upper half of the drawn view, inside the page's borders, once the worker has drawn. */
    private static int ink(RenderView renderView) throws Exception {
        int dark = 0;
        // Redraws at least 6 times (600 ms) and keeps going while nothing dark is found, up to 30
        // times; the last count is returned.
        for (int i = 0; i < 30 && (dark == 0 || i < 6); i++) {
            pump(100);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            renderView.draw(new android.graphics.Canvas(bitmap));
            dark = 0;
            // A 10-pixel margin is skipped on the top, left and right, and only the upper half is
            // scanned; brightness below 60 counts as ink.
            for (int y = 10; y < bitmap.getHeight() / 2; y++) {
                for (int x = 10; x < bitmap.getWidth() - 10; x++) {
                    if (brightness(bitmap.getPixel(x, y)) < 60) {
                        dark++;
                    }
                }
            }
        }
        return dark;
    }

    /** Waits (the pages are drawn on a worker thread) until the page's blank part is light, or dark. */
    private static boolean pageTurns(RenderView renderView, boolean light) throws Exception {
        // Tries up to 50 times, 100 ms apart; light means brightness above 200, dark below 60, and
        // anything in between keeps it waiting.
        for (int i = 0; i < 50; i++) {
            int b = brightness(pageCentre(renderView));
            if (light ? b > 200 : b < 60) {
                return true;
            }
            pump(100);
        }
        return false;
    }

    /** The view drawn into a bitmap: the colour at the middle of the page's blank lower half. */
    private static int pageCentre(RenderView renderView) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        renderView.draw(new android.graphics.Canvas(bitmap));
        // The point half across and three quarters down is taken to be blank page, so it shows the
        // page's background colour.
        return bitmap.getPixel(renderView.getWidth() / 2, renderView.getHeight() * 3 / 4);
    }

    private static int brightness(int colour) {
        // The mean of the three channels, 0 to 255; white gives 255 and yellow (255, 255, 0) gives
        // 170.
        return (android.graphics.Color.red(colour) + android.graphics.Color.green(colour) + android.graphics.Color.blue(colour)) / 3;
    }

    /** Send hands the file to the send screen, which sends it on as an attachment. */
    @Test
    public void sendAttachesTheFile() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_send");
        Activity send = follow(screen);
        assertEquals("com.lormelio.mx.SendAttachmentActivity", send.getClass().getName());
        Intent mail = Shadows.shadowOf(send).getNextStartedActivity();
        // The send screen may wrap its send intent in a chooser, so the wrapped intent is taken
        // out first.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.fromFile(f), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Unsaved comments: send asks to save them first, and its save writes them and sends the file;
     * back asks too, and discarding leaves the file as it was saved.
     */
    @Test
    public void unsavedCommentIsSavedBeforeSendingOrDiscarded() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        long before = f.length();
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_draw_rectangle");
        menu(screen, "cer_menu_send");
        android.app.AlertDialog asked = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(ResourceIds.stringId("cer_misc_save_before_send")),
                ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        // The positive answer saves first, so the file grows before the send screen starts.
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(100);
        long saved = f.length();
        assertTrue(saved > before);
        assertEquals("com.lormelio.mx.SendAttachmentActivity", Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        menu(screen, "cer_menu_draw_oval");
        // Back leaves the selected comment first, then asks.
        for (int i = 0; i < 5 && ShadowDialog.getLatestDialog() == asked; i++) {
            screen.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            pump(100);
        }
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        pump(100);
        assertTrue(screen.isFinishing());
        assertEquals(saved, f.length());
    }

    /** A PDF handed over as a content Uri (a mail attachment, say) is copied to a temporary file and opens. */
    @Test
    public void contentUriIsCopiedAndOpens() throws Exception {
        Uri attachment = Uri.parse("content://mail.attachments/part/7");
        File pdf = copyToStorage("/pdf/simple.pdf");
        // The content resolver serves the fixture's bytes for the attachment Uri, each time as a
        // fresh stream.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(attachment, () -> {
            try {
                return new java.io.FileInputStream(pdf);
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        RenderScreen screen = tap(attachment);
        RenderView renderView = view(screen);
        assertTrue(renderView.getDocumentState().loaded);
        assertEquals(2, renderView.getPageCount());
        // The content is copied to a temporary file, which is what the viewer reads.
        assertTrue(renderView.getDocumentState().tempFile.isFile());

        // Its name has no extension, so save as offers it with the PDF one.
        menu(screen, "cer_menu_save_as");
        Intent request = null;
        for (int i = 0; i < 100 && request == null; i++) {
            pump(50);
            request = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        // The attachment's last path segment "7" is offered with ".pdf" added.
        assertEquals("7.pdf", request.getStringExtra("com.lormelio.android.OriginalFileName"));
    }

    /** Properties shows the file's name and size and the author and subject of its information dictionary. */
    @Test
    public void propertiesShowNameAuthorAndSubject() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        menu(screen, "cer_menu_properties");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(ResourceIds.viewId("file_properties"))).getText().toString();
        // The newline after "2 KB" makes the size the end of its line.
        assertTrue(text, text.contains("simple.pdf") && text.contains("2 KB\n"));
        assertTrue(text, text.contains("Ada Tester") && text.contains("Viewer tests"));
    }

    /** Select text: a drag along the first line selects it, and copy puts its words on the clipboard. */
    @Test
    public void selectedTextIsCopied() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        RenderView renderView = view(screen);
        menu(screen, "cer_menu_select_text");
        // Page units are 300 dpi from the top left: the line's baseline is 92 pt down, it starts 72 pt in.
        android.graphics.Point from = renderView.mapPointToView(1, 290, 350);
        android.graphics.Point to = renderView.mapPointToView(1, 1100, 350);
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, to.x, to.y, 0));
        pump(100);
        // 2 is the selection state the view reports once this drag has selected text.
        assertEquals(2, RenderView.getSelectionState(renderView));
        android.view.ViewGroup bar = (android.view.ViewGroup) RenderView.getPopupMenu(renderView).getContentView();
        // The selection bar's first child is copy.
        bar.getChildAt(0).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Hello PDF world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * A file whose permissions allow neither printing nor copying (no password to open it): print
     * is refused with the security message, and selected text may be marked up but not copied.
     */
    @Test
    public void restrictedFileIsRefusedPrintAndCopy() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/restricted.pdf"));
        RenderView renderView = view(screen);
        assertTrue(renderView.getDocumentState().loaded);
        menu(screen, "cer_menu_print");
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(ResourceIds.stringId("cer_security_print")),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();
        menu(screen, "cer_menu_select_text");
        android.graphics.Point from = renderView.mapPointToView(1, 290, 350);
        android.graphics.Point to = renderView.mapPointToView(1, 1100, 350);
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        renderView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, to.x, to.y, 0));
        pump(100);
        android.view.ViewGroup bar = (android.view.ViewGroup) RenderView.getPopupMenu(renderView).getContentView();
        // The restricted file's bar has three items with highlight first, so there is no copy.
        assertEquals(3, bar.getChildCount());
        assertEquals(screen.getString(ResourceIds.stringId("cer_misc_highlight")), ((TextView) bar.getChildAt(0)).getText().toString());
    }

    /** Text to speech: the engine's voice data checked, the page is read aloud, then the next page. */
    @Test
    public void readsThePagesAloud() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/simple.pdf"));
        // The text-to-speech command is sent as a menu item with that id.
        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(48));
        Intent check = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(android.speech.tts.TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Request code 10002 is the voice-data check; passing it creates the speaker.
        screen.onActivityResult(10002, android.speech.tts.TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        org.robolectric.shadows.ShadowTextToSpeech tts = Shadows.shadowOf(view(screen).getDocumentState().speaker);
        // The shadow's listener is called by hand, since no real engine starts up.
        tts.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
        pump(300);
        // Page 1 is read with its lines joined by a newline, then page 2, where the viewer ends.
        assertEquals(java.util.Arrays.asList("Hello PDF world\nThe quick brown fox jumps", "Second page text"), tts.getSpokenTextList());
        assertEquals(2, view(screen).getCurrentPage());
    }

    /** Print hands the document to the system's print manager, whose job gets the file's bytes. */
    @Test
    @org.robolectric.annotation.Config(shadows = PrintSpooler.class)
    public void printHandsTheFileToThePrintManager() throws Exception {
        File f = copyToStorage("/pdf/simple.pdf");
        RenderScreen screen = tap(f);
        menu(screen, "cer_menu_print");
        assertEquals("simple.pdf", PrintSpooler.name);
        File out = File.createTempFile("printed", ".pdf");
        out.deleteOnExit();
        // The print adapter writes into a fresh temporary file, truncated, through a write-only
        // descriptor.
        android.os.ParcelFileDescriptor fd = android.os.ParcelFileDescriptor.open(out,
                android.os.ParcelFileDescriptor.MODE_WRITE_ONLY | android.os.ParcelFileDescriptor.MODE_TRUNCATE);
        // All pages are requested; the empty callback subclass only receives the adapter's
        // reports.
        PrintSpooler.adapter.onWrite(new android.print.PageRange[] { android.print.PageRange.ALL_PAGES }, fd, null,
                new android.print.PrintDocumentAdapter.WriteResultCallback() {});
        fd.close();
        // The printed bytes must equal the file's bytes exactly.
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.file.Files.readAllBytes(out.toPath())));
    }

    /** The print service: keeps the job the viewer hands over. */
    @org.robolectric.annotation.Implements(android.print.PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static so the test reads what the viewer's print call stored; each print call replaces
         * it.
         */
        static String name;
        static android.print.PrintDocumentAdapter adapter;

        @org.robolectric.annotation.Implementation
        protected android.print.PrintJob print(String jobName, android.print.PrintDocumentAdapter documentAdapter, android.print.PrintAttributes attributes) {
            name = jobName;
            adapter = documentAdapter;
            // No print job is returned; the viewer gets null.
            return null;
        }
    }

    /** A form's text field shows its value inside its box: lines of glyphs, not just a border. */
    @Test
    public void formFieldShowsItsValue() throws Exception {
        RenderScreen screen = tap(copyToStorage("/pdf/form.pdf"));
        RenderView renderView = view(screen);
        // The field's rectangle, 120 710 320 730 in points, as page units (300 dpi from the top left).
        android.graphics.Point topLeft = renderView.mapPointToView(1, 120 * 300 / 72, (792 - 730) * 300 / 72);
        android.graphics.Point bottomRight = renderView.mapPointToView(1, 320 * 300 / 72, (792 - 710) * 300 / 72);
        int rows = 0;
        for (int i = 0; i < 50 && rows < 4; i++) {
            pump(100);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(renderView.getWidth(), renderView.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            renderView.draw(new android.graphics.Canvas(bitmap));
            rows = 0;
            // The box is shrunk by 2 pixels at the top and left and 1 at the bottom and right to
            // skip its border; the break counts each row at most once.
            for (int y = topLeft.y + 2; y < bottomRight.y - 1; y++) {
                for (int x = topLeft.x + 2; x < bottomRight.x - 1; x++) {
                    if (brightness(bitmap.getPixel(x, y)) < 128) {
                        rows++;
                        break;
                    }
                }
            }
        }
        // At least four pixel rows with ink inside the border mean glyphs were drawn, not just an
        // empty frame.
        assertTrue("rows of ink in the field: " + rows, rows >= 4);
    }
}
