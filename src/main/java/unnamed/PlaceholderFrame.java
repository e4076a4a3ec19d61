package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A layout placeholder whose bounds are given as fractions of the page rectangle.
 */
public final class PlaceholderFrame extends PlaceholderSpec {
  /**
   * The four values are fractions of the page, so 0.5 on a 720-point-wide page gives 360.
   */
  public PlaceholderFrame(int type, RectF pageRect,
      float l, float t, float r, float b) {
    this.type = type;
    float width = pageRect.width(), height = pageRect.height();
    // Each edge is truncated toward zero when converted to an integer.
    this.bounds = new Rect((int) (l * width), (int) (t * height), (int) (width * r),
        (int) (height * b));
  }
}
