/*
 * Click handler for the keypad comma button; each press inserts "," at the edit bar cursor through
 * FormulaKeypad.insertText.
 */
package unnamed;

import android.view.View;

final class CommaKeyListener
implements View.OnClickListener
{
  private FormulaKeypad keypad = null;
  
  CommaKeyListener(FormulaKeypad paramFormulaKeypad)
  {
    this.keypad = paramFormulaKeypad;
  }
  
  public final void onClick(View paramView)
  {
    this.keypad.insertText(",");
  }
}
