/*
 * Parses a group shape element as a plain stub node whose only side effect is flagging the current
 * anchor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles grpSp by calling markHasGroup on the current anchor.
 */
final class ChartResetHandler extends ElementHandler
{

    private DrawingParser drawing;



    ChartResetHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.grpSp;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.parseStart(xmlParser);
        // Before any anchor has started there is nothing to flag, and the node is returned on its
        // own.
        if (drawing.anchor != null)
        {
            drawing.anchor.markHasGroup();
        }
        return node;
    }

}
