/*
 * Lists the children of a URI with a name argument as a Callable; each file found is posted to the
 * listener through FileListenerWrapper instead of being returned.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.concurrent.Callable;

final class ListFilesTask implements Callable {
   private FileSystemManager hub;
   private FileResultListener listener;
   private FileSystem fileSystem;
   private Uri uri;
   private String name;

   ListFilesTask(FileSystemManager hub, FileResultListener listener, FileSystem fileSystem, Uri uri, String name) {
      this.hub = hub;
      this.listener = listener;
      this.fileSystem = fileSystem;
      this.uri = uri;
      this.name = name;
   }

   @Override
   public final Object call() throws UnsupportedActionException {
      FileListenerWrapper wrapper = new FileListenerWrapper(this.hub, this.listener);
      this.fileSystem.listChildren(this.uri, this.name, wrapper);
      // Files arrive only through the listener, so the task result is always null.
      return null;
   }
}
