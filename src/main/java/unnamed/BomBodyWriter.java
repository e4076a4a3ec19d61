/*
 * Converts a ParseContext2 document to plain text. write walks the top-level blocks in order.
 * writeBlock prints each paragraph, and for a table it goes through the rows, the cells and the
 * blocks inside each cell. Because writeBlock calls itself, nested tables are flattened too.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XBlockCollection;
import org.apache.poi.xwpf.model.XPOIBlock;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XTable;
import org.apache.poi.xwpf.usermodel.XTableRow;

/**
 * Writes the text of a document as UTF-8 with a byte order mark: each paragraph, and each
 * paragraph of the table cells, in order, ended by CR LF.
 */
public final class BomBodyWriter extends XmlPartWriter {

    @Override
    public void write(Object document, OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        // The BOM is the first character; the UTF-8 writer encodes it in its three-byte form.
        writer.write('\uFEFF');
        ParseContext2 container = (ParseContext2) document;
        for (int i = 0; i < container.getBlockCount(); i++) {
            writeBlock(container.getBlock(i), writer);
        }
        // Flushes but does not close, so the output stream stays open for the caller.
        writer.flush();
    }

    private static void writeBlock(XPOIBlock block, Writer writer) throws IOException {
        if (block instanceof XParagraph) {
            writer.write(((XParagraph) block).getText());
            writer.write("\r\n");
        } else if (block instanceof XTable) {
            // Blocks that are neither a paragraph nor a table write nothing.
            for (Object row : ((XTable) block).getRows()) {
                for (Object cell : ((XTableRow) row).getCells()) {
                    for (Iterator<XPOIStubObject> blocks = ((XBlockCollection) cell).iterator(); blocks.hasNext(); ) {
                        writeBlock((XPOIBlock) blocks.next(), writer);
                    }
                }
            }
        }
    }
}
