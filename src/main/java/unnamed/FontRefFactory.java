/*
 * Creates a FontRef from every element it is given, without checking the element's name. The
 * factory is built on the fontRef name from DrawingMlNames.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.FontRef;
import org.xmlpull.v1.XmlPullParser;

public final class FontRefFactory extends StubFactory {
    public FontRefFactory() {
        super(DrawingMlNames.fontRefName);
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new org.apache.poi.xslf.model.FontRef(xmlParser);
    }
}
