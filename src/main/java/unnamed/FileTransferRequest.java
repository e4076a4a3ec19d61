package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.MxFile;

/**
 * Holds the source and target files, the target location and the new name of a file operation.
 */
public final class FileTransferRequest {
    /**
     * Source and destination of a copy, move or rename; targetUri is where the result goes and
     * newName its name.
     */
    public final MxFile source;
    public final MxFile target;
    public final Uri targetUri;
    public final String newName;
    
    public FileTransferRequest(MxFile source, MxFile target, Uri targetUri, String newName) {
        this.source = source;
        this.target = target;
        this.targetUri = targetUri;
        this.newName = newName;
    }
}
