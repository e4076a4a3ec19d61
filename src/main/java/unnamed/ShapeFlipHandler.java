/*
 * Reads the flipH and flipV attributes of an xfrm element into the current shape's two flip flags;
 * with no current shape both are skipped.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ShapeFlipHandler extends ElementHandler
{
    private DrawingParser drawing;



    ShapeFlipHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.xfrm;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.parseStart(xmlParser);
        if (this.drawing.shape != null)
        {
            String flipHoriz = node.getAttribute("flipH");
            String flipVert = node.getAttribute("flipV");
            // Only the exact string "1" sets a flag: flipH="1" with flipV absent gives
            // setFlipH(true) and setFlipV(false), and "true" also gives false.
            this.drawing.shape.setFlipH("1".equals(flipHoriz));
            this.drawing.shape.setFlipV("1".equals(flipVert));
        }
        return node;
    }
}
