/*
 * Builds one closed, stroked polygon of 24 vertices from fixed coordinates on a 21600-unit grid,
 * scaled independently to the rect's width and height. The shape has no adjustments. The edges of
 * the text box reuse four of the grid values, so the box lines up with inner vertices of the
 * outline.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star24Shape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected final int getDefaultAdjust(int i) {
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    int h = rect.height();
    int w = rect.width();
    int s = Math.min(w, h);

    // The int products are divided before conversion to float, so the result truncates; for
    // example, w=216 gives 216*4627/21600=46. The four values match grid coordinates of the
    // vertices (4627,7617), (7312,6320), (16702,7315) and (5667,13937).
    final float dx1 = 1 * w * 4627 / 21600;
    final float dy1 = h * 6320 / 21600;
    final float dx2 = w * 16702 / 21600;
    final float dy2 = h * 13937 / 21600;

    textRect.set((int) dx1, (int) dy1, (int) dx2, (int) dy2);
    textRect.offset(rect.left, rect.top);

    // magX and magY map one grid unit to pixels, so the grid point (10800,5800) lands at (108,58)
    // when w=h=216.
    final float magX = w / 21600.0f;
    final float magY = h / 21600.0f;
    pathBuilder.moveTo(10800 * magX, 5800 * magY);
    pathBuilder.lineTo(14522 * magX, 0 * magY);
    pathBuilder.lineTo(14155 * magX, 5325 * magY);
    pathBuilder.lineTo(18380 * magX, 4457 * magY);
    pathBuilder.lineTo(16702 * magX, 7315 * magY);
    pathBuilder.lineTo(21097 * magX, 8137 * magY);
    pathBuilder.lineTo(17607 * magX, 10475 * magY);
    pathBuilder.lineTo(21600 * magX, 13290 * magY);
    pathBuilder.lineTo(16837 * magX, 12942 * magY);
    pathBuilder.lineTo(18145 * magX, 18095 * magY);
    pathBuilder.lineTo(14020 * magX, 14457 * magY);
    pathBuilder.lineTo(13247 * magX, 19737 * magY);
    pathBuilder.lineTo(10532 * magX, 14935 * magY);
    pathBuilder.lineTo(8485 * magX, 21600 * magY);
    pathBuilder.lineTo(7715 * magX, 15627 * magY);
    pathBuilder.lineTo(4762 * magX, 17617 * magY);
    pathBuilder.lineTo(5667 * magX, 13937 * magY);
    pathBuilder.lineTo(135 * magX, 14587 * magY);
    pathBuilder.lineTo(3722 * magX, 11775 * magY);
    pathBuilder.lineTo(0 * magX, 8615 * magY);
    pathBuilder.lineTo(4627 * magX, 7617 * magY);
    pathBuilder.lineTo(370 * magX, 2295 * magY);
    pathBuilder.lineTo(7312 * magX, 6320 * magY);
    pathBuilder.lineTo(8352 * magX, 2295 * magY);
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
