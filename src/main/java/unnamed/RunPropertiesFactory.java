/*
 * Builds text-run property objects: the rPr element itself plus the font, hyperlink and
 * underline-fill elements that go with it, each picked by the element name the parser reports.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.nonvisual.HlinkClick;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.ComplexScriptFont;
import org.apache.poi.xslf.usermodel.EastAsianFont;
import org.apache.poi.xslf.usermodel.MouseOverHyperlink;
import org.apache.poi.xslf.usermodel.SymbolFont;
import org.apache.poi.xslf.usermodel.UnderlineFill;
import org.xmlpull.v1.XmlPullParser;

public final class RunPropertiesFactory extends StubFactory {
	public RunPropertiesFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		// Exact, case-sensitive name tests with null for anything unlisted. For example,
		// hlinkClick gives an HlinkClick from the nonvisual model package, cs gives
		// ComplexScriptFont, ea gives EastAsianFont and uFill gives UnderlineFill.
		return parser.getName().equals("rPr") ? new CharacterRunProperties(parser) : parser.getName().equals("cs") ? new ComplexScriptFont(parser) : parser.getName().equals("ea") ? new EastAsianFont(parser) : parser.getName().equals("hlinkMouseOver") ? new MouseOverHyperlink(parser) : parser.getName().equals("hlinkClick") ? new HlinkClick(parser) : parser.getName().equals("sym") ? new SymbolFont(parser) : parser.getName().equals("uFill") ? new UnderlineFill(parser) : null;
	}
}
