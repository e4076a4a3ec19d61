/*
 * Starts a paragraph element: a new XPOIParagraph becomes drawing.paragraphNode, which the pPr and
 * run handlers then write to, and it is appended to the current shape when one exists.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIParagraph;
import org.xmlpull.v1.XmlPullParser;

final class ParagraphHandler extends ElementHandler
{
    private DrawingParser drawing;



    ParagraphHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.paragraph;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        drawing.paragraphNode = new XPOIParagraph(xmlParser);
        drawing.paragraphNode.parseStart(xmlParser);
        // With no current shape the paragraph still becomes current but belongs to no shape.
        if (drawing.shape != null)
        {
            drawing.shape.addParagraph(drawing.paragraphNode);
        }
        return drawing.paragraphNode;
    }

}
