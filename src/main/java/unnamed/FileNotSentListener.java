/*
 * Handles the cancel button of the save-before-send dialog by showing a long toast that the file
 * was not sent. The dialog closes through AlertDialog's default button handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

final class FileNotSentListener implements DialogInterface.OnClickListener {

  private SaveBeforeSendDialog owner;

  FileNotSentListener(SaveBeforeSendDialog owner) {
    super();
    this.owner = owner;

  }

  public final void onClick(DialogInterface dialog, int which) {
    ToastUtils.makeToast(owner.activity,
        owner.activity.getString(ResourceIds.stringId("file_was_not_sent")), Toast.LENGTH_LONG).show();
  } // File not sent clicked
}
