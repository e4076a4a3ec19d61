/*
 * Maps slide ID entries and their list containers to model objects by local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.SlideId;
import org.apache.poi.xslf.model.SlideIdList;
import org.apache.poi.xslf.model.SlideMasterIdList;
import org.xmlpull.v1.XmlPullParser;

public final class SlideIdFactory extends StubFactory {

    public SlideIdFactory(QualifiedName namespace) {
        super(namespace);
    }

    @Override
    public XPOIStubObject parseElement(XmlPullParser xpp, XPOIStubObject ph) {

        // Slide, layout and master entries all become the same SlideId type, the two lists get
        // their own types, and any other name yields null.
        return xpp.getName().equals("sldId") || xpp.getName().equals("sldLayoutId") || xpp.getName().equals("sldMasterId") ? new SlideId(xpp) :
               xpp.getName().equals("sldIdLst") ? new SlideIdList(xpp) :
               xpp.getName().equals("sldMasterIdLst") ? new SlideMasterIdList(xpp) : null;
    }
}
