package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.spans.QPBulletSpan;
import com.qo.android.quickpoint.spans.QPClickableSpan;
import com.qo.android.quickpoint.spans.QPForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.poi.xslf.model.SolidFill;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.GraphicFrame;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.Slide;
import org.apache.poi.xslf.usermodel.TableCell;
import org.apache.poi.xslf.usermodel.transition.Fade;
import org.apache.poi.xslf.usermodel.transition.Transition;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The presentation texts as the slide screen loads them (SlideDeck or PresentationDocument, on a
 * worker thread with the screen's progress): a .ppt made with LibreOffice (sample.ppt) read through
 * the .ppt text model (StyledTextAdapter: sizes from the master's text style, bullets), edited (a
 * bold word, an empty notes text typed into, a slide-list text without a style atom, a hyperlink),
 * saved and read back, and its header and footer rule; .pptx files made with LibreOffice from flat
 * ODF files, read, saved and read back: styled.pptx (a bold run, a 28 pt run, bulleted paragraphs)
 * and deck.pptx (its first slide's title and subtitle then made placeholders without a place or
 * size of their own, which slideLayout2 gives them, the subtitle's second paragraph at level 2; text
 * sizes then put in the master's text styles and the layout subtitle's list style, with a right
 * alignment in the latter and a dash bullet with margins at the body style's second level; the
 * second slide holds a filled and outlined
 * diamond, a PNG picture, a 2x2 table, a fade transition that advances after 3 s and an entrance
 * effect on the diamond).
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationTextTest {

    private Quickpoint screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Quickpoint.class).get();
        DiskCache.init(screen, "qp");
        // the slide screen runs in a process of its own, where the sheet screen's in-memory copies
        // of package parts (kept by path, and the path is every package's) are not enabled
        ChecksumRegistry.instance.enabled = false;
        ChecksumRegistry.instance.cache.entries.clear();
        // nor the changes another screen's edits left (finishing asks to save them)
        UndoManager.getInstance().undoStack.clear();
        UndoManager.getInstance().stackTrimmed = false;
        TypefaceLoader.setAssetManager(screen.getAssets());
        FontMetricsRegistry.initialize(screen.getResources());
    }

    private static File copy(String resource) throws Exception {
        return JobTestSupport.copy(resource, File.createTempFile("deck", resource.substring(resource.lastIndexOf('.'))));
    }

    /** As Quickpoint.loadPresentation loads a file, off the screen's thread. */
    private <T extends PresentationModel> T load(final T model, final File file) throws Exception {
        model.setEditListener(new EditStateListener() {
            public void onEditStarted() {
            }

            public void onEditEnded() {
            }
        });
        final Exception[] failure = new Exception[1];
        Thread loader = new Thread(new Runnable() {
            public void run() {
                try {
                    model.load(file, new ProgressAnimator(screen, screen));
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        loader.start();
        loader.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        return model;
    }

    private static EscherTextHolderShape bodyOf(SlideDeck deck) {
        MasterSlideContext slide = ((SlidePicture) deck.getSlideAt(0)).getSlideModel();
        for (EscherShapeBase shape : slide.placeholder.getChildren()) {
            if (shape instanceof EscherTextHolderShape && ((EscherTextHolderShape) shape).getTextRecord() != null
                    && ((EscherTextHolderShape) shape).getTextRecord().getText().startsWith("Body")) {
                return (EscherTextHolderShape) shape;
            }
        }
        throw new AssertionError("no body text");
    }

    private static int[] rangeOf(Spanned text, Object span) {
        return new int[] {text.getSpanStart(span), text.getSpanEnd(span)};
    }

    @Test
    public void pptTextIsReadStyledAndAnEditIsSaved() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        StyledTextAdapter adapter = new StyledTextAdapter(bodyOf(deck));
        Editable text = adapter.getEditable();
        assertEquals("Body line one\nBody line two", text.toString());
        // one bullet a paragraph; the size the runs leave unset is the master's (18 pt)
        QPBulletSpan[] bullets = text.getSpans(0, text.length(), QPBulletSpan.class);
        assertEquals(2, bullets.length);
        assertArrayEquals(new int[] {14, 27}, rangeOf(text, bullets[1]));
        for (AbsoluteSizeSpan size : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            assertEquals(18, size.getSize());
        }
        assertEquals(0, text.getSpans(0, text.length(), StyleSpan.class).length);

        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adapter.setEditable(text);
        File saved = File.createTempFile("saved", ".ppt");
        deck.save(saved.getAbsolutePath());

        Editable reread = new StyledTextAdapter(bodyOf(load(new SlideDeck(), saved))).getEditable();
        assertEquals("Body line one\nBody line two", reread.toString());
        StyleSpan[] bold = reread.getSpans(0, reread.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertArrayEquals(new int[] {0, 4}, rangeOf(reread, bold[0]));
        assertEquals(2, reread.getSpans(0, reread.length(), QPBulletSpan.class).length);
    }

    /** The hyperlinks of the document (ExHyperlink in its object list), by id. */
    private static java.util.Map<Integer, String> hyperlinksOf(SlideDeck deck) throws Exception {
        return ((SlidePicture) deck.getSlideAt(0)).getSlideModel().getDocument().getDocumentRecord().getHyperlinks();
    }

    @Test
    public void aLinkOverEditedTextIsSavedAndKeptThroughALaterEditWithTheTextsOtherRecords() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        assertTrue(hyperlinksOf(deck).isEmpty());
        StyledTextAdapter adapter = new StyledTextAdapter(bodyOf(deck));
        Editable text = adapter.getEditable();
        ClickableRange range = new ClickableRange();
        range.url = "http://example.org/";
        text.setSpan(new QPClickableSpan(range), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adapter.setEditable(text);
        File saved = File.createTempFile("saved", ".ppt");
        deck.save(saved.getAbsolutePath());

        // the address is added to the document, the link marked over "line"
        SlideDeck reread = load(new SlideDeck(), saved);
        assertEquals("{1=http://example.org/}", hyperlinksOf(reread).toString());
        Paragraph2 body = bodyOf(reread).getTextRecord();
        ClickableRange[] links = body.getLinks();
        assertEquals(1, links.length);
        assertArrayEquals(new int[] {5, 9, 1}, new int[] {links[0].start, links[0].end, links[0].link});
        assertEquals("http://example.org/", links[0].url);
        int others = body.getRecords().length;

        // typing where it starts moves it; its address is found in the document, not added again
        adapter = new StyledTextAdapter(bodyOf(reread));
        text = adapter.getEditable();
        text.insert(5, "new ");
        adapter.setEditable(text);
        reread.save(saved.getAbsolutePath());
        SlideDeck again = load(new SlideDeck(), saved);
        assertEquals(1, hyperlinksOf(again).size());
        body = bodyOf(again).getTextRecord();
        links = body.getLinks();
        assertEquals(1, links.length);
        assertArrayEquals(new int[] {9, 13}, new int[] {links[0].start, links[0].end});
        assertEquals(others, body.getRecords().length);
    }

    /** The first notes page's body: a text of its own, empty (a header without characters or style). */
    private static EscherTextHolderShape notesOf(SlideDeck deck) {
        MasterSlideContext notes = ((SlidePicture) deck.getSlideAt(0)).getSlideModel().presentation.notes[0];
        notes.getShapeTree();
        for (EscherShapeBase shape : notes.placeholder.getChildren()) {
            if (shape instanceof EscherTextHolderShape && ((EscherTextHolderShape) shape).getTextRecord() != null) {
                return (EscherTextHolderShape) shape;
            }
        }
        throw new AssertionError("no notes text");
    }

    @Test
    public void textTypedIntoAnEmptyNotesTextIsSaved() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        StyledTextAdapter adapter = new StyledTextAdapter(notesOf(deck));
        Editable text = adapter.getEditable();
        assertEquals("", text.toString());
        text.append("Speaker note\nSecond line");
        adapter.setEditable(text);
        File saved = File.createTempFile("saved", ".ppt");
        deck.save(saved.getAbsolutePath());
        Paragraph2 reread = notesOf(load(new SlideDeck(), saved)).getTextRecord();
        assertEquals("Speaker note\rSecond line", reread.getText());
        assertEquals(2, reread.getParaRuns().size());
    }

    /**
     * outline.ppt is sample.ppt with the first slide's texts moved into the slide list (the shapes
     * keep an OutlineTextRefAtom), the body's without a style atom.
     */
    @Test
    public void aSlideListTextWithoutStyleGetsOneOnEditAndItIsSaved() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/outline.ppt"));
        EscherTextHolderShape body = bodyOf(deck);
        assertEquals(Paragraph2.IN_SLIDE_LIST, body.getTextRecord().getType());
        assertEquals(null, body.getTextRecord().getStyleBody());
        StyledTextAdapter adapter = new StyledTextAdapter(body);
        Editable text = adapter.getEditable();
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adapter.setEditable(text);
        // the frame on the slide shows the edit, and the slide's save doesn't write it over
        for (AbstractShape frame : ((SlidePicture) deck.getSlideAt(0)).getSlideModel().getShapes()) {
            if (frame.getShape2003() != null && frame.getShape2003().getSpContainer() == body.getSpContainer()) {
                CharacterRun first = (CharacterRun) ((Paragraph) frame.getTextBody().getParagraphs().get(0)).getRuns().get(0);
                assertTrue(first.getProps().isBold());
            }
        }
        File saved = File.createTempFile("saved", ".ppt");
        deck.save(saved.getAbsolutePath());
        Editable reread = new StyledTextAdapter(bodyOf(load(new SlideDeck(), saved))).getEditable();
        assertEquals("Body line one\nBody line two", reread.toString());
        StyleSpan[] bold = reread.getSpans(0, reread.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertArrayEquals(new int[] {0, 4}, rangeOf(reread, bold[0]));
    }

    @Test
    public void aSlideNumberPlaceholderShowsItsSlidesNumberWhereTheSlideShowsNumbers() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        MasterSlideContext slide = ((SlidePicture) deck.getSlideAt(1)).getSlideModel();
        slide.getShapeTree();
        ShapeAtom number = new ShapeAtom();
        number.getPlaceholderData().setPlaceholderId(8);
        number.setText("*");
        number.setSlideContext(slide);
        // the slide's own header and footer settings (HeadersFootersAtom flags, 8: slide number)
        EscherClientData settings = slide.content.findChild(4057).findChild(4058);
        settings.body[2] &= ~8;
        assertEquals("", new StyledTextAdapter(number).getEditable().toString());
        settings.body[2] |= 8;
        assertEquals("2", new StyledTextAdapter(number).getEditable().toString());
    }

    /** The runs of the slide's bulleted text box. */
    private static List<Paragraph> listOf(PresentationDocument document) {
        for (Object frame : document.engine.getSlide(0).getShapeTree().iterateFrames()) {
            AbstractShape shape = (AbstractShape) frame;
            if (shape.getTextBody() != null && BulletTypes.createText(shape).toString().startsWith("Plain point")) {
                return shape.getTextBody().getParagraphs();
            }
        }
        throw new AssertionError("no list");
    }

    @Test
    public void pptxTextIsReadStyledAndSaved() throws Exception {
        PresentationDocument document = load(new PresentationDocument(), copy("/slides/styled.pptx"));
        File saved = File.createTempFile("saved", ".pptx");
        document.engine.getSlide(0).setDirty(true);
        document.save(saved.getAbsolutePath());
        for (PresentationDocument read : new PresentationDocument[] {document, load(new PresentationDocument(), saved)}) {
            List<Paragraph> list = listOf(read);
            assertEquals(2, list.size());
            List runs = list.get(0).getRuns();
            assertEquals("bold word", ((CharacterRun) runs.get(1)).getText());
            assertFalse(((CharacterRun) runs.get(0)).getProps().isBold());
            assertTrue(((CharacterRun) runs.get(1)).getProps().isBold());
            CharacterRun big = (CharacterRun) list.get(1).getRuns().get(0);
            assertEquals("Big point", big.getText());
            assertEquals(2800f, big.getProps().getFontSize().floatValue(), 0f);
            for (Paragraph paragraph : list) {
                assertTrue(BulletTypes.bulletTypeOf(paragraph.getProps()) != 0);
            }
        }
    }

    private static EscherClientData record(int type, int... shorts) {
        byte[] data = new byte[8 + shorts.length * 2];
        EscherShapeUtils.writeShortAt(data, 2, type);
        EscherShapeUtils.writeIntAt(data, 4, shorts.length * 2);
        for (int i = 0; i < shorts.length; i++) {
            EscherShapeUtils.writeShortAt(data, 8 + 2 * i, shorts[i]);
        }
        return EscherClientData.createRecord(data, 0, data.length);
    }

    @Test
    public void rulerMarginsAndNumberedBulletsAreReadByTheirMasks() {
        // level count, tab stops (one), then level 1's margin and indent and level 2's margin
        TextRulerAtom ruler = (TextRulerAtom) record(4006, 0x11E, 0, 1, 1, 100, 0, 576, 288, 864);
        assertArrayEquals(new int[] {288, 0, 0, 0, 0}, ruler.getLeftMargins());
        assertArrayEquals(new int[] {576, 864, 0, 0, 0}, ruler.getRightMargins());

        // numbered (scheme 3 from 5), then a picture bullet; each with empty character and
        // spelling masks, the second spelling mask announcing a language
        ListEntryStyle bullets = (ListEntryStyle) record(4012,
                0, 0x300, 1, 3, 5, 0, 0, 0, 0,
                0, 0x80, 2, 0, 0, 2, 0, 0x409);
        BulletInfo[] infos = bullets.getBulletInfos();
        assertEquals(2, infos.length);
        assertTrue(infos[0].isAutoNumber());
        assertEquals(3, infos[0].getCounterId());
        assertEquals(5, infos[0].getStyleId());
        assertEquals(-1, infos[0].getStartNumber());
        assertFalse(infos[1].isAutoNumber());
        assertEquals(2, infos[1].getStartNumber());
    }

    /** The slide's show settings (transition, time on screen), or null. */
    private static SlideDurationAtom showInfoOf(SlideDeck deck, int slide) {
        return (SlideDurationAtom) ((SlidePicture) deck.getSlideAt(slide)).getSlideModel().content.findChild(1017);
    }

    @Test
    public void aPptSlidesTransitionSurvivesOpenAndSave() throws Exception {
        // sample.ppt's first slide given a transition in the show settings LibreOffice wrote (type
        // 23): a fade (type 6) in direction 1, the slide shown for 3 s; then opened and saved
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        SlideDurationAtom first = showInfoOf(deck, 0);
        assertEquals(23, first.getEffectType());
        EscherShapeUtils.writeIntAt(first.body, 0, 3000);
        first.body[8] = 1;
        first.body[9] = 6;
        File made = File.createTempFile("transition", ".ppt");
        deck.save(made.getAbsolutePath());

        File saved = File.createTempFile("saved", ".ppt");
        load(new SlideDeck(), made).save(saved.getAbsolutePath());
        SlideDeck reread = load(new SlideDeck(), saved);
        SlideDurationAtom info = showInfoOf(reread, 0);
        assertEquals(6, info.getEffectType());
        assertEquals(1, info.getEffectDirection());
        assertFalse(info.isHidden());
        assertEquals(3000, ((SlidePicture) reread.getSlideAt(0)).getFrameCount());
        // the second slide keeps LibreOffice's
        assertEquals(23, showInfoOf(reread, 1).getEffectType());
    }

    private static List<Frame> framesOf(Slide slide) {
        List<Frame> frames = new ArrayList<Frame>();
        for (Object frame : slide.getShapeTree().iterateFrames()) {
            if (frame != slide.getShapeTree()) {
                frames.add((Frame) frame);
            }
        }
        return frames;
    }

    private static String entry(File zip, String name) throws Exception {
        ZipFile file = new ZipFile(zip);
        InputStream in = file.getInputStream(file.getEntry(name));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EscherShapeUtils.copyStream(in, out);
        file.close();
        return out.toString("UTF-8");
    }

    @Test
    public void aDeckIsOpenedSavedAndReopenedWithItsShapesTableAndTransition() throws Exception {
        PresentationDocument document = load(new PresentationDocument(), copy("/slides/deck.pptx"));
        document.engine.getSlide(1).setDirty(true);
        File saved = File.createTempFile("saved", ".pptx");
        document.save(saved.getAbsolutePath());
        for (PresentationDocument read : new PresentationDocument[] {document, load(new PresentationDocument(), saved)}) {
            assertEquals(2, read.engine.getSlideCount());
            Slide second = read.engine.getSlide(1);
            List<Frame> frames = framesOf(second);
            assertEquals(4, frames.size());
            AbstractShape diamond = (AbstractShape) frames.get(1);
            assertEquals("diamond", diamond.getProperties().getPrstGeom().prst);
            assertEquals(0xFF1F4FBF, ((SolidFill) diamond.getProperties().getFill()).getValue());
            assertNotNull(diamond.getProperties().getLine());
            assertNotNull(((AbstractShape) frames.get(2)).getPictureBlipFill());
            GraphicFrame table = (GraphicFrame) frames.get(3);
            assertTrue(table.isTable());
            TableCell cell = (TableCell) table.getTable().getRow(1).getCells().iterator().next();
            assertEquals("A2", ((org.apache.poi.xslf.usermodel.Paragraph) cell.getTextBody().getParagraphs().get(0)).getText());
            Transition transition = second.getEffectiveTransition();
            assertTrue(transition.getEffect() instanceof Fade);
            assertEquals(Integer.valueOf(3000), transition.getAdvTm());
            assertTrue(second.getTiming().hasNodes());
        }
        String slide = entry(saved, "ppt/slides/slide2.xml");
        assertTrue(slide.contains("<p:fade/>"));
        assertTrue(slide.contains("<p:spTgt spid=\"41\""));
    }

    /** The file's bytes with its first occurrence of {@code from} replaced by {@code to}. */
    private static byte[] replaced(byte[] file, byte[] from, byte[] to) {
        for (int at = 0; ; at++) {
            if (Arrays.equals(Arrays.copyOfRange(file, at, at + from.length), from)) {
                System.arraycopy(to, 0, file, at, to.length);
                return file;
            }
        }
    }

    /**
     * Tapped from the storage, a cut .pptx and .ppt, an encrypted .ppt (sample.ppt with its current
     * user's token the encrypted one) and an encrypted .pptx (an OLE file of encryption info and
     * encrypted package, as the project's OleFileBuilder writes it) reach the
     * slide screen, whose loader reports them (15, and 98 for the encrypted .ppt) with the
     * message that the document cannot be opened; its OK ends the screen.
     */
    @Test
    public void aDamagedOrEncryptedDeckIsReportedByTheSlideScreen() throws Exception {
        String pptx = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        String ppt = "application/vnd.ms-powerpoint";
        byte[] deck = Files.readAllBytes(copy("/slides/deck.pptx").toPath());
        byte[] sample = Files.readAllBytes(copy("/slides/sample.ppt").toPath());
        byte[] encrypted = replaced(sample.clone(),
                new byte[] {0x5F, (byte) 0xC0, (byte) 0x91, (byte) 0xE3}, new byte[] {(byte) 0xDF, (byte) 0xC4, (byte) 0xD1, (byte) 0xF3});
        OleFileBuilder builder = new OleFileBuilder();
        builder.addEntry(new byte[] {4, 0, 4, 0, 0x40, 0, 0, 0}, "EncryptionInfo");
        builder.addEntry(new byte[4096], "EncryptedPackage");
        ByteArrayOutputStream encryptedPackage = new ByteArrayOutputStream();
        builder.write(encryptedPackage);
        Object[][] files = {
            {"cut.pptx", Arrays.copyOf(deck, deck.length / 2), pptx},
            {"cut.ppt", Arrays.copyOf(sample, sample.length / 2), ppt},
            {"encrypted.ppt", encrypted, ppt},
            {"encrypted.pptx", encryptedPackage.toByteArray(), pptx},
        };
        for (Object[] file : files) {
            File stored = new File(Environment.getExternalStorageDirectory(), (String) file[0]);
            Files.write(stored.toPath(), (byte[]) file[1]);
            final Quickpoint quickpoint = JobTestSupport.openThroughDispatcher(Uri.fromFile(stored), (String) file[2], Quickpoint.class);
            // the screen builds its error dialog hidden at the start; the loader's report shows it
            JobTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().getWindow().getDecorView().getVisibility() == android.view.View.VISIBLE);
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals((String) file[0], quickpoint.getString(ResourceIds.stringId("document_cannot_be_opened")),
                    Shadows.shadowOf(shown).getMessage().toString());
            shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            JobTestSupport.await(quickpoint::isFinishing);
            ShadowDialog.reset();
        }
    }

    /** The height of the first line of each paragraph of the shape, as the slide shows it. */
    private static float[] lineHeights(AbstractShape shape) {
        List paragraphs = shape.getTextBody().getParagraphs();
        float[] heights = new float[paragraphs.size()];
        for (int i = 0; i < heights.length; i++) {
            heights[i] = shape.getShapeDrawItem().getLayout(((Paragraph) paragraphs.get(i)).uid, shape).getLineBottom(0);
        }
        return heights;
    }

    @Test
    public void aPptPlaceholdersRunWithoutASizeIsDrawnAtItsMastersTextStyleSize() throws Exception {
        SlideDeck deck = load(new SlideDeck(), copy("/slides/sample.ppt"));
        List<AbstractShape> texts = new ArrayList<AbstractShape>();
        for (Object frame : ((SlidePicture) deck.getSlideAt(0)).getShapeTree().iterateFrames()) {
            if (frame instanceof AbstractShape && ((AbstractShape) frame).getTextBody() != null) {
                texts.add((AbstractShape) frame);
            }
        }
        // LibreOffice writes the title and body as other texts (the master's style for those is
        // 18 pt) with runs without a size; the title taken for a title's text takes the master's
        // title style, 44 pt
        ((EscherTextHolderShape) texts.get(0).getShape2003()).getTextRecord().header.body[0] = 0;
        assertEquals(44f / 18f, lineHeights(texts.get(0))[0] / lineHeights(texts.get(1))[0], 0.01f);
    }

    @Test
    public void aPlaceholdersTextShowsTheSizesAndParagraphSettingsItInheritsFromItsLayoutAndMaster() throws Exception {
        List<Frame> frames = framesOf(load(new PresentationDocument(), copy("/slides/deck.pptx")).engine.getSlide(0));
        // the runs set no size: the title takes the master's title style (44 pt), the subtitle's
        // first level the layout's list style (20 pt), its second the master's body style (28 pt)
        AbstractShape subtitleShape = (AbstractShape) frames.get(1);
        float title = lineHeights((AbstractShape) frames.get(0))[0];
        float[] subtitle = lineHeights(subtitleShape);
        assertEquals(44f / 20f, title / subtitle[0], 0.01f);
        assertEquals(28f / 20f, subtitle[1] / subtitle[0], 0.01f);
        // the paragraphs set none of their own: the first is right-aligned by the layout's list
        // style without a bullet, the second takes the master body style's dash, its margin and
        // hanging indent (864000, -324000 EMU), the dash at its text's inherited 28 pt
        List paragraphs = subtitleShape.getTextBody().getParagraphs();
        TextLayout first = subtitleShape.getShapeDrawItem().getLayout(((Paragraph) paragraphs.get(0)).uid, subtitleShape);
        TextLayout second = subtitleShape.getShapeDrawItem().getLayout(((Paragraph) paragraphs.get(1)).uid, subtitleShape);
        assertEquals(1, first.getAlignment());
        assertEquals(null, first.getParagraph().run);
        assertEquals(0, second.getAlignment());
        assertArrayEquals(new int[] {42, 0, 26, 0}, second.getParagraph().margins);
        assertEquals(56, second.getParagraph().run.getBaseTextSize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSlidesTextIsPaintedInItsShapesParagraphBelowParagraph() throws Exception {
        PresentationDocument deck = load(new PresentationDocument(), copy("/slides/deck.pptx"));
        final List<float[]> painted = new ArrayList<float[]>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPosText(char[] chars, int index, int count, float[] pos, Paint paint) {
                float[] start = {pos[0], pos[1], pos[2 * count - 2], pos[2 * count - 1]};
                getMatrix().mapPoints(start);
                painted.add(start);
            }
        };
        // the second slide's table, in a package without table styles, paints with none; its text
        // box (from 39.7, 22.7 to 107.7 pt) sets its insets (lIns, tIns, bIns 90000, 45000, 45000
        // EMU: 7.1, 3.5, 3.5 pt): its 18 pt line starts that far inside it, and anchored at the
        // bottom (as the paragraph panel sets it) ends that far over its bottom
        Slide second = deck.engine.getSlide(1);
        SlideRenderer.drawSlide(second, canvas, new Rect(0, 0, 794, 595), null, false, null, false);
        ((AbstractShape) framesOf(second).get(0)).getTextBody().setVerticalAnchor("b");
        SlideRenderer.drawSlide(second, canvas, new Rect(0, 0, 794, 595), null, false, null, false);
        assertEquals(39.7f + 7.1f, painted.get(0)[0], 0.5f);
        assertEquals(22.7f + 3.5f + 0.77f * 1.1764f * 18, painted.get(0)[1], 0.5f);
        assertEquals(107.7f - 3.5f - 0.23f * 1.1764f * 18, painted.get(2)[1], 0.5f);
        painted.clear();
        Slide first = deck.engine.getSlide(0);
        SlideRenderer.drawSlide(first, canvas, new Rect(0, 0, 794, 595), null, false, null, false);
        // the title from its shape's left (39.7 pt), the subtitle's first line right-aligned
        // before its right (754 pt), the second (its dash, then its text) below it: lines 1.1764
        // times their size high, 23 % of the first line's (20 pt) under its baseline and 77 % of
        // the second's (28 pt) over the next
        assertEquals(4, painted.size());
        assertEquals(40f, painted.get(0)[0], 1f);
        assertEquals(754f, painted.get(1)[2], 15f);
        assertTrue(painted.get(1)[2] < 754f);
        assertEquals(1.1764f * (0.23f * 20 + 0.77f * 28), painted.get(2)[1] - painted.get(1)[1], 0.5f);
        // the subtitle's text sets no anchor: its layout placeholder's centres it in its box (105 to
        // 363 pt), the first line's baseline 77 % of its height down
        float text = 1.1764f * (20 + 28);
        assertEquals(105 + (258 - text) / 2 + 0.77f * 1.1764f * 20, painted.get(1)[1], 1f);
    }

    @Test
    public void aPlaceholderWithoutIndexInheritsItsPlaceAndInsetsFromTheLayoutPlaceholderOfItsType() throws Exception {
        Slide first = load(new PresentationDocument(), copy("/slides/deck.pptx")).engine.getSlide(0);
        List<Frame> frames = framesOf(first);
        AbstractShape title = (AbstractShape) frames.get(0);
        AbstractShape subtitle = (AbstractShape) frames.get(1);
        // slideLayout2's title and subtitle have no index either: the title is found by its type
        assertEquals("title", title.getInheritedShape().getName());
        assertEquals("subTitle", subtitle.getInheritedShape().getName());
        // the layout's title stands at 504000, 226080 EMU (39.7, 17.8 pt), its subtitle at 1326600
        assertEquals(17.8f, title.getShapeDrawItem().bounds.top, 0.01f);
        assertEquals(104.46f, subtitle.getShapeDrawItem().bounds.top, 0.01f);
        // and its body's insets (all 0 there, the slide's body has none): the text starts at its top
        int uid = ((Paragraph) title.getTextBody().getParagraphs().get(0)).uid;
        assertEquals(17.8f, title.getShapeDrawItem().getTextBounds(uid, title).top, 0.01f);
    }

    /**
     * deck.pptx with its table's A1 text made white (srgbClr FFFFFF): the cell's text is shown
     * white, not in the cell's default black.
     */
    @Test
    public void whiteTextInATableCellIsShownWhite() throws Exception {
        File deck = deckWith("ppt/slides/slide2.xml", "<a:srgbClr val=\"000000\"/></a:solidFill><a:latin typeface=\"Arial\"/></a:rPr><a:t>A1<",
                "<a:srgbClr val=\"FFFFFF\"/></a:solidFill><a:latin typeface=\"Arial\"/></a:rPr><a:t>A1<");
        GraphicFrame table = (GraphicFrame) framesOf(load(new PresentationDocument(), deck).engine.getSlide(1)).get(3);
        TableCell a1 = (TableCell) table.getTable().getRow(0).getCells().iterator().next();
        Spanned text = (Spanned) a1.getAutonumberedParagraphs().get(0);
        assertEquals("A1", text.toString().trim());
        QPForegroundColorSpan[] colors = text.getSpans(0, text.length(), QPForegroundColorSpan.class);
        assertEquals(0xFFFFFFFF, colors[0].getColor());
    }

    /** A deck with no slides, with an empty slide list or none, offers its master's layouts for a new slide. */
    @Test
    public void aDeckWithoutSlidesOffersItsMastersLayouts() throws Exception {
        for (String list : new String[] {"<p:sldIdLst/>", ""}) {
            PresentationDocument deck = load(new PresentationDocument(), deckWith("ppt/presentation.xml", "<p:sldIdLst>.*</p:sldIdLst>", list));
            assertEquals(list, 0, deck.getSlideCount());
            int layouts = 0;
            for (Object group : deck.getLayoutGroups()) {
                for (Object layout : ((SlideLayoutGroup) group).layouts) {
                    layouts++;
                }
            }
            assertTrue(list + ": no layouts", layouts > 0);
        }
    }

    /** A run's font, symbol font, click action and extension list are saved in the schema's order. */
    @Test
    public void aRunsFontsLinkAndExtensionsAreSavedInTheirSchemaOrder() throws Exception {
        assertSavedInOrder(deckWith("ppt/slides/slide1.xml", "<a:rPr lang=\"en-US\" b=\"1\"/>", "<a:rPr lang=\"en-US\" b=\"1\">"
                + "<a:latin typeface=\"Arial\"/><a:sym typeface=\"Symbol\"/><a:hlinkClick r:id=\"\" action=\"ppaction://hlinkshowjump?jump=nextslide\"/>"
                + "<a:extLst><a:ext uri=\"{0}\"/></a:extLst></a:rPr>"),
                "<a:latin ", "<a:sym ", "<a:hlinkClick ", "<a:extLst>", "</a:rPr>");
    }

    /** A paragraph's tab stops, default run and extension list are saved in the schema's order. */
    @Test
    public void aParagraphsTabsDefaultRunAndExtensionsAreSavedInTheirSchemaOrder() throws Exception {
        assertSavedInOrder(deckWith("ppt/slides/slide1.xml", "<a:pPr lvl=\"1\"/>", "<a:pPr lvl=\"1\"><a:tabLst><a:tab pos=\"914400\"/></a:tabLst>"
                + "<a:defRPr b=\"1\"/><a:extLst><a:ext uri=\"{0}\"/></a:extLst></a:pPr>"),
                "<a:tabLst>", "<a:defRPr ", "<a:extLst>", "</a:pPr>");
    }

    /** The first slide of the deck saved after an edit holds the elements in the given order. */
    private void assertSavedInOrder(File deck, String... elements) throws Exception {
        PresentationDocument document = load(new PresentationDocument(), deck);
        document.engine.getSlide(0).setDirty(true);
        File saved = File.createTempFile("saved", ".pptx");
        document.save(saved.getAbsolutePath());
        String slide = entry(saved, "ppt/slides/slide1.xml");
        for (int i = 1; i < elements.length; i++) {
            assertTrue(elements[i - 1] + " before " + elements[i] + ": " + slide,
                    -1 < slide.indexOf(elements[i - 1]) && slide.indexOf(elements[i - 1]) < slide.indexOf(elements[i]));
        }
    }

    /** deck.pptx with each match of the pattern in the part replaced (other parts stay as they are). */
    private File deckWith(String part, String pattern, String replacement) throws Exception {
        return JobTestSupport.zipWith("/slides/deck.pptx", File.createTempFile("deck", ".pptx"), part, text -> text.replaceAll(pattern, replacement));
    }
}
