/*
 * Reads the val attribute of a type element for two kinds of parent. Section properties receive
 * only the five known section break kinds, while text input form field properties receive val
 * unchanged. No stub is created, so null is returned in every case.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.apache.poi.xwpf.usermodel.fields.XTextInputFormFieldProperties;
import org.xmlpull.v1.XmlPullParser;

public final class SectionTypeHandler extends ElementHandler {
    @Override
    public final QualifiedName getTagName()
    {
      return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        if (parent instanceof XSectionProperties) {
            String type = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");

            // Unknown or missing values leave the section type as it was. For example, "evenPage"
            // is stored, but "foo" or null is skipped.
            if ("continuous".equals(type)) {
                ((XSectionProperties) parent).setType("continuous");
            } else if ("evenPage".equals(type)) {
                ((XSectionProperties) parent).setType("evenPage");
            } else if ("oddPage".equals(type)) {
                ((XSectionProperties) parent).setType("oddPage");
            } else if ("nextPage".equals(type)) {
                ((XSectionProperties) parent).setType("nextPage");
            } else if ("nextColumn".equals(type)) {
                ((XSectionProperties) parent).setType("nextColumn");
            }
        } else if (parent instanceof XTextInputFormFieldProperties) {
            // No check is made here, so a missing attribute passes null to setType.
            String type = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
            ((XTextInputFormFieldProperties) parent).setType(type);
        }
        return null;
    }
}
