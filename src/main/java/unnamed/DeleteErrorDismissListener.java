/*
 * Handles the generic delete-error dialog being cancelled without a button, such as with the back
 * key. It acts exactly like the cancel button, calling cancel() on the RecoverableError passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A dismiss listener for a generic error
 */
final class DeleteErrorDismissListener implements DialogInterface.OnCancelListener {

	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteErrorDismissListener(DeleteProgressListener owner, RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		error.cancel();
	}
}
