/*
 * Walks the owner's scan target depth-first on its own thread, handing each file path to the
 * owner's queue and then an empty string as the end marker.
 */
package unnamed;

import java.io.File;

final class ScanThread extends Thread {

	private MediaScanClient owner;

	ScanThread(MediaScanClient scanClient) {
		super();
		owner = scanClient;
	}

	private void scanRecursive(final File root) {
		try {
			if (root.isDirectory()) {
				final File[] files = root.listFiles();
				if (files != null) {
					for (File file : files) {
						scanRecursive(file);
					}
				}
			} else {
				// put blocks until the scanner side takes the path; an interrupted put skips just
				// that path and the walk goes on.
				owner.pathQueue.put(root.getPath());
			}
		} catch (InterruptedException e) {

		}
	}

	@Override
	public final void run() {
		scanRecursive(owner.scanTarget);
		try {
			owner.pathQueue.put("");
		} catch (InterruptedException e) {
		}
	}
}
