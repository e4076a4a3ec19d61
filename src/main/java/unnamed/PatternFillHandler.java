/*
 * Builds a pattern fill from the patternFill element's parser state and sets it on the enclosing
 * fill. The new pattern fill is returned as the current stub.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIFill;
import org.apache.poi.xssf.usermodel.XPOIPatternFill;
import org.xmlpull.v1.XmlPullParser;

public final class PatternFillHandler
    extends ElementHandler
{
    private static final QualifiedName qName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "patternFill");

    @Override
    public final QualifiedName getTagName()
    {
        return qName;
    }

    @Override
    public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject parentXPOIStubObject)
    {
        // The parent must be a fill. The cast on the next line throws NullPointerException for a
        // null parent and ClassCastException for any other type.
        XPOIStubObject patternFill = new XPOIPatternFill(parser);
        ((XPOIFill) parentXPOIStubObject).setPatternFill((XPOIPatternFill) patternFill);
        return patternFill;
    }
}
