/*
 * Handles the WordprocessingML framePr tag, turning each such element into a FrameProperties
 * object that is handed back to the parsing of its parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.FrameProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a paragraph's text frame (w:framePr) into FrameProperties, which the paragraph properties
 * take from their children.
 */
public final class ParagraphFrameHandler extends ElementHandler {

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "framePr");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        // A fresh object is made per element and filled by parseStart from the parser; the handler
        // holds no fields.
        FrameProperties frame = new FrameProperties();
        frame.parseStart(parser);
        return frame;
    }
}
