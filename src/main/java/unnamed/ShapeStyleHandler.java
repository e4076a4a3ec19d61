/*
 * Parses a tailEnd element and passes its type attribute unchanged to setTailArrowEnd on the
 * current shape.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ShapeStyleHandler extends ElementHandler
{
    private DrawingParser drawing;



    ShapeStyleHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.tailEnd;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.parseStart(xmlParser);
        // With no current shape the attribute is not read and the node is simply returned.
        if (this.drawing.shape != null)
        {
            String arrow = node.getAttribute("type");
            this.drawing.shape.setTailArrowEnd(arrow);
        }
        return node;
    }

}
