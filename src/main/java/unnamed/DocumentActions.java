/*
 * Gives a PDF viewer its document actions: saving a stream through a save task, pinning to the
 * home screen and sharing. It also shows the about, go-to-page, update, help, open and properties
 * screens through one static DocumentHelper. The constructor replaces that helper, so the static
 * methods use the context of the latest instance. They throw NullPointerException if no instance
 * has been built. Most capability checks return fixed answers and only record the URI they were
 * asked about.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.qo.android.dialogs.menu.ExtMenuItemAction$2;
import com.qo.android.quickcommon.PdfActivity;

import java.io.InputStream;
import java.util.Calendar;

public final class DocumentActions {

  /**
   * Static, so a value stored by setCounter or handleResult is shared by every instance.
   */
  private static int counter = 0;

  private static DocumentHelper helper;

  /**
   * Overwritten by each capability check that takes a URI, so only the most recent one is kept.
   */
  private static Uri lastUri;

  Context context;

  public DocumentActions(Context context) {
    this.context = context;
    // Replacing the static helper here means showAbout, showHelp and the other static calls act on
    // this instance's context from now on.
    DocumentActions.helper = new DocumentHelper(context);
    SharedPreferences preferences = EscherShapeUtils.getPrefs(context, "QOPrefs");
    int currentCounter = DocumentActions.counter;
    preferences.edit().commit();
  }

  private FileSaveTask createSaveTask(Uri uri, String fileName, InputStream inputStream, int startTime, int index) {
    SaveStreamTask saveTask = new SaveStreamTask(this, uri, fileName, startTime, inputStream, index);
    SaveStarter launcher = new SaveStarter();
    launcher.controller = saveTask;
    launcher.start();
    // launcher.controller is the SaveStreamTask set above. Its inherited target must be a
    // FileSaveTask or this cast throws ClassCastException.
    return (FileSaveTask) ((ConfigCopierBase) launcher.controller).target;
  }

  public final void saveStream(Uri uri, String fileName, InputStream inputStream, int startTime, int index) {
    // Passes false to FileSaveTask.save. saveStreamAndShare differs only in passing true.
    createSaveTask(uri, fileName, inputStream, startTime, index).save(false);
  }

  public final void showMenu(ResultReceiver handler) {
    PathOps.showActionMenu(context, new ExtMenuItemAction$2(this, handler));
  }

  /**
   * Same as saveStream, but as save-as: the file manager's save-as screen picks the place and name.
   */
  public final void saveStreamAndShare(Uri uri, String fileName, InputStream inputStream, int startTime, int index) {
    createSaveTask(uri, fileName, inputStream, startTime, index).save(true);
  }

  public final void pinToHomeScreen(Uri uri) {
    // Requires the context to be a PdfActivity, otherwise this throws ClassCastException. The
    // last-modified text becomes the widget's modified label.
    String folderName = ((PdfActivity) context).getLastModified();

    // With no last-modified text, it falls back to now, formatted as the device's medium date, a
    // space and its time format.
    if (folderName == null || folderName.equals("")) {
      folderName = (DateFormat.getMediumDateFormat(context).format(Calendar.getInstance().getTime()) + " " + DateFormat
          .getTimeFormat(context).format(Calendar.getInstance().getTime()));
    }
    // The file name is the URI's last path segment, the MIME type is fixed to PDF and the size is
    // passed as 0.
    helper.startWidgetFileActivity(uri, context.getPackageName(), uri.getLastPathSegment(), "application/pdf",
        folderName, 0L);

    String message = context.getString(ResourceIds.stringId("document_pinned"), uri.getLastPathSegment());
    Toast toast = ToastUtils.makeToast(context, message, Toast.LENGTH_SHORT);
    toast.show();
  }

  public final void share(Uri uri) {
    // Non-content URIs go to an in-app send activity named by class, with the file name as an
    // extra. Content URIs are first copied to storage and then sent with a plain ACTION_SEND.
    if (!MediaFileUtils.isContentUri(uri)) {
      Intent intent = new Intent();
      intent.setClassName(context.getPackageName(), "com.lormelio.mx.SendAttachmentActivity");
      intent.setDataAndType(uri, "application/pdf");
      intent.putExtra("com.lormelio.android.SourceUri", uri.getLastPathSegment());
      context.startActivity(intent);
    } else {

      Intent intent = new Intent(Intent.ACTION_SEND);
      Uri nonTemporaryUri = MediaFileUtils.copyAttachmentToStorage(context, uri);

      // If the copy returns null, the intent carries no stream but is still started with just the
      // PDF type.
      if (nonTemporaryUri != null) {
        intent.putExtra(Intent.EXTRA_STREAM, nonTemporaryUri);
      }

      intent.setType("application/pdf");
      try {
        context.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        Toast toast = ToastUtils.makeToast(context,
            context.getString(ResourceIds.stringId("mail_account_is_not_configured")),
            Toast.LENGTH_LONG);
        toast.show();
      }
    }
  }

  /**
   * True for anything MediaFileUtils does not treat as a content URI.
   */
  public static boolean isNotRemote(Uri uri) {
    lastUri = uri;
    return !MediaFileUtils.isContentUri(uri);
  }

  public static void showAbout() {
    helper.showAboutDialog();
  }

  public static void showGotoDialog(Activity activity) {
    helper.showGotoDialog(activity);
  }

  public static void showUpdateDialog() {
    helper.showUpdateDialog(null);
  }

  public static void processDocument(Uri uri, String displayName, String subject, String author) {
    helper.processDocument(uri, displayName, subject, author);
  }

  /**
   * Local means neither a content URI nor an archive URI, so both checks must be false.
   */
  public static boolean isLocalFile(Uri source) {
    return !MediaFileUtils.isContentUri(source) && !MediaFileUtils.isArchiveUri(source);
  }

  public static void showHelp() {
    helper.showHelp();
  }

  public static void showOpenDialog(Activity activity) {
    helper.showOpenFileDialog(activity);
  }

  /**
   * This and the capability checks after it return fixed values whatever the URI. The argument
   * only affects lastUri.
   */
  public static boolean isEditSupported(Uri uri) {
    lastUri = uri;
    return true;
  }

  public static boolean isEmailSupported(Uri uri) {
    lastUri = uri;
    return false;
  }

  public static boolean isOpenSupported(Uri uri) {
    lastUri = uri;
    return true;
  }

  public static boolean isPrintSupported(Uri uri) {
    lastUri = uri;
    return true;
  }

  public static boolean isRemoteOnly(Uri uri) {
    lastUri = uri;
    return false;
  }

  public static boolean isSaveSupported(Uri uri) {
    lastUri = uri;
    MediaFileUtils.isContentUri(uri);
    return true;
  }

  public static boolean isSupported() {
    return true;
  }

  /**
   * Returns the stored value unchanged.
   */
  public static int setCounter(int value) {
    counter = value;
    return value;
  }

  /**
   * Keeps the colour scheme picked in the action menu (its index) as the counter.
   */
  public static void handleResult(int requestCode) {
    setCounter(requestCode);
  }

  public static void reset() {

  }
}
