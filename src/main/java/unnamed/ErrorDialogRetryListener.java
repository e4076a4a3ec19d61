/*
 * Routes the retry button to ErrorDialogCallback.onRetry. createErrorDialog offers it for an
 * MxCommException or for a server error with code 1084.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A retry listener for the error dialog
 */
final class ErrorDialogRetryListener implements DialogInterface.OnClickListener {

	private ErrorDialogCallback callback;

	ErrorDialogRetryListener(ErrorDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onRetry();
	}

}
