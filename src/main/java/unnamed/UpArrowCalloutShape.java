/*
 * Builds one closed, stroked seven-sided polygon centred horizontally, with its top vertex at
 * (wd2,0). Adjustment 0 scales horizontal offsets from half the width and adjustment 1 scales
 * vertical offsets from half the height, each multiplied by fixed ratios out of 100000.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class UpArrowCalloutShape extends TrigShapeGeometry
{

  private PathBuilder pathBuilder = new PathBuilder();

  @Override
  public final int getAdjustmentCount() {
    return 2;
  }
  
  @Override
  protected final int getDefaultAdjust(final int index) {
    switch (index) {
      case 0:
        return 102572;
      case 1:
        return 105210;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);
    final int wd2 = w / 2;
    final int hd2 = h / 2;

    final float adj1 = adjustments[0];
    final float adj2 = adjustments[1];
    final float dx3 = adj1 * wd2 / 100000f;
    final float dy2 = hd2 * adj2 / 100000f;
    // dy3 is a horizontal offset derived from dx3. Example with w=200, h=100 and the defaults:
    // dx3=102.57 and dy2=52.61 give vertices near (0,64.3), (19.8,19.8), (100,0), (180.2,19.8),
    // (200,64.3), (144.5,100) and (55.5,100), and a text box of (19,19,180,80).
    final float yo = 97493.0f;
    final float dy3 = yo * dx3 / 100000f;
    final float dx4 = 78183.0f * dx3 / 100000f;
    final float dx5 = 43388.0f * dx3 / 100000f;
    final float x4 = wd2 + 0 - dx4;
    final float x5 = wd2 + 0 - dx5;
    final float wdx4 = wd2 + dx4 - 0;
    final float dy4 = 0 + dy2 - 62349.0f * dy2 / 100000f;
    final float dy5 = 22252.0f * dy2 / 100000f + dy2 - 0;
    final float y3 = dy2 + 90097.0f * dy2 / 100000f - 0;
    textRect.set((int) x4, (int) dy4, (int) wdx4, (int) (h + 0 - dy4));
    textRect.offset(rect.left, rect.top);
    pathBuilder.moveTo(wd2 + 0.0f - dy3, dy5);
    pathBuilder.lineTo(x4, dy4);
    pathBuilder.lineTo(wd2, 0);
    pathBuilder.lineTo(wdx4, dy4);
    pathBuilder.lineTo(wd2 + dy3 - 0, dy5);
    pathBuilder.lineTo(wd2 + dx5 - 0, y3);
    pathBuilder.lineTo(x5, y3);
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
