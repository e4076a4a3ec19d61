/*
 * Deletes an array of files one at a time and returns the ones that were removed. Before each
 * attempt it watches for interruption and checks the delete permission; a missing permission or a
 * communication error goes to FileSystemManager.awaitRecovery, whose answer decides whether to
 * retry the same file, skip it or abort with CancellationException. Progress goes to the optional
 * listener as a total count, then as per-file start and finish indices.
 */
package unnamed;

import com.lormelio.mx.engine.FileSystem;
import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.RecoverableError;
import com.lormelio.mx.engine.remote.Service;
import com.lormelio.mx.exceptions.DeleteDueRestrictionException;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.MxException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

final class DeleteFilesTask implements Callable {
   /**
    * True when assertions are off for FileSystemManager, which makes the check in the catch block a
    * no-op.
    */
   private static final boolean assertionsDisabled;
   private FileSystemManager hub;
   private ProgressListener3 listener;
   private MxFile[] files;
   private FileSystem fileSystem;

   static {
      boolean disabled;
      if(!FileSystemManager.class.desiredAssertionStatus()) {
         disabled = true;
      } else {
         disabled = false;
      }

      assertionsDisabled = disabled;
   }

   DeleteFilesTask(FileSystemManager hub, ProgressListener3 listener, MxFile[] files, FileSystem fileSystem) {
      this.hub = hub;
      this.listener = listener;
      this.files = files;
      this.fileSystem = fileSystem;
   }

   private MxFile[] deleteFiles() throws MxException {
      // Only files whose delete call returned are added here, so skipped files are left out of the
      // result.
      ArrayList deleted = new ArrayList();
      if(this.listener != null) {
         // Reports the file count as the total, e.g. 3 for three files; an empty array reports 0
         // and returns an empty array.
         this.listener.onProgress((long)this.files.length);
      }

      int index = 0;

      while(true) {
         boolean retry;
         MxFile file;
         if(index < this.files.length) {
            file = this.files[index];
            retry = true;
         } else {
            return (MxFile[])deleted.toArray(new MxFile[deleted.size()]);
         }

         // Retries the current file until it is deleted, skipped or the task is cancelled.
         while(retry) {
            // Checked at the top of each attempt, so an interrupt is honored between retries as
            // well as between files.
            if(Thread.currentThread().isInterrupted()) {
               throw new CancellationException();
            }

            // Without delete rights the user is asked through awaitRecovery; any answer other than
            // SKIP or CANCEL loops back and checks the rights again.
            if(!file.canPerform(Service.Action.explore_delete)) {
               if(this.listener != null) {
                  this.listener.onItemStarted(file.getName(), (long)index);
               }

               RecoverableError.Action action = FileSystemManager.awaitRecovery(new DeleteDueRestrictionException(file.getName()), this.listener);
               switch(action) {
               case SKIP:
                  retry = false;
                  continue;
               case CANCEL:
                  throw new CancellationException();
               default:
                  continue;
               }
            }

            try {
               if(this.listener != null) {
                  this.listener.onItemStarted(file.getName(), (long)index);
               }

               this.fileSystem.delete(file);
               deleted.add(file);
               if(this.listener != null) {
                  // Reporting index + 1 after success marks the file done, so with three files the
                  // last report is 3.
                  this.listener.onItemStarted(file.getName(), (long)(index + 1));
               }

               retry = false;
            } catch (Exception eCaught) {
                // call() rethrows checked exceptions without declaring them
                if (!(eCaught instanceof MxCommException)) {
                    throw eCaught;
                }
                MxCommException e = (MxCommException) eCaught;
               // retry is still true here because it is cleared only as the try block's last step.
               if(assertionsDisabled || retry) {
                  RecoverableError.Action action = FileSystemManager.awaitRecovery(e, this.listener);
                  switch(action) {
                  case SKIP:
                     retry = false;
                     break;
                  case CANCEL:
                     throw new CancellationException();
                  // OVERWRITE is logged and then falls into default, so the same file is tried
                  // again.
                  case OVERWRITE:
                     AppLog.errorMessage("Delete does not support OVERWRITE action.");
                  default:
                     break;
                  }
               } else {
                  throw new AssertionError();
               }
            }
         }

         ++index;
      }
   }

   @Override
   public final Object call() throws MxException {
      return this.deleteFiles();
   }
}
