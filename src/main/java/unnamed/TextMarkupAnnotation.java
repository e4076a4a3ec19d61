/*
 * Holds underline, squiggly and strikeout markups as a list of rectangles kept in two forms:
 * rawRects in device space and quadRects in page space. The first constructor fills rawRects from
 * the given points, and the second parses /QuadPoints from a PDF dictionary into quadRects.
 * getQuadRects and getShapes each build the missing form from the other through the owner
 * document's page transform, and cache it. buildContent and writeBody turn quadRects into a
 * stroked line per rectangle and a /QuadPoints array, using rotationCode to pick the edge that
 * each line follows.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class TextMarkupAnnotation extends MarkupAnnotation {

  /**
   * One Integer per rectangle, indexed in step with the rectangle lists; when null, every
   * rectangle is treated as rotation 0.
   */
  public Vector rotations; //rotation at time of rect
  /**
   * Page-space rectangles; when parsed from /QuadPoints their coordinates are the PDF values
   * multiplied by 100.
   */
  private Vector quadRects;
  /**
   * Device-space rectangles; getShapes fills this from quadRects when it is null.
   */
  private Vector rawRects;

  /** creates an cache item to store annotation data */
  protected TextMarkupAnnotation(int typeCode,String subject, Vector points, Vector rotations,  int order, int pageIndex, String title, int colorArgb, AnnotationCache owner) {

    super(typeCode,subject, points, order, pageIndex, title, colorArgb, 0f , owner);

    Vector pageShape = new Vector(points.size());

    for(int ii=0;ii<points.size();ii++)
      pageShape.addElement(normalizeRect((Rect3) points.elementAt(ii)));

    // quadRects stays null here, so the first getQuadRects call derives it from these rectangles.
    rawRects = pageShape; //save for later

    this.rotations = rotations;

  }

  protected TextMarkupAnnotation(int subtype, PDFDict dict, ObjectRef ref, int order, int pageIndex, AnnotationCache owner) throws Exception {
    super(subtype, dict, ref, order, pageIndex,owner);

    //QuadPoints - actually a group of rectangles

    Vector quadRects = new Vector(); //allow for multiple shapes

    // A missing or non-array /QuadPoints leaves quadRects as an empty vector rather than failing.
    Object quadPts=dict.get("/QuadPoints");

    if(quadPts instanceof PdfArray2){


    	// Each quad is eight numbers, so a length that is a multiple of 8 lets the inner loop read
    	// two values per point without running past the end.
    	if((((PdfArray2)quadPts).items.size()%8)!=0)
        throw new Exception("Bad quadpoints for annotation");

      PdfArray2 pts=(PdfArray2)quadPts;
      int sze=pts.items.size();
      int ptCount=0;
      // Each pass consumes eight entries and keeps their bounding box: points
      // (10,20),(30,20),(10,25),(30,25) scale to 1000..3000 and 2000..2500, giving
      // Rect3(1000,2000,2000,500).
      while(ptCount<sze) {

        //each quad is four x/y pairs
        int maxx=Integer.MIN_VALUE,maxy=Integer.MIN_VALUE,minx=Integer.MAX_VALUE,miny=Integer.MAX_VALUE;
        int px=0,py=0;

        for(int aa=0;aa<4;aa++){
          Object next=pts.get(ptCount);
          ptCount++;

          // A non-number entry keeps the previous px (0 at the start of each quad); the int cast
          // truncates after scaling, so two decimals survive.
          if(next instanceof Number)
            px=(int)(((Number)next).doubleValue()*100);
          next=pts.get(ptCount);
          ptCount++;
          if(next instanceof Number)
            py=(int)(((Number)next).doubleValue()*100);

          if(px<minx)
            minx=px;
          if(px>maxx)
            maxx=px;
          if(py<miny)
            miny=py;
          if(py>maxy)
            maxy=py;
        }

        quadRects.addElement(new Rect3(minx,miny,maxx-minx,maxy-miny));

      }

    }
    this.quadRects = quadRects;
  }

  @Override
  protected int typeForSubtype(int subtype) {
    // Subtype 3 gives 10, subtype 4 gives 12, and any other subtype gives 0.
    return subtype==3 ? 10 : subtype==4 ? 12 : 0;
  }

  // underline and squiggly map back to 3, strikeout to 4
  @Override
  protected int resolveSubtype(int typeCode) {
    // Any value other than 10, 11 or 12 resolves to 0.
    return subtype!=10 && subtype!=11 ? subtype==12 ? 4 : 0 : 3;
  }

  /**
   * Emits an optional stroke colour, the line width, an optional /R0 graphics state when opacity
   * is below full, then one move, line and stroke per rectangle.
   */
  @Override
  protected String buildContent() {

    final StringBuffer content = new StringBuffer();
    final Vector quadRects = getQuadRects();
    final int rectCount = quadRects.size();

    if (this.colorValue.isSet()) {
      content.append(this.colorValue.toString());
      content.append(" RG\n");
    }

    content.append(this.borderWidth);
    content.append(" w\n");

    if (opacity != 100)
      content.append("/R0 gs\n");  //opacity setting defined in XObject

    for (int i = 0; i < rectCount; i++) {

      final Rect3 rect = (Rect3) quadRects.elementAt(i);
      // When rotations is set it needs an entry for every rectangle index, or elementAt throws.
      final int tmpRot = rotationCode(rotations==null ? 0 : ((Integer) rotations.elementAt(i)).intValue());

      int x1, x2, y1, y2, xDiff;
      // Code 0 follows the bottom edge and offsets upward, 1 the top edge downward, 2 the right
      // edge leftward, 3 the left edge rightward; the offset is a share of the rectangle's height
      // or width.
      if (tmpRot == 0) {
        x1 = rect.x;
        x2 = rect.x + rect.width;

        y1 = y2 = rect.y;
        xDiff = rect.height;
      } else if (tmpRot == 1) {
        x1 = rect.x;
        x2 = rect.x + rect.width;

        y1 = y2 = rect.y + rect.height;

        xDiff = -rect.height;
      } else if (tmpRot == 2) {
        x1 = x2 = rect.x + rect.width;

        y1 = rect.y;
        y2 = rect.y + rect.height;

        xDiff = -rect.width;
      } else if (tmpRot == 3) {
        x1 = x2 = rect.x;

        y1 = rect.y;
        y2 = rect.y + rect.height;

        xDiff = rect.width;

      } else {
        x1 = x2 = y1 = y2 = xDiff = 0;
      }

      //offset the line by 13% (43% for strikeout)
      if (this.subtype == 12)
        xDiff = (xDiff * 43) / 100;
      else
        xDiff = (xDiff * 13) / 100;

      // Codes 2 and 3 draw vertical lines, so the offset moves x; codes 0 and 1 move y.
      if (tmpRot == 2 || tmpRot == 3) {
        x1 = x1 + xDiff;
        x2 = x2 + xDiff;
      } else {
        y1 = y1 + xDiff;
        y2 = y2 + xDiff;
      }

      // One side of innerRect is zero; it only carries the two endpoints of the line.
      Rect3 innerRect = new Rect3(x1, y1, x2 - x1, y2 - y1);

      content.append(formatScaled(innerRect.x, 4));
      content.append(' ');
      content.append(formatScaled(innerRect.y, 4));
      content.append(" m\n");
      content.append(formatScaled(innerRect.x + innerRect.width, 4));
      content.append(' ');
      content.append(formatScaled(innerRect.y + innerRect.height, 4));
      content.append(" l\n");

      content.append("S\n");
    }

    return content.toString();
  }

  /**
   * return rotationCode as int
   */
  protected final int rotationCode(int rotationType) {

    // Combines a per-rectangle rotationType (0 or 1) with the order value; e.g. type 1 with order
    // 90 gives 1, and every pair not listed gives 0.
    int code = 0;

    if (rotationType == 0 && this.order == 0)
      code = 0;
    else if (rotationType == 1 && this.order == 270)
      code = 0;
    else if (rotationType == 0 && this.order == 180)
      code = 1;
    else if (rotationType == 1 && this.order == 90)
      code = 1;
    else if (rotationType == 0 && this.order == 90)
      code = 2;
    else if (rotationType == 1 && this.order == 0)
      code = 2;
    else if (rotationType == 0 && this.order == 270)
      code = 3;
    else if (rotationType == 1 && this.order == 180)
      code = 3;

    return code;
  }

  /**
   * Appends /QuadPoints after the superclass body, writing each rectangle as four x/y pairs.
   */
  @Override
  final protected void writeBody(DataOutputStream out) throws IOException {
    super.writeBody(out);

    final Vector qr = getQuadRects();

    if (qr != null) {
      out.writeBytes("/QuadPoints");
      out.write('[');

      this.owner.getDocument();
      final int ptCount = qr.size();

      for (int ii = 0; ii < ptCount; ii++) {

        Rect3 glyphRect = (Rect3) qr.elementAt(ii);
        int tx1 = glyphRect.x;
        // Example: Rect3(0,0,10,5) at code 0 writes 0 5, 10 5, 0 0, 10 0 through formatScaled;
        // codes 2 and 3 swap the middle two pairs to 0 0, 10 5.
        int ty1 = glyphRect.y + glyphRect.height;

        int tx2 = glyphRect.x + glyphRect.width;
        int ty2 = glyphRect.y;

        int tmpRot = rotationCode(this.rotations==null ? 0 : ((Integer) rotations.elementAt(ii)).intValue());

        // The space goes before every quad except the first, so the array holds no leading
        // separator.
        if (ii > 0)
          out.write(' ');

        out.writeBytes(formatScaled(tx1, 4));
        out.write(' ');
        out.writeBytes(formatScaled(ty1, 4));
        out.write(' ');

        if(tmpRot==2 || tmpRot==3){
          out.writeBytes(formatScaled(tx1, 4));
          out.write(' ');
          out.writeBytes(formatScaled(ty2, 4));
          out.write(' ');
          out.writeBytes(formatScaled(tx2, 4));
          out.write(' ');
          out.writeBytes(formatScaled(ty1, 4));
        }else{
          out.writeBytes(formatScaled(tx2, 4));
          out.write(' ');
          out.writeBytes(formatScaled(ty1, 4));
          out.write(' ');
          out.writeBytes(formatScaled(tx1, 4));
          out.write(' ');
          out.writeBytes(formatScaled(ty2, 4));

        }
        out.write(' ');

        out.writeBytes(formatScaled(tx2, 4));
        out.write(' ');
        out.writeBytes(formatScaled(ty2, 4));

      }

      out.write(']');
    }
  }
	@Override
	protected final Rect3 boundsFromVector(Vector rects, float expansion) {
		//normalise each element
		final int count = rects.size();
		int xmin = Integer.MAX_VALUE, xmax = Integer.MIN_VALUE, ymin = Integer.MAX_VALUE, ymax = Integer.MIN_VALUE;
		for (int k = 0; k < count; k++) {
			// Each rectangle is normalised first, then the union box grows to cover it; with an
			// empty vector the sentinels are never replaced.
			final Rect3 baseRect = normalizeRect((Rect3) rects.elementAt(k));
			xmin = Math.min(xmin, baseRect.x);
			ymin = Math.min(ymin, baseRect.y);
			xmax = Math.max(xmax, baseRect.x + baseRect.width);
			ymax = Math.max(ymax, baseRect.y + baseRect.height);

		}
		return new Rect3(xmin, ymin, xmax-xmin, ymax-ymin);
	}

  @Override
  public final boolean isResizable() {
    return true;
  }
  @Override
  public final boolean isInteractive() {
    return true;
  }

  @Override
  public final Rect3 getBounds(){

     // A stored rect takes precedence; otherwise the device bounds are converted back to page
     // space.
     if(this.rect==null)
        return toPageRect(getScreenBounds());
     else
       return rect;
  }

  @Override
  public final Vector getShapes() {

    // Without a page transform an empty vector is returned uncached, so a later call tries again.
    if (rawRects == null) {
      if (!this.owner.getDocument().hasTransform(this.pageIndex))
        return new Vector();

      Vector quadRects = getQuadRects();
      final int ptCount = quadRects.size();
      Vector screenRects = new Vector(ptCount);

      Rect3 screenRect; //in screen units

      //create scaled rects from results
      for (int aa = 0; aa < ptCount; aa++) {
        Rect3 pdfRect = (Rect3) quadRects.elementAt(aa);

        screenRect = toDeviceRect(pdfRect);

        screenRects.addElement(screenRect);
      }
      rawRects = screenRects; // save for later
    }

    return rawRects;
  }

  /**
   * builds the path object drawing the markup line
   */
  @Override
  public Vector buildAppearance(Rect3 outerRect, int index, boolean inHighlightMode) {

    Vector pdf = new Vector();

    float baseX1 = outerRect.x;
    float baseY1 = outerRect.y;

    float maxX = outerRect.x + outerRect.width - 1;
    float maxY = outerRect.y + outerRect.height - 1;

    Path path = new Path();

    // Unlike buildContent this uses the raw rotation value, not rotationCode; highlight mode
    // always draws horizontally.
    int tmpRot = inHighlightMode || this.rotations == null ? 0 : ((Integer) rotations.elementAt(index)).intValue();

    Rect3 pageRect = makeRect(outerRect.x,outerRect.y,outerRect.x+outerRect.width,outerRect.y+outerRect.height,100f/48f);

    //offset the line by 13% (43% for strikeout)
    int xDiff = subtype==12 ? 43 : 13;
    if (tmpRot == 0 || inHighlightMode) {
      // Example: height 20 as an underline gives 13*20/100 = 2, so the line runs at maxY-2 from
      // baseX1 to maxX.
      xDiff = (xDiff * outerRect.height) / 100;

      path.moveTo(baseX1,maxY-xDiff);
      path.lineTo(maxX,maxY-xDiff);
    } else { //vertical
      xDiff = (xDiff * outerRect.width) / 100;

      path.moveTo(maxX-xDiff,baseY1);
      path.lineTo(maxX-xDiff,maxY);
    }
    // Closing a two-point path adds the segment back to its start.
    path.close();

    PdfPathObject po = new PdfPathObject(pageRect, this.colorValue.toArgb(), 100f/24f, path, 2, 1, null, null, null);

    if(opacity!=100){
      // Opacity is kept as a percentage, so 50 becomes alpha 0.5.
      po.setAlpha(opacity /100d);
      po.setBlendMode(0);
    }

    pdf.addElement(po);

    NullAnnotation.registerDefaults();

    return pdf;
  }


  @Override
  public byte[] getAppearanceStream(int id) throws IOException {
    // Only ids held by appearanceStream get a form XObject, built over getBounds.
    if (this.appearanceStream.has(id)) {
      return buildFormXObject(getBounds());
    } else
      return new byte[0]; //no contents
  }

  @Override
  public final boolean hitTest(int x, int y, boolean thin) {
    boolean isHit = false;

    // Thin hits test the superclass extra elements; otherwise the device rectangles. The first
    // containing rectangle ends the search, and an empty list never hits.
    Vector rects = thin ? super.getExtraElements() : getShapes();

    Rect3 r;
    for (Iterator rectList = rects.iterator(); rectList.hasNext();) {
      r = (Rect3) rectList.next();
      if (r.contains(x, y)) {
        isHit = true;
        break;
      }
    }
    return isHit;
  }
  @Override
  protected String getTypeName(){
    // Any subtype other than 10, 11 or 12 falls back to the superclass name.
    return subtype==10 ? "Underline" :subtype==11 ? "Squiggly" : subtype==12 ? "StrikeOut" : super.getTypeName();
  }

  public final Vector getQuadRects() {

    if (this.quadRects == null) {

      // The empty vector is stored before the checks, so when rawRects is null or no transform
      // exists, later calls keep returning it empty.
      this.quadRects = new Vector();

      if (rawRects == null || !this.owner.getDocument().hasTransform(this.pageIndex))
        return this.quadRects;

      final int c = rawRects.size();

      for (int aa = 0; aa < c; aa++) {
        Rect3 quadRect = super.toPageRect((Rect3) rawRects.elementAt(aa));

        this.quadRects.addElement(quadRect);
      }
    }
    return this.quadRects;
  }

}
