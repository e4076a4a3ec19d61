package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Handles prstGeom, copying its prst attribute onto the current shape.
 */
final class PresetGeometryHandler extends ElementHandler
{
    private DrawingParser drawing;



    PresetGeometryHandler(DrawingParser drawing)
    {
        this.drawing = drawing;
    }



    @Override
    public final QualifiedName getElementType()
    {
        return DrawingParser.prstGeom;
    }



    @Override
    public final XPOIStubObject parse(XmlPullParser xmlParser, XPOIStubObject parent)
    {
        XPOIStubObject node = new XPOIStubObject();
        node.a(xmlParser);
        // Ignored when no shape has been started, though the node is still returned.
        if (this.drawing.shape != null)
        {
            String shapeType = node.a_23("prst");
            this.drawing.shape.a(shapeType);
        }
        return node;
    }
}
