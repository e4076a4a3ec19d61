package com.qo.android.quickpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.openThroughDispatcher;
import static unnamed.JobTestSupport.pump;
import static unnamed.JobTestSupport.saveAsThroughTheFileBrowser;
import static unnamed.JobTestSupport.zipWith;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lormelio.mx.SaveFileActivity;
import com.qo.android.quickcommon.ui.ButtonsFloatingToolbar;
import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.SwatchColorPickerView;

import java.io.File;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Frame;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Point3;
import unnamed.ResourceIds;
import unnamed.ShapeTextEditor;
import unnamed.ViewRect;

/**
 * The presentation screen as the program starts it: a tap on a .pptx or .ppt goes through the
 * dispatcher to Quickpoint, which reads the deck and shows its slides. made.pptx has two slides:
 * "Quarterly plan" (shape id 2) and "Sales grow" on the first, "Next steps" on the second;
 * sample.ppt two, the first with "First slide title" (shape 3073) and two body lines.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickpointJobTest {

    private static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    /** A canvas that keeps the text drawn on it (the slide text layouts draw by positioned glyphs). */
    private static final class TextRecorder extends Canvas {
        final StringBuilder text = new StringBuilder();

        TextRecorder() {
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawPosText(char[] chars, int index, int count, float[] pos, Paint paint) {
            text.append(chars, index, count).append('|');
        }

        @Override
        public void drawText(String s, float x, float y, Paint paint) {
            text.append(s).append('|');
        }
    }

    /** A tap on the file: ACTION_VIEW to the dispatcher, which starts Quickpoint; waits until the slides show. */
    private static Quickpoint tap(File f, String type) throws Exception {
        Quickpoint quickpoint = openThroughDispatcher(Uri.fromFile(f), type, Quickpoint.class);
        for (int i = 0; i < 100 && slideView(quickpoint) == null; i++) {
            pump(50);
        }
        pump(300);
        assertTrue("no slide shown", slideView(quickpoint) != null);
        return quickpoint;
    }

    private static SlideView slideView(Quickpoint quickpoint) {
        return (SlideView) Quickpoint.getFilmLayout(quickpoint).getChildAt(0);
    }

    /** The shapes on the slide the slide view shows. */
    private static int shapeCount(Quickpoint quickpoint) {
        int count = 0;
        org.apache.poi.xslf.usermodel.ShapeTree tree = slideView(quickpoint).getSlideAdapter().getShapeTree();
        for (Object frame : tree.iterateFrames()) {
            if (frame != tree) {
                count++;
            }
        }
        return count;
    }

    private static Bitmap frame(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int differ(Bitmap a, Bitmap b) {
        int count = 0;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                count += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return count;
    }

    /** The text the slide view paints, each drawn piece followed by '|'. */
    private static String paintedText(Quickpoint quickpoint) {
        TextRecorder canvas = new TextRecorder();
        slideView(quickpoint).draw(canvas);
        return canvas.text.toString();
    }

    /** The undo history is the process's: each screen is left as a discarded document leaves it (BaseMenuDialog.discard). */
    @After
    public void discardTheEdits() {
        if (Quickpoint.getInstance() != null) {
            Quickpoint.getInstance().beforeSave();
        }
    }

    @Test
    public void opensAPptxAndPaintsItsFirstSlide() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        assertEquals(2, quickpoint.getPresentationModel().getVisibleCount());
        assertEquals(2, shapeCount(quickpoint));
        String painted = paintedText(quickpoint);
        assertTrue(painted, painted.contains("Quarterly plan"));
        assertTrue(painted, painted.contains("Sales grow"));
    }

    /** The .ppt path: its slide painted from the records, its title edited, saved as .ppt and opened again. */
    @Test
    public void opensAPptEditsItsTitleAndSavesIt() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/sample.ppt"), "application/vnd.ms-powerpoint");
        assertEquals(2, quickpoint.getPresentationModel().getVisibleCount());
        assertEquals(2, shapeCount(quickpoint));
        String painted = paintedText(quickpoint);
        assertTrue(painted, painted.contains("First slide title|Body line one|Body line two"));
        assertTrue("the master's placeholder texts stay unpainted: " + painted, !painted.contains("Click to edit"));

        AbstractShape title = (AbstractShape) slideView(quickpoint).getSlideAdapter().getFrame(3073);
        quickpoint.startFrameEdit(0, title, 0, 0);
        pump(100);
        slideView(quickpoint).getActiveEditor().insertText("Draft ");
        quickpoint.finishEditing();
        pump(100);
        quickpoint.insertShape("ellipse");
        pump(200);
        slideView(quickpoint).getActiveEditor().insertText("Note");
        quickpoint.finishEditing();
        File saved = quickpoint.createOutputFile(new File(Environment.getExternalStorageDirectory(), "saved.ppt"));
        Quickpoint reopened = tap(saved, "application/vnd.ms-powerpoint");
        assertEquals("the inserted shape is saved", 3, shapeCount(reopened));
        painted = paintedText(reopened);
        assertTrue(painted, painted.replace("|", "").contains("Draft First slide title"));
        AbstractShape added = null;
        for (Object frame : slideView(reopened).getSlideAdapter().getShapeTree().iterateFrames()) {
            if (frame instanceof AbstractShape && "Note".equals(((AbstractShape) frame).getText())) {
                added = (AbstractShape) frame;
            }
        }
        assertTrue("the inserted shape keeps its text: " + painted, added != null);
        assertEquals(unnamed.ColorUtils.accent1Color, added.getFillInfo().fillColor.intValue());
        assertTrue(added.getProperties().getLine().getFill() instanceof org.apache.poi.xslf.model.SolidFill);
    }

    /** A shape the .ppt slide is told to remove leaves it. */
    @Test
    public void removesAShapeFromAPptSlide() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/sample.ppt"), "application/vnd.ms-powerpoint");
        unnamed.SlideItem slide = slideView(quickpoint).getSlideAdapter();
        slide.removeFrame(slide.getFrame(3073));
        assertEquals(1, shapeCount(quickpoint));
    }

    /** The slide show from the menu: the screen kept on, Down and Up step the slides (the second fades in over the first), Back ends it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void slideshowStepsForwardAndBack() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_start_slideshow"));
        pump(200);
        assertTrue(quickpoint.isSlideshowRunning());
        assertTrue("the screen is kept on", ShadowPowerManager.getLatestWakeLock().isHeld());
        SlideshowView show = (SlideshowView) quickpoint.findViewById(ResourceIds.viewId("slideshow_view"));
        assertEquals(0, show.getCurrentIndex());
        Bitmap before = frame(show);
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // the second slide fades in (slow: a second) over the first
        Bitmap fading = frame(show);
        pump(1200);
        Bitmap shown = frame(show);
        assertEquals(1, show.getCurrentIndex());
        assertTrue(differ(before, fading) + " of " + differ(before, shown), differ(before, fading) < differ(before, shown));
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        pump(200);
        assertEquals(0, show.getCurrentIndex());
        quickpoint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pump(200);
        assertTrue(!quickpoint.isSlideshowRunning());
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** A wheel of five spokes (a count other than 1, 2, 3, 4 and 8) brings the second slide in. */
    @Test
    public void slideshowTurnsAWheelOfFiveSpokes() throws Exception {
        Quickpoint quickpoint = tap(zipWith("/slides/made.pptx", new File(Environment.getExternalStorageDirectory(), "wheel.pptx"), "ppt/slides/slide2.xml", text -> text.replace("<p:fade/>", "<p:wheel spokes=\"5\"/>")), PPTX);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_start_slideshow"));
        pump(200);
        SlideshowView show = (SlideshowView) quickpoint.findViewById(ResourceIds.viewId("slideshow_view"));
        show.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        frame(show);
        pump(1200);
        frame(show);
        assertEquals(1, show.getCurrentIndex());
    }

    @Test
    public void insertsAShapeAndUndoesIt() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        quickpoint.insertShape("ellipse");
        pump(200);
        assertEquals(3, shapeCount(quickpoint));
        quickpoint.finishEditing();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_undo"));
        pump(200);
        assertEquals(2, shapeCount(quickpoint));
    }

    @Test
    public void editsTheTitleSavesAndReadsItBack() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        SlideView view = slideView(quickpoint);
        AbstractShape title = (AbstractShape) view.getSlideAdapter().getFrame(2);
        quickpoint.startFrameEdit(0, title, 0, 0);
        pump(100);
        ShapeTextEditor editor = view.getActiveEditor();
        editor.insertText("Draft ");
        quickpoint.finishEditing();
        pump(100);
        String painted = paintedText(quickpoint);
        assertTrue(painted, painted.replace("|", "").contains("Draft Quarterly plan"));

        File saved = quickpoint.createOutputFile(new File(Environment.getExternalStorageDirectory(), "saved.pptx"));
        Quickpoint reopened = tap(saved, PPTX);
        AbstractShape read = (AbstractShape) slideView(reopened).getSlideAdapter().getFrame(2);
        assertEquals("Draft Quarterly plan", read.getText());
        CharacterRun typed = (CharacterRun) read.getParagraph(0).getRuns().get(0);
        assertEquals("the typed text keeps the size of the run it was typed into", 3200f, typed.getProps().getFontSize(), 0f);
    }

    /**
     * Pictures from the menu: one picked in the gallery, one taken with the camera into the file
     * the camera is asked for; each stands on the slide as a picture shape, and the resizer's
     * delete handle takes the camera's off again.
     */
    @Test
    public void insertsPicturesFromTheGalleryAndTheCameraAndDeletesOne() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_insert_from_gallery"));
        Intent pick = Shadows.shadowOf(quickpoint).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        quickpoint.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copyToStorage("/slides/picture.png"))));
        await(() -> shapeCount(quickpoint) == 3);

        quickpoint.finishEditing();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_insert_from_camera"));
        Intent capture = Shadows.shadowOf(quickpoint).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        copyToStorage("/slides/picture.png").renameTo(new File(output.getPath()));
        quickpoint.onActivityResult(9, Activity.RESULT_OK, null);
        pump(300);
        assertEquals(4, shapeCount(quickpoint));

        Object picture = null;
        for (Object frame : slideView(quickpoint).getSlideAdapter().getShapeTree().iterateFrames()) {
            picture = frame;
        }
        quickpoint.startFrameEdit(0, (org.apache.poi.xslf.usermodel.Frame) picture, 0, 0);
        pump(100);
        ResizerView resizer = quickpoint.getResizerViewInstance();
        ViewRect box = resizer.getBoundingBox();
        // the small picture's corner handles are close: the delete handle (top right) is touched on its outer side
        touch(resizer, MotionEvent.ACTION_DOWN, box.b.x + 15, box.b.y - 15);
        touch(resizer, MotionEvent.ACTION_UP, box.b.x + 15, box.b.y - 15);
        pump(200);
        assertEquals(3, shapeCount(quickpoint));
    }

    /** A picture on a .ppt slide changed by the resizer's change-image button to another one from the gallery; undo brings the first back. */
    @Test
    public void changesAPictureOnAPptSlideAndUndoesIt() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/sample.ppt"), "application/vnd.ms-powerpoint");
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_insert_from_gallery"));
        quickpoint.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(copyToStorage("/slides/picture.png"))));
        await(() -> shapeCount(quickpoint) == 3);
        quickpoint.finishEditing();
        AbstractShape picture = null;
        for (Object frame : slideView(quickpoint).getSlideAdapter().getShapeTree().iterateFrames()) {
            picture = frame instanceof AbstractShape ? (AbstractShape) frame : picture;
        }
        Integer first = picture.getShapeProperties2003().blipId;
        File other = new File(Environment.getExternalStorageDirectory(), "other.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(other)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        quickpoint.startFrameEdit(0, picture, 0, 0);
        pump(100);
        find(quickpoint.getResizerViewInstance(), ButtonsFloatingToolbar.class).findButtonById(4).performClick();
        quickpoint.insertImageFromGallery(); // the chooser's gallery item (no gallery app here to list it)
        quickpoint.onActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        pump(300);
        assertEquals(3, shapeCount(quickpoint));
        assertTrue("the picture refers to the new image", !first.equals(picture.getShapeProperties2003().blipId));
        quickpoint.finishEditing();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_undo"));
        pump(200);
        assertEquals(first, picture.getShapeProperties2003().blipId);
    }

    /** Remove from the slide's menu (a long press of the centre key) asks first; the answer takes it out of the deck. */
    @Test
    public void deletesASlideOnConfirmation() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        slideView(quickpoint).onKeyLongPress(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        pump(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);
        assertEquals(1, quickpoint.getPresentationModel().getVisibleCount());
    }

    /** Cut from the title, paste at the start of the other text, then undo the paste and redo it. */
    @Test
    public void cutsPastesUndoesAndRedoes() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        SlideView view = slideView(quickpoint);
        AbstractShape title = (AbstractShape) view.getSlideAdapter().getFrame(2);
        AbstractShape body = (AbstractShape) view.getSlideAdapter().getFrame(3);
        quickpoint.startFrameEdit(0, title, 0, 0);
        view.getActiveEditor().selectAll();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_cut"));
        quickpoint.finishEditing();
        assertEquals("", title.getText());
        quickpoint.startFrameEdit(0, body, 0, 0);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_paste"));
        quickpoint.finishEditing();
        assertEquals("Quarterly planSales grow", body.getText());
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_undo"));
        pump(100);
        assertEquals("Sales grow", ((AbstractShape) view.getSlideAdapter().getFrame(3)).getText());
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_redo"));
        pump(100);
        assertEquals("Quarterly planSales grow", ((AbstractShape) view.getSlideAdapter().getFrame(3)).getText());
    }

    /** Copy and paste by the selected shape's floating buttons: the title's text copied into the body. */
    @Test
    public void copiesAndPastesByTheShapesButtons() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        SlideView view = slideView(quickpoint);
        quickpoint.startFrameEdit(0, view.getSlideAdapter().getFrame(2), 0, 0);
        pump(100);
        view.getActiveEditor().selectAll();
        ButtonsFloatingToolbar buttons = find(quickpoint.getResizerViewInstance(), ButtonsFloatingToolbar.class);
        assertTrue(buttons.findButtonById(1).isEnabled());
        buttons.findButtonById(1).performClick();
        quickpoint.finishEditing();
        AbstractShape body = (AbstractShape) view.getSlideAdapter().getFrame(3);
        quickpoint.startFrameEdit(0, body, 0, 0);
        pump(100);
        assertTrue(buttons.findButtonById(3).isEnabled());
        buttons.findButtonById(3).performClick();
        quickpoint.finishEditing();
        assertEquals("Quarterly planSales grow", body.getText());
        assertEquals("Quarterly plan", ((AbstractShape) view.getSlideAdapter().getFrame(2)).getText());
    }

    /** The save the screen started (request 5) run by the save screen, its result handed back. */
    private static void saveThroughTheSaveScreen(Quickpoint quickpoint) throws Exception {
        ShadowActivity.IntentForResult save = null;
        for (int i = 0; i < 200 && (save == null || save.requestCode != 5); i++) {
            pump(50);
            save = Shadows.shadowOf(quickpoint).getNextStartedActivityForResult();
        }
        Activity saver = Robolectric.buildActivity(SaveFileActivity.class, save.intent).setup().get();
        for (int i = 0; i < 200 && !saver.isFinishing(); i++) {
            pump(50);
        }
        Shadows.shadowOf(quickpoint).receiveResult(save.intent, Shadows.shadowOf(saver).getResultCode(), Shadows.shadowOf(saver).getResultIntent());
    }

    /** Leaving a changed deck (Back ends in finish) offers to save; Save writes the deck and the screen ends. */
    @Test
    public void backOnAChangedDeckSavesAndEnds() throws Exception {
        File file = copyToStorage("/slides/made.pptx");
        Quickpoint quickpoint = tap(file, PPTX);
        quickpoint.insertShape("ellipse");
        pump(200);
        quickpoint.finishEditing();
        quickpoint.finish();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        saveThroughTheSaveScreen(quickpoint);
        pump(300);
        assertTrue(quickpoint.isFinishing());
        assertEquals(3, shapeCount(tap(file, PPTX)));
    }

    /** The first layout thumbnail (a RelativeLayout with a click listener, past the duplicate-slide one) under the view. */
    private static View firstLayoutThumbnail(View view) {
        if (view instanceof RelativeLayout && view.hasOnClickListeners() && !"duplicate_slide_button".equals(view.getTag())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstLayoutThumbnail(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The add-slide button opens the layouts under their theme's name (made.pptx's master has no
     * name of its own); a tap on one adds a slide with it, not a copy of the current slide.
     */
    @Test
    public void addsASlideFromALayout() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        quickpoint.findViewById(ResourceIds.viewId("insert_slide_button")).performClick();
        pump(200);
        View layout = firstLayoutThumbnail(quickpoint.findViewById(ResourceIds.viewId("tablet_insert_slide_toolbox")));
        ViewGroup grid = (ViewGroup) layout.getParent().getParent();
        View groupTitle = grid.getChildAt(grid.indexOfChild((View) layout.getParent()) - 1);
        assertEquals("Office Theme", ((android.widget.TextView) groupTitle).getText().toString());
        layout.performClick();
        await(() -> slideView(quickpoint).getSlideAdapter() == quickpoint.getPresentationModel().getSlideAt(1));
        assertEquals(3, quickpoint.getPresentationModel().getVisibleCount());
        String painted = paintedText(quickpoint);
        assertTrue("the layout's slide, not the current one: " + painted, !painted.contains("Quarterly plan"));
    }

    /** How many of the bitmap's pixels have the colour. */
    private static int pixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * themed.pptx, written by hand as office programs write a deck: its master's background is the
     * theme's first background fill in bg1 (bgRef 1001), its text colour tx1, the theme's lt1 cream
     * and dk1 navy. The slide is drawn in those colours; a slide inserted from the slide's menu
     * (Insert slide, then a layout) is shown, numbered and selected in the slide list.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsAThemedDeckAndShowsAnInsertedSlide() throws Exception {
        int cream = 0xfffff4d6;
        int navy = 0xff1f2a44;
        Quickpoint quickpoint = tap(copyToStorage("/slides/themed.pptx"), PPTX);
        Bitmap drawn = frame(slideView(quickpoint));
        assertTrue("the theme's background", pixels(drawn, cream) > drawn.getWidth() * drawn.getHeight() / 2);
        assertTrue("the text in the theme's colour", pixels(drawn, navy) > 20);

        slideView(quickpoint).onKeyLongPress(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        pump(200);
        firstLayoutThumbnail(quickpoint.findViewById(ResourceIds.viewId("tablet_insert_slide_toolbox"))).performClick();
        await(() -> slideView(quickpoint).getSlideAdapter() == quickpoint.getPresentationModel().getSlideAt(1));
        com.qo.android.quickpoint.tablet.SlideListView list = Quickpoint.getSlideListView(quickpoint);
        assertEquals(3, list.getChildCount());
        assertEquals(1, list.getSelectedIndex());
        assertEquals("2/3", find(quickpoint.findViewById(ResourceIds.viewId("slidenumber_controls")), android.widget.TextView.class).getText().toString());
        assertEquals("the new slide's placeholders are empty", "", paintedText(quickpoint));
        drawn = frame(slideView(quickpoint));
        assertTrue("the new slide's background", pixels(drawn, cream) > drawn.getWidth() * drawn.getHeight() / 2);
    }

    /** The first view of the given class under the view. */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Bold, size 24 and a colour from the font panel on the selected title, a fill from the shape
     * panel; saved and read back, as .pptx and as .ppt.
     */
    @Test
    public void formatsTextAndShapeFromThePanels() throws Exception {
        String[][] decks = {{"made.pptx", PPTX, "2"}, {"sample.ppt", "application/vnd.ms-powerpoint", "3073"}};
        for (String[] deck : decks) {
            Quickpoint quickpoint = tap(copyToStorage("/slides/" + deck[0]), deck[1]);
            SlideView view = slideView(quickpoint);
            int id = Integer.parseInt(deck[2]);
            quickpoint.startFrameEdit(0, view.getSlideAdapter().getFrame(id), 0, 0);
            pump(100);
            view.getActiveEditor().selectAll();
            quickpoint.handleOptionsItem(ResourceIds.viewId("menu_font_format"));
            pump(200);
            View toolbox = quickpoint.findViewById(ResourceIds.viewId("tablet_toolbox"));
            toolbox.findViewById(ResourceIds.viewId("button_font_bold")).performClick();
            toolbox.findViewById(ResourceIds.viewId("button_font_size")).performClick();
            ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int at = 0;
            while (!"24".equals(sizes.getAdapter().getItem(at))) {
                at++;
            }
            sizes.performItemClick(null, at, at);
            pump(100);
            SwatchColorPickerView swatches = find(toolbox, SwatchColorPickerView.class);
            toolbox.findViewById(ResourceIds.viewId("button_font_color")).performClick();
            swatches.performItemClick(swatches.getChildAt(3), 3, 3);
            pump(400);
            toolbox.findViewById(ResourceIds.viewId("button_shape_fill")).performClick();
            swatches.performItemClick(swatches.getChildAt(5), 5, 5);
            pump(400);
            quickpoint.finishEditing();
            File saved = quickpoint.createOutputFile(new File(Environment.getExternalStorageDirectory(), "saved-" + deck[0]));

            AbstractShape read = (AbstractShape) slideView(tap(saved, deck[1])).getSlideAdapter().getFrame(id);
            CharacterRunProperties run = ((CharacterRun) read.getParagraph(0).getRuns().get(0)).getProps();
            assertEquals(deck[0], Boolean.TRUE, run.getBold());
            assertEquals(deck[0], 2400f, run.getFontSize(), 0f);
            assertEquals(deck[0], swatches.getColor(3) & 0xffffff, run.getSolidColor().getValue() & 0xffffff);
            assertEquals(deck[0], swatches.getColor(5), read.getFillInfo().fillColor.intValue());
        }
    }

    /**
     * A fill from the shape panel on a shape with a shadow and a reflection: the slide then shows
     * the reflection in the new fill, as a reflection drawn afresh (its cached image dropped) does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReflectionTakesAFillFromThePanel() throws Exception {
        Quickpoint quickpoint = tap(zipWith("/slides/made.pptx", new File(Environment.getExternalStorageDirectory(), "mirrored.pptx"), "ppt/slides/slide1.xml",
                text -> text.replace("4F81BD\"/></a:solidFill>", "4F81BD\"/></a:solidFill><a:effectLst><a:outerShdw dist=\"23000\" dir=\"5400000\">"
                        + "<a:srgbClr val=\"000000\"/></a:outerShdw><a:reflection stA=\"52000\" endPos=\"35000\" dir=\"5400000\" sy=\"-100000\"/></a:effectLst>")), PPTX);
        SlideView view = slideView(quickpoint);
        frame(view);
        Frame shape = view.getSlideAdapter().getFrame(3);
        quickpoint.startFrameEdit(0, shape, 0, 0);
        pump(100);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_font_format"));
        pump(200);
        View toolbox = quickpoint.findViewById(ResourceIds.viewId("tablet_toolbox"));
        toolbox.findViewById(ResourceIds.viewId("button_shape_fill")).performClick();
        SwatchColorPickerView swatches = find(toolbox, SwatchColorPickerView.class);
        swatches.performItemClick(swatches.getChildAt(5), 5, 5);
        pump(400);
        quickpoint.finishEditing();
        pump(200);
        Bitmap shown = frame(view);
        PointImageUtil.removeFromCache(shape.getFrameName() + PointImageUtil.CacheKeyPostfix.SHAPE_REFLECTION.name());
        assertEquals(0, differ(frame(view), shown));
    }

    /**
     * The blue box in a group turned 90 degrees: it stands upright (taller than wide), turned once
     * by its group, not twice (180 degrees, lying flat again).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShapeInARotatedGroupTurnsWithTheGroupOnce() throws Exception {
        String xfrm = "<a:off x=\"720000\" y=\"2000000\"/><a:ext cx=\"8640000\" cy=\"1500000\"/>";
        Quickpoint quickpoint = tap(zipWith("/slides/made.pptx", new File(Environment.getExternalStorageDirectory(), "grouped.pptx"), "ppt/slides/slide1.xml",
                text -> text.replaceAll("(<p:sp><p:nvSpPr><p:cNvPr id=\"3\".*</p:sp>)(</p:spTree>)", "<p:grpSp><p:nvGrpSpPr><p:cNvPr id=\"4\" name=\"Group 3\"/><p:cNvGrpSpPr/><p:nvPr/>"
                        + "</p:nvGrpSpPr><p:grpSpPr><a:xfrm rot=\"5400000\">" + xfrm + xfrm.replace("a:off", "a:chOff").replace("a:ext", "a:chExt")
                        + "</a:xfrm></p:grpSpPr>$1</p:grpSp>$2")), PPTX);
        Bitmap drawn = frame(slideView(quickpoint));
        Rect blue = new Rect(drawn.getWidth(), drawn.getHeight(), 0, 0);
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == 0xff4f81bd) {
                    blue.set(Math.min(blue.left, x), Math.min(blue.top, y), Math.max(blue.right, x), Math.max(blue.bottom, y));
                }
            }
        }
        assertTrue("the box stands upright: " + blue, blue.height() > 2 * blue.width());
    }

    /** Text whose run sets no properties of its own (no a:rPr), selected: the font panel opens on it. */
    @Test
    public void theFontPanelOpensOnARunWithoutPropertiesOfItsOwn() throws Exception {
        Quickpoint quickpoint = tap(zipWith("/slides/made.pptx", new File(Environment.getExternalStorageDirectory(), "plain.pptx"), "ppt/slides/slide1.xml",
                text -> text.replaceAll("<a:rPr lang=\"en-US\" sz=\"3200\" dirty=\"0\"/>(<a:t>Sales grow)", "$1")), PPTX);
        SlideView view = slideView(quickpoint);
        quickpoint.startFrameEdit(0, view.getSlideAdapter().getFrame(3), 0, 0);
        pump(100);
        view.getActiveEditor().selectAll();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_font_format"));
        pump(200);
        View toolbox = quickpoint.findViewById(ResourceIds.viewId("tablet_toolbox"));
        assertTrue(toolbox.findViewById(ResourceIds.viewId("button_font_bold")).isEnabled());
        quickpoint.finishEditing();
    }

    /**
     * deck.pptx's subtitle (shape 39) sets no paragraph properties: its first line is right-aligned
     * by its layout, its second takes the master body style's dash bullet. Edited, the paragraph
     * panel shows the right alignment, and a backspace at the second line's start takes its bullet
     * off (as it does an own one) rather than joining the lines.
     */
    @Test
    public void editsAPlaceholderAsItsInheritedParagraphsShow() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/deck.pptx"), PPTX);
        SlideView view = slideView(quickpoint);
        AbstractShape subtitle = (AbstractShape) view.getSlideAdapter().getFrame(39);
        quickpoint.startFrameEdit(0, subtitle, 0, 0);
        pump(100);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_font_format"));
        pump(200);
        ShapeTextEditor editor = view.getActiveEditor();
        editor.selectAll();
        pump(100);
        View alignment = quickpoint.findViewById(ResourceIds.viewId("tablet_toolbox")).findViewById(ResourceIds.viewId("alignment_control"));
        // 8: right, centred (the layout's anchor)
        assertEquals(8, (int) ReflectionHelpers.<Integer>getField(alignment, "alignmentType"));

        editor.cancelSelection();
        editor.setCursor(new Point3(1, 0));
        assertEquals(7, editor.getBulletType());
        view.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        pump(100);
        assertEquals(2, subtitle.getParagraphs().size());
        assertEquals(0, editor.getBulletType());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag on the resizer's handle: down, two moves, up. */
    private static void drag(View resizer, float x, float y, float dx, float dy) {
        touch(resizer, MotionEvent.ACTION_DOWN, x, y);
        touch(resizer, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(resizer, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(resizer, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** The body moved by its handle, then made larger by its corner; each undone. */
    @Test
    public void movesAndResizesAShapeAndUndoesIt() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/made.pptx"), PPTX);
        AbstractShape body = (AbstractShape) slideView(quickpoint).getSlideAdapter().getFrame(3);
        quickpoint.startFrameEdit(0, body, 0, 0);
        pump(200);
        ResizerView resizer = quickpoint.getResizerViewInstance();
        Rect before = new Rect(body.getBounds());
        ViewRect box = resizer.getBoundingBox();
        drag(resizer, ((int) box.d.x + (int) box.c.x) >> 1, box.d.y, 40, 30);
        Rect moved = body.getBounds();
        assertEquals(before.width(), moved.width());
        assertEquals(before.height(), moved.height());
        assertEquals(40f / 30, (moved.left - before.left) / (float) (moved.top - before.top), 0.05f);
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_undo"));
        pump(100);
        assertEquals(before, slideView(quickpoint).getSlideAdapter().getFrame(3).getBounds());

        body = (AbstractShape) slideView(quickpoint).getSlideAdapter().getFrame(3);
        quickpoint.startFrameEdit(0, body, 0, 0);
        pump(200);
        box = resizer.getBoundingBox();
        drag(resizer, box.c.x, box.c.y, 40, 30);
        Rect resized = body.getBounds();
        assertEquals(before.left, resized.left);
        assertEquals(before.top, resized.top);
        assertTrue(resized + " from " + before, resized.width() > before.width() && resized.height() > before.height());
        quickpoint.finishEditing();
        quickpoint.handleOptionsItem(ResourceIds.viewId("menu_quickpoint_undo"));
        pump(100);
        assertEquals(before, slideView(quickpoint).getSlideAdapter().getFrame(3).getBounds());
    }

    /**
     * A .ppt slide's notes: the slide number shows the notes mark, its tap opens the notes text,
     * the text typed there is saved with the deck and read again.
     */
    @Test
    public void editsTheNotesOfAPptSlide() throws Exception {
        Quickpoint quickpoint = tap(copyToStorage("/slides/sample.ppt"), "application/vnd.ms-powerpoint");
        View mark = quickpoint.findViewById(ResourceIds.viewId("slide_note"));
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        android.app.Dialog notes = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) notes.findViewById(ResourceIds.viewId("edit_text"))).setText("Speaker note");
        View save = notes.findViewById(ResourceIds.viewId("save_button"));
        assertTrue(save.isEnabled());
        save.performClick();
        File saved = quickpoint.createOutputFile(new File(Environment.getExternalStorageDirectory(), "notes.ppt"));
        Quickpoint reopened = tap(saved, "application/vnd.ms-powerpoint");
        assertEquals("Speaker note", reopened.getPresentationModel().getSlideAt(0).getTextAdapter().getEditable().toString());
    }

    /** A tap on the action bar's File, then on the item of its popup (which must be enabled). */
    private static void fromTheFileMenu(Quickpoint quickpoint, String item) {
        quickpoint.getStaticActionBar().findItemView(ResourceIds.viewId("menu_quickpoint_file")).performClick();
        View row = Shadows.shadowOf(quickpoint.getApplication()).getLatestPopupWindow().getContentView().findViewById(ResourceIds.viewId(item));
        assertTrue(item, row.isEnabled());
        row.performClick();
    }

    /**
     * Send from the action bar's File menu (enabled once the deck is loaded) on a changed deck (Save enabled) asks to save first;
     * saved (the save screen writes the deck back), send gives the attachment screen the file.
     * Save as: the file browser in save mode, a name typed in the storage's folder, the deck written there.
     */
    @Test
    public void sendsAndSavesAsFromTheMenu() throws Exception {
        File file = copyToStorage("/slides/made.pptx");
        Quickpoint quickpoint = tap(file, PPTX);
        quickpoint.insertShape("ellipse");
        pump(200);
        quickpoint.finishEditing();
        assertTrue("the changed deck enables Save", quickpoint.getStaticActionBar().findItem(ResourceIds.viewId("menu_quickpoint_save")).enabled);
        fromTheFileMenu(quickpoint, "menu_quickpoint_send_file");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        saveThroughTheSaveScreen(quickpoint);
        pump(100);
        fromTheFileMenu(quickpoint, "menu_quickpoint_send_file");
        Intent send = Shadows.shadowOf(quickpoint).getNextStartedActivity();
        assertEquals("com.lormelio.mx.SendAttachmentActivity", send.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), send.getData());

        fromTheFileMenu(quickpoint, "menu_quickpoint_save_as");
        saveAsThroughTheFileBrowser(quickpoint, "copy.pptx");
        assertEquals("copy.pptx", quickpoint.getTitleText());
        assertEquals("the saved deck keeps the shape", 3, shapeCount(tap(file, PPTX)));
        Quickpoint reopened = tap(new File(Environment.getExternalStorageDirectory(), "copy.pptx"), PPTX);
        assertEquals("Quarterly plan", ((AbstractShape) slideView(reopened).getSlideAdapter().getFrame(2)).getText());
    }
}
