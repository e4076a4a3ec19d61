/*
 * Skip button of the generic delete-error dialog. DeleteProgressListener adds it only when
 * DeleteActivity holds more than one file, and a click calls skip() on the RecoverableError.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A skip listener for a generic error
 */
final class DeleteErrorSkipListener implements DialogInterface.OnClickListener {

	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteErrorSkipListener(DeleteProgressListener owner, RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		error.skip();
	}

}
