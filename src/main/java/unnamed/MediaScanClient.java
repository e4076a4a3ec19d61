/*
 * Feeds files to the platform media scanner one at a time. ScanThread hands paths through a
 * SynchronousQueue and each scanner callback takes the next, so walker and scanner move in
 * lockstep. An empty string ends the run and disconnects.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

	final File scanTarget;
	final BlockingQueue pathQueue;
	private final MediaScannerConnection scanner;

	private Context context;
	MediaScanClient(Context context, final File media) {
		super();
		this.context = context;
		scanTarget = media;
		pathQueue = new SynchronousQueue();
		scanner = new MediaScannerConnection(this.context, this);
		scanner.connect();
	}

	private void scanNextPath() {
		try {
			final String path = (String) pathQueue.take();
			// The empty path is the end marker ScanThread sends after its walk.
			if (path.length() > 0) {
				scanner.scanFile(path, null);
			} else {
				scanner.disconnect();
			}
		} catch (InterruptedException e) {
		}
	}

	@Override
	public final void onMediaScannerConnected() {
		new ScanThread(this).start();
		scanNextPath();
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		scanNextPath();
	}
}
