/*
 * Handles the DrawingML pic element by building an XPicture from the parser and the inherited
 * relations field. The parent is not consulted, and nothing is attached to it here.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XPicture;
import org.xmlpull.v1.XmlPullParser;

public final class PictureHandler2 extends ParagraphHandler2 {
    public PictureHandler2(PackageContext packageContext, ParseContext2 parseContext,
            StyleRegistry numbering) {
        super(packageContext, parseContext, numbering);
    }

    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        return new XPicture(xmlParser, relations);
    }
}
