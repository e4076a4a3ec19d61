/*
 * Reads a part from the stream given at construction into the ParseContext2 passed to
 * processDocument, then checks the last block read.
 */
package unnamed;

import java.io.InputStream;

import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;

public final class DocumentBodyProcessor extends DocumentTask {
    private InputStream input;

    public DocumentBodyProcessor(InputStream input) {
        this.input = input;
    }

    @Override
    public final void processDocument(Object document) {
        ParseContext2 container = (ParseContext2)document;
        (new PartReader(container)).read(this.input);
        // With no blocks, nothing more happens. If the last block is a table, an empty paragraph
        // is built and finished; otherwise only XParagraph.isLinked() runs.
        if (container.getBlockCount() != 0) {
            if (!(container.getBlock(container.getBlockCount() - 1) instanceof XTable)) {
                XParagraph.isLinked();
            } else {
                XParagraph paragraph = new XParagraph(container.getConfig(), container, "");
                paragraph.finishInit();
            }
        }
    }
}
