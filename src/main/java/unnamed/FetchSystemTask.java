/*
 * Asks a file system for its icon as a Callable; the flag is fixed to true in the constructor, so
 * getIcon always receives true.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;

import java.util.concurrent.Callable;

final class FetchSystemTask implements Callable {
   private FileSystemManager hub;
   private FileSystem fileSystem;
   private boolean flag;

   FetchSystemTask(FileSystemManager hub, FileSystem fileSystem) {
      this.hub = hub;
      this.fileSystem = fileSystem;
      this.flag = true;
   }

   @Override
   public final Object call() {
      return this.fileSystem.getIcon(this.flag);
   }
}
