/*
 * Builds one two-string pair per file, in input order, and returns them as a list. Files outside
 * any known account are opened as a stream, from an archive or through the content resolver, and
 * handed to FileUploadRequest, whose result must have exactly two entries; files under an account
 * use that account's access string and the file name. Any failure stops the loop and throws, so no
 * partial list is returned.
 */
package unnamed;

import android.content.Context;

import com.lormelio.mx.engine.MxFile;
import com.lormelio.mx.engine.remote.Account;
import com.lormelio.mx.exceptions.FileNotFoundException;
import com.lormelio.mx.exceptions.MxCommException;
import com.lormelio.mx.exceptions.UnreadableZipException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

final class FileDescriptorTask implements Callable {
   private FileSystemManager hub;
   private MxFile[] files;
   private Context context;
   private AccountStore accounts;
   private ProgressBarDialog progress;

   FileDescriptorTask(FileSystemManager hub, MxFile[] files, Context context, AccountStore accounts, ProgressBarDialog progress) {
      this.hub = hub;
      this.files = files;
      this.context = context;
      this.accounts = accounts;
      this.progress = progress;
   }

   @Override
   public final Object call() throws FileNotFoundException, MxCommException, UnreadableZipException, java.io.FileNotFoundException, CloneNotSupportedException {
      ArrayList results = new ArrayList();
      MxFile[] allFiles = this.files;
      int count = allFiles.length;

      for(int index = 0; index < count; ++index) {
         MxFile file = allFiles[index];
         String[] pair = null;
         if(!this.hub.isUnderAccount(file.getUri())) {
            InputStream stream;
            // URIs carrying archive parameters are read through ArchiveStreams instead of the
            // content resolver.
            if(ArchiveStreams.hasArchiveParams(file.getUri())) {
               stream = ArchiveStreams.openStream(file.getUri());
            } else {
               InputStream contentStream = this.context.getContentResolver().openInputStream(file.getUri());
               stream = contentStream;
            }

            FileUploadRequest request = new FileUploadRequest(this.context, file.getInfo(), stream, null);
            String[] descriptor = (String[])request.call();
            // Any length other than 2, including an empty array, is logged and turned into
            // MxCommException.
            if(descriptor.length != 2) {
               AppLog.errorMessage("Bad fileDescrPair length " + descriptor.length);
               throw new MxCommException("Bad fileDescrPair length " + descriptor.length);
            }

            pair = descriptor;
         } else {
            Account account = this.accounts.findByUri(file.getUri());
            // A URI that isUnderAccount accepts but no stored account matches ends the whole task
            // here.
            if(account == null) {
               AppLog.errorMessage("Bad Account for URI " + file.getUri());
               this.progress.dismiss();
               throw new MxCommException("Bad Account for URI " + file.getUri());
            }

            String access = account.getAccountAccess();
            // The pair holds the account access string first and the file name second.
            pair = new String[]{access, file.getFileName()};
         }

         results.add(pair);
      }

      return results;
   }
}
