/*
 * Handles rFonts by applying the explicit ascii, cs and eastAsia attributes. When one is absent,
 * it resolves the matching theme attribute through the shared DocumentContext's parts holder.
 * hAnsi and hint are applied only when given. Values reach the parent only through
 * XCharacterProperties setters.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * Copies the rFonts attributes onto the enclosing character properties and returns null, so no
 * stub object is kept for this tag.
 */
public final class FontFamilyHandler extends ElementHandler {
    /**
     * The handler is identified by rFonts in the WordprocessingML main namespace.
     */
    @Override
    public final QualifiedName getTagName() {
        return QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rFonts");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        // The constructed object is discarded.
        new XPOIStubObject(xmlParser);

        // Each attribute is looked up by the main namespace and local name; a null result counts
        // as absent and sends it to the theme branch.
        String ascii = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ascii");
        // An explicit font name wins; the theme attribute is read only when the plain one is
        // absent.
        if (ascii != null) {
            // An explicit value is dropped silently when the parent is not XCharacterProperties.
            if (parent instanceof XCharacterProperties) {
                ((XCharacterProperties) parent).setAsciiFont(ascii);
            }
        } else {
            String asciiTheme = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "asciiTheme");
            // The theme is resolved twice, once to test for null and once to use it. A missing
            // parts holder or an unknown theme leaves the font unset.
            if (asciiTheme != null && DocumentContext.getInstance().getPartsHolder() != null
                    && DocumentContext.getInstance().getPartsHolder().resolveFont(asciiTheme) != null) {
                // Unlike the explicit branch, this cast has no instanceof check, so a parent of
                // another type throws ClassCastException.
                String resolvedTheme = DocumentContext.getInstance().getPartsHolder().resolveFont(asciiTheme);
                ((XCharacterProperties) parent).setAsciiFont(resolvedTheme);
            }
        }
        // cs sets the complex-script font and follows the same explicit-then-theme steps as ascii.
        String cs = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cs");
        if (cs != null) {
            if (parent instanceof XCharacterProperties) {
                ((XCharacterProperties) parent).setComplexScriptFont(cs);
            }
        } else {
            // The attribute is read as "cstheme" in lower case, so a document that spells it
            // differently resolves no theme here.
            String csTheme = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cstheme");
            // A theme attribute, a parts holder and a resolved font must all be present; otherwise
            // the complex-script font stays as it was.
            if (csTheme != null && DocumentContext.getInstance().getPartsHolder() != null
                    && DocumentContext.getInstance().getPartsHolder().resolveFont(csTheme) != null) {
                String resolvedTheme = DocumentContext.getInstance().getPartsHolder().resolveFont(csTheme);
                ((XCharacterProperties) parent).setComplexScriptFont(resolvedTheme);
            }
        }
        // eastAsia uses the same order, ending in setEastAsiaFont.
        String eastAsia = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
        if (eastAsia != null) {
            if (parent instanceof XCharacterProperties) {
                ((XCharacterProperties) parent).setEastAsiaFont(eastAsia);
            }
        } else {
            String eastAsiaTheme = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsiaTheme");
            if (eastAsiaTheme != null && DocumentContext.getInstance().getPartsHolder() != null
                    && DocumentContext.getInstance().getPartsHolder().resolveFont(eastAsiaTheme) != null) {
                String resolvedTheme = DocumentContext.getInstance().getPartsHolder().resolveFont(eastAsiaTheme);

                ((XCharacterProperties) parent).setEastAsiaFont(resolvedTheme);
            }
        }
        // hAnsi and hint have no theme fallback, so only their explicit values are applied.
        String hAnsi = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnsi");
        // hAnsi is set apart from ascii, so a run may carry a different font for each.
        if (hAnsi != null) {
            if (parent instanceof XCharacterProperties) {
                ((XCharacterProperties) parent).setHAnsiFont(hAnsi);
            }
        }

        // The hint is stored as given; nothing here checks its value.
        String hint = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hint");
        if (hint != null) {
            if (parent instanceof XCharacterProperties) {
                ((XCharacterProperties) parent).setHint(hint);
            }
        }

        // Null is returned on every path, including when no attribute was present.
        return null;
    }
}
