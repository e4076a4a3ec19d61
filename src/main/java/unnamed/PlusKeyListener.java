/*
 * Click handler for the keypad plus button; each press inserts "+" at the edit bar cursor through
 * FormulaKeypad.insertText.
 */
package unnamed;

import android.view.View;

final class PlusKeyListener
implements View.OnClickListener
{
  private FormulaKeypad keypad = null;
  
  PlusKeyListener(FormulaKeypad paramFormulaKeypad)
  {
    this.keypad = paramFormulaKeypad;
  }
  
  public final void onClick(View paramView)
  {
    this.keypad.insertText("+");
  }
}
