/*
 * Creates a file at a URI from an input stream, file info and a flag as a Callable, and closes the
 * stream once creation finishes or fails. Progress goes through ProgressListener3 when a listener
 * is given.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileInfo;
import com.lormelio.mx.engine.FileSystem;

import java.io.InputStream;
import java.util.concurrent.Callable;

final class InsertStreamTask implements Callable {
   private FileSystemManager hub;
   private ProgressListener4 listener;
   private FileSystem fileSystem;
   private Uri uri;
   private FileInfo info;
   private InputStream stream;
   private boolean flag;

   InsertStreamTask(FileSystemManager hub, ProgressListener4 listener, FileSystem fileSystem, Uri uri, FileInfo info, InputStream stream, boolean flag) {
      this.hub = hub;
      this.listener = listener;
      this.fileSystem = fileSystem;
      this.uri = uri;
      this.info = info;
      this.stream = stream;
      this.flag = flag;
   }

   private Uri insert() {
      Uri result;
      try {
         if(this.listener != null) {
            ProgressListener3 wrapper = new ProgressListener3(this.hub, this.listener);
            ProgressListener3 progress = wrapper;
            // Both branches pass true as the last argument and differ only in the progress
            // wrapper.
            result = this.fileSystem.createFileWithFlags(this.uri, this.info, this.stream, this.flag, progress, true);
         } else {
            result = this.fileSystem.createFileWithFlags(this.uri, this.info, this.stream, this.flag, (ProgressListener3)null, true);
         }
      } finally {
         // Closing in finally releases the stream even when createFileWithFlags throws, so the
         // caller must not reuse it after the task runs.
         EscherShapeUtils.closeInputStream(this.stream);
      }

      return result;
   }

   @Override
   public final Object call() {
      return this.insert();
   }
}
