/*
 * Builds an XParagraphProperties for each pPr element and attaches it when the parent is a list
 * level's properties. The new object is returned under every parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.model.XListLevelProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles pPr elements, attaching them to list levels.
 */
public final class ParagraphPropertiesHandler extends ElementHandler {

    /**
     * Gets the element name.
     */
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "pPr");
    }

    /**
     * Set the paragraph properties.
     */
    @Override
    public final XPOIStubObject parseElement(
        XmlPullParser parser,
        XPOIStubObject parent) {

        XParagraphProperties paragraphProperties =
            new XParagraphProperties(parser);

        // Under any other parent, the properties are created and returned but not linked to that
        // parent here.
        if (parent instanceof XListLevelProperties) {
            XListLevelProperties levelProperties =
                (XListLevelProperties) parent;
            levelProperties.setParagraphProperties(paragraphProperties);
        }
        return paragraphProperties;
    }
}
