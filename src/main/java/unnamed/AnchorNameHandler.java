/*
 * Copies the anchor attribute of a bodyPr element onto the current shape's vertical alignment when
 * the element finishes.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class AnchorNameHandler extends ElementHandler
{
    private DrawingParser drawing;



    AnchorNameHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.bodyPr;
    }



    /**
     * Works in finishElement on the node built earlier; a null node or no current shape leaves
     * everything unchanged, and the value is passed on as read.
     */
    @Override
    public final void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject node)
    {
        if (node != null)
        {
            String value = node.getAttribute("anchor");
            if (this.drawing.shape != null)
            {
                this.drawing.shape.setVAlign(value);
            }
        }
    }
}
