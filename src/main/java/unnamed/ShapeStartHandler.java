/*
 * Starts an sp element: a new XPOIShape becomes drawing.shape and, when the parent is an
 * XPOIAnchor, is also set as that anchor's shape.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOIShape;
import org.xmlpull.v1.XmlPullParser;

final class ShapeStartHandler extends ElementHandler
{
    private DrawingParser drawing;



    ShapeStartHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.sp;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        // Replacing drawing.shape sends later geometry, flip, arrow-end, bodyPr and paragraph data
        // to this shape until another shape starts.
        this.drawing.shape = new XPOIShape();
        this.drawing.shape.parseStart(xmlParser);
        if (parent != null && parent instanceof XPOIAnchor)
        {
            ((XPOIAnchor) parent).setShape(this.drawing.shape);
        }
        return drawing.shape;
    }

}
