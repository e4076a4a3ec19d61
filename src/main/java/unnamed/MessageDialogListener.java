/*
 * Handles the message dialog's button. It cancels the dialog first and then runs the optional
 * callback, so a null callback just closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class MessageDialogListener implements DialogInterface.OnClickListener {

  private MessageDialog owner;

  private MessageDialogCallback callback;

  MessageDialogListener(MessageDialog owner, MessageDialogCallback callback) {
    super();
    this.owner = owner;
    this.callback = callback;

  }

  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
    if (callback != null) {
      callback.onComplete();
    }
  }

}
