/*
 * Builds one closed, stroked polygon from 28 fixed vertices on a 21600-unit grid, stretched
 * separately along x by w and along y by h, and takes no adjustments. computePaths reads only rect
 * and writes textRect and the single path slot, both shifted by the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class Star32Shape extends TrigShapeGeometry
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
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);

    // The edges of the text box use grid values shared with the vertices (5372,7817), (8550,6382),
    // (14640,14350) and (12180,15935). The int products are divided before they become float, so
    // w=216 gives x1=216*5372/21600=53.
    final float x1 = 1 * w * 5372 / 21600;
    final float y1 = h * 6382 / 21600;
    final float x2 = w * 14640 / 21600;
    final float y2 = h * 15935 / 21600;

    textRect.set((int) x1, (int) y1, (int) x2, (int) y2);
    textRect.offset(rect.left, rect.top);

    // Each grid coordinate is multiplied by magX or magY, so the extreme values 0 and 21600 touch
    // the rect's edges; for example, (21600,6645) lies on the right edge.
    final float magX = w / 21600.0f;
    final float magY = h / 21600.0f;
    pathBuilder.moveTo(11462 * magX, 4342 * magY);
    pathBuilder.lineTo(14790 * magX, 0 * magY);
    pathBuilder.lineTo(14525 * magX, 5777 * magY);
    pathBuilder.lineTo(18007 * magX, 3172 * magY);
    pathBuilder.lineTo(16380 * magX, 6532 * magY);
    pathBuilder.lineTo(21600 * magX, 6645 * magY);
    pathBuilder.lineTo(16985 * magX, 9402 * magY);
    pathBuilder.lineTo(18270 * magX, 11290 * magY);
    pathBuilder.lineTo(16380 * magX, 12310 * magY);
    pathBuilder.lineTo(18877 * magX, 15632 * magY);
    pathBuilder.lineTo(14640 * magX, 14350 * magY);
    pathBuilder.lineTo(14942 * magX, 17370 * magY);
    pathBuilder.lineTo(12180 * magX, 15935 * magY);
    pathBuilder.lineTo(11612 * magX, 18842 * magY);
    pathBuilder.lineTo(9872 * magX, 17370 * magY);
    pathBuilder.lineTo(8700 * magX, 19712 * magY);
    pathBuilder.lineTo(7527 * magX, 18125 * magY);
    pathBuilder.lineTo(4917 * magX, 21600 * magY);
    pathBuilder.lineTo(4805 * magX, 18240 * magY);
    pathBuilder.lineTo(1285 * magX, 17825 * magY);
    pathBuilder.lineTo(3330 * magX, 15370 * magY);
    pathBuilder.lineTo(0 * magX, 12877 * magY);
    pathBuilder.lineTo(3935 * magX, 11592 * magY);
    pathBuilder.lineTo(1172 * magX, 8270 * magY);
    pathBuilder.lineTo(5372 * magX, 7817 * magY);
    pathBuilder.lineTo(4502 * magX, 3625 * magY);
    pathBuilder.lineTo(8550 * magX, 6382 * magY);
    pathBuilder.lineTo(9722 * magX, 1887 * magY);
    // Joins (9722,1887) back to the starting vertex, completing the outline.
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
