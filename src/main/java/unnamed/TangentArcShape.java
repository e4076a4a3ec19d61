/*
 * Builds a thick elliptical arc band with a pointed head, driven by five adjustments. computePaths
 * sizes outer, inner and middle ellipses from the rect and the band thickness. It places the head
 * tip on the middle ellipse, headAngle past startAngle, and intersects the head's barb line with
 * the outer and inner ellipses. It then traces one closed outline along both ellipses, between the
 * head and a tail near endAngle. All coordinates are relative to the rect's top-left and are
 * offset into it at the end, together with a text rectangle fitted to the outer ellipse.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TangentArcShape
  extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();
  
  public TangentArcShape() {}
  
  @Override
  public final int getAdjustmentCount()
  {
    // computePaths reads adjustments[0] through [4].
    return 5;
  }
  
  @Override
  protected final void computePaths()
  {
    int height = this.rect.height();
    int width = this.rect.width();
    int shortSide = Math.min(width, height);
    int centerY = height / 2;
    int centerX = width / 2;
    float adj0 = this.adjustments[0];
    float adj1 = this.adjustments[1];
    float adj2 = this.adjustments[2];
    float adj3 = this.adjustments[3];
    // headAdj is clamped to 0..25000 and thicknessAdj to 0..2 * headAdj, so the band is at most
    // twice the head size in thickness.
    float headAdj = clamp(0.0F, this.adjustments[4], 25000.0F);
    float thicknessAdj = clamp(0.0F, adj0, 2.0F * headAdj / 1.0F);
    // Angles are in 60000ths of a degree (2.16E+007 is a full turn)
    float startAngle = clamp(1.0F, adj2, 2.16E+007F);
    // startAngle's lower bound is 1 and endAngle's is 0; both go up to one full turn.
    float endAngle = clamp(0.0F, adj3, 2.16E+007F);
    // For a 200 x 200 rect with both size adjustments at 12500, thickness and headSize are 25. The
    // outer radii are then 100 + 12.5 - 25 = 87.5, the inner radii 62.5 and the middle radii 75. A
    // barb headSize past the middle radius therefore reaches 100, the rect edge.
    float thickness = thicknessAdj * shortSide / 100000.0F;
    float headSize = shortSide * headAdj / 100000.0F;
    float halfThickness = 1.0F * thickness / 2.0F;
    float outerRadiusX = centerX + halfThickness - headSize;
    float outerRadiusY = centerY + halfThickness - headSize;
    float innerRadiusX = 0.0F + outerRadiusX - thickness;
    float innerRadiusY = 0.0F + outerRadiusY - thickness;
    float midRadiusX = innerRadiusX + halfThickness - 0.0F;
    float midRadiusY = innerRadiusY + halfThickness - 0.0F;
    // startX and startY give the middle-ellipse point at startAngle: the helpers turn the radii
    // and the angle into an offset from the centre, and the centre is added back. The same
    // four-call pattern recurs below for the tip, end, tail and arc points.
    float startSin = scaledSin(midRadiusX, startAngle);
    float startCos = scaledCos(midRadiusY, startAngle);
    float startDx = cosOfRatio(midRadiusX, startCos, startSin);
    float startDy = sinOfRatio(midRadiusY, startCos, startSin);
    float startX = centerX + startDx - 0.0F;
    float startY = centerY + startDy - 0.0F;
    float innerMin = Math.min(innerRadiusX, innerRadiusY);
    float startDxSq = startDx * startDx / 1.0F;
    float startDySq = startDy * startDy / 1.0F;
    float innerMinSq = innerMin * innerMin / 1.0F;
    float dxSqDiff = 0.0F + startDxSq - innerMinSq;
    // This angle is where the middle ellipse meets the inner ellipse's minimum radius; the square
    // root is kept as a float before the 1 is added.
    float tipAngle = arcTangent(1.0F,
        ((float) Math.sqrt(1.0F - (0.0F + startDySq - innerMinSq) * dxSqDiff / startDxSq * 1.0F / startDySq) + 1.0F)
        / (1.0F * dxSqDiff / startDx * 1.0F / startDy));
    // tipAngle is made positive by adding a full turn when it is 0 or less, then measured from
    // startAngle. A non-positive difference is raised by a full turn, so sweepToTip ends up
    // positive.
    float sweepToTip = (!(tipAngle > 0.0F) ? 2.16E+007F + tipAngle - 0.0F : tipAngle) + 0.0F - startAngle;
    float sweepToTipWrapped = 2.16E+007F + sweepToTip - 0.0F;
    if (!(sweepToTip > 0.0F)) {
      sweepToTip = sweepToTipWrapped;
    }
    // A sweep over half a turn becomes the equivalent negative sweep: 1.5E+007 turns into
    // -6.6E+006, while 9E+006 stays as it is.
    float sweepToTipSigned = 0.0F + sweepToTip - 2.16E+007F;
    if (!(0.0F + sweepToTip - 1.08E+007F > 0.0F)) {
      sweepToTipSigned = sweepToTip;
    }
    // The head angle is bounded by the magnitude of that signed sweep, for example 6.6E+006 in the
    // case above.
    float headAngle = clamp(0.0F, adj1, !(sweepToTipSigned >= 0.0F) ? -sweepToTipSigned : sweepToTipSigned);
    float headEndAngle = startAngle + headAngle - 0.0F;
    float headSin = scaledSin(midRadiusX, headEndAngle);
    float headCos = scaledCos(midRadiusY, headEndAngle);
    float headDx = cosOfRatio(midRadiusX, headCos, headSin);
    float headDy = sinOfRatio(midRadiusY, headCos, headSin);
    float tipX = centerX + headDx - 0.0F;
    float tipY = headDy + centerY - 0.0F;
    // Both barbs sit headSize from the start point, along the direction given by headEndAngle: the
    // outer barb adds the offset and the inner barb subtracts it.
    float barbCos = scaledCos(headSize, headEndAngle);
    float barbSin = scaledSin(headSize, headEndAngle);
    float outerBarbX = barbCos + startX - 0.0F;
    float outerBarbY = startY + barbSin - 0.0F;
    float barbCos2 = scaledCos(headSize, headEndAngle);
    float barbSin2 = scaledSin(headSize, headEndAngle);
    float innerBarbX = 0.0F + startX - barbCos2;
    float innerBarbY = 0.0F + startY - barbSin2;
    // These barb ends, taken relative to the centre, feed both ellipse intersections below.
    float innerBarbDx = 0.0F + innerBarbX - centerX;
    float innerBarbDy = 0.0F + innerBarbY - centerY;
    float outerBarbDx = 0.0F + outerBarbX - centerX;
    float outerBarbDy = 0.0F + outerBarbY - centerY;
    // Intersect the barb line with the outer ellipse
    float outerMin = Math.min(outerRadiusX, outerRadiusY);
    // Scaling each axis by outerMin over its radius maps the outer ellipse onto a circle of radius
    // outerMin, so the line-circle formula applies. The chosen hit is scaled back by the inverse
    // factors afterwards.
    float outerX1 = innerBarbDx * outerMin / outerRadiusX;
    float outerY1 = innerBarbDy * outerMin / outerRadiusY;
    float outerX2 = outerBarbDx * outerMin / outerRadiusX;
    float outerY2 = outerBarbDy * outerMin / outerRadiusY;
    float outerDx = 0.0F + outerX2 - outerX1;
    float outerDy = 0.0F + outerY2 - outerY1;
    float outerLength = distance3(outerDx, outerDy, 0.0F);
    // outerCross is x1 * y2 - y1 * x2 for the two barb ends, the D term of the line-circle
    // intersection.
    float outerCross = outerX1 * outerY2 / 1.0F + 0.0F - outerY1 * outerX2 / 1.0F;
    float outerLengthSq = outerLength * outerLength / 1.0F;
    // The discriminant r^2 * len^2 - D^2 is floored at 0, so a line that misses the circle yields
    // a single point rather than NaN. The int cast truncates the root to a whole number.
    float outerRoot = (int) Math.sqrt(Math.max(outerMin * outerMin / 1.0F * outerLengthSq / 1.0F + 0.0F - outerCross * outerCross / 1.0F, 0.0F));
    float sign;
    // sign is -1 only for a negative dy, and 1 otherwise, including when dy is 0.
    if (-1.0F * outerDy / 1.0F > 0.0F) {
      sign = -1.0F;
    } else {
      sign = 1.0F;
    }
    float outerTermX = sign * outerDx / 1.0F * outerRoot / 1.0F;
    float outerBaseX = outerCross * outerDy / 1.0F;
    // The candidates are x = (D * dy ± sign * dx * root) / len^2 and y = (-D * dx ± |dy| * root) /
    // len^2.
    float outerHitX1 = (outerBaseX + outerTermX) / outerLengthSq;
    float outerHitX2 = (outerBaseX + 0.0F - outerTermX) * 1.0F / outerLengthSq;
    float outerTermY = (!(outerDy >= 0.0F) ? -outerDy : outerDy) * outerRoot / 1.0F;
    float outerBaseY = outerCross * outerDx / -1.0F;
    float outerHitY1 = (outerBaseY + outerTermY) / outerLengthSq;
    float outerHitY2 = (outerBaseY + 0.0F - outerTermY) * 1.0F / outerLengthSq;
    float outerGapX2 = outerX2 + 0.0F - outerHitX2;
    float outerGapY2 = outerY2 + 0.0F - outerHitY2;
    float outerGap1 = distance3(0.0F + outerX2 - outerHitX1, 0.0F + outerY2 - outerHitY1, 0.0F);
    // The candidate nearer the outer barb end is chosen. If hit 2 lies farther from (outerX2,
    // outerY2) than hit 1, the difference is positive and hit 1 wins; a tie picks hit 2.
    float outerGapDiff = distance3(outerGapX2, outerGapY2, 0.0F) + 0.0F - outerGap1;
    float outerHitX = (!(outerGapDiff > 0.0F) ? outerHitX2 : outerHitX1) * outerRadiusX / outerMin;
    float outerHitY = (!(outerGapDiff > 0.0F) ? outerHitY2 : outerHitY1) * outerRadiusY / outerMin;
    float outerHeadX = centerX + outerHitX - 0.0F;
    float outerHeadY = centerY + outerHitY - 0.0F;
    // Intersect the barb line with the inner ellipse
    float innerX1 = innerBarbDx * innerMin / innerRadiusX;
    float innerY1 = innerBarbDy * innerMin / innerRadiusY;
    float innerX2 = outerBarbDx * innerMin / innerRadiusX;
    float innerY2 = outerBarbDy * innerMin / innerRadiusY;
    float innerDx = 0.0F + innerX2 - innerX1;
    float innerDy = 0.0F + innerY2 - innerY1;
    float innerLength = distance3(innerDx, innerDy, 0.0F);
    // The inner ellipse uses the same method, reusing innerMinSq and the outer line's sign. The
    // cross product is written y2 * x1 - x2 * y1, which is the same value.
    float innerCross = innerY2 * innerX1 / 1.0F + 0.0F - innerX2 * innerY1 / 1.0F;
    float innerLengthSq = innerLength * innerLength / 1.0F;
    float innerRoot = (int) Math.sqrt(Math.max(innerMinSq * innerLengthSq / 1.0F + 0.0F - innerCross * innerCross / 1.0F, 0.0F));
    float innerTermX = sign * innerDx / 1.0F * innerRoot / 1.0F;
    float innerBaseX = innerCross * innerDy / 1.0F;
    float innerHitX1 = (innerBaseX + innerTermX) / innerLengthSq;
    float innerHitX2 = (innerBaseX + 0.0F - innerTermX) * 1.0F / innerLengthSq;
    float innerTermY = (!(innerDy >= 0.0F) ? -innerDy : innerDy) * innerRoot / 1.0F;
    float innerBaseY = innerCross * innerDx / -1.0F;
    float innerHitY1 = (innerBaseY + innerTermY) / innerLengthSq;
    float innerHitY2 = (innerBaseY + 0.0F - innerTermY) * 1.0F / innerLengthSq;
    float innerGapX1 = innerX1 + 0.0F - innerHitX2;
    float innerGapY1 = innerY1 + 0.0F - innerHitY2;
    float innerGap1 = distance3(0.0F + innerX1 - innerHitX1, 0.0F + innerY1 - innerHitY1, 0.0F);
    // Here the chosen candidate is the one nearer the inner barb end, (innerX1, innerY1).
    float innerGapDiff = distance3(innerGapX1, innerGapY1, 0.0F) + 0.0F - innerGap1;
    float innerHitX = (!(innerGapDiff > 0.0F) ? innerHitX2 : innerHitX1) * innerRadiusX / innerMin;
    float innerHitY = (!(innerGapDiff > 0.0F) ? innerHitY2 : innerHitY1) * innerRadiusY / innerMin;
    float innerHeadX = centerX + innerHitX - 0.0F;
    float innerHeadY = centerY + innerHitY - 0.0F;
    // endX and endY give the middle-ellipse point at endAngle. The tail point lies headAngle
    // before it, and the tail barbs sit headSize on either side of the end point along tailAngle.
    float endSin = scaledSin(midRadiusX, endAngle);
    float endCos = scaledCos(midRadiusY, endAngle);
    float endDx = cosOfRatio(midRadiusX, endCos, endSin);
    float endDy = sinOfRatio(midRadiusY, endCos, endSin);
    float endX = centerX + endDx - 0.0F;
    float endY = endDy + centerY - 0.0F;
    float tailAngle = 0.0F + endAngle - headAngle;
    float tailSin = scaledSin(midRadiusX, tailAngle);
    float tailCos;
    float tailCosCopy = tailCos = scaledCos(midRadiusY, tailAngle);
    float tailDx = cosOfRatio(midRadiusX, tailCos, tailSin);
    float tailDy = sinOfRatio(midRadiusY, tailCosCopy, tailSin);
    float tailX = tailDx + centerX - 0.0F;
    float tailY = centerY + tailDy - 0.0F;
    float tailBarbCos = scaledCos(headSize, tailAngle);
    float tailBarbSin = scaledSin(headSize, tailAngle);
    float endOuterX = tailBarbCos + endX - 0.0F;
    float endOuterY = endY + tailBarbSin - 0.0F;
    float tailBarbCos2 = scaledCos(headSize, tailAngle);
    float tailBarbSin2 = scaledSin(headSize, tailAngle);
    float endInnerX = endX + 0.0F - tailBarbCos2;
    float endInnerY = endY + 0.0F - tailBarbSin2;
    // headOverlap is half the distance between the two ellipse hits, minus headSize. When it is
    // positive, the head base uses the ellipse hits and the tail uses the arc points; otherwise
    // both use the plain barb ends.
    float headOverlap = distance3(0.0F + outerHeadX - innerHeadX, 0.0F + outerHeadY - innerHeadY, 0.0F) * 1.0F / 2.0F + 0.0F - headSize;
    float headOuterX = headOverlap > 0.0F ? outerHeadX : outerBarbX;
    float headOuterY = headOverlap > 0.0F ? outerHeadY : outerBarbY;
    float headInnerX = headOverlap > 0.0F ? innerHeadX : innerBarbX;
    float headInnerY = headOverlap > 0.0F ? innerHeadY : innerBarbY;
    // The angle of the outer head hit is moved into the positive range.
    float outerHeadAngle = arcTangent(outerHitX, outerHitY);
    float outerHeadAngleWrapped = 2.16E+007F + outerHeadAngle - 0.0F;
    if (!(outerHeadAngle > 0.0F)) {
      outerHeadAngle = outerHeadAngleWrapped;
    }
    float outerSweepFromStart = 0.0F + outerHeadAngle - startAngle;
    // The outer arc starts as far before endAngle as the head hit lies after startAngle, with both
    // wrapped positive. Its sweep from there to the head angle is made positive, so the arc runs
    // forward into the head.
    float outerArcStart = 0.0F + endAngle - (!(outerSweepFromStart > 0.0F) ? 2.16E+007F + outerSweepFromStart - 0.0F : outerSweepFromStart);
    float outerArcStartWrapped = 2.16E+007F + outerArcStart - 0.0F;
    if (!(outerArcStart > 0.0F)) {
      outerArcStart = outerArcStartWrapped;
    }
    float outerSweep = 0.0F + outerHeadAngle - outerArcStart;
    float outerSweepWrapped = 2.16E+007F + outerSweep - 0.0F;
    if (!(outerSweep > 0.0F)) {
      outerSweep = outerSweepWrapped;
    }
    float innerHeadAngle = arcTangent(innerHitX, innerHitY);
    float innerHeadAngleWrapped = 2.16E+007F + innerHeadAngle - 0.0F;
    if (!(innerHeadAngle > 0.0F)) {
      innerHeadAngle = innerHeadAngleWrapped;
    }
    float innerSweepFromStart = 0.0F + innerHeadAngle - startAngle;
    // For the inner arc, the offset from startAngle is made non-positive and the resulting end
    // angle is kept within a full turn. The sweep from the head angle is made 0 or negative, so
    // the inner edge runs backward from the head.
    float innerArcEndRaw = 0.0F + endAngle - (!(innerSweepFromStart > 0.0F) ? innerSweepFromStart : 0.0F + innerSweepFromStart - 2.16E+007F);
    float innerArcEnd = 0.0F + innerArcEndRaw - 2.16E+007F;
    if (!(innerArcEnd > 0.0F)) {
      innerArcEnd = innerArcEndRaw;
    }
    float innerSweepRaw = 0.0F + innerArcEnd - innerHeadAngle;
    float innerSweep = !(innerSweepRaw > 0.0F) ? innerSweepRaw : 0.0F + innerSweepRaw - 2.16E+007F;
    // The outer arc's start point and the inner arc's end point are where the tail joins each edge
    // when headOverlap is positive.
    float outerArcSin = scaledSin(outerRadiusX, outerArcStart);
    float outerArcCos = scaledCos(outerRadiusY, outerArcStart);
    float outerArcDx = cosOfRatio(outerRadiusX, outerArcCos, outerArcSin);
    float outerArcDy = sinOfRatio(outerRadiusY, outerArcCos, outerArcSin);
    float outerArcX = centerX + outerArcDx - 0.0F;
    float outerArcY = outerArcDy + centerY - 0.0F;
    float innerArcSin = scaledSin(innerRadiusX, innerArcEnd);
    float innerArcCos = scaledCos(innerRadiusY, innerArcEnd);
    float innerArcDx = cosOfRatio(innerRadiusX, innerArcCos, innerArcSin);
    float innerArcDy = sinOfRatio(innerRadiusY, innerArcCos, innerArcSin);
    float tailOuterX = headOverlap > 0.0F ? outerArcX : endOuterX;
    float tailOuterY = headOverlap > 0.0F ? outerArcY : endOuterY;
    float tailInnerX = !(headOverlap > 0.0F) ? endInnerX : centerX + innerArcDx - 0.0F;
    float tailInnerY = !(headOverlap > 0.0F) ? endInnerY : innerArcDy + centerY - 0.0F;
    // 2700000 is an eighth of a turn in these angle units, and it sets the text rectangle's
    // half-extents from the outer radii.
    float textHalfWidth = scaledCos(outerRadiusX, 2700000.0F);
    float textHalfHeight = scaledSin(outerRadiusY, 2700000.0F);
    this.textRect.set((int)(centerX + 0 - textHalfWidth), (int)(centerY + 0 - textHalfHeight), (int)(textHalfWidth + centerX - 0.0F), (int)(textHalfHeight + centerY - 0.0F));
    this.textRect.offset(this.rect.left, this.rect.top);
    // The outline runs from the tail to the outer tail corner, along the outer arc to the head,
    // then through the outer head base, the tip and the inner head base. It then follows the inner
    // arc back to the inner tail corner and closes at the tail.
    this.pathBuilder.moveTo(tailX, tailY);
    this.pathBuilder.lineTo(tailOuterX, tailOuterY);
    this.pathBuilder.lineTo(outerArcX, outerArcY);
    this.pathBuilder.arcTo(outerRadiusX, outerRadiusY, outerArcStart, outerSweep);
    this.pathBuilder.lineTo(headOuterX, headOuterY);
    this.pathBuilder.lineTo(tipX, tipY);
    this.pathBuilder.lineTo(headInnerX, headInnerY);
    this.pathBuilder.lineTo(innerHeadX, innerHeadY);
    this.pathBuilder.arcTo(innerRadiusX, innerRadiusY, innerHeadAngle, innerSweep);
    this.pathBuilder.lineTo(tailInnerX, tailInnerY);
    this.pathBuilder.close();
    Path localPath = this.pathBuilder.build();
    localPath.offset(this.rect.left, this.rect.top);
    this.paths[0] = localPath;
    this.stroked[0] = true;
    this.pathModes[0] = 0;
  }
  
  @Override
  protected final int getDefaultAdjust(int index)
  {
    switch (index)
    {
    default: 
      throw new IndexOutOfBoundsException(Integer.toString(index));
    case 0: 
    case 4: 
      return 12500;
    case 1: 
      // The defaults are in 60000ths of a degree. Start 20457681 plus head 1142319 is exactly
      // 21600000, one full turn, and the end 11942319 is half a turn plus the head angle.
      return 1142319;
    case 2: 
      return 20457681;
    case 3: 
      return 11942319;
    }
  }
  
  @Override
  public final int getPathCount()
  {
    return 1;
  }
  
  @Override
  protected final boolean usesAnchor()
  {
    return false;
  }
}
