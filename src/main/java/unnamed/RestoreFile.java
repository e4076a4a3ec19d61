/*
 * Pairs a document with a sibling backup copy whose name replaces the extension with
 * ".quickrestore". The backup counts as restorable only while both files exist and the backup is
 * the newer of the two.
 */
package unnamed;

import fileutil.FileTimes;

import java.io.File;
import java.util.Date;

public final class RestoreFile {

	public RestoreFile(String file) {
		String backupName = getBackupName(file);
		originalFile = new File(file);
		backupFile = new File(backupName);
	}

	private static String getBackupName(String file) {
	    String result;
		int dotPos = file.lastIndexOf('.');
		int slashPos = file.lastIndexOf(File.separatorChar);
		// A dot counts as an extension only when it comes after the last separator:
		// "/docs/book.xls" gives "/docs/book.quickrestore", while "/docs.v2/book" gives
		// "/docs.v2/book.quickrestore".
		if (dotPos != -1 && dotPos > slashPos) {
			result = file.substring(0, dotPos);
			result += ".quickrestore";
		} else {
			result = file;
			result = result + ".quickrestore";
		}
		return result;
	}

	private static Date fileDate(File file) {
		if (file.exists()) {
			long fileTime = FileTimes.lastModified(file);
			return new Date(fileTime);
		} else {
			return null;
		}
	}

	public synchronized void discard() {
		try {
			if (backupFile != null && backupFile.exists()) {
				backupFile.delete();
			}
		} catch (SecurityException e) {
			AppLog.errorMessage("discard Restore : error in discarding/deleting  - "
					+ e.getMessage());
		}
	}

	public synchronized boolean isRestorable() {
		if (originalFile.exists() && backupFile.exists()) {
			Date orig = fileDate(originalFile);
			Date backup = fileDate(backupFile);
			if (orig != null) {
				// The comparison is strict, so equal modification times are not restorable.
				return orig.before(backup);
			}
		}
		return false;
	}

	private File originalFile;
	private File backupFile;
}
