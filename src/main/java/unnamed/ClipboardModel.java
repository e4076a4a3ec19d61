package unnamed;

import java.io.Serializable;

import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * The package context of the clipboard's own paragraphs: each paragraph registered straight in the
 * clipboard (not one inside a table cell) is put into the shared store and listed by the clipboard
 * in reading order, since ParagraphList keeps store keys.
 */
public final class ClipboardModel extends PackageContext {
    private final ClipboardTextHandler clipboard;

    public ClipboardModel(DocumentReader editorState, String path, ClipboardTextHandler clipboard) {
        super(path);
        this.clipboard = clipboard;
    }

    @Override
    public void countNext(Serializable element, Integer serial) {
        if (element instanceof XParagraph && ((XParagraph) element).a_5() == clipboard) {
            int slot = ObjectSlots.allocateSlot();
            StoreInstance.instance.put(Integer.valueOf(slot), element);
            clipboard.paragraphIndices.add(Integer.valueOf(slot));
        }
    }
}
