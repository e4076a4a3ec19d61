/*
 * Turns the three inline elements r, fld and br into CharacterRun, TextField and TextBreak
 * objects, matched by exact element name, and returns null for any other name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.TextBreak;
import org.apache.poi.xslf.usermodel.TextField;
import org.xmlpull.v1.XmlPullParser;

public final class TextRunFactory extends StubFactory {
	public TextRunFactory(QualifiedName t) {
		super(t);
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
		return parser.getName().equals("r") ? new CharacterRun(parser) : parser.getName().equals("fld") ? new TextField(parser) : parser.getName().equals("br") ? new TextBreak(parser) : null;
	}
}
