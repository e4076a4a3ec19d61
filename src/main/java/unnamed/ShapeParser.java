/*
 * Turns sp, cxnSp and pic elements alike into an AbstractShape read from the pull parser's current
 * position. Any other local name returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.AbstractShape;
import org.xmlpull.v1.XmlPullParser;

public final class ShapeParser extends StubFactory {
    public ShapeParser(QualifiedName qn) {
        super(qn);
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pullParser, XPOIStubObject parent) {
        if (pullParser.getName().equals("sp")
                || pullParser.getName().equals("cxnSp")
                || pullParser.getName().equals("pic")) {
            return new AbstractShape(pullParser);
        }
        return null;
    }
}
