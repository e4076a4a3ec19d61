/*
 * Asks the user to save a document before sending it. Save goes to SaveConfirmListener, which
 * calls the subclass's onSave and then updates the activity state. Cancel goes to
 * FileNotSentListener, which reports that nothing was sent. The dialog is built once in the
 * constructor and shown by showIfModified.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.qo.android.quickcommon.OfficeActivity;

public abstract class SaveBeforeSendDialog {

  private Dialog dialog;

  protected OfficeActivity activity;

  public SaveBeforeSendDialog(OfficeActivity activity) {
    super();
    this.activity = activity;

    // Initialize strings:
    final String SAVE = activity.getString(ResourceIds.stringId("Save"));
    final String CANCEL = activity.getString(android.R.string.cancel);
    final String MESSAGE = activity.getString(ResourceIds.stringId("please_save_document_before_sending"));

    dialog = new AlertDialog.Builder(activity).setMessage(MESSAGE).setPositiveButton(SAVE, new SaveConfirmListener(this))
        .setNegativeButton(CANCEL, new FileNotSentListener(this)).create();
  }

  protected abstract void onSave();

  public final void showIfModified() {
    if (dialog != null) {
      dialog.show();
      AppLog.verbose("TESTPOINT: File modified dialog appeared");
    }
  }

}
