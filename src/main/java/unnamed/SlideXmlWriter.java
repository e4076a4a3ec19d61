/*
 * Writes a minimal PresentationML slide part with one empty-text shape per Placeholder2 in the
 * list. writePresentation prints the fixed slide, shape-tree and group-property markup, hands each
 * placeholder to writeShapes, closes the tree and adds a colour-map override that keeps the master
 * mapping. write lets this run through XmlPartWriter with the list passed as an Object.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

public final class SlideXmlWriter extends XmlPartWriter {
    public static SlideXmlWriter instance;

    public static void writePresentation(List placeholders, OutputStream stream) throws IOException {
        PrintStream out = new PrintStream(stream);
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        out.print("<p:sld");
        out.print(" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"");
        out.print(" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"");
        out.print(" xmlns:p=\"http://schemas.openxmlformats.org/presentationml/2006/main\">");
        out.print("<p:cSld>");
        out.print("<p:spTree>");
        out.print("<p:nvGrpSpPr>");
        out.print("<p:cNvPr ");
        // The group shape takes id 1, so placeholder shapes start at 2.
        out.print("id=\"1\" ");
        out.print("name=\"\" ");
        out.print("/>");
        out.print("<p:cNvGrpSpPr/>");
        out.print("<p:nvPr/>");
        out.print("</p:nvGrpSpPr>");
        out.print("<p:grpSpPr>");
        out.print("<a:xfrm>");
        out.print("<a:off x=\"0\" y=\"0\"/>");
        out.print("<a:ext cx=\"0\" cy=\"0\"/>");
        out.print("<a:chOff x=\"0\" y=\"0\"/>");
        out.print("<a:chExt cx=\"0\" cy=\"0\"/>");
        out.print("</a:xfrm>");
        out.print("</p:grpSpPr>");
        writeShapes(placeholders, out);
        out.print("</p:spTree>");
        out.print("</p:cSld>");
        out.print("<p:clrMapOvr>");
        out.print("<a:masterClrMapping/>");
        out.print("</p:clrMapOvr>");
        out.print("</p:sld>");
        // PrintStream swallows IOExceptions; checkError, which also flushes it, turns any such
        // failure into an IOException here. The stream is left open for the caller.
        stream.flush();
        if (out.checkError()) {
            throw new IOException();
        }
    }

    private static void writeShapes(List placeholders, PrintStream out) {
        for (int i = 0; i < placeholders.size(); i++) {
            Placeholder2 placeholder = (Placeholder2) placeholders.get(i);
            out.print("<p:sp>");
            out.print("<p:nvSpPr>");
            // Shape i gets id i + 2 and name Shape i + 1, so the first placeholder is id 2, Shape
            // 1.
            out.print("<p:cNvPr id=\"" + (i + 2) + "\" name=\"Shape " + (i + 1) + "\"/>");
            out.print("<p:cNvSpPr>");
            out.print("<a:spLocks noGrp=\"1\"/>");
            out.print("</p:cNvSpPr>");
            out.print("<p:nvPr>");
            String idx = "";
            // An index of 0 or below omits idx; index 3 writes idx="3".
            if (placeholder.placeholderIndex > 0) {
                idx = " idx=\"" + placeholder.placeholderIndex + "\"";
            }
            String type = "";
            // A null type leaves out the type attribute.
            if (placeholder.placeholderType != null) {
                type = " type=\"" + placeholder.placeholderType + "\"";
            }
            out.print("<p:ph" + idx + type + "/>");
            out.print("</p:nvPr>");
            out.print("</p:nvSpPr>");
            out.print("<p:spPr/>");
            out.print("<p:txBody>");
            out.print("<a:bodyPr/>");
            out.print("<a:lstStyle/>");
            out.print("<a:p>");
            out.print("<a:endParaRPr lang=\"en-US\" dirty=\"0\"/>");
            out.print("</a:p>");
            out.print("</p:txBody>");
            out.print("</p:sp>");
        }
    }

    /**
     * object must be a List of Placeholder2, or the casts throw ClassCastException.
     */
    public final void write(Object object, OutputStream stream) throws IOException {
        writePresentation((List) object, stream);
    }
}
