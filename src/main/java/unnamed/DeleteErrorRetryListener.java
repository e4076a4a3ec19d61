/*
 * Retry button of the generic delete-error dialog. DeleteProgressListener adds it only when the
 * error's exception is an MxCommException, and a click calls retry() on that RecoverableError.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A retry listener for a transient error
 */
final class DeleteErrorRetryListener implements DialogInterface.OnClickListener {

	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteErrorRetryListener(DeleteProgressListener owner, RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		error.retry();
	}

}
