/*
 * Serializes a header or footer as a complete UTF-8 XML part: its pictures are registered, then
 * the root element with the shared namespaces is written around the blocks.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.xwpf.usermodel.XHeaderFooter;

/** Writes a header or footer part (w:hdr, w:ftr) from its blocks. */
public final class HeaderFooterWriter {

    public static final int HEADER_MODE = 0;
    public static final int FOOTER_MODE = 1;

    private HeaderFooterWriter() {
    }

    public static void write(XHeaderFooter headerFooter, int mode, OutputStream out) throws IOException {
        // Any mode other than HEADER_MODE writes a footer root.
        String element = mode == HEADER_MODE ? "w:hdr" : "w:ftr";
        // Pictures are added before any XML is written, and only when the header or footer has a
        // package item.
        if (headerFooter.getPackageItem() != null) {
            DocxExporter.addPictures(DocumentContext.getInstance(), headerFooter, headerFooter.getPackageItem());
        }
        out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><" + element + DocxExporter.NAMESPACES
                + ">").getBytes("UTF-8"));
        DocxExporter.writeBlocks(headerFooter, out);
        out.write(("</" + element + ">").getBytes("UTF-8"));
    }
}
