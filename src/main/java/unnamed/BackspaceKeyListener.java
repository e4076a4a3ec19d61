/*
 * Handles the keypad backspace button: if the host editor holds any text, it sends a delete
 * key-down event (code 67) to the edit bar, which does the deletion at its own cursor.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class BackspaceKeyListener
implements View.OnClickListener
{
  private FormulaKeypad keypad = null;
  
  BackspaceKeyListener(FormulaKeypad paramFormulaKeypad)
  {
    this.keypad = paramFormulaKeypad;
  }
  
  public final void onClick(View paramView)
  {
    int i = new StringBuilder(this.keypad.editorHost.getText()).length();
    if (i > 0)
    {
      KeyEvent localKeyEvent = new KeyEvent(0, 67);
      this.keypad.editorHost.getEditBar().onKeyDown(67, localKeyEvent);
    }
  }
}
