/*
 * Save button handler that asks the activity's save-as controller to save, but only while no
 * save-as is under way, so a repeated tap does not start a second one.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ActionClickListener2 implements View.OnClickListener {
	private FileManagerActivity activity;

	public ActionClickListener2(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!FileManagerActivity.isSaveAsStarted(activity)) {
			FileManagerActivity.getSaveAsController(activity).onSaveClicked();
		}
	}
}
