/*
 * Builds group-shape model objects from the pull parser's current element: grpSp gives a
 * ShapeGroup and spTree gives a ShapeTree. Any other local name returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.ShapeGroup;
import org.apache.poi.xslf.usermodel.ShapeTree;
import org.xmlpull.v1.XmlPullParser;

public final class GroupShapeParser extends StubFactory {
    public GroupShapeParser(QualifiedName qn) {
        super(qn);
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser pullParser, XPOIStubObject parent) {
        if (pullParser.getName().equals("grpSp")) {
            return new ShapeGroup(pullParser);
        }
        if (pullParser.getName().equals("spTree")) {
            return new ShapeTree(pullParser);
        }
        return null;
    }
}
