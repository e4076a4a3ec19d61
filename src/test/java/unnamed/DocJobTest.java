package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.JobTestSupport.runAt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

import com.qo.android.quickword.Quickword;

/**
 * The .doc job: a .doc made by LibreOffice (styled runs, a two-level list, a table, a picture)
 * opened into the word model as the word screen opens one (ParseContext, its pictures written out,
 * OleDocumentReader), saved with SectionWriter over the template .doc of the raw resources, and
 * the saved file read back.
 */
@RunWith(RobolectricTestRunner.class)
public class DocJobTest {

    private String workDir;
    private DocumentReader reader;

    @Before
    public void setUp() throws IOException {
        workDir = Files.createTempDirectory("qw").toString();
        // the word screen, made as Android makes it: the model finds it (its preferences) through
        // Quickword.getInstance(), and it holds the document reader
        reader = Quickword.getDocContextOf(Robolectric.buildActivity(Quickword.class).get());
    }

    /** As Quickword.loadDocument reads a .doc file. */
    private DocumentContext open(File file) throws IOException {
        ParseContext parseContext = new ParseContext(new FileInputStream(file), workDir);
        parseContext.getStyleSheet().getStyle(0).getCharacterProperties().setFontIndex((short) parseContext.getFontIndex("Arial"));
        try {
            // the Data stream (inline pictures, long properties) is copied to the working folder
            DataStream data = parseContext.getFileSystem().openStream("Data");
            FileOutputStream copy = new FileOutputStream(workDir + "/Data");
            byte[] buffer = new byte[4096];
            for (int n; (n = data.read(buffer)) > 0; ) {
                copy.write(buffer, 0, n);
            }
            copy.close();
        } catch (FileNotFoundException e) {
            // a document without one
        }
        if (parseContext.pictures.entries.size() != 0) {
            FileOutputStream stream = new FileOutputStream(parseContext.picturesPath);
            parseContext.offset = 0;
            parseContext.lastIndex = -1;
            parseContext.writePictures(parseContext.pictures.getEntries(), null, stream);
            stream.close();
        }
        parseContext.finishLoading();
        reader.index = 1;
        ResourceHolder holder = new ResourceHolder();
        holder.pictureEncoder = new PictureEncoder();
        holder.fonts = new FontPreferences();
        PercentageCounter counter = new PercentageCounter(reader, workDir);
        DocumentContext document = new DocumentContext(counter, holder);
        reader.document = document;
        document.addListener(reader);
        document.setSource(new OleDocumentReader(document, parseContext, counter));
        document.start(reader);
        return document;
    }

