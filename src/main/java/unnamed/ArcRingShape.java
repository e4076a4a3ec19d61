/*
 * Computes the four paths of a curved arrow whose arc bends along the height of the box and whose
 * head sits at the left: a shaded underside, its outline, the filled body with the head, and the
 * body outline. Each adjustment is passed to clamp with an upper bound taken from the box: 50000 *
 * h / minsidep for the head width, the head width adjustment for the thickness, and a bound from
 * scaledWidth for the head length. Coordinates are relative to the box and are shifted by
 * rect.left and rect.top after each build().
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A curved arrow whose head points left at the left edge of the bounding
 * rectangle.
 */
public final class ArcRingShape extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    final int b = h / 2;

    // Adj
    final float yAdj = adjustments[0];
    final float angleAdj1 = adjustments[1];
    final float xAdj = adjustments[2];

    final float headWidthAdj = clamp(0.0F, angleAdj1, minsidep == 0 ? 0 : 50000 * h / minsidep);
    // The thickness is bounded by the head width adjustment rather than by a fixed 100000, so it
    // depends on the second adjustment as well as the first.
    final float thickness = clamp(0.0F, yAdj, headWidthAdj) * minsidep / 100000.0F;
    final float headWidth = headWidthAdj * minsidep / 100000.0F;
    // Worked example on a 100x200 box with thickness 25 and headWidth 50: radiusY = 100 - 18.75 =
    // 81.25, scaledWidth = 160 * 100 / 162.5 ≈ 98.46, outerY = 106.25, headOffsetY = 96 * 81.25 /
    // 100 = 78, innerArcY = 159.25, headTop = 146.75, headBottom = 196.75 and tipY = 175.
    final float radiusY = b + 0 - (thickness + headWidth) / 4.0F;
    final float diameterY = 2.0F * radiusY / 1.0F;
    final float scaledWidth = (float) (int) Math.sqrt(diameterY * diameterY / 1.0F
      + 0.0F - thickness * thickness / 1.0F) * w / diameterY;
    // The bound handed to clamp, 100000 * scaledWidth / minsidep, is scaledWidth expressed in the
    // same parts per 100000 of minsidep as the adjustment. With a head length of 25, headX is also
    // 25.
    final float headLength = minsidep * clamp(0.0F, xAdj, 100000.0F * scaledWidth / minsidep) / 100000.0F;
    final float outerY = radiusY + thickness - 0.0F;
    final float headOffsetY = (int) Math.sqrt(w * w / 1
      + 0.0F - headLength * headLength / 1.0F) * radiusY / w;
    final float innerArcY = radiusY + headOffsetY - 0.0F;
    final float headOverhang = (0.0F + headWidth - thickness) * 1.0F / 2.0F;
    final float headTop = 0.0F + innerArcY - headOverhang;
    final float headBottom = outerY + headOffsetY - 0.0F + headOverhang - 0.0F;
    final float tipY = h + 0 - headWidth * 1.0F / 2.0F;
    final float headX = 0.0F + headLength - 0.0F;
    // The body arc uses the full width as its horizontal radius, so it ends where the head
    // begins.
    final float arcRadiusX = w;
    final float headSweep = arcTangent(headLength, headOffsetY);
    // innerSweep is the angle for scaledWidth and half the thickness, minus headSweep. The inner
    // arc therefore starts at headSweep and covers only what is left of that angle.
    final float innerSweep = arcTangent(scaledWidth, thickness * 1.0F / 2.0F) + 0.0F - headSweep;

    textRect.set(
      0, 0,
      0 + w - 0, 0 + h - 0);
    textRect.offset(rect.left, rect.top);

    // Shaded underside of the arc.
    pathBuilder.moveTo(w, outerY);
    pathBuilder.arcTo(w, radiusY, 0.0F, -5.4E06F);
    pathBuilder.lineTo(0.0F, 0.0F);
    pathBuilder.arcTo(w, radiusY, 1.62E07F, 5.4E06F);
    pathBuilder.close();
    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = false;
    pathModes[0] = 4;

    // Outline of the underside.
    pathBuilder.moveTo(w, outerY);
    pathBuilder.arcTo(w, radiusY, 0.0F, -5.4E06F);
    pathBuilder.lineTo(0.0F, 0.0F);
    pathBuilder.arcTo(w, radiusY, 1.62E07F, 5.4E06F);
    paths[1] = pathBuilder.build();
    paths[1].offset(rect.left, rect.top);
    stroked[1] = true;
    pathModes[1] = -1;

    // Arrow body and head.
    pathBuilder.moveTo(w, outerY);
    pathBuilder.arcTo(arcRadiusX, radiusY, 0.0F, headSweep);
    pathBuilder.lineTo(headX, headBottom);
    pathBuilder.lineTo(0.0F, tipY);
    pathBuilder.lineTo(headX, headTop);
    pathBuilder.lineTo(headX, innerArcY);
    pathBuilder.arcTo(arcRadiusX, radiusY, headSweep, innerSweep);
    pathBuilder.close();
    paths[2] = pathBuilder.build();
    paths[2].offset(rect.left, rect.top);
    stroked[2] = false;
    pathModes[2] = 0;

    // Outline of the body and head.
    pathBuilder.moveTo(w, outerY);
    pathBuilder.arcTo(arcRadiusX, radiusY, 0.0F, headSweep);
    pathBuilder.lineTo(headX, headBottom);
    pathBuilder.lineTo(0.0F, tipY);
    pathBuilder.lineTo(headX, headTop);
    pathBuilder.lineTo(headX, innerArcY);
    pathBuilder.arcTo(arcRadiusX, radiusY, headSweep, innerSweep);
    // The outline ends with an explicit line back to its start instead of close(), unlike the fill
    // path.
    pathBuilder.lineTo(w, outerY);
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
