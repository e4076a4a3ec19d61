/*
 * Sets a FileSaveTask's cancelled flag when the dialog is cancelled; SaveFileTask reads that flag
 * before starting the save activity.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnCancelListener
{

  private FileSaveTask context;

  CancelListener(FileSaveTask context)
  {
    this.context = context;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    context.cancelled = true;
  }
}
