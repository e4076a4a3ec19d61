package unnamed;

import android.net.Uri;

/**
 * Listener interface for when a file starts and stops being loaded.
 */

public interface UriListener {
    /**
     * Called when loading a file starts.
     * @param uri File that is starting to load.
     */
    void onStart2(Uri uri);

    /**
     * Called when a file finishes loading.
     * @param uri File that just finished loading.
     */
    void onFinish(Uri uri);
}
