/*
 * Creates a rich text run for each r element and lets it read its start tag from the parser. The
 * run is appended to the enclosing object when that object is a rich text container.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.xmlpull.v1.XmlPullParser;

public final class RichTextRunHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "r");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIRichTextRun richTextRun = new XPOIRichTextRun();
        richTextRun.parseStart(parser);

        // Parents that are null or not containers simply leave the run unattached. It is still
        // returned to the caller.
        if (parentXPOIStubObject != null && parentXPOIStubObject instanceof RichTextContainer)
        {
            ((RichTextContainer) parentXPOIStubObject).addRun(richTextRun);
        }

        return richTextRun;
    }
}
