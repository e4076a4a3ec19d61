/*
 * Reports the presentation name from PresentationElements through getTagName and turns each
 * element it parses into a Presentation, without checking the element's name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Presentation;
import org.xmlpull.v1.XmlPullParser;

public final class PresentationFactory extends ElementHandler {
    @Override
    public final QualifiedName getTagName() {
        return PresentationElements.presentation;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new Presentation(xmlParser);
    }
}
