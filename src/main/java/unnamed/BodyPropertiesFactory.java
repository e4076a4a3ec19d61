/*
 * Maps a body-properties element, or one of the text-fit and warp elements found with it, to a
 * model object chosen only by the element name the parser reports.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.BodyProperties;
import org.apache.poi.xslf.usermodel.FlatText;
import org.apache.poi.xslf.usermodel.NoAutoFit;
import org.apache.poi.xslf.usermodel.NormalAutoFit;
import org.apache.poi.xslf.usermodel.PresetTextWarp;
import org.apache.poi.xslf.usermodel.ShapeAutoFit;
import org.xmlpull.v1.XmlPullParser;

public final class BodyPropertiesFactory extends StubFactory {
	public BodyPropertiesFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		// Names are compared with exact, case-sensitive equality and the first match wins; for
		// example noAutofit yields a new NoAutoFit, normAutofit a NormalAutoFit, and any name
		// outside the six listed yields null.
		return parser.getName().equals("bodyPr") ? new BodyProperties(parser) : parser.getName().equals("flatTx") ? new FlatText(parser) : parser.getName().equals("noAutofit") ? new NoAutoFit(parser) : parser.getName().equals("normAutofit") ? new NormalAutoFit(parser) : parser.getName().equals("prstTxWarp") ? new PresetTextWarp(parser) : parser.getName().equals("spAutoFit") ? new ShapeAutoFit(parser) : null;
	}
}
