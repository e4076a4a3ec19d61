/*
 * Background job that asks the destination file system to build an archive from the given entries
 * at uri, under the given name and with the given overwrite flag. When a listener is present,
 * progress goes through a ProgressTracker sized to the entries' total and wrapped in
 * ProgressListener3; otherwise null is passed and no progress is reported.
 */
package unnamed;

import android.net.Uri;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.exceptions.ArchiveCreationException;
import com.lormelio.mx.exceptions.DeleteException;
import com.lormelio.mx.exceptions.FileAlreadyExistsException;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.InvalidFileNameCharacterException;
import com.lormelio.mx.exceptions.InvalidNameException;
import com.lormelio.mx.exceptions.RenameException;
import com.lormelio.mx.exceptions.UnreadableZipException;
import com.lormelio.mx.exceptions.UnsupportedActionException;

import java.util.concurrent.Callable;

final class PasteFilesTask implements Callable {

	PasteFilesTask(FileSystemManager manager, ProgressListener4 copyProgressListener, MxFile[] file, FileSystem filesystem,Uri uri,String name, Boolean overwrite) {
        this.manager = manager;
		callback = copyProgressListener;
		files = file;
	    system = filesystem;
	    this.uri = uri;
	    fileName = name;
	    this.overwrite = overwrite;
	}
	
	public final Object call ()
            throws ArchiveCreationException, DeleteException, FileAlreadyExistsException,
        FileNotFoundException, InvalidFileNameCharacterException,InvalidNameException,RenameException,
        UnreadableZipException, UnsupportedActionException, CloneNotSupportedException {

        // The total is computed up front from the entries' known sizes, so an entry without a size
        // adds nothing to it.
        ProgressTracker tracker = this.callback == null ? null : new ProgressTracker(
                new ProgressListener3(this.manager, this.callback), FileSystemManager.totalSize(this.files));

        system.createArchive(files, uri, fileName, overwrite, tracker);
		// The task has no result value; null is always returned.
		Object obj = null;
		
		return obj;
	}

	private FileSystemManager manager;
	private ProgressListener4 callback;
	private MxFile[] files;
	private FileSystem system;
	private Uri uri;
	private String fileName;
	private Boolean overwrite;
}
