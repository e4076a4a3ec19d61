package com.qo.android.quickword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.await;
import static unnamed.JobTestSupport.copyToStorage;
import static unnamed.JobTestSupport.mountStorage;
import static unnamed.JobTestSupport.openThroughDispatcher;
import static unnamed.JobTestSupport.pump;
import static unnamed.JobTestSupport.saveAsThroughTheFileBrowser;
import static unnamed.JobTestSupport.zipWith;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;

import com.lormelio.mx.SaveFileActivity;
import com.lormelio.mx.SendAttachmentActivity;
import com.qo.android.lormelio.LormelioDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;
import unnamed.TextPosition;

/**
 * The word screen as the program starts it: a tap on a .docx goes through the dispatcher to
 * Quickword, which reads it into the word model and lays it out in pages.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickwordJobTest {

    /** A tap on the file: ACTION_VIEW to the dispatcher, which starts the word screen; waits until it is ready. */
    private static Quickword tap(File f) throws Exception {
        return tap(f, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
    }

    private static Quickword tap(File f, String type) throws Exception {
        Quickword quickword = openThroughDispatcher(Uri.fromFile(f), type, Quickword.class);
        for (int i = 0; i < 200 && !quickword.isReady(); i++) {
            pump(50);
        }
        assertTrue("the document was not loaded", quickword.isReady());
        return quickword;
    }

    private static void type(Quickword quickword, String text) throws Exception {
        quickword.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 0));
        quickword.getPageControl().onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        pump(200);
    }

    private static String paragraph(Quickword quickword, int index) {
        return ((XParagraph) quickword.getDocumentReader().getBlock(index)).getText();
    }

    private static void find(Quickword quickword, String text) throws Exception {
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_find"));
        pump(100);
        ((EditText) quickword.findViewById(ResourceIds.viewId("dlg_search_edit_field"))).setText(text);
        quickword.findViewById(ResourceIds.viewId("dlg_search_ok_button")).performClick();
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 100 && quickword.getSpellCheckerView().search.isEmpty() && ShadowToast.shownToastCount() == toasts; i++) {
            pump(50);
        }
    }

    /** Save from the menu: the editor writes a temp file and starts SaveFileActivity (request 5), whose result comes back. */
    private static void save(Quickword quickword) throws Exception {
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_save"));
        ShadowActivity.IntentForResult save = null;
        // the queue of started screens is the whole test's: the dispatcher's start of the editor (request 3) may still stand in it
        for (int i = 0; i < 200 && (save == null || save.requestCode != 5); i++) {
            pump(50);
            save = Shadows.shadowOf(quickword).getNextStartedActivityForResult();
        }
        assertEquals(5, save.requestCode);
        Activity saver = Robolectric.buildActivity(SaveFileActivity.class, save.intent).setup().get();
        for (int i = 0; i < 200 && !saver.isFinishing(); i++) {
            pump(50);
        }
        ShadowActivity shadowSaver = Shadows.shadowOf(saver);
        assertEquals(Activity.RESULT_OK, shadowSaver.getResultCode());
        Shadows.shadowOf(quickword).receiveResult(save.intent, shadowSaver.getResultCode(), shadowSaver.getResultIntent());
        pump(100);
    }

    /** Opens sample.docx: its name in the bar, its pages laid out, the first paragraph's text. */
    @Test
    public void opensTheDocumentAndLaysOutItsText() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        assertEquals("sample.docx", quickword.getTitleText());
        assertTrue(quickword.getPageControl().isPageMode());
        assertTrue(quickword.getSelection() > 0);
        assertEquals("Plain bold italic", paragraph(quickword, 0));
        // w:jc in w:tblPr reaches the table's properties
        assertEquals("left", ((XTable) quickword.getDocumentReader().getBlock(3)).getTableProperties().getTableAlignment());
    }

    /** Opens headers.docx, whose footer holds "Page " and a page-number field: no error, both sections' pages laid out. */
    @Test
    public void opensADocumentWhoseFooterHoldsAPageNumber() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/headers.docx"));
        // the word screen builds its "cannot be opened" dialog up front; it must not be showing
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Left\tMiddle\tRight", paragraph(quickword, 0));
        assertEquals(2, ((unnamed.DocumentView) quickword.getPageControl().getLayout()).getLayoutPageCount());
    }

    /** A hyperlink field with a tooltip switch after its address links its text to that address alone. */
    @Test
    public void aHyperlinkFieldWithATooltipLinksToItsAddress() throws Exception {
        File linked = zipWith("/word/sample.docx", new File(Environment.getExternalStorageDirectory(), "linked.docx"), "word/document.xml",
            text -> text.replace("<w:t xml:space=\"preserve\">Plain </w:t></w:r>",
                "<w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText xml:space=\"preserve\"> HYPERLINK \"http://example.com/\" \\o \"Example\" </w:instrText></w:r>"
                + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t xml:space=\"preserve\">Plain </w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r>"));
        Quickword quickword = tap(linked);
        XParagraph first = (XParagraph) quickword.getDocumentReader().getBlock(0);
        assertEquals("http://example.com/", ((unnamed.UrlMatch) ((java.util.List) first.getLinkObjects()).get(0)).url);
    }

    /** Format, Paragraph tab: a tap on the middle of the alignment control, Indent, Bullets, on the selected paragraph. */
    @Test
    public void formatsTheParagraph() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        PageControl pageControl = quickword.getPageControl();
        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 5));
        opensTheParagraphTab(quickword);
        View alignment = pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("controlView"));
        alignment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, alignment.getWidth() / 2f, 5, 0));
        pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("button_increase_indent")).performClick();
        pump(200);
        XParagraph first = (XParagraph) quickword.getDocumentReader().getBlock(0);
        assertEquals("center", first.getProps().getAlignment());
        assertEquals(Integer.valueOf(709), first.getProps().getIndentationProperties().getLeft());
        pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("button_bullet")).performClick();
        pump(200);
        assertNotNull(((XParagraph) quickword.getDocumentReader().getBlock(0)).getListProps());

        // Font tab: the font-name button lists the faces; the picked one goes to the selected run
        pageControl.getBaseTabletToolbox().selectTab(quickword.getString(ResourceIds.stringId("tbl_toolbox_font")));
        pump(200);
        pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("button_font_name")).performClick();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        pump(200);
        XCharacterRun run = (XCharacterRun) ((XParagraph) quickword.getDocumentReader().getBlock(0)).getRuns().get(0);
        assertEquals("Georgia", run.getProperties().getAsciiFont());
    }

    /**
     * Justify on the Paragraph tab, then the device turned while the find bar is open: back in the
     * Paragraph tab, built again on the turn, Justify still shows checked.
     */
    @Test
    public void theParagraphTabKeepsJustifyCheckedWhenTheDeviceTurns() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        PageControl pageControl = quickword.getPageControl();
        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 5));
        opensTheParagraphTab(quickword);
        pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("button_justify")).performClick();
        pump(200);
        assertEquals("both", ((XParagraph) quickword.getDocumentReader().getBlock(0)).getProps().getAlignment());

        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_find"));
        pump(100);
        Configuration turned = new Configuration(quickword.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        quickword.getWindow().getDecorView().dispatchConfigurationChanged(turned);
        pump(200);
        quickword.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quickword.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        pump(200);
        opensTheParagraphTab(quickword);
        assertTrue(((Checkable) pageControl.getBaseTabletToolbox().findViewById(ResourceIds.viewId("button_justify"))).isChecked());
    }

    /** Format from the menu, then the Paragraph tab of the toolbox. */
    private static void opensTheParagraphTab(Quickword quickword) throws InterruptedException {
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_format"));
        quickword.getPageControl().getBaseTabletToolbox().selectTab(quickword.getString(ResourceIds.stringId("tbl_toolbox_paragraph")));
        pump(200);
    }

    /** Find from the find bar: a word of the text is held as a match; a missing one says so. */
    @Test
    public void findReportsAHitAndAMiss() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        find(quickword, "italic");
        assertFalse(quickword.getSpellCheckerView().search.isEmpty());

        quickword = tap(copyToStorage("/word/sample.docx"));
        find(quickword, "zebra");
        assertTrue(quickword.getSpellCheckerView().search.isEmpty());
        assertEquals(quickword.getString(ResourceIds.stringId("dlg_no_occurrence_found")), ShadowToast.getTextOfLatestToast());
    }

    /** Replace from the find bar's replace panel: the found word gives way to the typed one. */
    @Test
    public void replacesTheFoundWord() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        find(quickword, "bold");
        ((EditText) quickword.findViewById(ResourceIds.viewId("dlg_replace_edit_field"))).setText("heavy");
        quickword.findViewById(ResourceIds.viewId("dlg_replace_ok_button")).performClick();
        for (int i = 0; i < 100 && paragraph(quickword, 0).contains("bold"); i++) {
            pump(50);
        }
        assertEquals("Plain heavy italic", paragraph(quickword, 0));
    }

    /** Insert table: a drag on the New tab's grid to its second row and column puts a 2 x 2 table at the cursor's paragraph. */
    @Test
    public void insertsATableFromTheGrid() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        quickword.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 5));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_insert_table"));
        pump(200);
        ViewGroup grid = (ViewGroup) quickword.findViewById(ResourceIds.viewId("insert_table_grid"));
        View cell = ((ViewGroup) grid.getChildAt(0)).getChildAt(9 + 1);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        pump(200);
        XTable table = (XTable) quickword.getDocumentReader().getBlock(0);
        assertEquals(2, table.getRowCount());
        assertEquals(2, table.getGridColWidths().size());
        assertEquals("Plain bold italic", paragraph(quickword, 1));
    }

    /** A style from the table toolbox's Styles tab, with the cursor in sample.docx's table: the table takes it, and undo takes it back. */
    @Test
    public void appliesATableStyleAndUndoesIt() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        quickword.getPageControl().getSelectionManager().setCursor(new TextPosition(3, 0, 0, new TextPosition(0, 1)));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_insert_table"));
        pump(200);
        quickword.findViewById(ResourceIds.viewId("btn_style_2_1")).performClick();
        pump(200);
        XTable table = (XTable) quickword.getDocumentReader().getBlock(3);
        assertEquals("LightList", table.getTableProperties().getStyleId());

        quickword.handleOptionsItem(ResourceIds.viewId("menu_undo"));
        pump(200);
        assertEquals(null, table.getTableProperties().getStyleId());
    }

    /** Insert picture from the gallery, then from the camera: each image's resize dialog, OK, and the picture stands at the cursor. */
    @Test
    public void insertsPicturesFromTheGalleryAndTheCamera() throws Exception {
        File png = new File(Environment.getExternalStorageDirectory(), "red.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        quickword.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 5));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_insert_from_gallery"));
        Intent pick = Shadows.shadowOf(quickword).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(quickword).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
        assertEquals("Plain\001 bold italic", paragraph(quickword, 0));

        // the camera writes its photo where the editor asked
        quickword.handleOptionsItem(ResourceIds.viewId("menu_insert_from_camera"));
        Intent capture = Shadows.shadowOf(quickword).getNextStartedActivityForResult().intent;
        Files.copy(png.toPath(), new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        Shadows.shadowOf(quickword).receiveResult(capture, Activity.RESULT_OK, null);
        pump(700);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(200);
        assertEquals("Plain\001\001 bold italic", paragraph(quickword, 0));
    }

    /** Save as: the file browser the editor opens (request 6) writes the edit under the typed name, and the editor takes it. */
    @Test
    public void savesAsANewFile() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        type(quickword, "Typed ");
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_save_as"));
        saveAsThroughTheFileBrowser(quickword, "copy.docx");
        assertEquals("copy.docx", quickword.getTitleText());
        assertEquals("Typed Plain bold italic", paragraph(tap(new File(Environment.getExternalStorageDirectory(), "copy.docx")), 0));
    }

    /** A .doc and a .txt open from the tap, take typing and save in their own formats. */
    @Test
    public void editsAndSavesADocAndATextFile() throws Exception {
        File doc = copyToStorage("/word/sample.doc");
        Quickword quickword = tap(doc, "application/msword");
        type(quickword, "Typed ");
        save(quickword);
        assertEquals("Typed Plain bold italic", paragraph(tap(doc, "application/msword"), 0));

        File txt = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        FileOutputStream out = new FileOutputStream(txt);
        out.write("first line\nsecond line\n".getBytes("UTF-8"));
        out.close();
        quickword = tap(txt, "text/plain");
        type(quickword, "Typed ");
        save(quickword);
        assertEquals("Typed first line", paragraph(tap(txt, "text/plain"), 0));
    }

    /** Reflow view and back to the page view from the menu. */
    @Test
    public void switchesToReflowAndBack() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_qw_reflow"));
        await(() -> !quickword.getPageControl().isPageMode());
        quickword.handleOptionsItem(ResourceIds.viewId("menu_qw_page_view"));
        await(() -> quickword.getPageControl().isPageMode());
    }

    /** Night mode: the colour menu's Negative item paints the pages black. */
    @Test
    public void nightModePaintsThePagesDark() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_nightmode"));
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Paint page = new Paint();
        quickword.getPageControl().getBackgroundStyle().applyTextColor(page);
        assertEquals(Color.BLACK, page.getColor());
    }

    /**
     * The clipboard and web lookup on a selection made after a tap at the start: copy, paste at the
     * tapped place, cut; Web lookup searches the web for the selected word.
     */
    @Test
    public void copiesPastesCutsAndLooksUpTheSelection() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        PageControl pageControl = quickword.getPageControl();
        pageControl.setCursorPosition(new TextPosition(0, 0));
        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 6));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_copy"));
        pageControl.getFormatController().endSelection();
        pageControl.setCursorPosition(new TextPosition(0, 0));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_paste"));
        pump(300);
        assertEquals("Plain Plain bold italic", paragraph(quickword, 0));

        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 6));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_cut"));
        pump(300);
        assertEquals("Plain bold italic", paragraph(quickword, 0));

        pageControl.getFormatController().setSelection(new TextPosition(0, 6), new TextPosition(0, 10));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_web_lookup"));
        Intent search = Shadows.shadowOf(quickword).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("bold", search.getStringExtra(SearchManager.QUERY));
    }

    /** Paste from the context menu (the centre key) of a selection made after a tap at the start: the copied word takes the selected one's place. */
    @Test
    public void pastesOverTheSelectionFromItsContextMenu() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        PageControl pageControl = quickword.getPageControl();
        pageControl.setCursorPosition(new TextPosition(0, 0));
        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 5));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_copy"));
        pageControl.getFormatController().setSelection(new TextPosition(0, 6), new TextPosition(0, 10));
        pageControl.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        String paste = quickword.getString(ResourceIds.stringId("menu_dlg_paste"));
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (paste.equals(menu.getListView().getAdapter().getItem(i))) {
                Shadows.shadowOf(menu).clickOnItem(i);
            }
        }
        pump(300);
        assertEquals("Plain Plain italic", paragraph(quickword, 0));
    }

    /** A text file handed over with an encoding extra is read in that encoding, not the one detection would pick. */
    @Test
    public void readsATextFileInTheEncodingItIsHandedWith() throws Exception {
        String greek = "\u039a\u03b1\u03bb\u03b7\u03bc\u03ad\u03c1\u03b1";
        File file = new File(Environment.getExternalStorageDirectory(), "greek.txt");
        Files.write(file.toPath(), (greek + "\n").getBytes("ISO-8859-7"));
        mountStorage();
        Activity dispatcher = Robolectric.buildActivity(LormelioDispatcher.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "text/plain").putExtra("encoding", "ISO-8859-7")).setup().get();
        Quickword quickword = Robolectric.buildActivity(Quickword.class, Shadows.shadowOf(dispatcher).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && !quickword.isReady(); i++) {
            pump(50);
        }
        assertEquals(greek, paragraph(quickword, 0));
    }

    /** Text-to-speech: once the engine is up, the selected text is spoken. */
    @Test
    public void speaksTheSelectedText() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        ShadowTextToSpeech.addLanguageAvailability(quickword.getTtsLocale());
        quickword.getPageControl().getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 10));
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_tts_start"));
        ShadowTextToSpeech engine = Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Plain bold", engine.getLastSpokenText());
    }

    /** Send, on an unchanged document: the attachment screen gets the file and shares it. */
    @Test
    public void sendsTheDocument() throws Exception {
        File file = copyToStorage("/word/sample.docx");
        Quickword quickword = tap(file);
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_send_file"));
        Intent send = Shadows.shadowOf(quickword).getNextStartedActivity();
        assertEquals("com.lormelio.mx.SendAttachmentActivity", send.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), send.getData());

        Activity attach = Robolectric.buildActivity(SendAttachmentActivity.class, send).setup().get();
        pump(200);
        Intent mail = Shadows.shadowOf(attach).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", mail.getType());
        assertEquals(Uri.fromFile(file), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Spell check with the built-in dictionaries: Next selects the typed misspelling, its first suggestion replaces it.
     * A stored choice of the system checker falls back to English where the system offers none (as under Robolectric).
     */
    @Test
    public void spellCheckSelectsAndMendsAMisspelling() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("QOPrefs", 0).edit().putString("SelectedDictionary", "builtin").commit();
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        PageControl pageControl = quickword.getPageControl();
        pageControl.getSelectionManager().setCursor(new TextPosition(0, 6));
        pageControl.onCreateInputConnection(new EditorInfo()).commitText("Thsi ", 1);
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_check_spelling"));
        pageControl.getSelectionManager().setCursor(new TextPosition(0, 0));
        ArrayList<View> found = new ArrayList<View>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            pump(100);
            quickword.findViewById(ResourceIds.viewId("ged_spellcheck_next")).performClick();
            quickword.findViewById(ResourceIds.viewId("spellchecker_suggestions")).findViewsWithText(found, "This", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(new TextPosition(0, 6), quickword.spellChecker.getSelectedWord());
        found.get(0).performClick();
        pump(100);
        assertEquals("Plain This bold italic", paragraph(quickword, 0));
    }

    /** French picked in the dictionaries dialog: a French word passes, a French misspelling gets the French word. */
    @Test
    public void spellCheckWithTheFrenchDictionary() throws Exception {
        Quickword quickword = tap(copyToStorage("/word/sample.docx"));
        type(quickword, "Une maisno ");
        quickword.handleOptionsItem(ResourceIds.viewId("menu_quickword_check_spelling"));
        quickword.findViewById(ResourceIds.viewId("ged_spellcheck_dictionaries")).performClick();
        String french = quickword.getString(ResourceIds.stringId("spell_check_dict_french"));
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(Arrays.asList(quickword.spellChecker.getDictionaryLabels()).indexOf(french));
        ArrayList<View> found = new ArrayList<View>();
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            quickword.getPageControl().getSelectionManager().setCursor(new TextPosition(0, 0));
            quickword.findViewById(ResourceIds.viewId("ged_spellcheck_next")).performClick();
            pump(100);
            quickword.findViewById(ResourceIds.viewId("spellchecker_suggestions")).findViewsWithText(found, "maison", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(new TextPosition(0, 4), quickword.spellChecker.getSelectedWord());
        found.get(0).performClick();
        pump(100);
        assertEquals("Une maison Plain bold italic", paragraph(quickword, 0));
    }

    /** Typing at the start, Ctrl+B on the typed word, undo of the bold, then save: the file holds the typed word. */
    @Test
    public void typeBoldUndoAndSave() throws Exception {
        File file = copyToStorage("/word/sample.docx");
        Quickword quickword = tap(file);
        PageControl pageControl = quickword.getPageControl();
        type(quickword, "Typed ");
        assertEquals("Typed Plain bold italic", paragraph(quickword, 0));

        pageControl.getFormatController().setSelection(new TextPosition(0, 0), new TextPosition(0, 5));
        pageControl.onKeyDown(KeyEvent.KEYCODE_B, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, KeyEvent.META_CTRL_ON));
        pump(100);
        XCharacterRun first = (XCharacterRun) ((XParagraph) quickword.getDocumentReader().getBlock(0)).getRuns().get(0);
        assertEquals(Boolean.TRUE, first.getProperties().getBold());

        quickword.handleOptionsItem(ResourceIds.viewId("menu_undo"));
        pump(100);
        first = (XCharacterRun) ((XParagraph) quickword.getDocumentReader().getBlock(0)).getRuns().get(0);
        assertFalse(Boolean.TRUE.equals(first.getProperties().getBold()));
        assertEquals("Typed Plain bold italic", paragraph(quickword, 0));

        quickword.handleOptionsItem(ResourceIds.viewId("menu_redo"));
        pump(100);
        first = (XCharacterRun) ((XParagraph) quickword.getDocumentReader().getBlock(0)).getRuns().get(0);
        assertEquals(Boolean.TRUE, first.getProperties().getBold());

        save(quickword);
        assertEquals("Typed Plain bold italic", paragraph(tap(file), 0));
    }

    /** Bars drawn right after a run's text, each as the run's text and the bar's top and bottom less the text's baseline. */
    private static final class BarRecorder extends android.graphics.Canvas {
        final java.util.List<String> bars = new ArrayList<String>();
        private String text;
        private float baseline;

        BarRecorder() {
            super(Bitmap.createBitmap(2000, 4000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawPosText(char[] chars, int index, int count, float[] pos, Paint paint) {
            text = new String(chars, index, count);
            baseline = pos[1];
            super.drawPosText(chars, index, count, pos, paint);
        }

        @Override
        public void drawRect(android.graphics.RectF rect, Paint paint) {
            if (text != null) {
                bars.add(text + " " + Math.signum(rect.top - baseline) + " " + Math.signum(rect.bottom - baseline));
            }
            text = null;
            super.drawRect(rect, paint);
        }
    }

    /** sample.docx with "bold" underlined and "italic" struck through: the underline is drawn under the baseline, the strike bar over it. */
    @Test
    public void underlineRunsUnderTheTextAndStrikethroughThroughIt() throws Exception {
        File decorated = zipWith("/word/sample.docx", new File(Environment.getExternalStorageDirectory(), "decorated.docx"), "word/document.xml",
            text -> text.replace("<w:b/></w:rPr><w:t>bold", "<w:u w:val=\"single\"/></w:rPr><w:t>bold").replace("<w:i/></w:rPr>", "<w:strike/></w:rPr>"));
        BarRecorder canvas = new BarRecorder();
        tap(decorated).getPageControl().draw(canvas);
        assertEquals("[bold 1.0 1.0, italic -1.0 -1.0]", canvas.bars.toString());
    }

    /** Lines drawn onto a canvas, each as its paint's colour and stroke width. */
    private static final class LineRecorder extends android.graphics.Canvas {
        final java.util.List<String> lines = new ArrayList<String>();

        LineRecorder() {
            super(Bitmap.createBitmap(2000, 4000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(Integer.toHexString(paint.getColor()) + "/" + paint.getStrokeWidth());
            super.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    /** Table cells with a thick red left border and thin black other sides: the page draws the thin sides thin. */
    @Test
    public void aThickCellBorderLeavesTheOtherSidesThin() throws Exception {
        File bordered = zipWith("/word/sample.docx", new File(Environment.getExternalStorageDirectory(), "bordered.docx"), "word/document.xml",
            text -> text.replace("<w:tcBorders></w:tcBorders>",
                "<w:tcBorders><w:top w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/><w:left w:val=\"single\" w:sz=\"48\" w:space=\"0\" w:color=\"FF0000\"/>"
                + "<w:bottom w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/><w:right w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/></w:tcBorders>"));
        LineRecorder canvas = new LineRecorder();
        tap(bordered).getPageControl().draw(canvas);
        // four sides of each of the four cells: the red one thick, the black ones hairlines (width 0)
        assertEquals(16, canvas.lines.size());
        for (String line : canvas.lines) {
            assertEquals(line, line.startsWith("ffff0000/"), !line.endsWith("/0.0"));
        }
    }
}
