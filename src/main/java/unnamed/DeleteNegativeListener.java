/*
 * Negative button of a delete dialog. It finishes DeleteActivity whatever button index arrives,
 * and sets no result and leaves the dialog untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.DeleteActivity;

/**
 * A negative click listener for the delete activity.
 */
public final class DeleteNegativeListener implements DialogInterface.OnClickListener {

	private DeleteActivity activity;

	public DeleteNegativeListener(DeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
