/*
 * Routes the skip button to ErrorDialogCallback.onSkip. createErrorDialog adds this button only
 * when its caller passes shouldAllowSkip as true.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * A skip listener for the error dialog
 */
final class ErrorDialogSkipListener implements DialogInterface.OnClickListener {

	private ErrorDialogCallback callback;

	ErrorDialogSkipListener(ErrorDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onSkip();
	}

}
