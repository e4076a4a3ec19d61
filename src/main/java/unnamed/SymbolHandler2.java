/*
 * Records a sym element's char code and font name on the enclosing character run. Both are passed
 * on as raw attribute strings, and no stub is returned.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.xmlpull.v1.XmlPullParser;

public final class SymbolHandler2 extends ElementHandler {
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }

    public SymbolHandler2() {
        m_FullName = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sym");
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser,
            XPOIStubObject parent) {
        // Outside a run the element is ignored; inside one, a missing attribute passes null to its
        // setter.
        if (parent instanceof XCharacterRun) {
            XCharacterRun run = (XCharacterRun) parent;
            String code = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "char");
            run.setSymbolChar(code);
            String font = xmlParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "font");
            run.setSymbolFont(font);
        }
        return null;
    }
}
