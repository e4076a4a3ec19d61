/*
 * On dialog dismissal, sets the activity result to 0, which is Activity.RESULT_CANCELED, without
 * finishing the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ResultCancelOnDismissListener implements DialogInterface.OnDismissListener {
	private FileManagerActivity activity;

	public ResultCancelOnDismissListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.activity.setResult(0);
	}
}
