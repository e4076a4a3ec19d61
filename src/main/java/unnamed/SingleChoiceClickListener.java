/*
 * Click handler for SingleChoiceDialog. Picking an index other than the one checked when the
 * dialog was built switches the Quicksheet activity to that sheet, and every tap closes the
 * dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qo.android.quicksheet.Quicksheet;

final class SingleChoiceClickListener
  implements DialogInterface.OnClickListener
{
  private int checkedIndex;
  private ItemState[] choices;
  private Context context;
  private SingleChoiceDialog owner;

  SingleChoiceClickListener(SingleChoiceDialog owner, int checkedIndex, ItemState[] choices, Context context)
  {
    this.owner = owner;
    this.checkedIndex = checkedIndex;
    this.choices = choices;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if ((this.checkedIndex > 0) && (this.checkedIndex < this.choices.length) && (paramInt > 0) && (paramInt < this.choices.length))
    {
      ItemState[] choices = this.choices;
      int checkedIndex = this.checkedIndex;
    }
    // Re-picking the initially checked item only closes the dialog; for example, with item 2
    // checked, tapping 0 calls switchSheet(0). The cast requires the context to be the Quicksheet
    // activity.
    if (this.checkedIndex != paramInt)
      ((Quicksheet)this.context).switchSheet(paramInt);
    paramDialogInterface.dismiss();
  }
}
