/*
 * Parses a graphicFrame element into a plain stub and returns it as the context for its children,
 * without attaching it to the anchor or touching the parser's shared fields.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * Handler for <xdr:graphicFrame>
 * 
 */
final class GraphicFrameHandler extends ElementHandler {

  private DrawingParser drawing;

  GraphicFrameHandler(DrawingParser drawing) {
    this.drawing = drawing;
  }

  @Override
  public QualifiedName getTagName() {
    return DrawingParser.graphicFrame;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {

    XPOIStubObject blip = new XPOIStubObject(parser);
    blip.parseStart(parser);

    return blip;
  }
}
