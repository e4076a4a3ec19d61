package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.FileSystem;

/**
 * Specifies what methods an object needs to implement to be able to create file systems.
 */
public interface FileSystemProvider2 {
    /**
     * Retrieves all possible file systems for the application.
     *
     * @param context The application's context.
     * @return All possible file systems the application is capable of.
     */
    public FileSystem[] getFileSystems(Context context);
}
