/*
 * Cancel button handler: sets the activity result to 0, which is Activity.RESULT_CANCELED, and
 * then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class CancelClickListener4 implements View.OnClickListener {
	private FileManagerActivity activity;

	public CancelClickListener4(FileManagerActivity fileManagerActivity) {
		this.activity = fileManagerActivity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.setResult(0);
		this.activity.finish();
	}
}
