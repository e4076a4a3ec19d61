/*
 * Writes stored XML fragments back out as part content. serializeElement turns a tree of stub
 * objects into one string. It maps each element's namespace to a fixed prefix and recurses through
 * the children. writeItems and writeParts look up kept round-trip objects in the workbook's sheet
 * formats by qualified name and copy each one's outer XML to the stream as UTF-8. Subclasses reach
 * the workbook through the shared context field and call these helpers while writing their own
 * part.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIExtRoundtripObject;
import org.apache.poi.commonxml.model.XPOIStubObject;

public abstract class BaseXmlWriter extends XmlPartWriter {
    /**
     * Workbook whose sheet formats hold the kept round-trip objects that writeItems looks up;
     * subclasses also read it for their own flags.
     */
    protected ExcelWorkbook context;

    public BaseXmlWriter(ExcelWorkbook excelWorkbook) {
        this.context = excelWorkbook;
    }

    /**
     * Returns an empty string, which drops the element and all of its children, in three cases:
     * the object is null, it is a dirty Refreshable4, or its namespace is not one of the five
     * mapped below. Children get the same indent unchanged, and no line breaks are added, so a
     * nested tree comes out on one line.
     */
    protected final String serializeElement(XPOIStubObject stubObject, String indent) {
        String text = null;
        String str;
        if (stubObject == null) {
            str = "";
        } else if ((stubObject instanceof Refreshable4) && ((Refreshable4) stubObject).isDirty()) {
            str = "";
        } else {
            // map the element's namespace to the prefix used in the output
            String namespace = stubObject.getQualifiedName().getNamespace();
            String prefix;
            if ("http://schemas.openxmlformats.org/drawingml/2006/chart".equals(namespace)) {
                prefix = "c";
            } else if ("http://schemas.openxmlformats.org/drawingml/2006/main".equals(namespace)) {
                prefix = "a";
            } else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships".equals(namespace)) {
                prefix = "r";
            } else if ("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing".equals(namespace)) {
                prefix = "xdr";
            } else if ("http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(namespace)) {
                prefix = "dgm";
            } else {
                prefix = null;
            }
            if (prefix == null) {
                str = "";
            } else if (stubObject == null) {
                str = "";
            } else {
                String element = indent + "<" + prefix + ":" + stubObject.getQualifiedName().getLocalName();
                if (stubObject.getAttributes() != null) {
                    String attributes = "";
                    // Each attribute piece is prepended to the string, so the piece added last
                    // comes first. For a chart element with id rId2 the result is ' r:id="rId2"
                    // xmlns:r="…relationships" xmlns:c="…chart"'.
                    if (stubObject.getQualifiedName().equals(ChartPart.chartTag)) {
                        attributes = new StringBuilder(" xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"").append("").toString();
                        String id = stubObject.getAttribute("id");
                        if (id != null) {
                            String withRelNamespace = " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attributes;
                            attributes = " r:id=\"" + id + "\"" + withRelNamespace;
                        }
                    } else if (stubObject.getQualifiedName().equals(DrawingParser.blip)) {
                        String embed = stubObject.getAttribute("embed");
                        if (embed != null) {
                            attributes = " r:embed=\"" + embed + "\"" + new StringBuilder(" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"").append("").toString();
                        }
                    } else if (stubObject.getQualifiedName().equals(DrawingParser.relIds)) {
                        // Every stored key is written with the r: prefix. The keys come out in
                        // reverse iteration order, ahead of the two namespace declarations.
                        attributes = " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + new StringBuilder(" xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"").append("").toString();
                        for (String key : (Set<String>) stubObject.getAttributes().keySet()) {
                            attributes = " r:" + key + "=\"" + stubObject.getAttribute(key) + "\"" + attributes;
                        }
                    } else {
                        attributes = "";
                        // Values are escaped in this branch. A key named text is held back and
                        // becomes element content rather than an attribute. Keys a then b are
                        // written as ' b="…" a="…"' because each one is prepended.
                        for (String key : (Set<String>) stubObject.getAttributes().keySet()) {
                            String value = PathOps.escapeXml(stubObject.getAttribute(key));
                            if (key.equals("text")) {
                                text = value;
                                continue;
                            }
                            attributes = " " + key + "=\"" + value + "\"" + attributes;
                        }
                    }
                    element = element + attributes;
                }
                // Children take priority over text: an element that has both writes its children,
                // and the text is not written.
                if (stubObject.getChildCount() > 0) {
                    String content = element + ">";
                    Iterator it = stubObject.getChildren().iterator();
                    while (it.hasNext()) {
                        content = content + serializeElement((XPOIStubObject) it.next(), indent);
                    }
                    str = content + indent + "</" + prefix + ":" + stubObject.getQualifiedName().getLocalName() + ">";
                } else if (text != null) {
                    str = element + ">" + text + "</" + prefix + ":" + stubObject.getQualifiedName().getLocalName() + ">";
                } else {
                    str = element + "/>";
                }
            }
        }
        return str;
    }

    /**
     * Passes null as the owning object, so the lookup is not tied to any particular object.
     */
    protected final void writeParts(OutputStream outputStream, QualifiedName qualifiedName) {
        writeItems(outputStream, qualifiedName, null);
    }

    /**
     * A null list writes nothing. An IOException is printed and swallowed, so the caller goes on
     * writing after a failed write.
     */
    protected final void writeItems(OutputStream writer, QualifiedName qualifiedName, XPOIStubObject object) {
        try {
            List extObjects = this.context.getSheetFormats().getExtObjects(qualifiedName, object);
            if (extObjects != null) {
                Iterator it = extObjects.iterator();
                while (it.hasNext()) {
                    writer.write(((XPOIExtRoundtripObject) it.next()).getOuterXmlString().getBytes("UTF-8"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
