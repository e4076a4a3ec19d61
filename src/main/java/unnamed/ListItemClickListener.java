/*
 * Handles a tap on a row of a drag-and-drop list panel. File rows open as an archive, a folder or
 * a file, and grouped rows expand into a new panel that holds the group's files.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.FileListModel.MultiselectMode;
import com.lormelio.mx.FileListModel.SortBy;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.DnDListView;
import com.lormelio.mx.tablet.FileHorizontalScrollView;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.util.ArrayList;

public final class ListItemClickListener implements ItemSelectionCallback {
	private FileHorizontalScrollView scrollView;
	private DnDListView listView;

	public ListItemClickListener(FileHorizontalScrollView scrollView, DnDListView listView) {
		this.scrollView = scrollView;
		this.listView = listView;
	}

	@Override
	public final void onItemSelected(final AdapterView source, int index) {
		Object listItem = this.listView.getAdapter().getItem(index);

		if ((listItem instanceof MxFile)) {
			MxFile selectedFile = (MxFile)listItem;
			// An archive first updates the search model's URI when a model exists, then removes
			// the panels after the tapped one and opens as a folder.
			if (ArchiveStreams.isSupportedArchive(selectedFile.getUri())) {
				if (FileHorizontalScrollView.searchModelOf(scrollView) != null) {
					FileHorizontalScrollView.searchModelOf(scrollView).setUri(selectedFile.getUri());
				}
				int childPosition = FileHorizontalScrollView.getInnerLayout(scrollView).indexOfChild((View)source.getParent());
				scrollView.removePanelsAfter(childPosition);
				FileHorizontalScrollView.openFolder(scrollView, selectedFile);
			} else if (selectedFile.isDirectory()) {
				// A folder opens through openFolderAt with panel index 0, unlike an archive, which
				// uses the tapped panel's index.
				FileHorizontalScrollView.openFolderAt(scrollView, selectedFile, 0);
			} else {
				FileHorizontalScrollView.loadUri(scrollView, selectedFile.getUri());
				FileHorizontalScrollView.activityOf(scrollView).openFile(selectedFile);
			}
		} else if ((listItem instanceof Pair2)) {
			ArrayList fileList = (ArrayList)((Pair2)listItem).second;
			if (fileList != null) {
				FileHorizontalScrollView.activityOf(scrollView);
				MultiselectMode mode = FileManagerActivity.defaultMultiselectMode();

				SortBy sortOrder = FileHorizontalScrollView.activityOf(scrollView).getSortOrder();
				FolderListModel state = new FolderListModel(mode, sortOrder);

				state.setSourceUri(SearchResultFileSystem.ROOT_URI);
				// Copying into an MxFile array throws ArrayStoreException if the list holds
				// another type; an empty list gives a zero-length array.
				state.setFiles((MxFile[])fileList.toArray(new MxFile[fileList.size()]));

				// Every panel after the first is removed before the results panel is added.
				scrollView.removePanelsAfter(0);
				scrollView.addPanel(state, true, false, false);
			}
		}
	}
}
