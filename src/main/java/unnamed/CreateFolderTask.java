/*
 * Creates a named folder under a URI on a given file system as a Callable, so the work can run
 * inside CallableTask. The name is checked by FileSystemManager.validateName before the file
 * system is touched.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FolderCreationException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.Date;
import java.util.concurrent.Callable;

final class CreateFolderTask implements Callable {
   private FileSystemManager hub;
   private String name;
   private FileSystem fileSystem;
   private Uri uri;

   CreateFolderTask(FileSystemManager hub, String name, FileSystem fileSystem, Uri uri) {
      this.hub = hub;
      this.name = name;
      this.fileSystem = fileSystem;
      this.uri = uri;
   }

   @Override
   public final Object call() throws FileAlreadyExistsException, FolderCreationException, InvalidFileNameCharacterException, InvalidNameException, UnsupportedActionException {
      // This runs first, so a rejected name throws before any folder is created.
      FileSystemManager.validateName(this.name);
      // Passes no date and true; the object createFolder returns becomes the callable's result.
      return this.fileSystem.createFolder(this.uri, this.name, (Date)null, true);
   }
}
