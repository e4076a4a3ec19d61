/*
 * Draws a box as three filled faces and one stroked outline: a front rectangle, a side
 * quadrilateral on the right and a top quadrilateral. All of them are offset by the depth flex,
 * which comes from the single adjustment as a fraction of the shorter side. The three faces are
 * filled without a stroke, each with its own mode. The fourth path strokes the outer edge and the
 * two inner edges together.
 */
package unnamed;

import com.qo.android.drawingml.shapes.PathBuilder;

/**
 * A box drawn as a front face with a side face and a top face.
 */
public final class FramePreset extends TrigShapeGeometry
{
  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected final void computePaths()
  {
    final int h = rect.height();
    final int w = rect.width();
    final int minsidep = Math.min(w, h);

    // Depth of the side and top faces.
    final float flex = minsidep * clamp(0.0F, adjustments[0], 100000.0F) / 100000.0F;

    // On a 200x100 box with flex 25, b1 = 75 and r1 = 175, so the text rect is (0, 25, 175, 100),
    // which matches the front face.
    final float b1 = h + 0 - flex, r1 = w + 0 - flex;

    // Text goes on the front face.
    textRect.set(
      0,
      (int) flex,
      (int) r1, h);
    textRect.offset(rect.left, rect.top);

    // Front face.
    pathBuilder.moveTo(0.0F, flex);
    pathBuilder.lineTo(r1, flex);
    pathBuilder.lineTo(r1, h);
    pathBuilder.lineTo(0.0F, h);
    pathBuilder.close();
    paths[0] = pathBuilder.build();
    paths[0].offset(rect.left, rect.top);
    stroked[0] = false;
    pathModes[0] = 0;

    // Side face.
    pathBuilder.moveTo(r1, flex);
    pathBuilder.lineTo(w, 0.0F);
    pathBuilder.lineTo(w, b1);
    pathBuilder.lineTo(r1, h);
    pathBuilder.close();
    paths[1] = pathBuilder.build();
    paths[1].offset(rect.left, rect.top);
    stroked[1] = false;
    pathModes[1] = 4;

    // Top face.
    pathBuilder.moveTo(0.0F, flex);
    pathBuilder.lineTo(flex, 0.0F);
    pathBuilder.lineTo(w, 0.0F);
    pathBuilder.lineTo(r1, flex);
    pathBuilder.close();
    paths[2] = pathBuilder.build();
    paths[2].offset(rect.left, rect.top);
    stroked[2] = false;
    pathModes[2] = 2;

    // Outline with the inner edges.
    pathBuilder.moveTo(0.0F, flex);
    pathBuilder.lineTo(flex, 0.0F);
    pathBuilder.lineTo(w, 0.0F);
    pathBuilder.lineTo(w, b1);
    pathBuilder.lineTo(r1, h);
    pathBuilder.lineTo(0.0F, h);
    pathBuilder.close();
    // After the outer hexagon is closed, two open subpaths add the inner edges. The first is the
    // front face's top edge together with the diagonal to (w, 0), and the second is the front
    // face's right edge.
    pathBuilder.moveTo(0.0F, flex);
    pathBuilder.lineTo(r1, flex);
    pathBuilder.lineTo(w, 0.0F);
    pathBuilder.moveTo(r1, flex);
    pathBuilder.lineTo(r1, h);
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
    return 1;
  }

  @Override
  protected final int getDefaultAdjust(final int adjustIndex)
  {
    switch (adjustIndex)
    {
      case 0:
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
