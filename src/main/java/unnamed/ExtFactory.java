/*
 * Maps extLst elements to ExtLst and ext elements to Ext; any other name returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.Ext;
import org.apache.poi.xslf.model.ExtLst;
import org.xmlpull.v1.XmlPullParser;

public final class ExtFactory extends StubFactory {
    public ExtFactory(final QualifiedName name) {
        super(name);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        if (xmlParser.getName().equals("extLst")) {
            return new ExtLst(xmlParser);
        }
        else if (xmlParser.getName().equals("ext")) {
            return new Ext(xmlParser);
        }
        
        // Any other name gives null, including one that differs only in case, such as ExtLst.
        return null;
    }
}
