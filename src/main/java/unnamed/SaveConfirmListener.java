/*
 * Handles Save in the save-before-send dialog. It runs the owner's onSave first and only then sets
 * the activity's state to 6.
 */
package unnamed;

import android.content.DialogInterface;

final class SaveConfirmListener implements DialogInterface.OnClickListener {

  private SaveBeforeSendDialog owner;

  SaveConfirmListener(SaveBeforeSendDialog owner) {
    super();
    this.owner = owner;

  }

  public final void onClick(DialogInterface dialog, int which) {
    owner.onSave();
    owner.activity.getActivityState().state = 6;
  } // Save confirmed
}
