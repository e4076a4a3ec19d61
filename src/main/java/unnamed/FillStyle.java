/*
 * Configures a shared paint for area fills: mode 0 sets a plain opaque color, mode 2 chooses by
 * pattern code, and other modes set no color. Pattern codes 6 to 11 pick a plain color, while any
 * other code draws an 80-by-80 tile and installs it as a repeating shader. Every path ends by
 * setting the shader, either to the tile or to null, so a shader left from an earlier use of the
 * paint never carries over.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

public class FillStyle extends BasePaintable implements LifecycleListener {
  int mode;
  private int color;
  private int pattern;

  /**
   * Alpha is always forced to 255: an argument of 0x000000FF is stored as 0xFFFF0000.
   */
  public FillStyle(int fillMode, int color, int pattern) {
    this.mode = fillMode;
    // swap the red and blue channels of the stored color
    this.color = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
    this.pattern = pattern;
  }

  @Override
  public void applyToPaint(Paint paint, int backgroundColor, int backgroundMode, int foregroundColor) {
    paint.setStyle(Paint.Style.FILL);
    BitmapShader patternShader = null;
    switch (this.mode) {
      case 0:
        paint.setColor(this.color);
        break;
      case 1:
      default:
        break;
      case 2:
        // Codes 6 and 7 use the stored color, 8 and 9 use the foregroundColor argument, and 10 and
        // 11 use backgroundColor only when backgroundMode is 2, otherwise keeping the paint's
        // previous color.
        switch (this.pattern) {
          case 6:
          case 7:
            paint.setColor(this.color);
            paint.setShader(patternShader);
            return;
          case 8:
          case 9:
            paint.setColor(foregroundColor);
            paint.setShader(patternShader);
            return;
          case 10:
          case 11:
            if (backgroundMode == 2) {
              paint.setColor(backgroundColor);
            }
            paint.setShader(patternShader);
            return;
          default:
            int hatchStyle = this.pattern;
            int hatchColor = this.color;
            // draw one hatch tile and repeat it as a shader
            Bitmap tile = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tile);
            // A backgroundMode of 2 paints the tile's background; any other value leaves the tile
            // transparent between the lines.
            if (backgroundMode == 2) {
              canvas.drawColor(backgroundColor);
            } else {
              canvas.drawColor(0);
            }

            Paint linePaint = new Paint();
            // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
            linePaint.setFlags(1);
            linePaint.setColor(hatchColor);
            switch (hatchStyle) {
              case 0:
                canvas.drawLine(0.0F, 0.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 40.0F, 70.0F, 40.0F, linePaint);
                break;
              case 1:
                canvas.rotate(-90.0F, 40.0F, 0.0F);
                canvas.drawLine(0.0F, 0.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 40.0F, 70.0F, 40.0F, linePaint);
                break;
              case 2:
                canvas.scale(-1.0F, 1.0F, 40.0F, 0.0F);
                canvas.drawLine(0.0F, 39.0F, 39.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 70.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(40.0F, 70.0F, 70.0F, 40.0F, linePaint);
                break;
              case 3:
                canvas.drawLine(0.0F, 39.0F, 39.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 70.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(40.0F, 70.0F, 70.0F, 40.0F, linePaint);
                break;
              case 4:
                canvas.drawLine(0.0F, 0.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 40.0F, 70.0F, 40.0F, linePaint);
                canvas.rotate(-90.0F, 40.0F, 0.0F);
                canvas.drawLine(0.0F, 0.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 40.0F, 70.0F, 40.0F, linePaint);
                break;
              case 5:
                canvas.drawLine(0.0F, 39.0F, 39.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 70.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(40.0F, 70.0F, 70.0F, 40.0F, linePaint);
                canvas.scale(-1.0F, 1.0F, 40.0F, 0.0F);
                canvas.drawLine(0.0F, 39.0F, 39.0F, 0.0F, linePaint);
                canvas.drawLine(0.0F, 70.0F, 70.0F, 0.0F, linePaint);
                canvas.drawLine(40.0F, 70.0F, 70.0F, 40.0F, linePaint);
                break;
              default:
                break;
            }
            Shader.TileMode tileModeX = Shader.TileMode.REPEAT;
            Shader.TileMode tileModeY = Shader.TileMode.REPEAT;
            // A new bitmap and shader are built on every call in this branch.
            patternShader = new BitmapShader(tile, tileModeX, tileModeY);
            paint.setShader(patternShader);
            return;
        }
    }

    paint.setShader(patternShader);
  }

  public boolean isHollow() {
    return this.mode == 1;
  }
}
