/*
 * Creates a picture model for a pic element, attaches it to the enclosing anchor, and returns it
 * so the blipFill handler can attach its blip to this picture.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOIPicture;
import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * Handler for <xdr:pic>
 * 
 */
final class PictureHandler extends ElementHandler {

  private DrawingParser drawing;

  PictureHandler(DrawingParser drawing) {
    this.drawing = drawing;
  }

  @Override
  public QualifiedName getTagName() {
    return DrawingParser.pic;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {

    XPOIPicture pic = new XPOIPicture(parser);
    pic.parseStart(parser);

    // The picture is attached through the context passed in, not through the parser's shared
    // anchor field.
    if (context != null && context instanceof XPOIAnchor) {
      ((XPOIAnchor) context).setPicture(pic);
    }

    return pic;
  }
}
