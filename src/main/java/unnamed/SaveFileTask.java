/*
 * Runs one save of a document. It sends message 99 to the handler and checks external storage for
 * a card and at least 50000 free bytes. It then has the FileSaveTask's resolveFile produce the
 * temp file and closes the progress dialog. Unless the save was cancelled, it starts either a file
 * picker for save as (request code 6) or the save activity (request code 5), with the temp file's
 * Uri as the source. Any exception deletes the temp file and reports a string id in message 35,
 * through the handler or else on the UI thread.
 */
package unnamed;

import fileutil.FileTimes;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.text.TextUtils;

import com.qo.android.quickcommon.PdfActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.poi.util.exceptions.NoSDCardException;
import org.apache.poi.util.exceptions.StorageException;

/**
 * Task that writes the document to a temporary file and hands it on to the
 * activity that saves it.
 */
final class SaveFileTask
  extends TrackedTask
{

  /**
   * Shared save state: activity, handler, progress dialog, document Uri, name and the cancelled
   * flag.
   */
  final FileSaveTask context;

  /**
   * True selects the save-as picker; false saves to the current or given destination.
   */
  private boolean saveAs;

  SaveFileTask(FileSaveTask c, boolean b)
  {
    context = c;
    saveAs = b;
  }

  @Override
  public void execute()
  {
    // Sent before any work; if the handler is null, nothing is sent.
    final Message m = new Message();
    m.what = 99;
    if (context.handler != null)
      context.handler.sendMessage(m);
    final String tempdir = DiskCache.getWritableTempDir();
    // The sanitized document name sets the first temp path, and resolveFile may replace it.
    File file = new File(tempdir, MediaFileUtils.sanitizeFileName(context.name));
    try
    {
      // free space is checked on the external storage
      final StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
      // Both factors are cast to long before multiplying, because 1,000,000 blocks of 4096 bytes
      // is 4,096,000,000, which is past the int maximum of 2,147,483,647.
      final long extFreeSize = (long) fs.getAvailableBlocks() * (long) fs.getBlockSize();
      // Tested before the free-space limit, so a storage with no blocks reports NoSDCardException
      // rather than low space.
      if (fs.getBlockCount() <= 0)
        throw new NoSDCardException("No SDCard.");
      if (extFreeSize < 50000L)
      {
        AppLog.errorMessage("ERROR by save");
        throw new StorageException("extFreeSize " + extFreeSize + " is less than 50000");
      }
      file = context.resolveFile(file);
      // A zero-length result counts as a failed write and ends in the not-enough-memory message.
      if (FileTimes.length(file) == 0)
      {
        throw new StorageException("Temp file is empty.");
      }
      // Closed before the cancelled check, so the dialog goes away whether or not the save goes
      // on.
      context.progressDialog.dismiss();
      if (!context.cancelled)
      {
        final String sourceUri = Uri.fromFile(file).toString();
        String destinationUri;
        String destinationName;
        // Defaults are the document's own Uri and name; an explicit target Uri below may replace
        // them.
        destinationUri = context.uri.toString();
        destinationName = context.name;
        if (!saveAs && !(context.context instanceof PdfActivity))
        {
          // check the intent to see if we have been given an explicit Uri to
          // save file in...
          final Parcelable extraSaveToUri = context.context.getIntent().getParcelableExtra(
              "com.lormelio.mx.saveToUri");
          // Only a non-null extra with a non-empty string form redirects the save.
          if (extraSaveToUri != null && !extraSaveToUri.toString().equals(""))
          {
            destinationUri = extraSaveToUri.toString();
            // a file inside an archive keeps the name given by the target Uri
            if (context.uri.toString().contains("pathToArchive")
                && context.uri.toString().contains("pathInArchive"))
            {
              // The cast requires the extra to be a Uri; any other Parcelable throws
              // ClassCastException, which lands in the catch and shows file_wasnt_saved.
              destinationName = ((Uri) extraSaveToUri).getLastPathSegment();
            }
          }
        }
        if (saveAs)
        {
          Intent intent;
          // On a large screen the file manager is started by class with a tablet save-as extra;
          // otherwise it is started by action and class.
          if (EditMode.isLargeScreen(context.context.getResources()))
          {
            intent = new Intent();
            intent.setClassName(context.context, "com.lormelio.mx.tablet.FileManagerActivity");
            intent.putExtra("tablet_save_as_mode", 1);
          }
          else
          {
            intent = new Intent("com.lormelio.action.SAVE_FILE_AS");
            intent.setClassName(context.context, "com.lormelio.mx.FileSystemListActivity");
          }
          intent.putExtra("com.lormelio.android.SourceUri", sourceUri);
          String fileName = Uri.parse(sourceUri).getLastPathSegment();
          // Writes the PDF type into the activity's own intent, so the later type reads, and
          // DestinationMimeType, get application/pdf.
          if (context.context instanceof PdfActivity && context.context.getIntent().getType() == null)
          {
            context.context.getIntent().setType("application/pdf");
          }
          String mimeType = context.context.getIntent().getType();
          String fileExtension = MediaFileUtils.getExtension(fileName);
          // make sure the suggested name carries the extension of the document type
          if (TextUtils.isEmpty(fileExtension.replace(".", "")))
          {
            // Reached when the extension is empty once dots are removed; a trailing dot is dropped
            // first, so "notes." becomes "notes" and then context.path is appended.
            if (fileName.endsWith("."))
            {
              fileName = fileName.substring(0, fileName.length() - 1);
            }
            fileName = fileName + context.path;
          }
          else if (!MimeTypes.matchesExtension(mimeType, fileExtension)
              && Arrays.asList(new String[] {".docx", ".doc", ".xlsx", ".xls", ".ppt", ".pdf"})
                  .contains(fileExtension))
          {
            // Reached when the extension is one of the six listed but does not match the MIME
            // type; if getExtension returns ".doc" for "memo.doc", four characters are cut, giving
            // "memo" plus context.path.
            fileName = fileName.substring(0, fileName.length() - fileExtension.length()) + context.path;
          }
          intent.putExtra("com.lormelio.android.OriginalFileName", fileName);
          intent.putExtra("com.lormelio.android.DestinationMimeType", context.context.getIntent().getType());
          intent.putExtra("com.lormelio.android.DestinationFileSize", context.startTime);
          intent.putExtra("com.lormelio.mx.cookie", context.index);
          // Request code 6 lets the activity's result handling tell a save-as result apart from a
          // plain save, which uses 5.
          context.context.startActivityForResult(intent, 6);
        }
        else
        {
          Intent intent = new Intent();
          // Explicit component inside this app's package, so no other app can receive the save
          // intent.
          intent.setClassName(context.context.getPackageName(), "com.lormelio.mx.SaveFileActivity");
          intent.putExtra("com.lormelio.android.DestinationUri", destinationUri);
          intent.putExtra("com.lormelio.android.DestinationName", destinationName);
          intent.putExtra("com.lormelio.android.DestinationMimeType", context.context.getIntent().getType());
          intent.putExtra("com.lormelio.android.DestinationFileSize", context.startTime);
          intent.putExtra("com.lormelio.mx.cookie", context.index);
          intent.putExtra("com.lormelio.android.SourceUri", sourceUri);
          context.context.startActivityForResult(intent, 5);
        }
      }
    }
    catch (Exception e)
    {
      AppLog.logException(e);
      AppLog.verbose("TESTPOINT: unable to save file");
      // Null-checked because the catch can run whatever the state of the dialog; the file deleted
      // is the resolved path, or the first temp path if the failure came earlier.
      if (context.progressDialog != null)
        context.progressDialog.dismiss();
      if (file != null)
        file.delete();
      final Message msg = new Message();
      msg.what = 35;
      // Checked in order: StorageException or IOException gives the memory message,
      // NoSDCardException gives the card message, and anything else gives the generic message.
      if (e instanceof StorageException || e instanceof IOException)
      {
        msg.arg1 = ResourceIds.stringId("save_not_enough_memory");
      }
      else if (e instanceof NoSDCardException)
      {
        msg.arg1 = ResourceIds.stringId("sdcard_not_available");
      }
      else
      {
        msg.arg1 = ResourceIds.stringId("file_wasnt_saved");
      }
      // With no handler, the dialog is still shown, through SaveErrorNotifier.
      if (context.handler != null)
      {
        context.handler.sendMessage(msg);
      }
      else
      {
        // without a handler the error is shown on the UI thread
        context.context.runOnUiThread(new SaveErrorNotifier(this, msg));
      }
    }
  }
}
