/*
 * Splits the characters of a reader into lines and appends each line to the target document as a
 * new paragraph. Progress is reported after every buffer read, and reading stops early once the
 * document is marked aborted.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * Reads plain text into a document: one paragraph a line, lines ending in CR, LF or CR LF. Text
 * without any line gives one empty paragraph.
 */
public final class TextReader extends DocumentTask {

    private final Reader reader;
    private final PackageContext progress;
    private final long size;

    public TextReader(Reader reader, PackageContext progress, long size) {
        this.reader = reader;
        this.progress = progress;
        this.size = size;
    }

    @Override
    public void processDocument(Object target) throws IOException {
        DocumentContext document = (DocumentContext) target;
        StringBuilder line = new StringBuilder();
        char[] buffer = new char[8192];
        long read = 0;
        // Set after a CR so that the LF of a CR LF pair is skipped; it carries over buffer
        // boundaries, so a pair split across two reads still ends only one line.
        boolean afterCr = false;
        boolean any = false;
        for (int n; (n = reader.read(buffer)) > 0 && !document.aborted; ) {
            for (int i = 0; i < n; i++) {
                char c = buffer[i];
                if (c == '\n' && afterCr) {
                    afterCr = false;
                    continue;
                }
                afterCr = c == '\r';
                if (c == '\r' || c == '\n') {
                    addParagraph(document, line);
                    any = true;
                } else {
                    line.append(c);
                }
            }
            read += n;
            // Progress is capped at size, so a reader that yields more characters than announced
            // never passes the full count.
            progress.updatePercent((int) Math.min(read, size), (int) size);
        }
        // A last line without its line break is added here: "a\n" gives just "a", "a\r\nb" gives
        // "a" and "b", and empty input gives one empty paragraph.
        if (line.length() > 0 || !any) {
            addParagraph(document, line);
        }
    }

    private static void addParagraph(DocumentContext document, StringBuilder line) {
        new XParagraph(document.getConfig(), document, line.toString()).finishInit();
        // Clears the builder so the next line starts empty.
        line.setLength(0);
    }
}
