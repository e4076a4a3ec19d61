/*
 * Runnable that refreshes the handler's zoom controller and then hides it when the handler's
 * orientation is landscape.
 */
package unnamed;

import android.content.res.Configuration;

final class DelayedRefresh
  implements Runnable
{

  private TouchSelectionHandler panel;

  DelayedRefresh(TouchSelectionHandler panel)
  {
    this.panel = panel;
  }

  @Override
  public void run()
  {
    panel.zoomController.refresh();

    if (panel.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      panel.zoomController.hide();
    }
  }

}
