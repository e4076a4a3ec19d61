/*
 * handoutMasterId gives a HandoutMasterId and handoutMasterIdLst gives a HandoutMasterIdList; any
 * other name gives null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.HandoutMasterId;
import org.apache.poi.xslf.model.HandoutMasterIdList;
import org.xmlpull.v1.XmlPullParser;

public final class HandoutMasterFactory extends StubFactory {
    public HandoutMasterFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("handoutMasterId")) {
            return new HandoutMasterId(xmlParser);
        }
        else if (xmlParser.getName().equals("handoutMasterIdLst")) {
            return new HandoutMasterIdList(xmlParser);
        }
        // Unrecognised names produce null rather than an exception, so the result can be null.
        return null;
    }
}
