/*
 * Runs FileSystemManager.transferFiles for a set of files toward a URI as a Callable, with
 * progress going through a ProgressTracker when a listener is given. The listener is wrapped in
 * ProgressListener3 so its callbacks are posted through the manager's handler instead of running
 * on the worker thread.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.MxException;

import java.util.concurrent.Callable;

final class ExecuteTask implements Callable {
   private FileSystemManager hub;
   private ProgressListener4 listener;
   private MxFile[] files;
   private Uri uri;
   private String[] ss;
   private FileSystem fileSystem;
   private boolean flag;

   ExecuteTask(FileSystemManager hub, ProgressListener4 listener, MxFile[] files, Uri uri, String[] ss, FileSystem fileSystem, boolean flag) {
      this.hub = hub;
      this.listener = listener;
      this.files = files;
      this.uri = uri;
      this.ss = ss;
      this.fileSystem = fileSystem;
      this.flag = flag;
   }

   @Override
   public final Object call() throws MxException, CloneNotSupportedException {
      ProgressTracker tracker;
      if(this.listener != null) {
         // The total comes from totalSize over the selection, not just from the array length.
         tracker = new ProgressTracker(new ProgressListener3(this.hub, this.listener), FileSystemManager.totalSize(this.files));
      } else {
         // With no listener, no tracker is built and transferFiles receives null.
         tracker = null;
      }

      this.hub.transferFiles(this.files, this.uri, this.ss, this.fileSystem, this.flag, tracker, true);
      // The transfer yields no value, so the task's result is always null.
      return null;
   }
}
