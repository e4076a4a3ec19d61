/*
 * Touch interceptor for PopupHelper: an ACTION_OUTSIDE event calls dismiss2 and is consumed by
 * returning true; every other event returns false, so the popup handles it as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener
  implements View.OnTouchListener
{

  private PopupHelper helper;

  TouchDismissListener(PopupHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    boolean z = false;
    // a touch outside the popup dismisses it
    if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
    {
      helper.dismiss2();
      z = true;
    }
    return z;
  }
}
