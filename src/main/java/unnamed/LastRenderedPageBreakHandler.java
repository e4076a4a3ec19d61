/*
 * Flags the enclosing character run as holding a page break recorded at the last rendering. The
 * element carries no data, so only its presence matters, and null is returned because no child
 * object is needed.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xwpf.usermodel.XCharacterRun;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles lastRenderedPageBreak elements inside runs.
 */
public final class LastRenderedPageBreakHandler extends ElementHandler {
    private final QualifiedName m_FullName;

    @Override
    public final QualifiedName getTagName() {
        return m_FullName;
    }

    /**
     * Default constructor.
     */
    public LastRenderedPageBreakHandler() {
        super();

        m_FullName = QualifiedName.intern(
            "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "lastRenderedPageBreak");
    }

    /**
     * Marks the enclosing run as having a rendered page break.
     */
    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser,
    		XPOIStubObject parent) {

        // Under any parent other than a run, the element is ignored.
        if (parent instanceof XCharacterRun) {
			XCharacterRun characterRun = (XCharacterRun) parent;
			characterRun.setRenderedPageBreak(true);
		}

        return null;
    }
}
