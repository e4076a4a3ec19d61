/*
 * Draws a connector from the box's top-left corner to its bottom-right corner as three cubic
 * segments through (x0, y1) and (x2, y0). x0 follows the first adjustment and y0 the second. At
 * each join the neighbouring control points share an x or a y, so the curve has no corners. The
 * start and end angles in degrees go into width and height, and the box corners into anchorPoint
 * and auxPoint.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DoubleCurveShape extends TrigShapeGeometry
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

    // Control points.
    final float x0 = curveCorrection1 * w / 100000.0F;
    final float x1 = (x0 + 0) / 2;
    final float x2 = (x0 + w) / 2;
    final float x3 = (x2 + x0) / 2;
    final float x4 = (x2 + w) / 2;
    final float y0 = h * curveCorrection2 / 100000.0F;
    final float y1 = (y0 + 0) / 2;
    final float y2 = (y1 + 0) / 2;
    final float y3 = (y1 + y0) / 2;
    final float y4 = (y0 + h) / 2;

    // Angles in degrees (57.2958 degrees per radian).
    final float startAngle = 90.0F - atanRatio(h * 1 / 2, 5.0F * x0 / 1.0F) * 57.2958F / 1.0F;
    final float temp = 0.0F + y0 - h;
    // temp is y0 - h, which is positive only when the second adjustment exceeds 100000. In that
    // case the base angle moves from 270 to 90 before the further 90 is added.
    final float endAngle = (temp > 0.0F ? 90.0F : 270.0F)
                 + 90.0F - atanRatio(w * 1 / 2, 5.0F * temp / 1.0F) * 57.2958F / 1.0F;

    textRect.set(
      0,
      0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);

    width = startAngle;
    anchorPoint.set(rect.left + 0, rect.top + 0);
    height = endAngle;
    auxPoint.set(rect.left + w, rect.top + h);

    pathBuilder.moveTo(0.0F, 0.0F);
    pathBuilder.cubicTo(x1, 0.0F, x0, y2, x0, y1);
    pathBuilder.cubicTo(x0, y3, x3, y0, x2, y0);
    pathBuilder.cubicTo(x4, y0, w, y4, w, h);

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
    return 2;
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
