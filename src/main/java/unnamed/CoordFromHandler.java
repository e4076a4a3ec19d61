/*
 * Parses a from element into an XPOICoord and records it as the start coordinate of the enclosing
 * anchor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOICoord;
import org.xmlpull.v1.XmlPullParser;

final class CoordFromHandler extends ElementHandler
{

    private DrawingParser drawing;



    CoordFromHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.from;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOICoord coord = new XPOICoord(xmlParser);
        coord.parseStart(xmlParser);
        // Only an XPOIAnchor parent receives the coordinate; under a null or other parent it is
        // still returned but attached to nothing.
        if (parent != null && parent instanceof XPOIAnchor)
        {
            ((XPOIAnchor) parent).setFrom(coord);
        }
        return coord;
    }

}
