/*
 * Builds a cancelable single-choice AlertDialog titled with the given string, listing each
 * ItemState's label with the given index checked. SingleChoiceClickListener handles taps, and the
 * caller shows the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class SingleChoiceDialog
{
  public Dialog dialog;

  public SingleChoiceDialog(ItemState[] paramArrayOfItemState, int paramInt, String paramString, Context paramContext)
  {
    // Labels keep the array's order, so list position j is item j and is the index later passed to
    // switchSheet.
    int i = paramArrayOfItemState.length;
    String[] arrayOfString = new String[i];
    for (int j = 0; j < arrayOfString.length; j++)
      arrayOfString[j] = paramArrayOfItemState[j].label;
    this.dialog = new AlertDialog.Builder(paramContext).setTitle(paramString).setSingleChoiceItems(arrayOfString, paramInt, new SingleChoiceClickListener(this, paramInt, paramArrayOfItemState, paramContext)).setCancelable(true).create();
  }
}
