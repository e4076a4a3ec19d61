/*
 * Creates a file at a URI from an input stream and file info as a Callable, returning what
 * createFile returns.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;

import java.io.InputStream;
import java.util.concurrent.Callable;

final class InsertInputStreamTask implements Callable {
   private FileSystemManager hub;
   private ProgressListener4 listener;
   private FileSystem fileSystem;
   private Uri uri;
   private FileInfo info;
   private InputStream stream;

   InsertInputStreamTask(FileSystemManager hub, ProgressListener4 listener, FileSystem fileSystem, Uri uri, FileInfo info, InputStream stream) {
      this.hub = hub;
      this.listener = listener;
      this.fileSystem = fileSystem;
      this.uri = uri;
      this.info = info;
      this.stream = stream;
   }

   @Override
   public final Object call() {
      ProgressListener3 wrapper;
      if(this.listener != null) {
         // Progress is posted through the manager's handler via ProgressListener3; with no
         // listener createFile receives null instead.
         wrapper = new ProgressListener3(this.hub, this.listener);
      } else {
         wrapper = null;
      }

      // The stream is handed over as is and is not closed in this class.
      return this.fileSystem.createFile(this.uri, this.info, this.stream, wrapper);
   }
}
