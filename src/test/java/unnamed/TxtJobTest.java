/*
 * Opens .txt files through the same steps as Quickword's loader and checks the text it produces.
 * The open helper calls the private detectCharset, stores the charset on the DocumentReader and
 * builds a DocumentContext fed by a TextReader. One test saves a UTF-16LE file with BomBodyWriter
 * and expects UTF-8 bytes with a byte order mark. It then reopens the saved file to confirm the
 * same paragraphs come back. Another test checks that unmarked windows-1252 text is detected and
 * decoded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.apache.poi.xwpf.usermodel.XParagraph;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.qo.android.quickword.Quickword;

/**
 * The .txt job: a text file opened into the word model as the word screen opens one (its charset
 * from the byte order mark, else from the content, read by TextReader), saved with BomBodyWriter,
 * and the saved file opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class TxtJobTest {

    private String workDir;
    private DocumentReader reader;

    @Before
    public void setUp() throws IOException {
        // Each test gets its own temporary directory, which the PercentageCounter in open also
        // uses.
        workDir = Files.createTempDirectory("qw").toString();
        // The reader belongs to a Quickword activity built under Robolectric, so every open call
        // reuses it and overwrites its charset and document.
        reader = Quickword.getDocContextOf(Robolectric.buildActivity(Quickword.class).get());
    }

    /** As Quickword.loadDocument reads a text file. */
    private DocumentContext open(File file) throws Exception {
        // The pushback buffer of BufferSizes.DEFAULT bytes limits how much detectCharset can
        // unread before the same stream goes to the TextReader.
        PushbackInputStream in = new PushbackInputStream(new FileInputStream(file), BufferSizes.DEFAULT);
        // getDeclaredMethod and setAccessible are needed because detectCharset is not public. The
        // null target in invoke shows it is static.
        Method detect = Quickword.class.getDeclaredMethod("detectCharset", PushbackInputStream.class, long.class);
        detect.setAccessible(true);
        reader.charset = (Charset) detect.invoke(null, in, file.length());
        reader.index = 2;
        PercentageCounter counter = new PercentageCounter(reader, workDir);
        DocumentContext document = new DocumentContext(counter, new ResourceHolder());
        // The reader is given the document and registered as its listener before the source is set
        // and start is called.
        reader.document = document;
        document.addListener(reader);
        // The TextReader decodes the stream that detection already read from, using the charset it
        // chose.
        document.setSource(new TextReader(new InputStreamReader(in, reader.charset), counter, file.length()));
        document.start(reader);
        return document;
    }

    private File write(String name, byte[] data) throws IOException {
        File file = new File(workDir, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private static String text(DocumentContext document, int block) {
        // Each block of a text document is cast to XParagraph, so one line of the file becomes one
        // block.
        return ((XParagraph) document.getBlock(block)).getText();
    }

    @Test
    public void textSurvivesOpenAndSave() throws Exception {
        // UTF-16 with its byte order mark
        DocumentContext document = open(write("in.txt", "\uFEFFgr\u00FC\u00DFe\r\nzweite Zeile".getBytes("UTF-16LE")));
        // The UTF-16LE byte order mark decides the charset, and the CRLF splits the text into two
        // blocks with the mark absent from the first.
        assertEquals("UTF-16LE", reader.charset.name());
        assertEquals(2, document.getBlockCount());
        assertEquals("gr\u00FC\u00DFe", text(document, 0));

        File saved = new File(workDir, "saved.txt");
        FileOutputStream out = new FileOutputStream(saved);
        document.save(new BomBodyWriter(), out);
        out.close();
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // Java's UTF-8 decoding keeps U+FEFF, so the expected string starts with the mark. Every
        // paragraph, the last included, ends in CRLF.
        assertEquals("\uFEFFgr\u00FC\u00DFe\r\nzweite Zeile\r\n", new String(bytes, "UTF-8"));

        DocumentContext back = open(saved);
        // Reopening the saved file now finds UTF-8, yet both paragraphs read the same as before.
        assertEquals("UTF-8", reader.charset.name());
        assertEquals("gr\u00FC\u00DFe", text(back, 0));
        assertEquals("zweite Zeile", text(back, 1));
    }

    /** Without a byte order mark the charset comes from the content: single-byte Western text. */
    @Test
    public void charsetWithoutMarkIsDetected() throws Exception {
        // The accented letters are single windows-1252 bytes. The trailing newline ends the only
        // paragraph, so its text has no line break.
        DocumentContext document = open(write("latin.txt", "Caf\u00E9 cr\u00E8me, na\u00EFve fa\u00E7ade\n".getBytes("windows-1252")));
        assertEquals("Caf\u00E9 cr\u00E8me, na\u00EFve fa\u00E7ade", text(document, 0));
    }
}
