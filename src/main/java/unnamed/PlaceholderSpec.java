package unnamed;

import android.graphics.Rect;

/**
 * A placeholder of a .ppt slide layout: its placeholder type and its bounds on the page, in
 * points.
 */
public abstract class PlaceholderSpec {
  public int type;
  public Rect bounds;
}
