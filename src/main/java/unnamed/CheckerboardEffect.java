/*
 * Draws a staggered grid of cells into an alpha-only bitmap and exposes it as a clamped bitmap
 * shader, with the cells filling in as progress rises. stop() works out the strip count and color
 * stops from the bounds and allocates the bitmap. applyFrame() then redraws every strip on each
 * call, and transform() shifts the bitmap so its center sits at the origin. Before stop()
 * allocates the bitmap, and after the finishing frame recycles it, applyFrame() leaves shader
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;

import com.qo.android.quickpoint.PointImageUtil;

import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.animation.AnimateEffect;

/**
 * Implements a checkerboard transition effect for shape and frame.
 */
public final class CheckerboardEffect extends ShaderAnimation {

  /**
   * Four color stops per cell, filled in by stop(): entering cells go black, black, transparent,
   * transparent, and leaving cells the reverse.
   */
  private int[] colors;
  private float[] positions;
  private int stripCount;
  private Bitmap bmp;
  // 6: strips run across (gradient along x), 7: strips run down (gradient along y)
  private int direction = 0;

  public CheckerboardEffect(Frame frame, AnimateEffect eff) {
    super(frame, eff);

    if (eff.getFilter().contains("across")) {
      direction = 6;
    } else {
      direction = 7;
    }
  }

  @Override
  public void applyFrame(float aniVal, float local, float canvasX, long time) {
    shader = null;

    if (bmp != null) {
      Canvas canvas = new Canvas(bmp);
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

      int x1 = 0;
      int x2 = 0;
      int y1 = 0;
      int y2 = 0;

      if (direction == 6) {
        y1 = 0;
        y2 = 0;
        // Leaving reverses the gradient line, so the cells clear from the opposite side.
        x1 = entering ? 0 : bmp.getWidth();
        x2 = entering ? bmp.getWidth() : 0;
      } else {
        x1 = 0;
        x2 = 0;
        y1 = entering ? 0 : bmp.getHeight();
        y2 = entering ? bmp.getHeight() : 0;
      }

      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);

      for (int n = 0; n < stripCount; n++) {
        // Odd strips shift their cells back by half a cell (1/12 of the gradient line against a
        // 1/6 cell), which staggers alternate strips into a checkerboard.
        float pad = ((n % 2) == 0) ? 0 : 1f / 12f;
        for (int j = 0; j < stripCount; j++) {
          float min = ((float) j / 6.0f) - pad;
          float max = ((float) (j + 1) / 6.0f) + 1.0f / 60 - pad;

          positions[j * 4] = min;
          // The moving edge sits aniVal of the way through the cell, with a 1/60 ramp before it;
          // e.g. even strip, j = 0, aniVal 0.5: min 0, max 11/60, edge 0.0917, ramp start 0.075.
          positions[j * 4 + 2] = min + aniVal * (max - min);
          positions[j * 4 + 1] = Math.max(min, positions[j * 4 + 2] - 1.0f / 60);
          positions[j * 4 + 3] = max;
        }

        Shader grad = new LinearGradient(x1, y1, x2, y2, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(grad);

        Rect r;
        if (direction == 6) {
          int startY = y1 + n * bmp.getHeight() / 6;
          int endY = y2 + (n + 1) * bmp.getHeight() / 6;
          r = new Rect(x1, startY, x2, endY);
        } else {
          int startX = x1 + n * bmp.getWidth() / 6;
          int endX = x2 + (n + 1) * bmp.getWidth() / 6;
          r = new Rect(startX, y1, endX, y2);
        }

        canvas.drawRect(r, paint);
      }

      shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

      // The bitmap is released after the final frame, so later calls produce no shader until
      // stop() runs again.
      if (finished) {
        bmp.recycle();
        bmp = null;
      }
    }
  }

  @Override
  protected Matrix transform(Matrix matrix) {
    if (bmp != null) {
      matrix.postTranslate(-bmp.getWidth()/2, -bmp.getHeight()/2);
    }
    return matrix;
  }

  @Override
  public void stop() {
    super.stop();
    int height = bounds.height();
    int width = bounds.width();
    if (width == 0 || height == 0) {
      return;
    }

    // The strip count is one more than the number of sixth-sized strides; e.g. width 125 gives
    // stride 20 and 125/20 + 1 = 7 strips, and width 3 gives stride 1 and 4 strips.
    int _stride_x = Math.max(1, width / 6);
    int _stride_y = Math.max(1, height / 6);

    if (direction == 7) {
      stripCount = width / _stride_x + 1;
    } else {
      stripCount = height / _stride_y + 1;
    }

    colors = new int[4 * stripCount];
    positions = new float[4 * stripCount];

    for (int n = 0; n < stripCount; n++) {
      if (entering) {
        colors[n * 4] = Color.BLACK;
        colors[n * 4 + 1] = Color.BLACK;
        colors[n * 4 + 2] = Color.TRANSPARENT;
        colors[n * 4 + 3] = Color.TRANSPARENT;
      } else {
        colors[n * 4 ] = Color.TRANSPARENT;
        colors[n * 4 + 1] = Color.TRANSPARENT;
        colors[n * 4 + 2] = Color.BLACK;
        colors[n * 4 + 3] = Color.BLACK;
      }
    }

    bmp = PointImageUtil.createBitmap(width, height, Bitmap.Config.ALPHA_8);
  }

}
