/*
 * Fills with a bitmap tiled in both directions through a shader built once in the constructor;
 * applyToPaint ignores its int arguments, and isHollow always returns false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapPattern extends FillStyle implements LifecycleListener {
  private final BitmapShader shader;

  public BitmapPattern(Bitmap src) {
    super(5, 0, 0);
    this.shader = new BitmapShader(src, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
  }

  @Override
  public final void applyToPaint(Paint paint, int unused, int unused2, int unused3) {
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(this.shader);
  }

  @Override
  public final boolean isHollow() {
    return false;
  }
}
