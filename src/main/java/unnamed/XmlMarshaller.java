/*
 * Serializes a tree of XPOIStubObject elements to XML bytes. writeDocument prints the XML
 * declaration and hands the root to writeElement, which writes the start tag with a prefix looked
 * up in namespacePrefixes, the attributes, any namespace declarations the node carries, and then
 * either text content, a self-closing end or its children by recursion. writeTo sends the output
 * to a package item's stream and closes it; write accepts the root as an Object.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.apache.poi.xslf.model.XSLFRootObject;
import org.apache.poi.xslf.model.XSLFRoundtripContainer;
import org.apache.poi.xslf.model.XSLFRoundtripObject;

public final class XmlMarshaller extends XmlPartWriter {
    private static XmlMarshaller instance;
    private static Map namespacePrefixes;

    static {
        namespacePrefixes = new HashMap();
        namespacePrefixes.put("http://schemas.openxmlformats.org/drawingml/2006/main", "a");
        namespacePrefixes.put("http://schemas.microsoft.com/office/drawing/2010/main", "a14");
        namespacePrefixes.put("http://schemas.openxmlformats.org/drawingml/2006/chart", "c");
        namespacePrefixes.put("http://schemas.openxmlformats.org/drawingml/2006/diagram", "dgm");
        namespacePrefixes.put("http://schemas.openxmlformats.org/presentationml/2006/main", "p");
        namespacePrefixes.put("http://schemas.microsoft.com/office/powerpoint/2010/main", "p14");
        namespacePrefixes.put("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "r");
        namespacePrefixes.put("http://schemas.openxmlformats.org/markup-compatibility/2006", "mc");
        // This URI shares the a14 prefix with the 2010 drawing namespace above.
        namespacePrefixes.put("http://schemas.microsoft.com/office/drawing/2007/7/7/main", "a14");
    }

    private XmlMarshaller() {
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static XmlMarshaller getInstance() {
        if (instance == null) {
            instance = new XmlMarshaller();
        }
        return instance;
    }

    private static String escape(String source) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again; a<"b&" becomes a&lt;&quot;b&amp;&quot;.
        return source.replaceAll("&", "&amp;").replaceAll(">", "&gt;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
    }

    private void writeElement(XPOIStubObject stub, OutputStream stream) throws IOException {
        HashMap hashMap;
        List children;
        String text;
        String nsUri = stub.getQualifiedName().getNamespace();
        String prefix = (String) namespacePrefixes.get(nsUri);
        String localName = stub.getQualifiedName().getLocalName();
        stream.write(("<" + prefix + ":" + localName).getBytes());
        Map attributes = stub.getAttributes();
        if (attributes != null) {
            text = null;
            for (String key : (Set<String>) attributes.keySet()) {
                // An attribute named text is not written as an attribute; its value becomes the
                // element's text content.
                if (!key.equals("text")) {
                    stream.write((" " + key + "=\"" + escape((String) attributes.get(key)) + "\"").getBytes());
                } else {
                    text = (String) attributes.get(key);
                }
            }
        } else {
            text = null;
        }
        // Only roundtrip objects and full roundtrip containers carry their own namespace map; each
        // prefix in it is declared on this element.
        if (stub instanceof XSLFRoundtripObject) {
            hashMap = ((XSLFRoundtripObject) stub).getNamespaces();
        } else {
            hashMap = stub instanceof XSLFFullRoundtripContainer ? ((XSLFFullRoundtripContainer) stub).getNamespaces() : null;
        }
        if (hashMap != null) {
            for (String prefix2 : (Set<String>) hashMap.keySet()) {
                stream.write((" xmlns:" + prefix2 + "=\"" + ((String) hashMap.get(prefix2)) + "\"").getBytes());
            }
        }
        // Roundtrip containers supply children through their own getChildren, the rest through the
        // stub's.
        if (stub instanceof XSLFRoundtripContainer) {
            children = ((XSLFRoundtripContainer) stub).getChildren();
        } else {
            children = stub.getChildren();
        }
        // Text wins: when a text attribute is present the children are not written at all. With no
        // text and no children, the tag closes itself.
        if (text != null) {
            stream.write((">" + escape(text) + "</" + prefix + ":" + localName + ">").getBytes());
        } else if (children == null || children.isEmpty()) {
            stream.write("/>".getBytes());
        } else {
            stream.write(">".getBytes());
            Iterator it = children.iterator();
            while (it.hasNext()) {
                writeElement((XPOIStubObject) it.next(), stream);
            }
            stream.write(("</" + prefix + ":" + localName + ">").getBytes());
        }
    }

    public final void write(Object object, OutputStream stream) throws IOException {
        writeDocument((XSLFRootObject) object, stream);
    }

    /**
     * The part's stream is closed after the document is written.
     */
    public final void writeTo(XSLFRootObject root, PackageItem part) throws IOException {
        OutputStream outStream = part.openOutputStream();
        writeDocument(root, outStream);
        outStream.close();
    }

    /**
     * Nothing is flushed or closed here; that is left to the caller or to writeTo.
     */
    public final void writeDocument(XSLFRootObject root, OutputStream stream) throws IOException {
        stream.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>".getBytes());
        writeElement(root, stream);
    }
}
