/*
 * Builds a Shading from each shd element and hands it to whichever properties object encloses it:
 * table cell, paragraph or character properties.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.TableCellProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public final class ShadingHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName()
    {
      return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shd");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        Shading shading = new Shading(xmlParser);
        // The Shading is returned even when the parent is none of these three, so the caller still
        // receives it as the parsed object.
        if (parent instanceof TableCellProperties) {
            ((TableCellProperties) parent).setShading(shading);
        } else if (parent instanceof XParagraphProperties) {
            ((XParagraphProperties) parent).setShading(shading);
        } else if (parent instanceof XCharacterProperties) {
            ((XCharacterProperties) parent).setShading(shading);
        }
        return shading;
    }
}
