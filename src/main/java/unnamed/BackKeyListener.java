/*
 * Passes a released Back key on the picker view to the picker's click handler with a null view and
 * consumes it; all other keys are left unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener
  implements View.OnKeyListener
{
  private ChartPickerView chartPicker;

  BackKeyListener(ChartPickerView picker)
  {
    this.chartPicker = picker;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
    {
      chartPicker.onClick(null);
      return true;
    }

    return false;
  }

}
