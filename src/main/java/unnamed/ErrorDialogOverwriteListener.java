/*
 * Routes the overwrite button to ErrorDialogCallback.onOverwrite. ErrorDialogs.createErrorDialog
 * offers this button only for a FileAlreadyExistsException.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * An overwrite listener for the error dialog
 */
final class ErrorDialogOverwriteListener implements DialogInterface.OnClickListener {

	private ErrorDialogCallback callback;

	ErrorDialogOverwriteListener(ErrorDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onOverwrite();
	}

}
