/*
 * Builds an EmbeddedFont from every element it receives without checking the element's name, and
 * hands each one the font path fixed at construction.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.EmbeddedFont;
import org.xmlpull.v1.XmlPullParser;

public final class EmbeddedFontFactory extends StubFactory {
    /**
     * Set only in the constructor and shared by every font this instance creates.
     */
    private String fontPath;
    
    public EmbeddedFontFactory(final String namespace, final String localName, final String fontPath) {
        super(QualifiedName.intern(namespace, localName));
        this.fontPath = fontPath;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new EmbeddedFont(xmlParser, fontPath);
    }

}
