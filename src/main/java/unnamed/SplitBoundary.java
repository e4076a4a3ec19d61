/*
 * Holds the edges shared between a corner pane and the edge panes: the corner writes right and
 * bottom on each drag and notifies the listeners, while bottom and right panes read the other
 * fields, including the minimum extents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SplitBoundary
{
  int left;
  int top;
  int right;
  int bottom;
  int minWidth;
  int minHeight;
  List listeners = new ArrayList();

  private SplitBoundary(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * The private constructor is called only from here, so every boundary gets its minimums set.
   */
  public SplitBoundary(int left, int top, int right, int bottom, int minWidth, int minHeight)
  {
    this(left, top, right, bottom);
    this.minWidth = minWidth;
    this.minHeight = minHeight;
  }

  public final void addListener(BoundaryListener boundaryListener)
  {
    listeners.add(boundaryListener);
  }
}
