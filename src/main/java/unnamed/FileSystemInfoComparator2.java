/*
 * Orders FileSystemInfo entries by ascending sort index, and breaks ties by comparing display
 * names resolved through the activity. For example, indices 1 and 3 give a negative result
 * whatever the names, while two entries at index 2 are ordered by name.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystemInfo;
import com.lormelio.mx.tablet.FileManagerActivity;

import java.util.Comparator;

public final class FileSystemInfoComparator2 implements Comparator {
	private FileManagerActivity activity;

	public FileSystemInfoComparator2(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object file1, Object file2) {
		FileSystemInfo left = (FileSystemInfo)file1;
		FileSystemInfo right = (FileSystemInfo)file2;

		if (left.getIndexToSort() == right.getIndexToSort()) {
			return left.getDisplayName(this.activity).compareTo(right.getDisplayName(this.activity));
		} else {
			return new Integer(left.getIndexToSort()).compareTo(Integer.valueOf(right.getIndexToSort()));
		}
	}
}
