/*
 * Creates model objects for a 3-D shape element and its bevel and color children, chosen by the
 * parser's current local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.BevelB;
import org.apache.poi.xslf.model.BevelT;
import org.apache.poi.xslf.model.ContourClr;
import org.apache.poi.xslf.model.ExtrusionClr;
import org.apache.poi.xslf.model.Sp3D;
import org.xmlpull.v1.XmlPullParser;

public final class Sp3dFactory extends StubFactory {

    public Sp3dFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {

        // Top and bottom bevels map to separate types. An element outside these five names yields
        // null, and "sp3d" itself becomes an Sp3D.
        return xpp.getName().equals("sp3d") ? new Sp3D(xpp) :
                xpp.getName().equals("bevelT") ? new BevelT(xpp) :
                        xpp.getName().equals("bevelB") ? new BevelB(xpp) :
                                xpp.getName().equals("extrusionClr") ? new ExtrusionClr(xpp) :
                                        xpp.getName().equals("contourClr") ? new ContourClr(xpp) : null;
    }
}
