/*
 * Contract for a browsable file listing: current and root URIs, files by index, and a URI's index.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

public interface FileListSource {

    void setUri(Uri uri);

    Uri getUri();

    MxFile getFile(int index);

    Uri getRootUri();

    int indexOfUri(Uri uri);

    MxFile[] getFiles();

    String getPath2();
}
