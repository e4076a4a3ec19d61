/*
 * Builds a curved arrow as four paths: a shaded underside, its outline, the filled arrow body with
 * its head, and the outline of that body. computePaths derives every coordinate from the box's
 * width, its height and the three adjustments. Each path is drawn relative to the box's top-left
 * corner and then shifted by rect.left and rect.top. One PathBuilder serves all four paths, so
 * each path is finished with build() before the next moveTo starts another.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A curved arrow whose head points down at the bottom of the bounding
 * rectangle.
 */
public final class ArcBandShape extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    final int halfWidth = w / 2;

    // Adj
    final float yAdj = adjustments[0];
    final float angleAdj1 = adjustments[1];
    final float xAdj = adjustments[2];

    // The upper bound given for the head width is 50000 * w / minsidep in integer arithmetic. It
    // is 0 when either side is zero, which avoids an integer division by zero.
    final float headWidthAdj = clamp(0.0F, angleAdj1, minsidep == 0 ? 0 : 50000 * w / minsidep);
    final float thickness = clamp(0.0F, yAdj, 100000.0F) * minsidep / 100000.0F;
    final float headWidth = headWidthAdj * minsidep / 100000.0F;
    // Worked example on a 200x100 box with thickness 25 and headWidth 50, using the default third
    // adjustment: radiusX = 100 - 75/4 = 81.25, outerX = 106.25, headOffsetX = 96 * 81.25 / 100 =
    // 78, innerArcX = 159.25, headLeft = 146.75, headRight = 196.75, tipX = 175 and headTop = 100
    // - 25 = 75.
    final float radiusX = halfWidth + 0 - (thickness + headWidth) / 4.0F;
    final float diameterX = 2.0F * radiusX / 1.0F;
    // The square root is truncated to an int before it is scaled by h / diameterX, so scaledHeight
    // changes only in whole steps of that ratio.
    final float scaledHeight = (float) (int) Math.sqrt(diameterX * diameterX / 1.0F
      + 0.0F
      - thickness * thickness / 1.0F) * h / diameterX;
    final float headLength = minsidep * xAdj / 100000.0F;
    final float outerX = radiusX + thickness - 0.0F;
    final float headOffsetX = (int) Math.sqrt(h * h / 1
      + 0.0F
      - headLength * headLength / 1.0F) * radiusX / h;
    final float innerArcX = radiusX + headOffsetX - 0.0F;
    final float headOverhang = (0.0F + headWidth - thickness) * 1.0F / 2.0F;
    final float headLeft = 0.0F + innerArcX - headOverhang;
    final float headRight = outerX + headOffsetX - 0.0F + headOverhang - 0.0F;
    final float tipX = w + 0 - headWidth * 1.0F / 2.0F;
    final float headTop = h + 0 - headLength;
    final float headSweep = atanRatio(headLength, headOffsetX) + 5.4E06F - 0.0F;
    final float backSweep = 0.0F - headSweep;
    final float bodyAngle = atanRatio(scaledHeight, thickness * 1.0F / 2.0F);
    final float backStart = 1.62E07F + headSweep - 0.0F;
    final float shadeStart = 1.62E07F - bodyAngle;
    final float shadeSweep = 0.0F + bodyAngle - 5.4E06F;

    textRect.set(
      0, 0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);

    // Shaded underside of the arc.
    pathBuilder.moveTo(outerX, 0.0F);
    pathBuilder.arcTo(radiusX, h, shadeStart, shadeSweep);
    pathBuilder.lineTo(0.0F, h);
    // The fill ends with a sweep of bodyAngle plus 5.4E06, while the outline below uses 5.4E06
    // alone and is not closed, so the two paths differ on their last arc.
    pathBuilder.arcTo(radiusX, h, 1.08E07F, bodyAngle + 5.4E06F - 0.0F);
    pathBuilder.close();
    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = false;
    pathModes[0] = 4;

    // Outline of the underside.
    pathBuilder.moveTo(outerX, 0.0F);
    pathBuilder.arcTo(radiusX, h, shadeStart, shadeSweep);
    pathBuilder.lineTo(0.0F, h);
    pathBuilder.arcTo(radiusX, h, 1.08E07F, 5.4E06F);
    paths[1] = pathBuilder.build();
    paths[1].offset(rect.left, rect.top);
    stroked[1] = true;
    pathModes[1] = -1;

    // Arrow body and head.
    pathBuilder.moveTo(tipX, h);
    pathBuilder.lineTo(headLeft, headTop);
    pathBuilder.lineTo(innerArcX, headTop);
    // backSweep is the negative of headSweep, so this arc runs the opposite way to the outer arc
    // drawn after the line to (outerX, 0).
    pathBuilder.arcTo(radiusX, headTop, backStart, backSweep);
    pathBuilder.lineTo(outerX, 0.0F);
    pathBuilder.arcTo(radiusX, headTop, 1.62E07F, headSweep);
    pathBuilder.lineTo(headRight, headTop);
    pathBuilder.close();
    paths[2] = pathBuilder.build();
    paths[2].offset(rect.left, rect.top);
    stroked[2] = false;
    pathModes[2] = 0;

    // Outline of the body and head.
    pathBuilder.moveTo(outerX, 0.0F);
    // Has the same edges as paths[2] but starts at (outerX, 0) instead of at the tip, so the
    // outline and the fill begin at different points.
    pathBuilder.arcTo(radiusX, headTop, 1.62E07F, headSweep);
    pathBuilder.lineTo(headRight, headTop);
    pathBuilder.lineTo(tipX, h);
    pathBuilder.lineTo(headLeft, headTop);
    pathBuilder.lineTo(innerArcX, headTop);
    pathBuilder.arcTo(radiusX, headTop, backStart, backSweep);
    pathBuilder.close();
    paths[3] = pathBuilder.build();
    paths[3].offset(rect.left, rect.top);
    stroked[3] = true;
    pathModes[3] = -1;
  }

  @Override
  protected final boolean usesAnchor()
  {
    return false;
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
        return 25000;
      case 1:
        return 50000;
      case 2:
        return 25000;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(adjustIndex));
    }
  }

  @Override
  public final int getPathCount()
  {
    return 4;
  }
}
