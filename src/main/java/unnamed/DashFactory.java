/*
 * Chooses a PresetDash for a prstDash element and a CustDash for a custDash element, and returns
 * null for any other name, so callers must handle a null result.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.CustDash;
import org.apache.poi.xslf.model.PresetDash;
import org.xmlpull.v1.XmlPullParser;

public final class DashFactory extends StubFactory {
	public DashFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		return parser.getName().equals("prstDash") ? new PresetDash(parser) : parser.getName().equals("custDash") ? new CustDash(parser) : null;
	}
}
