/*
 * Builds one closed outline in a 21600-unit design square, with straight top and side edges and a
 * wavy bottom edge made of ten cubic curves. The outline is scaled per axis onto rect. The bottom
 * edge starts at (0,20172), dips to (5060,21597), then climbs in steps to (21597,17322) on the
 * right. Text is kept above the highest point of the wave.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class WaveShape5 extends AngleShapeGeometry {
  @Override
  public int getAdjustmentCount() {
    return 0;
  }

  @Override
  protected int getDefaultAdjust(int id) {
    throw new IndexOutOfBoundsException(Integer.toString(id));
  }

  @Override
  protected boolean allowsHalfTurn() {
    return false;
  }

  @Override
  protected void computePaths() {
    PointF point = new PointF();
    float[] coords = new float[6];
    Matrix matrix = new Matrix();

    float scaleX = rect.width() / 21600f;
    float scaleY = rect.height() / 21600f;
    float translateX = rect.left;
    float translateY = rect.top;
    matrix.preScale(scaleX, scaleY);
    matrix.postTranslate(translateX, translateY);

    Path path = new Path();

    point.set(0f, 0f);
    stroked[0] = true;

    // MoveTo((0, 20172))
    coords[0] = 0f; coords[1] = 20172f;
    PathOps.moveTo(path, point, coords);

    // Bottom edge: alternating relative and absolute cubic curves
    coords[0] = 945f; coords[1] = 400f;
    coords[2] = 1887f; coords[3] = 628f;
    coords[4] = 2795f; coords[5] = 913f;
    // Each relative step ends at the previous end plus its last offset: (0,20172)+(2795,913) =
    // (2795,21085).
    PathOps.relativeCubicTo(path, point, coords);

    coords[0] = 3587f; coords[1] = 21312f;
    coords[2] = 4342f; coords[3] = 21370f;
    coords[4] = 5060f; coords[5] = 21597f;
    PathOps.cubicTo(path, point, coords, 6);
    
    coords[0] = 2037f; coords[1] =    0f;
    coords[2] = 2567f; coords[3] = -227f;
    coords[4] = 3095f; coords[5] = -285f;
    // Starting from (5060,21597), this ends at (8155,21312).
    PathOps.relativeCubicTo(path, point, coords);
  
    coords[0] = 8722f; coords[1] = 21197f;
    coords[2] = 9325f; coords[3] = 20970f;
    coords[4] = 9855f; coords[5] = 20800f;
    PathOps.cubicTo(path, point, coords, 6);
    
    coords[0] =  490f; coords[1] = -228f;
    coords[2] =  945f; coords[3] = -400f;
    coords[4] = 1472f; coords[5] = -740f;
    PathOps.relativeCubicTo(path, point, coords);
  
    coords[0] = 11817f; coords[1] = 19887f;
    coords[2] = 12347f; coords[3] = 19660f;
    coords[4] = 12875f; coords[5] = 19375f;
    PathOps.cubicTo(path, point, coords, 6);
    
    coords[0] =  567f; coords[1] = -228f;
    coords[2] = 1095f; coords[3] = -513f;
    coords[4] = 1700f; coords[5] = -740f;
    // This ends at (12875+1700, 19375-740) = (14575,18635), where the next absolute curve picks
    // up.
    PathOps.relativeCubicTo(path, point, coords);
  
    coords[0] = 15177f; coords[1] = 18462f;
    coords[2] = 15782f; coords[3] = 18122f;
    coords[4] = 16537f; coords[5] = 17950f;
    PathOps.cubicTo(path, point, coords, 6);
    
    coords[0] =  718f; coords[1] = -113f;
    coords[2] = 1398f; coords[3] = -398f;
    coords[4] = 2228f; coords[5] = -513f;
    // Starting from (16537,17950), this ends at (18765,17437).
    PathOps.relativeCubicTo(path, point, coords);
  
    coords[0] = 19635f; coords[1] = 17437f;
    coords[2] = 20577f; coords[3] = 17322f;
    coords[4] = 21597f; coords[5] = 17322f;
    PathOps.cubicTo(path, point, coords, 6);
  
    // LineTo((21597, 0), (0, 0))
    coords[0] = 21597f; coords[1] =    0f;
    coords[2] =     0f; coords[3] =    0f;
    // The path goes up the right side at x=21597 to the top and across to (0,0); close() then
    // drops back to the start at (0,20172).
    PathOps.lineTo(path, point, coords, 4);

    path.close();
    path.transform(matrix);
    paths[0] = path;

    // The text bottom, 17322, is the wave's right end and the highest point the bottom edge
    // reaches, so text stays clear of the curves.
    textRect.set(
        (int) (scaleX * 0f + translateX),
        (int) (scaleY * 0f + translateY),
        (int) (scaleX * 21600f + translateX),
        (int) (scaleY * 17322f + translateY));
  }

  @Override
  public int getPathCount() {
    return 1;
  }

}
