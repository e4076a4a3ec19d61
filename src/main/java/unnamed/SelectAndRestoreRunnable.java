/*
 * Restores saved folder panels and the cover flow selection, then calls setActionsEnabled(false)
 * in every case.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.util.ArrayList;

public final class SelectAndRestoreRunnable implements Runnable {
	private FileManagerActivity activity;
	private ArrayList pending;

	public SelectAndRestoreRunnable(FileManagerActivity fileManagerActivity, ArrayList pendingFolders) {
		this.activity = fileManagerActivity;
		this.pending = pendingFolders;
	}

	@Override
	public final void run() {
		// Restoring is skipped when nothing is pending or when the activity is at its root folder.
		if (this.pending.size() > 0 && !this.activity.isRootFolder()) {
			// Only the first pending folder is matched against the list. Each entry with the same
			// URI is selected and made the current folder, and it also gives the folder its
			// display name.
			FolderListModel folder = (FolderListModel)this.pending.get(0);
			for (int i = 0; i < FileManagerActivity.getListViewOf(activity).getAdapter().getCount(); i++) {
				FileSystemInfo info = (FileSystemInfo)FileManagerActivity.getListViewOf(activity).getItemAtPosition(i);
				if (info.m_uri.equals(folder.getUri())) {
					FileManagerActivity.getListViewOf(activity).setSelectedPosition(i);
					FileManagerActivity.setCurrentFolder(activity, info);
					folder.setDisplayName(FileManagerActivity.getCurrentFolder(activity).getDisplayName(this.activity));
				}
			}
			// The whole pending list, first folder included, then goes to the scroll view to
			// rebuild its panels.
			FileManagerActivity.getScrollView(activity).restoreFolders(this.pending, this.activity, FileManagerActivity.isReady(activity), FileManagerActivity.getPendingUri(activity));
			this.activity.openSelectedItem();
		}
		// The cover flow selects the first item whose URI matches the pending URI under
		// PathOps.isSameUri; with no match the selection stays as it was.
		if ((this.activity.coverFlowPanel != null) && (FileManagerActivity.getPendingUri(activity) != null)) {
			for (int i = 0; ; i++) {
				if (i >= this.activity.coverFlowController.getCount()) {
					break;
				}
				if (PathOps.isSameUri(((MxFile)this.activity.coverFlowController.getItem(i)).getUri(), FileManagerActivity.getPendingUri(activity))) {
					this.activity.coverFlowPanel.getCoverFlowView().setSelection(i, true);
					break;
				}
			}
		}
		this.activity.setActionsEnabled(false);
	}
}
