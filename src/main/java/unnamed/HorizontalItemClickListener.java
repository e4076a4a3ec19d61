/*
 * Handles a tap on an item in one panel of the horizontal file browser. Depending on the item, it
 * opens the item as a folder, picks it for saving, or opens it as a file. The tapped panel's index
 * decides which later panels are removed before new content is added.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.tablet.FileHorizontalScrollView;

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
	public final void onItemSelected(final AdapterView source, int index) {
		MxFile fileAtPosition = this.selection.getFile(index);
		// This is the position of the tapped list's parent panel in the inner layout; indexOfChild
		// gives -1 when that parent is not a direct child.
		int container = FileHorizontalScrollView.getInnerLayout(scrollView).indexOfChild((View)source.getParent());

		// In the root, search and recent-documents views, an archive trims the panels after this
		// one and opens in place, while any other entry goes through openFolderAt with the panel
		// index. In ordinary folders the entry always opens after the trim.
		if (this.navigator.isAccessible(fileAtPosition)) {
			if ((FileHorizontalScrollView.activityOf(scrollView).isRootFolder()) || (FileHorizontalScrollView.activityOf(scrollView).isSearchActive()) || (FileHorizontalScrollView.activityOf(scrollView).isRecentDocsFolder())) {
				if (ArchiveStreams.isSupportedArchive(fileAtPosition.getUri())) {
					if (FileHorizontalScrollView.searchModelOf(scrollView) != null) {
						FileHorizontalScrollView.searchModelOf(scrollView).setUri(fileAtPosition.getUri());
					}
					this.selection.setUri(fileAtPosition.getUri());
					scrollView.removePanelsAfter(container);
					FileHorizontalScrollView.openFolder(scrollView, fileAtPosition);
				} else {
					FileHorizontalScrollView.openFolderAt(scrollView, fileAtPosition, container);
				}
			} else {
				this.selection.setUri(fileAtPosition.getUri());
				scrollView.removePanelsAfter(container);
				FileHorizontalScrollView.openFolder(scrollView, fileAtPosition);
			}
		} else if (FileHorizontalScrollView.activityOf(scrollView).isSaveMode()) {
			FileHorizontalScrollView.activityOf(scrollView).pickFiles(new MxFile[]{ fileAtPosition });
		} else if (FileHorizontalScrollView.activityOf(scrollView).isSaveAsMode())  {
			FileHorizontalScrollView.activityOf(scrollView).applyFileName(fileAtPosition);
		} else if (!FileHorizontalScrollView.isDragging(scrollView)) {
			scrollView.removePanelsAfter(container);
			if ((this.selection.getRootUri() != null) && (this.selection.getRootUri().equals(fileAtPosition.getUri()))) {
				this.selection.setUri(null);
			}
			// Root and recent views load the file's URI at once, and other views store it as the
			// activity's pending URI instead.
			if ((FileHorizontalScrollView.activityOf(scrollView).isRecentDocsFolder()) || (FileHorizontalScrollView.activityOf(scrollView).isRootFolder())) {
				FileHorizontalScrollView.loadUri(scrollView, fileAtPosition.getUri());
			} else {
				FileHorizontalScrollView.activityOf(scrollView).setPendingUri(fileAtPosition.getUri());
			}
			FileHorizontalScrollView.setListSource(scrollView, this.selection);
			FileHorizontalScrollView.activityOf(scrollView).openSelectedItem();
			FileHorizontalScrollView.activityOf(scrollView).openFile(fileAtPosition);
		}
	}
}
