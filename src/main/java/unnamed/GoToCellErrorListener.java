/*
 * OK handler for the invalid-address warning. It closes the warning and shows the go-to-cell
 * dialog again, with its field as it was.
 */
package unnamed;

import android.content.DialogInterface;

final class GoToCellErrorListener
  implements DialogInterface.OnClickListener
{
  private GoToCellDialog owner;

  GoToCellErrorListener(GoToCellDialog paramGoToCellDialog)
  {
    owner = paramGoToCellDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.owner.dialog.show();
  }
}
