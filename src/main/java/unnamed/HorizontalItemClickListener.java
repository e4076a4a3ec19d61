package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileHorizontalScrollView;

/**
 * Routes a tap in one column of the horizontal file browser: accessible items open in place,
 * others go to save, save-as or navigation.
 */
public final class HorizontalItemClickListener implements ItemSelectionCallback {
	private FileHorizontalScrollView scrollView;
	private FileListSource selection;
	private FileSystemManager navigator;

	public HorizontalItemClickListener(FileHorizontalScrollView scrollView, FileListSource source, FileSystemManager fileManager) {
		this.scrollView = scrollView;
		this.selection = source;
		this.navigator = fileManager;
	}

	@Override
	public final void onItemClick(final AdapterView source, int index) {
		MxFile fileAtPosition = this.selection.getFile(index);
		// Column index of the list that was tapped, found through its parent view; later steps
		// select or replace columns from this index.
		int container = FileHorizontalScrollView.getContainer(scrollView).indexOfChild((View)source.getParent());

		if (this.navigator.isAccessible(fileAtPosition)) {
			// At the root, in search results or in recent documents, only supported archives open
			// as a new column; other items are shown at the tapped column.
			if ((FileHorizontalScrollView.getActivity(scrollView).isRootFolder()) || (FileHorizontalScrollView.getActivity(scrollView).isSearchActive()) || (FileHorizontalScrollView.getActivity(scrollView).isRecentDocsFolder())) {
				if (ArchiveStreams.isSupportedArchive(fileAtPosition.getUri())) {
					// The listener is optional, so it is checked for null before it is told.
					if (FileHorizontalScrollView.getListener(scrollView) != null) {
						FileHorizontalScrollView.getListener(scrollView).onFileSelected(fileAtPosition);
					}
					// Record the selection before selecting the column and showing the file, so
					// the shown file matches the stored URI.
					this.selection.setUri(fileAtPosition.getUri());
					scrollView.selectChild(container);
					FileHorizontalScrollView.showFile(scrollView, fileAtPosition);
				} else {
					FileHorizontalScrollView.showFileAt(scrollView, fileAtPosition, container);
				}
			} else {
				this.selection.setUri(fileAtPosition.getUri());
				scrollView.selectChild(container);
				FileHorizontalScrollView.showFile(scrollView, fileAtPosition);
			}
		} else if (FileHorizontalScrollView.getActivity(scrollView).isSaveMode()) {
			FileHorizontalScrollView.getActivity(scrollView).openFiles(new MxFile[]{ fileAtPosition });
		} else if (FileHorizontalScrollView.getActivity(scrollView).isSaveAsMode())  {
			FileHorizontalScrollView.getActivity(scrollView).pickFile(fileAtPosition);
		} else if (!FileHorizontalScrollView.isBusy(scrollView)) {
			scrollView.selectChild(container);
			// Tapping the root item itself clears the stored selection.
			if ((this.selection.getRootUri() != null) && (this.selection.getRootUri().equals(fileAtPosition.getUri()))) {
				this.selection.setUri(null);
			}
			if ((FileHorizontalScrollView.getActivity(scrollView).isRecentDocsFolder()) || (FileHorizontalScrollView.getActivity(scrollView).isRootFolder())) {
				FileHorizontalScrollView.setCurrentUri(scrollView, fileAtPosition.getUri());
			} else {
				FileHorizontalScrollView.getActivity(scrollView).showSelection(fileAtPosition.getUri());
			}
			FileHorizontalScrollView.setSource(scrollView, this.selection);
			FileHorizontalScrollView.getActivity(scrollView).resetView();
			FileHorizontalScrollView.getActivity(scrollView).navigateToFile(fileAtPosition);
		}
	}
}
