/*
 * Handles Cancel in the update dialog by dismissing it, leaving the update time and notification
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {

  private UpdateDialog owner;

  UpdateCancelListener(UpdateDialog owner) {
    super();
    this.owner = owner;

  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
