/*
 * Creates the object for a markup-compatibility wrapper element, choosing its class from the
 * current element's local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.usermodel.AlternateContent;
import org.apache.poi.xslf.usermodel.Choice;
import org.apache.poi.xslf.usermodel.Fallback;
import org.xmlpull.v1.XmlPullParser;

public final class AlternateContentHandler extends StubFactory {

    public AlternateContentHandler(QualifiedName c) {
        super(c);
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        // Only the local name is compared, not the namespace. Any other name returns null, and
        // ElementParser then calls neither parseChildren nor finishElement for that element.
        if (parser.getName().equals("AlternateContent")) {
            return new AlternateContent(parser);
        }
        else if (parser.getName().equals("Choice")) {
            return new Choice(parser);
        }
        else if (parser.getName().equals("Fallback")) {
            return new Fallback(parser);
        }
        return null;
    }
}
