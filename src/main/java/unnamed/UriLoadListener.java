/*
 * Callback told of the folder models loaded for a URI, or of the error, along with the URI it
 * concerns.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public interface UriLoadListener
{
    void onLoaded(ArrayList folderListModels, Uri uri);

    void onError(Exception e, Uri uri);
}
