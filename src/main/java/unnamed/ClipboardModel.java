/*
 * Collects, as elements are counted, the serials of the paragraphs that belong directly to the
 * clipboard. countNext is called with each element and its serial. Only an XParagraph whose
 * document is the held clipboard has its serial appended to paragraphIndices; everything else is
 * ignored.
 */
package unnamed;

import java.io.Serializable;

import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * The package context of the clipboard's own paragraphs: each paragraph registered straight in the
 * clipboard (not one inside a table cell) is listed by the clipboard in reading order under its
 * shared id, the store key ParagraphList reads it by.
 */
public final class ClipboardModel extends PackageContext {
    private final ClipboardTextHandler clipboard;

    public ClipboardModel(DocumentReader editorState, String path, ClipboardTextHandler clipboard) {
        super(path);
        this.clipboard = clipboard;
    }

    @Override
    public void countNext(Serializable element, Integer serial) {
        if (element instanceof XParagraph && ((XParagraph) element).getDocument() == clipboard) {
            // The list grows in call order, and a repeated call appends the same serial again.
            clipboard.paragraphIndices.add(serial);
        }
    }
}
