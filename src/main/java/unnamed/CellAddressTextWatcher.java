/*
 * Keeps the go-to-cell dialog's OK button in step with the address field. Any text change enables
 * the button, and a change that leaves the field empty disables it again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class CellAddressTextWatcher
  implements TextWatcher
{
  private GoToCellDialog owner;

  CellAddressTextWatcher(GoToCellDialog paramGoToCellDialog)
  {
    owner = paramGoToCellDialog;
  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // This runs after onTextChanged has already enabled the button, so clearing the field ends
    // with the button disabled.
    if (paramEditable.length() == 0)
      this.owner.okButton.setEnabled(false);
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.owner.okButton.setEnabled(true);
  }
}
