package unnamed;

import fileutil.FileTimes;

import com.qo.android.previews.FilePreviewProvider;

import java.io.File;
import java.util.Comparator;

/**
 * Sort's file objects in order of newest first.
 *
 */
public final class NewestFirstComparator implements Comparator
{
	private FilePreviewProvider provider;

	public NewestFirstComparator(FilePreviewProvider provider)
	{
		this.provider = provider;
	}
	
	/**
	 * @param so First file to compare.
	 * @param s1 Second file to compare.
	 */
	@Override
	public final int compare(Object so, Object s1)
	{
		// Elements must be File; anything else throws ClassCastException.
		File f1 = (File)so;
		File f2 = (File)s1;
		Long v1 = new Long(FileTimes.lastModified(f1));
		Long v2 = new Long (FileTimes.lastModified(f2));
		// Arguments are swapped so larger timestamps sort first, e.g. 200 before 100.
		return v2.compareTo(v1);
	}
}
