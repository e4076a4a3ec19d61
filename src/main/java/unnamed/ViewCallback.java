/*
 * Default callbacks: every view reports a span count of 2 and refuses drops.
 */
package unnamed;

import android.view.View;

class ViewCallback
{

  public int getSpanCount(View view)
  {
    return 2;
  }

  public boolean canDrop(View view, int i)
  {
    return false;
  }
}
