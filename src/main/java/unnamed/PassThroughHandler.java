/*
 * Parses a relIds element into a plain XPOIStubObject and returns it without touching the shared
 * drawing state or the parent.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PassThroughHandler extends ElementHandler
{
    private DrawingParser drawing;



    PassThroughHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.relIds;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.parseStart(xmlParser);
        return node;
    }

}
