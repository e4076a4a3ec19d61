/*
 * Wraps the clipboard's blocks in an XML declaration and a w:body element carrying DocxExporter's
 * namespace declarations, all written as UTF-8.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the clipboard's paragraphs and tables as a WordprocessingML body, which
 * DocumentBodyProcessor reads back.
 */
public final class ClipboardWriter extends XmlPartWriter {

    @Override
    public void write(Object clipboard, OutputStream out) throws IOException {
        out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><w:body" + DocxExporter.NAMESPACES + ">").getBytes("UTF-8"));
        // The argument must be a ParseContext2; anything else fails the cast before the body is
        // closed.
        DocxExporter.writeBlocks((ParseContext2) clipboard, out);
        out.write("</w:body>".getBytes("UTF-8"));
        out.flush();
    }
}
