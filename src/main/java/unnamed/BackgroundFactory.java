/*
 * Builds a BackGround object from the current element for the tag name given at construction,
 * whatever element name the parser reports.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.BackGround;
import org.xmlpull.v1.XmlPullParser;

public final class BackgroundFactory extends StubFactory {
	public BackgroundFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		return new BackGround(parser);
	}
}
