/*
 * Finishes DeleteActivity when the dialog it is attached to is cancelled. Unlike the create-folder
 * listeners, it sets no result code here.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.DeleteActivity;

/**
 * A cancel listener for the delete activity.
 */
public final class DeleteCancelListener implements DialogInterface.OnCancelListener {

	private DeleteActivity activity;

	public DeleteCancelListener(DeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
