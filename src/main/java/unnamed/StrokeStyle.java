/*
 * Extends the pen with a fill, an optional bitmap shader and an optional custom dash array, so one
 * paint can both outline and fill. applyToPaint layers these settings in turn and then picks the
 * final paint style from the flags and the fill mode.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public final class StrokeStyle extends StrokeBase {
  private FillStyle fill;
  private BitmapPattern shader = null;
  private DashPathEffect dashEffect = null;

  public StrokeStyle(
      int styleFlags, int strokeWidth, int fillMode, int color, int fillPattern, int[] dashArray, Bitmap bitmap) {
    // keepWidth is true here, so the width survives even without the 0x10000 bit; the fill reuses
    // the pen's color.
    super(styleFlags, strokeWidth, color, true);
    this.fill = new FillStyle(fillMode, color, fillPattern);
    if (bitmap != null) {
      this.shader = new BitmapPattern(bitmap);
    }

    // user-defined dash pattern
    if ((this.flags & 7) == 7 && dashArray != null) {
      float[] dashes = new float[dashArray.length];

      for (int index = 0; index < dashArray.length; ++index) {
        dashes[index] = dashArray[index];
      }

      this.dashEffect = new DashPathEffect(dashes, 0.0F);
    }
  }

  @Override
  public final void applyToPaint(Paint paint, int foreground, int state, int background) {
    super.applyToPaint(this.paint, foreground, state, background);
    this.fill.applyToPaint(this.paint, foreground, state, background);
    if (this.shader != null) {
      this.shader.applyToPaint(this.paint, foreground, state, background);
    }

    // The style is chosen last because the fill and bitmap steps both set FILL. The 0x10000 bit
    // forces STROKE. Otherwise, dash bits 0 give STROKE with a hollow fill or FILL_AND_STROKE with
    // any other fill, and dash bits 5 with a non-hollow fill give FILL. All remaining cases keep
    // FILL.
    if ((this.flags & 65536) == 65536) {
      paint.setStyle(Paint.Style.STROKE);
    } else if ((this.flags & 7) == 0 && this.fill.mode == 1) {
      paint.setStyle(Paint.Style.STROKE);
    } else if ((this.flags & 7) == 5 && this.fill.mode != 1) {
      paint.setStyle(Paint.Style.FILL);
    } else if ((this.flags & 7) == 0 && this.fill.mode != 1) {
      paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    // Replaces any path effect set by StrokeBase with the custom dash, or with null when no custom
    // dash was built.
    paint.setPathEffect(this.dashEffect);
  }

  @Override
  public final boolean isInvisible() {
    boolean hollow;
    if ((this.flags & 7) == 5) {
      hollow = true;
    } else {
      hollow = false;
    }

    // The constructor always sets fill, so the result is true only for dash bits 5 together with a
    // mode 1 fill.
    return this.fill != null ? hollow & this.fill.mode == 1 : hollow;
  }
}
