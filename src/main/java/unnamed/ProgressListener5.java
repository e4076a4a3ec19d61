package unnamed;

import com.lormelio.mx.engine.FileInfo;

public interface ProgressListener5 {

    /**
     * Invoked to report the upload progress of an item.
     *
     * @param f file info
     * @param bytesUploaded number of bytes that have been uploaded
     */
    void onProgress(FileInfo f, long bytesUploaded);

}
