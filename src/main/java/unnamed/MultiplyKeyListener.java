/*
 * Click handler for the keypad multiply button; each press inserts "*" at the edit bar cursor
 * through FormulaKeypad.insertText.
 */
package unnamed;

import android.view.View;

final class MultiplyKeyListener
implements View.OnClickListener
{
  private FormulaKeypad keypad = null;
  
  MultiplyKeyListener(FormulaKeypad paramFormulaKeypad)
  {
    this.keypad = paramFormulaKeypad;
  }
  
  public final void onClick(View paramView)
  {
    this.keypad.insertText("*");
  }
}
