/*
 * Collects what a save-as needs from the launching intent: source URI, destination URI, target
 * name, optional mime type and cookie. It then hands itself to SaveFileAsController, which starts
 * the copy under that name. The static get/set helpers let the controller and other classes in the
 * package read those values. They also keep the progress dialog and the byte count on this
 * activity, so both live as long as the activity does. launch is how callers start it, and its
 * extras match the keys read in onCreateSaveFileAsActivity.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLog;
import unnamed.FileSystemManager;
import unnamed.SaveFileAsController;

public class SaveFileAsActivity 
    extends Activity
{
  /**
   * Simple class name, shared with helpers through getLogTag so their messages carry this
   * activity's tag.
   */
  private static final String logTag = SaveFileAsActivity.class.getSimpleName();

  private Uri sourceUri;
  private Uri destinationUri;
  private String mimeType;
  private int cookie;
  private String fileName;
  private long byteCount;
  /**
   * Set by outside code through setProgressDialog; onResumeSaveFileAsActivity puts it back on
   * screen when the activity resumes.
   */
  private Dialog progressDialog;

  public static int getCookie(SaveFileAsActivity activity) {
    return activity.cookie;
  }

  public static long getByteCount(SaveFileAsActivity activity) {
    return activity.byteCount;
  }

  /**
   * Returns the value it stored so a caller can assign and use it in one expression.
   */
  public static long setByteCount(SaveFileAsActivity activity, long byteCount) {
    activity.byteCount = byteCount;
    return byteCount;
  }

  public static Dialog getProgressDialog(SaveFileAsActivity activity) {
    return activity.progressDialog;
  }

  public static Dialog setProgressDialog(SaveFileAsActivity activity, Dialog progressDialog) {
    activity.progressDialog = progressDialog;
    return progressDialog;
  }

  public static Uri getDestinationUri(SaveFileAsActivity activity) {
    return activity.destinationUri;
  }

  /**
   * Requires the application object to be an MxApplication; any other Application class makes the
   * cast throw ClassCastException.
   */
  public static FileSystemManager getSharedComponent(SaveFileAsActivity activity) {
    MxApplication app = (MxApplication) activity.getApplication();
    return app.getFileStore();
  }

  public static String getNameForSaveAs(SaveFileAsActivity activity) {
    return activity.fileName;
  }

  public static String setMimeType(SaveFileAsActivity activity, String mimeType) {
    activity.mimeType = mimeType;
    return mimeType;
  }

  public static Uri getSourceUri(SaveFileAsActivity activity) {
    return activity.sourceUri;
  }

  public static String getLogTag() {
    return logTag;
  }

  public static String getMimeType(SaveFileAsActivity activity) {
    return activity.mimeType;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (0 == 0) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    onCreateSaveFileAsActivity(bundle);
  }

  @Override
  public Dialog onCreateDialog(int id) {
    return 0 != 0 ? null : super.onCreateDialog(id);
  }

  @Override
  public Dialog onCreateDialog(int id, Bundle bundle) {
    return 0 != 0 ? null : super.onCreateDialog(id, bundle);
  }

  /**
   * Expects these extras: String "com.lormelio.android.SourceUri": the Uri of the file to save-as. String
   * "com.lormelio.android.DestinationUri": the destination Uri. String "com.lormelio.android.NameForSaveFileAs": the name
   * that the copy should have after saving-as. String "com.lormelio.android.DestinationMimeType" (optional): the mime type of
   * the file. Int "com.lormelio.mx.cookie" (optional).
   * 
   * @param bundle
   *          The default bundle.
   */
  protected void onCreateSaveFileAsActivity(Bundle bundle) {
    super.onCreate(bundle);

    sourceUri = null;

    String sourceUriString = getIntent().getStringExtra("com.lormelio.android.SourceUri");

    // An empty string is rejected here as well as null; the destination and name checks below only
    // reject null.
    if (sourceUriString == null || sourceUriString.length() == 0) {
      AppLog.reportError(logTag, "Must pass non-empty URI to file in String extra com.lormelio.android.SourceUri");
      finish();
    } else {
      sourceUri = Uri.parse(sourceUriString);

      // A bare path such as /sdcard/report.doc parses with no scheme, so the file scheme is added
      // to mark the URI as a local file.
      if (sourceUri.getScheme() == null) {
        sourceUri = sourceUri.buildUpon().scheme("file").build();
      }

      destinationUri = null;
      String destinationUriString = getIntent().getStringExtra("com.lormelio.android.DestinationUri");

      if (destinationUriString == null) {
        AppLog.reportError(logTag, "Must pass destination URI in String extra com.lormelio.android.DestinationUri");
        finish();
      } else {
        destinationUri = Uri.parse(destinationUriString);

        fileName = getIntent().getStringExtra("com.lormelio.android.NameForSaveFileAs");

        if (fileName == null) {
          AppLog.reportError(logTag, "Must pass file name in String extra com.lormelio.android.NameForSaveFileAs");
          finish();
        } else {
          // Both extras are optional: mimeType stays null when absent and cookie falls back to -1.
          mimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
          cookie = getIntent().getIntExtra("com.lormelio.mx.cookie", -1);
        }
      }
    }

    // Only the name is passed; the controller gets this activity itself, whose URIs and mime type
    // are reachable through the static getters above.
    new SaveFileAsController(this).startSaveAs(fileName);
  }

  /**
   * The destination goes in as its toString() form and the source as the string given, since both
   * are read back with getStringExtra; the result arrives in the caller's onActivityResult with
   * request code 12.
   */
  public static void launch(Activity activity, Uri destinationUri, String sourceUri, String nameForSaveAs, String destinationMimeType, int cookie) {
    Intent saveFileAsIntent = new Intent(activity, SaveFileAsActivity.class);
    saveFileAsIntent.putExtra("com.lormelio.android.DestinationUri", destinationUri.toString());
    saveFileAsIntent.putExtra("com.lormelio.android.SourceUri", sourceUri);
    saveFileAsIntent.putExtra("com.lormelio.android.DestinationMimeType", destinationMimeType);
    saveFileAsIntent.putExtra("com.lormelio.mx.cookie", cookie);
    saveFileAsIntent.putExtra("com.lormelio.android.NameForSaveFileAs", nameForSaveAs);
    activity.startActivityForResult(saveFileAsIntent, 12);
  }

  /**
   * Precondition: uri must have a scheme, because getScheme() returns null otherwise and the
   * equals call would throw NullPointerException.
   */
  public static boolean isGdocsUri(Uri uri) {
    return uri.getScheme().equals("gdocs");
  }

  public final String getFileName() {
    return fileName;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    onResumeSaveFileAsActivity();
  }

  /**
   * Dismissing and then showing puts the saved dialog back on screen; each call is wrapped on its
   * own so an exception from either does not stop super.onResume() from running last.
   */
  protected void onResumeSaveFileAsActivity() {
    if (progressDialog != null) {
      // Re-show the progress dialog when the activity resumes.
      try {
        progressDialog.dismiss();
      } catch (Exception e) {
      }
      try {
        progressDialog.show();
      } catch (Exception e) {
      }
    }

    super.onResume();
  }

  @Override
  public boolean onSearchRequested() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

}
