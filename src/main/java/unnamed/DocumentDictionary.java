package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;

/** The words of a document: those of its paragraphs and table cells, in order, as often as they occur. */
public final class DocumentDictionary {

    private final DocumentContext document;

    DocumentDictionary(DocumentContext document) {
        this.document = document;
    }

    public ArrayList getWords() {
        ArrayList words = new ArrayList();
        String text;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new BomBodyWriter().write(document, out);
            // the text after the byte order mark
            text = out.toString("UTF-8").substring(1);
        } catch (IOException e) {
            AppLog.logException(e);
            return words;
        }
        BreakIterator boundaries = BreakIterator.getWordInstance();
        boundaries.setText(text);
        for (int start = boundaries.first(), end = boundaries.next(); end != BreakIterator.DONE; start = end, end = boundaries.next()) {
            String word = text.substring(start, end);
            if (Character.isLetterOrDigit(word.codePointAt(0))) {
                words.add(word);
            }
        }
        return words;
    }
}
