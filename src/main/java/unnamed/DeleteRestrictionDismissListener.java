/*
 * Handles the restriction-error dialog being cancelled without a button, for instance by the back
 * key. It does the same as that dialog's cancel button: cancel() on the RecoverableError.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A dismiss listener for a "due to restriction" error
 */
final class DeleteRestrictionDismissListener implements DialogInterface.OnCancelListener {
	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteRestrictionDismissListener(DeleteProgressListener owner,
			RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		error.cancel();
	}

}
