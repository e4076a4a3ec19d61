/*
 * Passes each selected index straight to the activity's menu handling, with no range check here.
 */
package unnamed;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ActivityIndexListener implements ItemSelectionListener {
	private FileManagerActivity activity;

	public ActivityIndexListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int index) {
		this.activity.handleMenuItem(index);
	}
}
