/*
 * Creates the model object for a 3-D scene element or one of its child elements, chosen by the
 * parser's current local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Anchor;
import org.apache.poi.xslf.model.Backdrop;
import org.apache.poi.xslf.model.Camera;
import org.apache.poi.xslf.model.LightRig;
import org.apache.poi.xslf.model.Norm;
import org.apache.poi.xslf.model.Rot;
import org.apache.poi.xslf.model.Scene3d;
import org.apache.poi.xslf.model.Up;
import org.xmlpull.v1.XmlPullParser;

public final class Scene3dFactory extends StubFactory {

    public Scene3dFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {

        // Names are compared in the order written. An element outside these eight names yields
        // null. Example: "lightRig" produces a LightRig built from the same parser.
        return xpp.getName().equals("scene3d") ? new Scene3d(xpp) :
                xpp.getName().equals("backdrop") ? new Backdrop(xpp) :
                        xpp.getName().equals("camera") ? new Camera(xpp) :
                                xpp.getName().equals("lightRig") ? new LightRig(xpp) :
                                        xpp.getName().equals("rot") ? new Rot(xpp) :
                                                xpp.getName().equals("anchor") ? new Anchor(xpp) :
                                                        xpp.getName().equals("norm") ? new Norm(xpp) :
                                                                xpp.getName().equals("up") ? new Up(xpp) : null;
    }
}
