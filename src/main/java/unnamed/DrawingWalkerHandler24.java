/*
 * Handles the text element by creating an XSSFDrawingWalkerClosure24x1 node bound to this handler
 * and the parser, starting its parse, and returning it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFDrawingWalkerClosure24x1;
import org.xmlpull.v1.XmlPullParser;

public final class DrawingWalkerHandler24 extends ElementHandler
{
    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.text;
    }

    private DrawingParser drawing;



    DrawingWalkerHandler24(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        // The node receives this handler as well as the parser; no shared drawing state is changed
        // here.
        XPOIStubObject node = new XSSFDrawingWalkerClosure24x1(this, xmlParser);
        node.parseStart(xmlParser);
        return node;
    }
}
