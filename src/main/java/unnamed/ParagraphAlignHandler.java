/*
 * Parses a pPr element through the base handler, then applies its algn attribute to the drawing's
 * current paragraph, so a paragraph element must have been handled first to set paragraphNode.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class ParagraphAlignHandler extends ElementHandler
{
    private DrawingParser drawing;



    ParagraphAlignHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.pPr;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = super.parseElement(xmlParser, parent);
        if (node != null)
        {
            // Without an algn attribute setAlignment is not called at all.
            if (node.hasAttribute("algn"))
            {
                String textAlign = node.getAttribute("algn");
                this.drawing.paragraphNode.setAlignment(textAlign);
            }
        }
        return node;
    }

}
