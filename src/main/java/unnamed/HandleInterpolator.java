/*
 * Maps a time value to a handle angle that falls from 90 to -90 degrees over the 400 ms after
 * construction.
 */
package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

final class HandleInterpolator implements Interpolator {
  private DragHandle handle;
  private long startTime;

  HandleInterpolator(DragHandle handle) {
    this.handle = handle;
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
  }

  @Override
  public final float getInterpolation(float input) {
    float duration = input - startTime;
    // For example, 200 ms elapsed gives 90 - 90 = 0, and from 400 ms on the result stays -90.
    return duration >= 400.0F ? -90.0F : (int) (90.0F - duration * 180.0F / 400.0F);
  }

}
