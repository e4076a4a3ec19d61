package unnamed;

import android.app.Activity;
import android.app.Dialog;

/**
 * Simple message dialog with a single OK button and an optional completion callback.
 */
public final class MessageDialog {

  /**
   * Dialog object
   */
  public Dialog dialog;

  /**
   * Progress indicators are hidden first so they are not left spinning behind the message.
   */
  private MessageDialog(Activity activity, String message, MessageDialogCallback callback) {

      activity.setProgressBarVisibility(false);
      activity.setProgressBarIndeterminateVisibility(false);
      // If building fails the error is only logged and dialog stays null; show then does nothing.
      try {
        dialog = PathOps.newDialogBuilder(activity).setMessage((CharSequence) message)
            .setPositiveButton(android.R.string.ok, new MessageDialogListener(this, callback)).create();
        dialog.setOnShowListener(new MessageDialogShowListener(this));
      } catch (Throwable th) {
        AppLog.logException(th);
      }
  
  }

  /**
   * Constructs a new message dialog.
   * 
   * @param activity
   *          activity used as context
   * @param message
   *          message to display
   * @param callback
   *          optional callback to method to be called when user press
   *          <strong>OK</strong>
   * @return
   *          dialog instance
   */
  public static MessageDialog create(Activity activity, String message, MessageDialogCallback callback) {
    return new MessageDialog(activity, message, callback);
  }

  /**
   * Shows dialog
   */
  public final void show() {
    // Guards against the failed construction case above.
    if (dialog != null) {
      dialog.show();
    }
  }

  /**
   * Disables cancel event
   */
  public final void disableCancel() {
    dialog.setCancelable(false);
  }
}
