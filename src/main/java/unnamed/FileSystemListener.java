/*
 * Forwards both the start and the finish event for any Uri to the manager's refresh, so its list
 * of file systems is rebuilt.
 */
package unnamed;

import android.net.Uri;

final class FileSystemListener implements UriListener {

	private FileSystemManager manager;

	FileSystemListener(FileSystemManager manager) {
		this.manager = manager;
	}

	public final void onStart2(Uri uri) {
        this.manager.refresh();
	}

	public final void onFinish(Uri uri) {
        this.manager.refresh();
	}

}
