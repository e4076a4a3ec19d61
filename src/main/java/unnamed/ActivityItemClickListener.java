/*
 * Forwards an adapter-view selection to the activity by position only; the source view is not
 * used.
 */
package unnamed;

import android.widget.AdapterView;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ActivityItemClickListener implements ItemSelectionCallback {
	private FileManagerActivity activity;

	public ActivityItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final AdapterView source, int index) {
		FileManagerActivity.selectItem(activity, index);
	}
}
