/*
 * Opens a file through openFile2 as a Callable, passing the listener wrapped in ProgressListener3
 * so progress and recoverable errors are posted through the manager's handler rather than
 * delivered on the worker thread.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.FileCreationException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.exceptions.NoDiskSpaceException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;
import com.lormelio.mx.exceptions.UnsupportedTypeException;

import java.util.concurrent.Callable;

final class ImportFileTask implements Callable {
   private FileSystemManager hub;
   private FileSystem fileSystem;
   private MxFile file;
   private ProgressListener4 listener;

   ImportFileTask(FileSystemManager hub, FileSystem fileSystem, MxFile file, ProgressListener4 listener) {
      this.hub = hub;
      this.fileSystem = fileSystem;
      this.file = file;
      this.listener = listener;
   }

   @Override
   public final Object call() throws FileCreationException, FileNotFoundException, MxServerException, NoDiskSpaceException, UnreadableZipException, UnsupportedActionException, UnsupportedTypeException, CloneNotSupportedException {
      // The wrapper is created on every call with whatever listener was given, and the object
      // openFile2 returns becomes the task's result.
      return this.fileSystem.openFile2(this.file, new ProgressListener3(this.hub, this.listener));
   }
}
