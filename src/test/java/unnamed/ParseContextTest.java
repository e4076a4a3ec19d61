package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static unnamed.JobTestSupport.bytesOf;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.junit.Test;

public class ParseContextTest {

    private static CharacterRun runOf(ParseContext doc, String text) {
        for (CharacterRun run : doc.runs) {
            if (run.getText().equals(text)) {
                return run;
            }
        }
        throw new AssertionError("no run " + text);
    }

    /** Text, run properties, fonts and paragraph ends of a .doc made by LibreOffice. */
    @Test
    public void readsTextRunsAndParagraphs() throws IOException {
        ParseContext doc = new ParseContext(ByteBuffer.wrap(bytesOf("/word/rich.doc")), "/tmp");
        assertTrue(doc.text.startsWith("Plain bold italic big mono\rfirst item\rsecond item\rA1\u0007B1\u0007"));
        assertEquals(Boolean.TRUE, runOf(doc, "bold").getProperties().getBold());
        assertEquals(Boolean.TRUE, runOf(doc, "italic").getProperties().getItalic());
        assertEquals(Short.valueOf((short) 40), runOf(doc, "big").getProperties().getFontSize());
        assertEquals("Courier New", doc.fontNames[runOf(doc, "mono").getProperties().getFontIndex()]);
        assertEquals(27, doc.paragraphs.get(0)[0]);
        assertEquals(doc.text.length(), doc.paragraphs.get(doc.paragraphs.size() - 1)[0]);
        assertEquals("Normal", doc.styles.get(0).getName());
        assertEquals(0, doc.paragraphProperties.get(0).getIlfo());
        assertTrue(doc.paragraphProperties.get(1).getIlfo() > 0);
        ParagraphModel cell = doc.paragraphProperties.get(3);
        assertTrue(cell.isInTable() && !cell.isTableRowEnd());
        assertTrue(doc.paragraphProperties.get(5).isTableRowEnd());
    }

    /** An encrypted .doc is refused with the exception the loader reports as such. */
    @Test(expected = EncryptedDocumentException.class)
    public void refusesEncryptedDocument() throws IOException {
        OleDocument file = new OleFileBuilder(ByteBuffer.wrap(bytesOf("/word/rich.doc"))).build();
        file.findStream("WordDocument").data[0x0B] |= 0x01; // fEncrypted
        OleFileBuilder builder = new OleFileBuilder();
        for (OleEntry entry : file.root.children) {
            if (!entry.isStorage()) {
                builder.addEntry(entry.data, entry.name);
            }
        }
        new ParseContext(builder, "/tmp");
    }

    @Test
    public void refusesDamagedDocument() throws IOException {
        OleDocument file = new OleFileBuilder(ByteBuffer.wrap(bytesOf("/word/rich.doc"))).build();
        OleFileBuilder builder = new OleFileBuilder();
        builder.addEntry(new byte[200], "WordDocument");
        builder.addEntry(file.findStream("1Table").data, "1Table");
        try {
            new ParseContext(builder, "/tmp");
            fail();
        } catch (IOException expected) {
        }
    }
}
