/*
 * Configures a shared paint for line drawing from a pen description. The color is stored with red
 * and blue swapped and with full alpha. The flag word's low three bits pick a dash style, and its
 * higher bits pick caps and joins only when the 0x10000 bit is set.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class StrokeBase extends BasePaintable implements LifecycleListener {
  int flags;
  private int strokeWidth;
  private int color;

  public StrokeBase(int styleFlags, int strokeWidth, int color, boolean keepWidth) {
    this.flags = styleFlags;
    this.strokeWidth = strokeWidth;
    this.color = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
    // Without the 0x10000 bit, the width drops to 0 unless keepWidth is set, so such pens draw as
    // hairlines.
    if ((this.flags & 65536) != 65536 && !keepWidth) {
      this.strokeWidth = 0;
    }
  }

  @Override
  public void applyToPaint(Paint paint, int unused, int unused2, int unused3) {
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(this.color);
    // Widths of 0 and 1 both become 0, Android's one-pixel hairline; a width of 3 stays 3.
    if (this.strokeWidth > 1) {
      paint.setStrokeWidth(this.strokeWidth);
    } else {
      paint.setStrokeWidth(0.0F);
    }

    // The low three bits give 1 for long dashes, 2 for short dashes with long gaps, 3 for dash-dot
    // and 4 for dash-dot-dot; 0, 5, 6 and 7 leave the paint's current path effect as it is.
    switch (this.flags & 7) {
      case 1:
        paint.setPathEffect(new DashPathEffect(new float[]{30.0F, 10.0F}, 0.0F));
        break;
      case 2:
        paint.setPathEffect(new DashPathEffect(new float[]{10.0F, 30.0F}, 0.0F));
        break;
      case 3:
        paint.setPathEffect(new DashPathEffect(new float[]{30.0F, 10.0F, 10.0F, 10.0F}, 0.0F));
        break;
      case 4:
        paint.setPathEffect(new DashPathEffect(
            new float[]{30.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F},
            0.0F));
        break;
      case 5:
      case 6:
    }

    // caps and joins only apply to pens carrying the 0x10000 flag
    if ((this.flags & 65536) == 65536) {
      paint.setStrokeCap(Paint.Cap.ROUND);
      paint.setStrokeJoin(Paint.Join.ROUND);
      // Later checks win: the 0x1000 bevel overrides the 0x2000 miter, and the 0x100 square cap
      // overrides the 0x200 butt cap; when none of these bits is set, caps and joins stay round.
      if ((this.flags & 8192) == 8192) {
        paint.setStrokeJoin(Paint.Join.MITER);
      }

      if ((this.flags & '\u1000') == '\u1000') {
        paint.setStrokeJoin(Paint.Join.BEVEL);
      }

      if ((this.flags & 512) == 512) {
        paint.setStrokeCap(Paint.Cap.BUTT);
      }

      if ((this.flags & 256) == 256) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
      }
    }

    paint.setFilterBitmap(true);
  }

  /**
   * True exactly when the dash bits equal 5.
   */
  public boolean isInvisible() {
    return (this.flags & 7) == 5;
  }
}
