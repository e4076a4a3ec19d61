/*
 * One spacing tag serves two kinds of parent. Under paragraph properties it becomes a
 * SpacingProperties stub filled by parseStart; under character properties its val becomes an
 * integer spacing on the parent. Only the paragraph case returns a stub, and every other case
 * returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.SpacingProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public final class SpacingHandler2 extends ElementHandler {
    @Override
    public final QualifiedName getTagName()
    {
      return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spacing");
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        XPOIStubObject temp = null;
        if (parent instanceof XParagraphProperties) {
            SpacingProperties spacing = new SpacingProperties();
            spacing.parseStart(xmlParser);
            temp = spacing;
        } else if (parent instanceof XCharacterProperties) {
            // A missing val is skipped, but a present non-numeric one throws
            // NumberFormatException; for example, "20" gives 20 while "x" fails.
            String valueString = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            if (valueString != null) {
                ((XCharacterProperties) parent).setSpacing(Integer.valueOf(Integer.parseInt(xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"))));
            }
        }
        return temp;
    }
}
