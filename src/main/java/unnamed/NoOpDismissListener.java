/*
 * Dialog dismiss handler that takes no action; unlike ResultCancelOnDismissListener, it leaves the
 * activity result unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
	private FileManagerActivity activity;

	public NoOpDismissListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
