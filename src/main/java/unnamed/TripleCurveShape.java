/*
 * Draws a connector from the box's top-left corner to its bottom-right corner as four cubic
 * segments through (x0, y1), (x2, y0) and (x1, y4). x0, y0 and x1 come from the three adjustments.
 * At every join the neighbouring control points share an x or a y, so the path turns without
 * corners. The start angle goes into width and a signed end angle into height, with the box
 * corners in anchorPoint and auxPoint.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TripleCurveShape extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    final float curveCorrection1 = adjustments[0];

    final float curveCorrection2 = adjustments[1];

    final float curveCorrection3 = adjustments[2];

    // Control points.
    final float x0 = curveCorrection1 * w / 100000.0F;
    final float x1 = w * curveCorrection3 / 100000.0F;
    final float x2 = (x1 + x0) / 2;
    final float x3 = (0 + x0) / 2;
    final float x4 = (x0 + x2) / 2;
    final float x5 = (x1 + x2) / 2;
    final float x6 = (x1 + w) / 2;
    final float y0 = h * curveCorrection2 / 100000.0F;
    final float y1 = (y0 + 0) / 2;
    final float y2 = (y1 + 0) / 2;
    final float y3 = (y1 + y0) / 2;
    final float y4 = (y0 + h) / 2;
    final float y5 = (y4 + y0) / 2;
    final float y6 = (y4 + h) / 2;

    // Angles in degrees (57.2958 degrees per radian).
    final float hd2 = h * 1 / 2;
    final float startAngle = 90.0F - atanRatio(hd2, 5.0F * x0 / 1.0F) * 57.2958F / 1.0F;
    final float endAngle = atanRatio(5.0F * x1 / 1.0F, hd2) * 57.2958F / 1.0F;
    final float endAngleSigned;
    // When x1 lies to the right of the box the raw angle is kept; otherwise it is measured from
    // 180.
    if (0.0F + x1 - w > 0.0F)
    {
      endAngleSigned = endAngle;
    }
    else
    {
      endAngleSigned = 180.0F - endAngle;
    }

    textRect.set(
      0,
      0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);

    width = startAngle;
    anchorPoint.set(rect.left + 0, rect.top + 0);
    // The end angle is negated only when y0 lies below the box, which happens when the second
    // adjustment exceeds 100000.
    height = 0.0F + y0 - h > 0.0F ? -endAngleSigned : endAngleSigned;
    auxPoint.set(rect.left + w, rect.top + h);

    pathBuilder.moveTo(0.0F, 0.0F);
    // Ctrl points 1.
    pathBuilder.cubicTo(x3, 0.0F, x0, y2, x0, y1);
    // Ctrl points 2.
    pathBuilder.cubicTo(x0, y3, x4, y0, x2, y0);
    // Ctrl points 3.
    pathBuilder.cubicTo(x5, y0, x1, y5, x1, y4);
    // Ctrl points 4.
    pathBuilder.cubicTo(x1, y6, x6, h, w, h);

    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = true;
    pathModes[0] = -1;
  }

  @Override
  protected final boolean usesAnchor()
  {
    return true;
  }

  @Override
  public final int getAdjustmentCount()
  {
    return 3;
  }

  @Override
  protected final int getDefaultAdjust(final int adjustIndex)
  {
    switch (adjustIndex)
    {
      case 0:
        return 50000;
      case 1:
        return 50000;
      case 2:
        return 50000;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(adjustIndex));
    }
  }

  @Override
  public final int getPathCount()
  {
    return 1;
  }
}
