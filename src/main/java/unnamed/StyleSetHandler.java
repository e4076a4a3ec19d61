/*
 * Copies the numeric id of a styleSet element onto the enclosing character properties and returns
 * null, so no stub is kept.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

public final class StyleSetHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.microsoft.com/office/word/2010/wordml", "styleSet");
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        if (parent instanceof XCharacterProperties) {
            String attributeValue = xmlParser.getAttributeValue("http://schemas.microsoft.com/office/word/2010/wordml", "id");
            // parseInt rejects a missing or non-numeric id with NumberFormatException, which is
            // caught so the style set is left unset; for example, "3" sets 3.
            try {
                int id = Integer.parseInt(attributeValue);
                ((XCharacterProperties) parent).setStyleSet(id);
            } catch (NumberFormatException ignored) {
                // simply ignore it
            }
        }
        return null;
    }
}
