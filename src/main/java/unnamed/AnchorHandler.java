/*
 * Handles a twoCellAnchor element by building an anchor model from the parser, parsing its start
 * tag, and returning it as the context for the elements nested inside it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.xmlpull.v1.XmlPullParser;

final class AnchorHandler extends ElementHandler {

  private DrawingParser drawing;

  AnchorHandler(DrawingParser drawing) {
    this.drawing = drawing;
  }

  @Override
  public QualifiedName getTagName() {
    return DrawingParser.twoCellAnchor;
  }

  @Override
  public XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject context) {
    // Each twoCellAnchor overwrites the shared anchor field on the DrawingParser, so the field
    // holds the most recently started anchor rather than a list of them.
    drawing.anchor = new XPOIAnchor(parser);
    drawing.anchor.parseStart(parser);
    return drawing.anchor;
  }
}
