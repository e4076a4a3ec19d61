/*
 * Renames a file on a file system as a Callable: the new name is validated, then rename receives
 * the file's URI, its current file name, the new name and true. The value rename returns becomes
 * the task's result.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.MxServerException;
import com.lormelio.mx.exceptions.RenameException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.concurrent.Callable;

final class RenameFileTask implements Callable {
   private FileSystemManager hub;
   private String newName;
   private FileSystem fileSystem;
   private MxFile file;

   RenameFileTask(FileSystemManager hub, String newName, FileSystem fileSystem, MxFile file) {
      this.hub = hub;
      this.newName = newName;
      this.fileSystem = fileSystem;
      this.file = file;
   }

   @Override
   public final Object call() throws FileAlreadyExistsException, FileNotFoundException, InvalidFileNameCharacterException, InvalidNameException, MxServerException, RenameException, UnsupportedActionException {
      // Validation runs first, so an invalid name throws before the file system is asked to rename
      // anything.
      FileSystemManager.validateName(this.newName);
      return this.fileSystem.rename(this.file.getUri(), this.file.getFileName(), this.newName, true);
   }
}
