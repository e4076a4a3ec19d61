/*
 * Cancel handler for the go-to-cell dialog. It hides the soft keyboard from the address field,
 * then dismisses the dialog without reporting any address.
 */
package unnamed;

import android.view.View;

final class  GoToCellCancelListener
  implements View.OnClickListener
{
  private GoToCellDialog owner;

  GoToCellCancelListener(GoToCellDialog paramGoToCellDialog)
  {
    owner = paramGoToCellDialog;
  }

  @Override
  public final void onClick( View paramView)
  {
    KeyboardHelper.getInstance();
    KeyboardHelper.hideKeyboard(this.owner.addressField);
    this.owner.dialog.dismiss();
  }
}
