/*
 * Finishes DeleteActivity whenever the dialog it is attached to is dismissed, however the dialog
 * closes. It sets no result code of its own.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.DeleteActivity;

/**
 * A dismiss listener for the delete activity.
 */
public final class DeleteDismissListener implements DialogInterface.OnDismissListener {

	private DeleteActivity activity;

	public DeleteDismissListener(DeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}
