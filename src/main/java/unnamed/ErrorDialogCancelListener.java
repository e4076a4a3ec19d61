/*
 * Routes the error dialog's negative button to ErrorDialogCallback.onCancel.
 * ErrorDialogs.createErrorDialog adds this button to every dialog it builds.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A cancel listener for the error dialog
 */
final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {

	private ErrorDialogCallback callback;

	ErrorDialogCancelListener(ErrorDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onCancel();
	}

}
