/*
 * Builds one closed, stroked five-sided outline whose right end tapers to a point at mid-height,
 * with the depth of the taper set by the single adjustment. computePaths reads rect and
 * adjustments[0], writes textRect and paths[0], and offsets both by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class HomePlateShape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 1;
  }

  @Override
  protected final int getDefaultAdjust(int i) {
    switch (i) {
      case 0:
        return 50000;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);
    final int x2 = w;

    int h2 = h / 2;
    // The upper bound 100000*w/s lets the taper reach back to the left edge, where x1 becomes 0.
    // For example, w=200 and h=100 give s=100, and the default 50000 gives x1=150 and a text box
    // ending at (200+150)/2=175.
    final float adjust = clamp(0, adjustments[0], s == 0 ? 0 : 100000 * w / s);
    final float x1 = w + 0 - s * adjust / 100000.0f;

    textRect.set(0, 0, (int) ((x2 + x1) / 2.0f), h);
    textRect.offset(rect.left, rect.top);

    pathBuilder.moveTo(0, 0);
    pathBuilder.lineTo(x1, 0);
    pathBuilder.lineTo(x2, h2);
    pathBuilder.lineTo(x1, h);
    pathBuilder.lineTo(0, h);
    pathBuilder.close();
    final Path path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[0] = path;
    stroked[0] = true;
    pathModes[0] = Path.Direction.CW.ordinal();
  }

  @Override
  protected final boolean usesAnchor() {
    return false;
  }

  @Override
  public final int getPathCount() {
    return 1;
  }

}
