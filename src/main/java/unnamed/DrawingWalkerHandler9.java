/*
 * Handles the colOff element by creating an XSSFDrawingWalkerClosure9x1 node bound to this handler
 * and the parser, starting its parse, and returning it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.XSSFDrawingWalkerClosure9x1;
import org.xmlpull.v1.XmlPullParser;

public final class DrawingWalkerHandler9 extends ElementHandler
{
    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.colOff;
    }

    private DrawingParser drawing;



    DrawingWalkerHandler9(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        // The node receives this handler as well as the parser; no shared drawing state is changed
        // here.
        XPOIStubObject node = new XSSFDrawingWalkerClosure9x1(this, xmlParser);
        node.parseStart(xmlParser);
        return node;
    }
}
