/*
 * Each instance owns one anti-aliased Paint that subclasses reconfigure on every getPaint call, so
 * all callers share and overwrite the same object.
 */
package unnamed;

import android.graphics.Paint;

public abstract class BasePaintable {
  protected final Paint paint = new Paint();

  public BasePaintable() {
    this.paint.setAntiAlias(true);
  }

  protected abstract void applyToPaint(Paint paint, int foreground, int state, int background);

  public final Paint getPaint(int foreground, int state, int background) {
    applyToPaint(this.paint, foreground, state, background);
    return this.paint;
  }
}
