/*
 * Turns a bgPr element into a BackgroundProperties object and returns null for any other element
 * name, so callers must be ready for a null result.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.BackgroundProperties;
import org.xmlpull.v1.XmlPullParser;

public final class BackgroundPropertiesFactory extends StubFactory {
	public BackgroundPropertiesFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		return parser.getName().equals("bgPr") ? new BackgroundProperties(parser) : null;
	}
}
