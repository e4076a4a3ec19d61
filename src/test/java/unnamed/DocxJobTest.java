package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.apache.poi.util.exceptions.StorageException;

import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XHeaderFooter;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XPicture;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.endnotes.XEndnote;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.qo.android.quickword.Quickword;

/**
 * The .docx job: a .docx made by LibreOffice (styled runs, a two-level list, a table, a picture)
 * opened into the word model as the word screen opens one (DocumentContext read by
 * StyleDefaultsProcessor), saved with DocxExporter, and the saved file opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DocxJobTest {

    private String workDir;
    private DocumentReader reader;

    @Before
    public void setUp() throws IOException {
        workDir = Files.createTempDirectory("qw").toString();
        reader = Quickword.getDocContextOf(Robolectric.buildActivity(Quickword.class).get());
    }

    /** As Quickword.loadDocument reads a .docx file. */
    private DocumentContext open(File file) throws IOException {
        ResourceHolder holder = new ResourceHolder();
        holder.pictureEncoder = new PictureEncoder();
        holder.fonts = new FontPreferences();
        reader.index = 0;
        DocumentContext document = new DocumentContext(new FileInputStream(file), new PercentageCounter(reader, workDir), holder);
        reader.document = document;
        document.addListener(reader);
        document.setSource(new StyleDefaultsProcessor());
        document.start(reader);
        return document;
    }

    /** As Quickword.createOutputFile saves a .docx. */
    private File save(DocumentContext document) throws IOException {
        File file = new File(workDir, "saved.docx");
        FileOutputStream out = new FileOutputStream(file);
        document.save(new DocxExporter(false), out);
        out.close();
        return file;
    }

    private static XCharacterRun runOf(XParagraph paragraph, String text) {
        for (Object run : paragraph.getRuns()) {
            if (text.equals(paragraph.getRunText((XCharacterRun) run))) {
                return (XCharacterRun) run;
            }
        }
        throw new AssertionError("no run " + text + " in " + paragraph.getText());
    }

    @Test
    public void docxSurvivesOpenAndSave() throws IOException {
        DocumentContext back = open(save(open(new File("src/test/resources/word/sample.docx"))));

        XParagraph first = (XParagraph) back.getBlock(0);
        assertEquals("Plain bold italic", first.getText().trim());
        assertEquals(Boolean.TRUE, runOf(first, "bold").getProperties().getBold());
        assertEquals(Boolean.TRUE, runOf(first, "italic").getProperties().getItalic());
        XParagraph nested = (XParagraph) back.getBlock(2);
        assertEquals("nested item", nested.getText().trim());
        assertEquals(1, nested.getListProps().getLevel());
        assertEquals(((XParagraph) back.getBlock(1)).getListProps().getNumId(), nested.getListProps().getNumId());
        XTable table = (XTable) back.getBlock(3);
        assertEquals(2, table.getRows().size());
        assertEquals("B2", ((XParagraph) table.getCell(1, 1).getBlock(0)).getText().trim());
        XPicture picture = null;
        XParagraph last = (XParagraph) back.getBlock(4);
        for (Object run : last.getRuns()) {
            if (((XCharacterRun) run).getInternalObjectData() instanceof XPicture) {
                picture = (XPicture) ((XCharacterRun) run).getInternalObjectData();
            }
        }
        // 2 by 1 inch, in EMUs
        assertEquals(1828800, picture.getWidth());
        assertEquals(914400, picture.getHeight());
    }

    /** A cut-off .docx is refused while it is unpacked, as a storage failure. */
    @Test(expected = StorageException.class)
    public void damagedDocxIsRefused() throws IOException {
        byte[] docx = Files.readAllBytes(new File("src/test/resources/word/sample.docx").toPath());
        File damaged = new File(workDir, "damaged.docx");
        Files.write(damaged.toPath(), Arrays.copyOf(docx, docx.length / 2));
        open(damaged);
    }

    /** A new document: the blank .docx that DocumentHelper copies opens and saves as a .docx. */
    @Test
    public void blankTemplateIsAWorkingDocument() throws IOException {
        DocumentContext back = open(save(open(new File("src/main/res/raw/blank2007_docx.docx"))));
        assertEquals(1, back.getBlockCount());
        assertEquals("", ((XParagraph) back.getBlock(0)).getText().trim());
        // its A4 page kept
        assertEquals(11906, back.getSectionProperties().getPageSizeInfo().getWidth());
    }

    /**
     * A section's header, and its footer with a page number field, come back from a saved .docx
     * (headers.doc converted by LibreOffice: the first section ends with "After frame.").
     */
    @Test
    public void headerAndFooterSurviveOpenAndSave() throws IOException {
        DocumentContext back = open(save(open(new File("src/test/resources/word/headers.docx"))));
        XSectionProperties section = ((XParagraph) back.getBlock(5)).getProps().getSectionProperties();
        XHeaderFooter header = section.getOddHeader();
        assertEquals("Header text", ((XParagraph) header.getBlock(0)).getText().trim());
        XHeaderFooter footer = section.getOddFooter();
        assertTrue(((XParagraph) footer.getBlock(0)).getText().startsWith("Page "));
    }

    /**
     * headers.docx, whose second paragraph refers to a footnote: the note is found by the
     * reference's id, as the pages look it up to lay it out, and holds its text.
     */
    @Test
    public void aFootnoteIsFoundByItsReference() throws IOException {
        DocumentContext document = open(new File("src/test/resources/word/headers.docx"));
        Integer id = null;
        for (Object run : ((XParagraph) document.getBlock(1)).getRuns()) {
            if (((XCharacterRun) run).isEndnoteReference()) {
                id = ((XCharacterRun) run).getEndnoteId();
            }
        }
        XEndnote note = document.getImageStore().getFootnote(id.intValue());
        assertEquals("The footnote text.", ((XParagraph) note.getBlock(0)).getText().trim());
    }

    /**
     * A table whose first grid column omits its optional width (the schema takes it as 0): the
     * document opens with its table, whose grid keeps both columns, and saves and opens again.
     */
    @Test
    public void aGridColumnWithoutAWidthKeepsItsPlace() throws IOException {
        File docx = sampleWith("nowidth.docx", "word/document.xml", "<w:gridCol w:w=\"4818\"/>", "<w:gridCol/>");
        XTable table = (XTable) open(docx).getBlock(3);
        assertEquals("[0, 4820]", table.getGridColWidths().toString());
        XTable back = (XTable) open(save(open(docx))).getBlock(3);
        assertEquals(2, back.getRows().size());
        assertEquals("B2", ((XParagraph) back.getCell(1, 1).getBlock(0)).getText().trim());
    }

    /**
     * A list level whose number format Word 2010 writes as mc:AlternateContent (a custom format in
     * the choice, decimal in the fallback): the .docx opens.
     */
    @Test
    public void listLevelWithAlternateNumberFormatOpens() throws IOException {
        File source = sampleWith("alternate.docx", "word/numbering.xml",
                "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:numFmt w:val=\"decimal\"/>",
                "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><mc:AlternateContent><mc:Choice Requires=\"w14\">"
                + "<w:numFmt w:val=\"custom\" w:format=\"001, 002, 003, ...\"/></mc:Choice>"
                + "<mc:Fallback><w:numFmt w:val=\"decimal\"/></mc:Fallback></mc:AlternateContent>");
        DocumentContext document = open(source);
        assertEquals("Plain bold italic", ((XParagraph) document.getBlock(0)).getText().trim());
        assertEquals("nested item", ((XParagraph) document.getBlock(2)).getText().trim());
    }

    /**
     * sample.docx with a blue top border (0000FF) on its table cells: saved, the border's
     * colour keeps its six hex digits (not "ff").
     */
    @Test
    public void aBlueCellBorderIsSavedWithItsSixHexDigits() throws IOException {
        File made = sampleWith("border.docx", "word/document.xml", "<w:tcBorders></w:tcBorders>",
                "<w:tcBorders><w:top w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"0000FF\"/></w:tcBorders>");
        try (ZipFile saved = new ZipFile(save(open(made)))) {
            String document = new String(saved.getInputStream(saved.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(document, document.contains("w:color=\"0000ff\""));
        }
    }

    /**
     * sample.docx with its bold run's letters spaced 2 points apart (w:spacing 40 in the run's
     * properties): saved, the run keeps its spacing and is not raised.
     */
    @Test
    public void aRunsLetterSpacingIsSavedAsSpacing() throws IOException {
        File made = sampleWith("spaced.docx", "word/document.xml", "<w:b/></w:rPr>", "<w:b/><w:spacing w:val=\"40\"/></w:rPr>");
        try (ZipFile saved = new ZipFile(save(open(made)))) {
            String document = new String(saved.getInputStream(saved.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
            assertTrue(document, document.contains("<w:spacing w:val=\"40\"/>"));
            assertFalse(document, document.contains("<w:position"));
        }
    }

    /** A .docx without a font table (the part is optional): it opens, and saves and opens again. */
    @Test
    public void docxWithoutAFontTableOpens() throws IOException {
        File docx = sampleWith("nofonts.docx", "word/_rels/document.xml.rels",
                "<Relationship Id=\"rId5\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable\" Target=\"fontTable.xml\"/>", "");
        assertEquals("Plain bold italic", ((XParagraph) open(docx).getBlock(0)).getText().trim());
        DocumentContext back = open(save(open(docx)));
        assertEquals("nested item", ((XParagraph) back.getBlock(2)).getText().trim());
    }

    /** A copy of sample.docx, named name, whose part has its text from replaced by to. */
    private File sampleWith(String name, String part, String from, String to) throws IOException {
        return JobTestSupport.zipWith("/word/sample.docx", new File(workDir, name), part, text -> text.replace(from, to));
    }
}
