package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Local file system rooted at the writable temp directory.
 */
public final class TempFileSystem extends LocalFileSystem {
	public TempFileSystem(Context context) {
		// The root is the writable temp directory; renaming is disabled in this file system.
		super(context, Uri.fromFile(new File(DiskCache.getWritableTempDir())), -1, -1);
	}

	@Override
	public final boolean supportsRename() {
		return false;
	}
}
