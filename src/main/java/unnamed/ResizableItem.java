/*
 * Holds two ints, a size and a bounds rectangle copied from the caller, which setSize and
 * setBounds rewrite in place.
 */
package unnamed;

import android.graphics.Rect;

public final class ResizableItem {
  public int first;
  public int second;
  public int size;
  public Rect bounds;
  private Rect initialBounds;

  public ResizableItem(final int first1, final int second1, final Rect mBounds, final int size1) {
    super();
    first = first1;
    second = second1;
    size = size1;
    bounds = new Rect(mBounds);
    initialBounds = new Rect(mBounds);
  }

  /**
   * first1 is the top and second1 the left edge, so setSize(10, 20, 5, 30) sets left 20, top 10,
   * right 50, bottom 15.
   */
  public final void setSize(final int first1, final int second1, final int height, final int width) {
    int right = second1 + width;
    int top = first1;
    int bottom = first1 + height;
    int left = second1;
    setBounds(left, top, right, bottom);
  }

  public final void setBounds(final int left, final int top, final int right, final int bottom) {
    bounds.set(left, top, right, bottom);
  }
}
