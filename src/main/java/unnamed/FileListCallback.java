/*
 * Receives the folder models once loading ends, or the exception that stopped loading.
 */
package unnamed;

import java.util.ArrayList;

public interface FileListCallback
{
    void onComplete(ArrayList folderListModels);

    void onFailure(Exception e);
}
