package unnamed;

import com.lormelio.mx.engine.MxFile;

/**
 * Receives files as they are found.
 */
public interface FileResultListener {
    /**
     * Sends the file result as available.
     */
    public abstract void onFileFound(MxFile file);
}
