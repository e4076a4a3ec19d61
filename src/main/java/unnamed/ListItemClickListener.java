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

/**
 * Handles taps in a list column, whose items are either files or pairs whose second member holds a
 * list of files.
 */
public final class ListItemClickListener implements ItemSelectionCallback {
	private FileHorizontalScrollView scrollView;
	private DnDListView listView;

	public ListItemClickListener(FileHorizontalScrollView scrollView, DnDListView listView) {
		this.scrollView = scrollView;
		this.listView = listView;
	}

	@Override
	public final void onItemClick(final AdapterView source, int index) {
		Object listItem = this.listView.getAdapter().getItem(index);

		// Supported archives open in a new column beside the tapped one; plain folders open from
		// column 0; other files are opened directly.
		if ((listItem instanceof MxFile)) {
			MxFile selectedFile = (MxFile)listItem;
			if (ArchiveStreams.isSupportedArchive(selectedFile.getUri())) {
				if (FileHorizontalScrollView.getListener(scrollView) != null) {
					FileHorizontalScrollView.getListener(scrollView).onFileSelected(selectedFile);
				}
				int childPosition = FileHorizontalScrollView.getContainer(scrollView).indexOfChild((View)source.getParent());
				scrollView.selectChild(childPosition);
				FileHorizontalScrollView.showFile(scrollView, selectedFile);
			} else if (selectedFile.isDirectory()) {
				FileHorizontalScrollView.showFileAt(scrollView, selectedFile, 0);
			} else {
				FileHorizontalScrollView.setCurrentUri(scrollView, selectedFile.getUri());
				FileHorizontalScrollView.getActivity(scrollView).navigateToFile(selectedFile);
			}
		} else if ((listItem instanceof Pair2)) {
			ArrayList fileList = (ArrayList)((Pair2)listItem).second;
			// A null file list leaves the view unchanged.
			if (fileList != null) {
				FileHorizontalScrollView.getActivity(scrollView);
				MultiselectMode mode = FileManagerActivity.defaultMultiselectMode();

				SortBy sortOrder = FileHorizontalScrollView.getActivity(scrollView).getSortOrder();
				FolderListModel state = new FolderListModel(mode, sortOrder);

				state.setSourceUri(SearchResultFileSystem.ROOT_URI);
				state.setFiles((MxFile[])fileList.toArray(new MxFile[fileList.size()]));

				scrollView.selectChild(0);
				scrollView.showFolder(state, true, false, false);
			}
		}
	}
}
