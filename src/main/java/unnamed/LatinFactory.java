/*
 * Returns a new Latin for every element passed in, without checking its name, built from the
 * parser at its current position.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.Latin;
import org.xmlpull.v1.XmlPullParser;

public final class LatinFactory extends StubFactory {
    public LatinFactory(final QualifiedName name) {
        super(name);
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser xmlParser, final XPOIStubObject parent) {
        return new Latin(xmlParser);
    }
}
