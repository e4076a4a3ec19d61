package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.qo.android.quickpoint.Quickpoint;
import com.qo.android.quickpoint.spans.QPBulletSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The presentation texts as the slide screen loads them (SlideDeck or PresentationDocument, on a
 * worker thread with the screen's progress): a .ppt made with LibreOffice (sample.ppt) read through
 * the .ppt text model (StyledTextAdapter: sizes from the master's text style, bullets), edited (a
 * bold word, an empty notes text typed into), saved and read back, and its header and footer rule; a .pptx made with LibreOffice from a flat ODF file (styled.pptx: a bold
 * run, a 28 pt run, bulleted paragraphs) read, saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentationTextTest {

    private Quickpoint screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Quickpoint.class).get();
        DiskCache.init(screen, "qp");
        TypefaceLoader.setAssetManager(screen.getAssets());
    }

    private File copy(String resource) throws Exception {
        File file = File.createTempFile("deck", resource.substring(resource.lastIndexOf('.')));
        InputStream in = getClass().getResourceAsStream(resource);
        FileOutputStream out = new FileOutputStream(file);
        EscherShapeUtils.copyStream(in, out);
        out.close();
        in.close();
        return file;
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
}
