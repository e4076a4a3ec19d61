/*
 * Fills three path slots from one shared PathBuilder, used in strict sequence. paths[0] is an
 * unstroked closed outline, paths[1] holds two small unstroked closed loops with pathModes 4, and
 * paths[2] is the stroked line work with pathModes -1. Every size comes from dr, a fraction of the
 * shorter side set by the single adjustment. Each path is built from the origin and then offset by
 * the rect's top-left corner.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class NoSmokingShape extends TrigShapeGeometry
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
        return 12500;
    }
    throw new IndexOutOfBoundsException(Integer.toString(i));
  }

  @Override
  protected final void computePaths() {
    final int h = rect.height();
    final int w = rect.width();
    final int s = Math.min(w, h);

    final float adj1 = adjustments[0];
    // The adjustment is bounded to 0..25000, so dr is at most a quarter of s. For example, s=100
    // with the default 12500 gives dr=12.5, dt=6.25 and d4=3.125, and w=200, h=100 gives a text
    // box of (12,12,193,87).
    final float dr = s * clamp(0.0f, adj1, 25000.0f) / 100000.0f;
    final float xr = 0 + dr;
    final float yh = h + 0 - dr;
    final float xw = w + 0 - dr;
    final float dt = 1 * dr / 2.0f;
    final float d4 = 1 * dr / 4.0f;
    final float xdt = xr + dt - 0;
    final float ddr = dr + dr - 0;
    final float xtw = w + 0 - dt;
    final float xt = 0 + yh - dt;
    final float xdw = w + 0 - dr;

    textRect.set((int) xr, (int) xr, (int) xtw, (int) yh);
    textRect.offset(rect.left, rect.top);
    pathBuilder.moveTo(w, dt);
    // Angles are in 60000ths of a degree, so 5400000 is a quarter turn and 10800000 a half turn.
    pathBuilder.arcTo(dt, dt, 0, 5400000);
    pathBuilder.lineTo(xtw, dt);
    pathBuilder.arcTo(d4, d4, 0, 10800000);
    pathBuilder.lineTo(xdw, xr);
    pathBuilder.lineTo(dt, xr);
    pathBuilder.arcTo(dt, dt, 16200000, -5400000);
    pathBuilder.lineTo(0, 0 + h - dt);
    pathBuilder.arcTo(dt, dt, 10800000, -10800000);
    pathBuilder.lineTo(xr, yh);
    pathBuilder.lineTo(xtw, yh);
    pathBuilder.arcTo(dt, dt, 5400000, -5400000);
    pathBuilder.close();
    pathBuilder.moveTo(dt, ddr);
    pathBuilder.arcTo(dt, dt, 5400000, -5400000);
    pathBuilder.arcTo(d4, d4, 0, -10800000);
    pathBuilder.close();
    Path path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[0] = path;
    // Outline path is not stroked; the third path carries the stroke.
    stroked[0] = false;
    pathModes[0] = Path.Direction.CW.ordinal();

    // Repeats the small loop that ends paths[0] so it can carry its own mode, then adds a matching
    // loop starting at (xtw, xr).
    pathBuilder.moveTo(dt, ddr);
    pathBuilder.arcTo(dt, dt, 5400000, -5400000);
    pathBuilder.arcTo(d4, d4, 0, -10800000);
    pathBuilder.close();
    pathBuilder.moveTo(xtw, xr);
    pathBuilder.arcTo(dt, dt, 5400000, -16200000);
    pathBuilder.arcTo(d4, d4, 10800000, -10800000);
    pathBuilder.close();
    path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[1] = path;
    stroked[1] = false;
    pathModes[1] = 4;

    pathBuilder.moveTo(0, xdt);
    pathBuilder.arcTo(dt, dt, 10800000, 5400000);
    pathBuilder.lineTo(xdw, xr);
    pathBuilder.lineTo(xw, dt);
    pathBuilder.arcTo(dt, dt, 10800000, 10800000);
    pathBuilder.lineTo(w, xt);
    pathBuilder.arcTo(dt, dt, 0, 5400000);
    pathBuilder.lineTo(xr, yh);
    pathBuilder.lineTo(xr, 0 + h - dt);
    pathBuilder.arcTo(dt, dt, 0, 10800000);
    pathBuilder.close();
    // From here, each moveTo begins a sub-path that is never closed, so these segments draw as
    // separate open strokes over the outline.
    pathBuilder.moveTo(xdw, xr);
    pathBuilder.lineTo(xtw, xr);
    pathBuilder.arcTo(dt, dt, 5400000, -5400000);
    pathBuilder.moveTo(xtw, xr);
    pathBuilder.lineTo(xtw, dt);
    pathBuilder.arcTo(d4, d4, 0, 10800000);
    pathBuilder.moveTo(dt, ddr);
    pathBuilder.lineTo(dt, xdt);
    pathBuilder.arcTo(d4, d4, 10800000, 10800000);
    pathBuilder.arcTo(dt, dt, 0, 10800000);
    pathBuilder.moveTo(xr, xdt);
    pathBuilder.lineTo(xr, yh);
    path = pathBuilder.build();
    path.offset(rect.left, rect.top);

    paths[2] = path;
    stroked[2] = true;
    pathModes[2] = -1;
  }

  @Override
  protected final boolean usesAnchor() {
    return false;
  }

  @Override
  public final int getPathCount() {
    return 3;
  }

}
