/*
 * Lists the files under a URI as a Callable, using the given file system or falling back to one
 * kept by the manager.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.concurrent.Callable;

final class ReadZipTask implements Callable {
   private FileSystemManager hub;
   private FileSystem fileSystem;
   private Uri uri;

   ReadZipTask(FileSystemManager hub, FileSystem fileSystem, Uri uri) {
      this.hub = hub;
      this.fileSystem = fileSystem;
      this.uri = uri;
   }

   @Override
   public final Object call() throws FileNotFoundException, UnreadableZipException, UnsupportedActionException, CloneNotSupportedException {
      Object result;
      if(this.fileSystem != null) {
         result = this.fileSystem.listFiles(this.uri);
      } else if(this.hub.fileSystems.length > 0) {
         result = this.hub.fileSystems[0].listFiles(this.uri);
      } else {
         result = null;
      }

      return result;
   }
}
