/*
 * Creates run properties for an rPr element, lets them read their start tag, and sets them on the
 * enclosing rich text run. The properties are returned as the current stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIRichTextRun;
import org.apache.poi.xssf.usermodel.XPOIRunProperties;
import org.xmlpull.v1.XmlPullParser;

public final class RunPropertiesHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rPr");


    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }


    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        XPOIRunProperties runPr = new XPOIRunProperties();

        runPr.parseStart(parser);

        // A null parent leaves the properties unattached but still returned. A non-null parent
        // that is not a rich text run throws ClassCastException.
        if (parentXPOIStubObject != null)
        {
            ((XPOIRichTextRun) parentXPOIStubObject).setRunProperties(runPr);
        }

        return runPr;
    }
}
