/*
 * Handles the slide size element: getTagName reports the qualified name it answers to, and
 * parseElement builds a SlideSize from the parser.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.SlideSize;
import org.xmlpull.v1.XmlPullParser;

public final class SlideSizeFactory extends ElementHandler {

    @Override
    public QualifiedName getTagName() {
        return PresentationElements.sldSz;
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {
        return new SlideSize(xpp);
    }
}
