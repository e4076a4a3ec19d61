/*
 * Looks up the parent URI of a given URI on one file system as a Callable, so the lookup and its
 * not-found or server errors can flow through CallableTask to an AsyncCallback.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.MxServerException;

import java.util.concurrent.Callable;

final class FetchUriTask implements Callable {
   private FileSystemManager hub;
   private FileSystem fileSystem;
   private Uri uri;

   FetchUriTask(FileSystemManager hub, FileSystem fileSystem, Uri uri) {
      this.hub = hub;
      this.fileSystem = fileSystem;
      this.uri = uri;
   }

   @Override
   public final Object call() throws FileNotFoundException, MxServerException {
      return this.fileSystem.getParentUri(this.uri);
   }
}
