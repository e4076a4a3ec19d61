/*
 * Builds an OleObject from every element handed to it, whatever its name. The factory is built on
 * the oleObj name from PresentationElements.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.OleObject;
import org.xmlpull.v1.XmlPullParser;

public final class OleObjectFactory extends StubFactory {
    public OleObjectFactory() {
        super(PresentationElements.oleObj);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new OleObject(xmlParser);
    }
}
