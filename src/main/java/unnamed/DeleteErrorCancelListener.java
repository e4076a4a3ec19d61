/*
 * Cancel button of the generic delete-error dialog that DeleteProgressListener.onRecoverableError
 * builds. A click calls cancel() on the RecoverableError being reported, whatever button index
 * arrives.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A cancel listener for a generic error
 */
final class DeleteErrorCancelListener implements DialogInterface.OnClickListener {

	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteErrorCancelListener(DeleteProgressListener owner, RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		error.cancel();
	}

}
