/*
 * OK button handler for the go-to-cell dialog. It delegates to goToAddress, which validates the
 * field and either reports the address or shows a warning.
 */
package unnamed;

import android.view.View;

final class GoToCellOkClickListener
  implements View.OnClickListener
{
  private GoToCellDialog owner;

  GoToCellOkClickListener(GoToCellDialog paramGoToCellDialog)
  {
    owner = paramGoToCellDialog;
  }

  @Override
  public final void onClick( View paramView)
  {
    this.owner.goToAddress();
  }
}
