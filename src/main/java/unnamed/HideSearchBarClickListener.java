/*
 * Hides the cover flow panel with visibility 8, which is View.GONE, so it takes no layout space,
 * then calls saveCoverFlowState to record the change.
 */
package unnamed;

import android.view.View;

import com.lormelio.mx.tablet.FileManagerActivity;

public final class HideSearchBarClickListener implements View.OnClickListener {
	private FileManagerActivity activity;

	public HideSearchBarClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.coverFlowPanel.setVisibility(8);
		this.activity.saveCoverFlowState();
	}
}
