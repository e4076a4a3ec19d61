/*
 * Parses a spreadsheet drawing part by registering one handler per element of interest, each built
 * with this parser so it can reach the shared in-progress state. The static qualified names pair a
 * namespace with a local name, and handlers return them from getTagName to say which element they
 * match. While parsing, handlers write the current anchor, shape and paragraph into the
 * package-visible fields below, where later handlers can read them. The PackageItem given to the
 * constructor goes only to the blip-data and chart handlers.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIAnchor;
import org.apache.poi.xssf.usermodel.XPOIParagraph;
import org.apache.poi.xssf.usermodel.XPOIShape;

public final class DrawingParser

extends ElementParser

{
  /**
   * The three anchor kinds all live in the spreadsheetDrawing namespace; twoCellAnchor is the tag
   * AnchorHandler matches.
   */
  static final QualifiedName twoCellAnchor =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "twoCellAnchor");
  static final QualifiedName oneCellAnchor =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "oneCellAnchor");
  static final QualifiedName absoluteAnchor =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "absoluteAnchor");

  /**
   * The from and to elements hold an anchor's start and end cells; row, col, rowOff and colOff are
   * their children and are public, so code outside this package can match them too.
   */
  static final QualifiedName from =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "from");
  static final QualifiedName to =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "to");
  public static final QualifiedName row =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "row");
  public static final QualifiedName col =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "col");
  public static final QualifiedName rowOff =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "rowOff");
  public static final QualifiedName colOff =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "colOff");

  /**
   * The pic, blipFill and graphicFrame tags are matched by PictureHandler, BlipFillHandler and
   * GraphicFrameHandler; blip belongs to the DrawingML main namespace, so it needs a different
   * namespace string even though it sits inside blipFill.
   */
  static final QualifiedName pic =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "pic");

  static final QualifiedName blipFill =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "blipFill");
  public static final QualifiedName blip =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "blip");

  static final QualifiedName graphicFrame =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "graphicFrame");
  /**
   * The chart element is in the chart namespace, not the spreadsheetDrawing one, which is why it
   * cannot share a constant with the drawing tags.
   */
  static final QualifiedName chart =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/chart", "chart");

  /**
   * The sp and cxnSp tags are shapes and connector shapes; prstGeom, xfrm, headEnd, tailEnd and
   * srgbClr come from the DrawingML main namespace and describe geometry, transform, line ends and
   * colour.
   */
  static final QualifiedName sp =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "sp");
  static final QualifiedName cxnSp =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing", "cxnSp");
  static final QualifiedName prstGeom =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "prstGeom");

  /**
   * The text tags t, rPr, p, pPr, r and bodyPr use the main namespace, while txBody below uses
   * spreadsheetDrawing and is private, so only the constructor's StubFactory uses it.
   */
  static final QualifiedName text =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "t");
  static final QualifiedName xfrm =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "xfrm");
  static final QualifiedName headEnd =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "headEnd");
  static final QualifiedName tailEnd =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "tailEnd");

  static final QualifiedName srgbClr =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");

  static final QualifiedName rPr =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");

  static final QualifiedName paragraph =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "p");

  static final QualifiedName pPr =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");

  static final QualifiedName run =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "r");

  static final QualifiedName bodyPr =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "bodyPr");
  private static final QualifiedName txBody =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "txBody");
  /**
   * The relIds tag is in the diagram namespace; grpSp is the group shape that can contain other
   * shapes.
   */
  public static final QualifiedName relIds =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/diagram", "relIds");

  static final QualifiedName grpSp =
  QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing",
      "grpSp");

  /**
   * This is the anchor currently being parsed; it stays null until a handler assigns it, and
   * AnchorHandler replaces it at every twoCellAnchor.
   */
  XPOIAnchor anchor;
  /**
   * These fields are package-visible so the handlers holding this parser can set and read the
   * current shape and paragraph partway through a parse.
   */
  XPOIShape shape;
  XPOIParagraph paragraphNode;

  /**
   * The constructor only registers handlers; all of them except the StubFactory receive this
   * parser, and p reaches just two of them.
   */
  public DrawingParser(PackageItem p)
   {

    registerHandler(new AnchorHandler(this));
    registerHandler(new AnchorHandler2(this));
    registerHandler(new AnchorStartHandler(this));
    registerHandler(new CoordFromHandler(this));
    registerHandler(new CoordToHandler(this));
    registerHandler(new DrawingWalkerHandler6(this));
    registerHandler(new DrawingWalkerHandler7(this));
    registerHandler(new DrawingWalkerHandler8(this));
    registerHandler(new DrawingWalkerHandler9(this));
    registerHandler(new PictureHandler(this));
    registerHandler(new GraphicFrameHandler(this));
    registerHandler(new BlipFillHandler(this));
    registerHandler(new BlipDataHandler(this, p));
    registerHandler(new ChartHandler2(this, p));
    registerHandler(new ShapeStartHandler(this));
    registerHandler(new ShapeAltStartHandler(this));
    registerHandler(new PresetGeometryHandler(this));
    registerHandler(new ParagraphHandler(this));
    registerHandler(new AnchorNameHandler(this));
    // The txBody element gets a generic StubFactory built from the tag alone, so that handler
    // holds no reference to this parser or its shared fields.
    registerHandler(new StubFactory(txBody));
    registerHandler(new ParagraphAlignHandler(this));
    registerHandler(new TextRunHandler2(this));
    registerHandler(new TextRunPropsHandler(this));
    registerHandler(new DrawingWalkerHandler23(this));
    registerHandler(new DrawingWalkerHandler24(this));
    registerHandler(new ShapeFlipHandler(this));
    registerHandler(new ShapeTypeHandler(this));
    registerHandler(new ShapeStyleHandler(this));
    registerHandler(new ChartResetHandler(this));
    registerHandler(new PassThroughHandler(this));

  }

}
