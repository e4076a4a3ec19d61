/*
 * Fetches a thumbnail of the given width and height for a file after sleeping for the stored
 * delay, as a Callable.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;

import java.util.concurrent.Callable;

final class DelayedReadTask implements Callable {
   private FileSystemManager hub;
   private long delay;
   private FileSystem fileSystem;
   private MxFile file;
   private int width;
   private int height;

   DelayedReadTask(FileSystemManager hub, FileSystem fileSystem, MxFile file, int width, int height) {
      this.hub = hub;
      // The delay starts at 0 and nothing in this class changes it.
      this.delay = 0L;
      this.fileSystem = fileSystem;
      this.file = file;
      this.width = width;
      this.height = height;
   }

   @Override
   public final Object call() throws InterruptedException {
      // An interrupt during the sleep ends the call with InterruptedException before any thumbnail
      // is requested.
      Thread.sleep(this.delay);
      return this.fileSystem.getThumbnail(this.file, this.width, this.height);
   }
}
