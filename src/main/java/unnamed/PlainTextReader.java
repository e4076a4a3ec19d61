/*
 * Turns plain text into clipboard paragraphs. Each line read becomes a new paragraph with one run,
 * styled with a fresh copy of the caret's character properties. The reader is read to its end and
 * then closed, so an instance serves one readInto call.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * Reads text from the system clipboard into the clipboard's paragraphs: one paragraph a line, each
 * one run in the character properties at the caret.
 */
public final class PlainTextReader {
    private final BufferedReader reader;
    private final XCharacterProperties properties;
    private final PackageContext model;

    public PlainTextReader(Reader reader, XCharacterProperties properties, PackageContext model) {
        // Buffered so that readLine can split the text; the line terminators are dropped, and an
        // empty line becomes a paragraph with an empty run.
        this.reader = new BufferedReader(reader);
        this.properties = properties;
        this.model = model;
    }

    public final void readInto(ClipboardTextHandler clipboard) throws IOException {
        for (String line; (line = reader.readLine()) != null; ) {
            XParagraph paragraph = new XParagraph(model, clipboard);
            // Each run gets its own copy of the properties, so one paragraph's formatting can
            // change without affecting the others or the caret.
            paragraph.addRun(new XCharacterRun(line, properties.copy()));
            // Called once the run is added, so the paragraph is finished with its text in place.
            paragraph.finishInit();
        }
        // Closing here also closes the Reader passed in; it is reached only when every line was
        // read without an exception.
        reader.close();
    }
}
