/*
 * Shows the cover flow panel with visibility 0, which is View.VISIBLE, then calls
 * saveCoverFlowState to record the change.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class ShowSearchBarClickListener implements View.OnClickListener {
	private FileManagerActivity activity;

	public ShowSearchBarClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.coverFlowPanel.setVisibility(0);
		this.activity.saveCoverFlowState();
	}
}
