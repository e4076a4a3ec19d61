/*
 * Reads the three language attributes of a lang element and stores each one that is present as a
 * Locale on the enclosing character properties. Each attribute is handled on its own, so an absent
 * attribute leaves the matching language untouched. No object is returned to the parser.
 */
package unnamed;

import java.util.Locale;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles lang elements inside character properties.
 */
public final class LanguageHandler extends ElementHandler {
    private QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName()
    {
      return m_FullName;
    }

    /**
     * Default constructor.
     */
    public LanguageHandler() {
        super();

        m_FullName = QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "lang");
    }

    /**
     * Set the language.
     */
    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parent) {
        XPOIStubObject languageStub = new XPOIStubObject(parser);

        // Set the bidi language
        String language = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi");
        // The attribute text becomes the Locale's language part whole; a value such as "en-US" is
        // not split into language and country.
        if (language != null) {
            Locale bidi;

            bidi = new Locale(language);

            // Under a parent other than XCharacterProperties, the Locale is built but stored
            // nowhere.
            if (parent instanceof XCharacterProperties) {
                XCharacterProperties props = (XCharacterProperties) parent;
                props.setEastAsiaLanguage(bidi);
            }
        }

        // Set the latin language
        language = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // As with bidi, an absent val skips this step, and the other two attributes are still
        // read.
        if (language != null) {
            Locale bidi;

            bidi = new Locale(language);

            if (parent instanceof XCharacterProperties) {
                XCharacterProperties props = (XCharacterProperties) parent;
                props.setLanguage(bidi);
            }
        }

        // Set the eastAsia language
        language = parser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
        if (language != null) {
            Locale bidi;

            bidi = new Locale(language);

            if (parent instanceof XCharacterProperties) {
                XCharacterProperties props = (XCharacterProperties) parent;
                props.setBidiLanguage(bidi);
            }
        }

        return null;
    }
}
