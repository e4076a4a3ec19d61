/*
 * Parses a prstGeom element and passes its prst attribute, unchanged, to setShapeType on the
 * drawing's current shape.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

final class PresetGeometryHandler extends ElementHandler
{
    private DrawingParser drawing;



    PresetGeometryHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getTagName()
    {
        return DrawingParser.prstGeom;
    }



    @Override
    public final XPOIStubObject parseElement(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.parseStart(xmlParser);
        // When no shape is current the attribute is not read and only the node is returned.
        if (this.drawing.shape != null)
        {
            String shapeType = node.getAttribute("prst");
            this.drawing.shape.setShapeType(shapeType);
        }
        return node;
    }
}
