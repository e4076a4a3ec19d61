/*
 * Handles the VML drawing root: it answers to the local name "xml" with an empty namespace and
 * builds a VmlDrawing from the parser.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.vml.VmlDrawing;
import org.xmlpull.v1.XmlPullParser;

public final class VmlDrawingFactory extends ElementHandler {

    @Override
    public QualifiedName getTagName() {
        // A new QualifiedName is created on every call rather than held in a shared constant.
        return new QualifiedName("", "xml");
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        return new VmlDrawing(xpp);
    }
}
