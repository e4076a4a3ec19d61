/*
 * Creates transform objects from the parser by local name: "xfrm" gives a Transform, and "off",
 * "chExt" and "chOff" give their matching types.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.xfrm.ChExt;
import org.apache.poi.xslf.model.xfrm.ChOff;
import org.apache.poi.xslf.model.xfrm.Off;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

public final class TransformFactory extends StubFactory {

    public TransformFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        // Any other local name, including ones not among these four, yields null.
        return xpp.getName().equals("xfrm") || xpp.getName().equals("xfrm") ? new Transform(xpp) :
                xpp.getName().equals("off") ? new Off(xpp) :
                        xpp.getName().equals("chExt") ? new ChExt(xpp) :
                                xpp.getName().equals("chOff") ? new ChOff(xpp) : null;
    }
}
