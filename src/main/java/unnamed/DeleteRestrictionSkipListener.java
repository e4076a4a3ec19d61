/*
 * Skip button of the restriction-error dialog, which is offered only when DeleteActivity holds
 * more than one file. A click calls skip() on the RecoverableError being reported.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.engine.RecoverableError;

/**
 * A skip listener for a "due to restriction" error
 */
final class DeleteRestrictionSkipListener implements DialogInterface.OnClickListener {

	private RecoverableError error;
	@SuppressWarnings("unused")
	private DeleteProgressListener owner;

	DeleteRestrictionSkipListener(DeleteProgressListener owner,
			RecoverableError what) {
		this.owner = owner;
		error = what;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		error.skip();
	}

}
