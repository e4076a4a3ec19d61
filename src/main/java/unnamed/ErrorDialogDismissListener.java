/*
 * Routes cancelling the error dialog without a button, such as by the back key, to
 * ErrorDialogCallback.onCancel. This is the same callback the cancel button uses.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A dismiss listener for the error dialog
 */
final class ErrorDialogDismissListener implements DialogInterface.OnCancelListener {

	private ErrorDialogCallback callback;

	ErrorDialogDismissListener(ErrorDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.onCancel();
	}

}
