/*
 * Starts the deletion when the confirm button is pressed, by handing DeleteActivity to its static
 * showProgressAndDelete. The dialog and the pressed button's index are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.DeleteActivity;

/**
 * A confirmation listener for the delete activity
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private DeleteActivity activity;

	public DeleteConfirmListener(DeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DeleteActivity.showProgressAndDelete(activity);
	}

}
