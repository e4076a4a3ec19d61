/*
 * Builds a blip model for a blipFill element, attaches it to the picture that encloses it, and
 * returns it so the elements nested inside are parsed against it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIBlip;
import org.apache.poi.xssf.usermodel.XPOIPicture;
import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * Handler for <xdr:blipFill>
 * 
 */
final class BlipFillHandler extends ElementHandler {

  private DrawingParser drawing;

  BlipFillHandler(DrawingParser drawing) {
    this.drawing = drawing;
  }

  @Override
  public QualifiedName getTagName() {
    return DrawingParser.blipFill;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {

    XPOIBlip blip = new XPOIBlip(parser);
    blip.parseStart(parser);

    // The blip is returned as the context even when the parent is not a picture; in that case
    // nothing holds a reference to it.
    if (context != null && context instanceof XPOIPicture) {
      ((XPOIPicture) context).setBlip(blip);
    }

    return blip;
  }
}