    /** As Quickword.createOutputFile saves a .doc: over the template of the raw resources. */
    private File save(DocumentContext document, boolean newDocument) throws IOException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        OleFileBuilder template = new OleFileBuilder();
        template.addEntry(resources.openRawResource(ResourceIds.rawId("worddocument")), "WordDocument");
        template.addEntry(resources.openRawResource(ResourceIds.rawId("table_uni")), "1Table");
        File file = new File(workDir, "saved.doc");
        FileOutputStream out = new FileOutputStream(file);
        document.save(new SectionWriter(new ParseContext(template, workDir), newDocument), out);
        out.close();
        return file;
    }

    @Test
    public void docSurvivesOpenAndSave() throws IOException {
        DocumentContext document = open(new File("src/test/resources/word/sample.doc"));
        assertTrue(document.getBlock(0) instanceof XParagraph);
        assertTrue(document.getBlock(3) instanceof XTable);

        File saved = save(document, false);
        ParseContext back = new ParseContext(new FileInputStream(saved), workDir);
        assertTrue(back.text.startsWith("Plain bold italic\rfirst item\rnested item\rA1\u0007B1\u0007\u0007A2"));
        assertEquals(Boolean.TRUE, runAt(back, back.text.indexOf("bold")).getProperties().getBold());
        ParagraphModel nested = back.paragraphProperties.get(2);
        assertTrue(nested.getIlfo() > 0);
        assertEquals(1, nested.getIlvl());
        TableProperties row = back.paragraphProperties.get(5).getTableProperties();
        assertEquals(2, row.getCellCount());
        assertEquals(4818, row.getCellBoundary(1));
        int anchor = back.text.indexOf('\u0008');
        PictureInfo picture = back.pictures.findPicture(runAt(back, anchor), anchor - runAt(back, anchor).getStartOffset());
        assertEquals(2880, picture.getWidth());

        // and the saved file opens again in the word model
        assertTrue(open(saved).getBlock(3) instanceof XTable);
    }

    /** An indented table keeps its indent through a saved .doc (the row's left edge). */
    @Test
    public void tableIndentSurvivesOpenAndSave() throws IOException {
        DocumentContext document = open(new File("src/test/resources/word/sample.doc"));
        ((XTable) document.getBlock(3)).getTableProperties().setIndent(Integer.valueOf(567));
        XTable back = (XTable) open(save(document, false)).getBlock(3);
        assertEquals(567, back.getTableIndent());
    }

    /** A list level's label in red Arial keeps both its colour and its font through a saved .doc. */
    @Test
    public void listLevelColourAndFontSurviveOpenAndSave() throws IOException {
        DocumentContext document = open(new File("src/test/resources/word/sample.doc"));
        XListLevel level = ((AbstractNumbering) document.getAbstractNumberings().firstEntry().getValue()).getListLevel(0);
        level.setColor("FF0000");
        level.setFontName("Arial");
        XListLevel back = ((AbstractNumbering) open(save(document, false)).getAbstractNumberings().firstEntry().getValue()).getListLevel(0);
        assertEquals("FF0000", back.getColor());
        assertEquals("Arial", back.getFontName());
    }

    /** A section's header, and its footer with a page number field, come back from a saved .doc. */
    @Test
    public void headerAndFooterSurviveOpenAndSave() throws IOException {
        File saved = save(open(new File("src/test/resources/word/headers.doc")), false);
        ParseContext back = new ParseContext(new FileInputStream(saved), workDir);
        int[] header = back.getHeaderStory(7);
        assertEquals("Header text\r", back.text.substring(header[0], header[0] + 12));
        int[] footer = back.getHeaderStory(9);
        assertTrue(back.text.substring(footer[0], footer[1]).startsWith("Page \u0013 PAGE \u00141\u0015\r"));
        // the field's marks are the header story's, at their place in the headers' text
        assertEquals(footer[0] + 5 - back.getHeaderOffset(), back.fieldWriter.entries.get(0).getOffset());
    }

    /** An inline picture, its picture descriptor in the Data stream, keeps its size (1 by 0.5 inch). */
    @Test
    public void inlinePictureSurvivesOpenAndSave() throws IOException {
        ParseContext back = new ParseContext(new FileInputStream(save(open(new File("src/test/resources/word/inline.doc")), false)),
                workDir);
        int anchor = back.text.indexOf('\u0001');
        ByteBuffer picf = ByteBuffer.wrap(back.getFileSystem().findStream("Data").data).order(ByteOrder.LITTLE_ENDIAN);
        int at = runAt(back, anchor).getPictureOffset();
        // PICF: dxaGoal and dyaGoal (twips) scaled by mx and my (thousandths)
        assertEquals(1440, picf.getShort(at + 0x1C) * picf.getShort(at + 0x20) / 1000);
        assertEquals(720, picf.getShort(at + 0x1E) * picf.getShort(at + 0x22) / 1000);
    }

    /** A new document: the blank .doc that DocumentHelper copies opens and saves as a .doc. */
    @Test
    public void blankTemplateIsAWorkingDocument() throws IOException {
        File blank = new File("src/main/res/raw/blank2003_doc.doc");
        DocumentContext document = open(blank);
        ParseContext back = new ParseContext(new FileInputStream(save(document, true)), workDir);
        assertEquals("\r", back.text);
        assertEquals(new ParseContext(new FileInputStream(blank), workDir).sectionTable.sections.get(0)
                .getPropertiesData().getPageWidth(), back.sectionTable.sections.get(0).getPropertiesData().getPageWidth());
    }
}
