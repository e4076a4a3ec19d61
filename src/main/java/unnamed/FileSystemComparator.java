/*
 * Orders file system entries by their sort index, and falls back to display names, resolved
 * through the adapter's context, when two indexes tie.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystemInfo;

import java.util.Comparator;

final class FileSystemComparator implements Comparator {

	private SearchSummaryAdapter adapter;

	FileSystemComparator(SearchSummaryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		FileSystemInfo fileinfo = (FileSystemInfo) obj;
		FileSystemInfo fileinfo1 = (FileSystemInfo) obj1;
		// Equal indexes, e.g. 2 and 2, compare by name; otherwise index 1 sorts before index 3.
		if (fileinfo.getIndexToSort() == fileinfo1.getIndexToSort()) {

			return fileinfo.getDisplayName(adapter.context).compareTo(
					fileinfo1.getDisplayName(adapter.context));
		} else {
			return new Integer(fileinfo.getIndexToSort())
					.compareTo(Integer.valueOf(fileinfo1.getIndexToSort()));
		}
	}

}
