/*
 * Builds one stroked cubic from (0, 0) to (w, h) with control points at (w/2, 0) and (w, h/2), so
 * the curve leaves its start horizontally and reaches its end vertically. The shape uses the
 * anchor and stores its start and end angles in degrees in width and height.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A connector drawn as one cubic curve from the top left to the bottom right
 * corner.
 */
public final class QuarterArc extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    // The integer halves round down for odd sizes: w = 201 gives wd2 = 100.
    final int hd2 = h / 2, wd2 = w / 2;

    // Angles in degrees (57.2958 degrees per radian).
    final float startAngle = 90.0F - atanRatio(h, w * 5 / 1) * 57.2958F / 1.0F;
    final float endAngle = atanRatio(w, h * 10 / 1) * 57.2958F / 1.0F
                 + 180.0F - 0.0F;

    textRect.set(
      0, 0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);

    width = startAngle;
    anchorPoint.set(rect.left + 0, rect.top + 0);
    height = endAngle;
    auxPoint.set(rect.left + w, rect.top + h);

    {
      final int x0 = 0 + 0;
      final int y0 = 0;
      final int x1 = 0 + wd2;
      final int y1 = 0;
      final int x2 = 0 + w;
      final int y2 = 0 + hd2;
      final int x3 = 0 + w;
      final int y3 = 0 + h;

      pathBuilder.moveTo(x0, y0);
      pathBuilder.cubicTo(x1, y1, x2, y2, x3, y3);

      paths[0] = pathBuilder.build();
      paths[0].offset(rect.left, rect.top);
      stroked[0] = true;
      pathModes[0] = -1;
    }
  }

  @Override
  protected final boolean usesAnchor()
  {
    return true;
  }

  @Override
  public final int getAdjustmentCount()
  {
    return 0;
  }

  @Override
  protected final int getDefaultAdjust(final int adjustIndex)
  {
    throw new IndexOutOfBoundsException(Integer.toString(adjustIndex));
  }

  @Override
  public final int getPathCount()
  {
    return 1;
  }
}
