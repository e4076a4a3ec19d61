/*
 * Builds an XSectionProperties for each sectPr element and routes it by context. Inside paragraph
 * properties it is attached to that paragraph; anywhere else it is handed to the shared
 * DocumentContext.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;
import org.xmlpull.v1.XmlPullParser;

public final class SectionPropertiesHandler extends ElementHandler {
    /**
     * Interned once in the constructor and returned by getTagName.
     */
    private QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName()
    {
      return m_FullName;
    }

    private DocumentContext documentContext;

    public SectionPropertiesHandler(DocumentContext documentContext) {
        m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sectPr");
        this.documentContext = documentContext;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        XSectionProperties sectionProperties = new XSectionProperties(xmlParser);

        if (parent instanceof XParagraphProperties) {
            ((XParagraphProperties) parent).setSectionProperties(sectionProperties);
        } else {
            // Any parent other than paragraph properties ends up here, null included.
            documentContext.setSectionProperties(sectionProperties);
        }
        return sectionProperties;
    }
}
