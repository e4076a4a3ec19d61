/*
 * notesMasterId gives a NotesMasterId and notesMasterIdLst gives a NotesMasterIdList; any other
 * element name gives null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.NotesMasterId;
import org.apache.poi.xslf.model.NotesMasterIdList;
import org.xmlpull.v1.XmlPullParser;

public final class NotesMasterFactory extends StubFactory {
    public NotesMasterFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("notesMasterId")) {
            return new NotesMasterId(xmlParser);
        }
        else if (xmlParser.getName().equals("notesMasterIdLst")) {
            return new NotesMasterIdList(xmlParser);
        }
        // Unrecognised names produce null rather than an exception, so the result can be null.
        return null;
    }
}
