/*
 * Starts a oneCellAnchor element by building a new XPOIAnchor from the parser, parsing its start
 * tag, and installing it as the drawing's current anchor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.xmlpull.v1.XmlPullParser;

final class AnchorHandler2 extends ElementHandler
{
    private DrawingParser drawing;



    AnchorHandler2(DrawingParser drawing)
    {
        super();
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.oneCellAnchor;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        // Overwriting drawing.anchor is what makes the chart and grpSp handlers act on this anchor
        // from now on.
        this.drawing.anchor = new XPOIAnchor(xmlParser);
        this.drawing.anchor.parseStart(xmlParser);
        return this.drawing.anchor;
    }

}
