/*
 * Draws four closed right triangles, one in each corner of the box. Each triangle has two legs of
 * length flex along the box edges, and the text rectangle is placed inside them. Every triangle is
 * stroked, uses mode 0 and is shifted by rect.left and rect.top. The shape takes no adjustments,
 * so its size depends only on w and h.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * Four small triangles in the corners of the bounding rectangle.
 */
public final class CornerTriangles extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    // Leg length of the corner triangles.
    final float flex = distance3(w, h, 0.0F) * 1.0F / 20.0F;

    // b1 and r1 are the bottom and right edges pulled in by flex. For flex 10 on a 200x100 box
    // they are 90 and 190, and the text rect, truncated to ints, is (10, 10, 190, 90).
    final float b1 = h + 0 - flex, r1 = w + 0 - flex;

    // From flex and previous values, set text rect.
    textRect.set(
      (int) flex,
      (int) flex,
      (int) r1, (int) b1);
    textRect.offset(rect.left, rect.top);

    // Top left triangle.
    pathBuilder.moveTo(0.0F, 0.0F);
    pathBuilder.lineTo(flex, 0.0F);
    pathBuilder.lineTo(0.0F, flex);
    pathBuilder.close();
    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = true;
    pathModes[0] = 0;

    // Bottom left triangle.
    pathBuilder.moveTo(0.0F, b1);
    pathBuilder.lineTo(flex, h);
    pathBuilder.lineTo(0.0F, h);
    pathBuilder.close();
    paths[1] = pathBuilder.build();
    paths[1].offset(rect.left, rect.top);
    stroked[1] = true;
    pathModes[1] = 0;

    // Top right triangle.
    pathBuilder.moveTo(r1, 0.0F);
    pathBuilder.lineTo(w, 0.0F);
    pathBuilder.lineTo(w, flex);
    pathBuilder.close();
    paths[2] = pathBuilder.build();
    paths[2].offset(rect.left, rect.top);
    stroked[2] = true;
    pathModes[2] = 0;

    // Bottom right triangle.
    pathBuilder.moveTo(w, b1);
    pathBuilder.lineTo(w, h);
    pathBuilder.lineTo(r1, h);
    pathBuilder.close();
    paths[3] = pathBuilder.build();
    paths[3].offset(rect.left, rect.top);
    stroked[3] = true;
    pathModes[3] = 0;
  }

  @Override
  protected final boolean usesAnchor()
  {
    return false;
  }

  @Override
  public final int getAdjustmentCount()
  {
    return 0;
  }

  @Override
  protected final int getDefaultAdjust(final int adjustIndex)
  {
    // There are no adjustments, so every index is out of range and this always throws.
    throw new IndexOutOfBoundsException(Integer.toString(adjustIndex));
  }

  @Override
  public final int getPathCount()
  {
    return 4;
  }
}
