/*
 * Returns a view's over-scroll mode through the getSpanCount hook it overrides.
 */
package unnamed;

import android.view.View;

class OverScrollAccessor extends ViewCallback {
  @Override
  public final int getSpanCount(View view) {
    return view.getOverScrollMode();
  }
}
