/*
 * Parses a to element into an XPOICoord and records it as the end coordinate of the enclosing
 * anchor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOICoord;
import org.xmlpull.v1.XmlPullParser;

final class CoordToHandler extends ElementHandler
{

    private DrawingParser drawing;



    CoordToHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.to;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOICoord toCoord = new XPOICoord(xmlParser);
        toCoord.parseStart(xmlParser);
        // Only an XPOIAnchor parent receives the coordinate; under a null or other parent it is
        // still returned but attached to nothing.
        if (parent != null && parent instanceof XPOIAnchor)
        {
            ((XPOIAnchor) parent).setTo(toCoord);
        }
        return toCoord;
    }

}
