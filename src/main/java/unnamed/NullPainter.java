/*
 * Painter that does nothing: it returns a null surface, ignores release and resize, reports every
 * surface as ready, and returns false from each paint call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/** Does no painting. */
final class NullPainter implements Painter {
  @Override
  public final Object createSurface(Context context) {
    return null;
  }

  @Override
  public final void release(Object surface) {}

  @Override
  public final void resize(Object surface, int width, int height) {}

  @Override
  public final boolean isReady(Object surface) {
    return true;
 }

  @Override
  public final boolean paint(Object surface, Canvas cliprect) {
    return false;
  }
}
