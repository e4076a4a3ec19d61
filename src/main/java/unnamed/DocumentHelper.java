/*
 * Carries out document-level UI tasks for an office viewer. It creates blank documents from raw
 * templates, opens the file browser and shows about, properties, update, help, go-to-page and
 * search dialogs. It also launches the home-screen widget file activity. Instance methods work on
 * the Context given at construction. applyWindowSettings needs that context to be an
 * OfficeActivity. createAndOpenNewDocument returns a freshly copied template to the calling
 * activity as its result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.qo.android.quickcommon.OfficeActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DocumentHelper {

  protected Context context;

  public DocumentHelper(Context mContext) {
    context = mContext;
  }

  /**
   * Maps a template key or MIME type to a raw resource and a localized file name. For example,
   * new_spreadsheet_2003 gives blank2003_xls and the new_xls string plus .xls. It then copies that
   * resource into the prototypes directory.
   */
  public static File createNewDocument(String templateName, Activity activity) {
    // Create an empty file:
    String mFileName = null;
    String rawFileName = null;
    File f = null;

    // If no branch matches, both names stay null, so the path ends in the text null and the raw
    // lookup gets a null name.
    if (templateName.equals("new_spreadsheet_2010")
        || templateName.equals(MimeTypes.getMimeTypeForExtension("xlsx"))) {
      rawFileName = "blank2010_xlsx";
      mFileName = activity.getString(ResourceIds.stringId("new_xls")) + ".xlsx";
    } else if (templateName.equals("new_spreadsheet_2007")) {
      rawFileName = "blank2007_xlsx";
      mFileName = activity.getString(ResourceIds.stringId("new_xls")) + ".xlsx";
    } else if (templateName.equals("new_spreadsheet_2003")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".xls"))) {
      rawFileName = "blank2003_xls";
      mFileName = activity.getString(ResourceIds.stringId("new_xls")) + ".xls";
    } else if (templateName.equals("new_document_2003")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".doc"))) {
      rawFileName = "blank2003_doc";
      mFileName = activity.getString(ResourceIds.stringId("new_doc")) + ".doc";
    } else if (templateName.equals("new_document_2007") || templateName.equals("new_document_2010")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".docx"))) {
      rawFileName = "blank2007_docx";
      mFileName = activity.getString(ResourceIds.stringId("new_doc")) + ".docx";
    } else if (templateName.equals("new_presentation_2007") || templateName.equals("new_presentation_2010")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".pptx"))) {
      rawFileName = "blank2007_pptx";
      mFileName = activity.getString(ResourceIds.stringId("new_ppt")) + ".pptx";
    } else if (templateName.equals("new_presentation_2003")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".ppt"))) {
      rawFileName = "blank2003_ppt";
      mFileName = activity.getString(ResourceIds.stringId("new_ppt")) + ".ppt";
    } else if (templateName.equals("new_document_txt")
        || templateName.equals(MimeTypes.getMimeTypeForExtension(".txt"))) {
      rawFileName = "blank_txt";
      mFileName = activity.getString(ResourceIds.stringId("new_doc")) + ".txt";
    }

    try {
      String dir = DiskCache.getPrototypesDir();
      f = new File(dir + File.separator + mFileName);

      // An existing file is reused as is, so each template name is copied only the first time it
      // is requested.
      if (!f.exists()) {
        InputStream is = activity.getResources().openRawResource(ResourceIds.rawId(rawFileName));
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();

        FileOutputStream fos = new FileOutputStream(f);
        fos.write(buffer);
        fos.close();
      }
    } catch (Exception e) {
      AppLog.logError("Create new document failed", e);
    }

    return f;
  }

  /**
   * Office activities supply their own extension list, and any other activity gets the PDF
   * extensions.
   */
  public static void showOpenFileDialog(Activity activity) {
    // Launch open dialog
    PathOps.openFileBrowser(activity, true,
        activity instanceof OfficeActivity ? ((OfficeActivity) activity).getItems() : MimeTypes.getPdfExtensions(),
        true);
  }

  /**
   * Hands the new document back with result code 3: its URI, a MIME type from the file name, and
   * its path under documentPath. It then finishes the activity.
   */
  public static void createAndOpenNewDocument(String templateName, Activity activity) {
    File documentFile = createNewDocument(templateName, activity);
    Intent i = new Intent();
    Uri docUri = Uri.fromFile(documentFile);
    i.setDataAndType(docUri, MimeTypes.getMimeTypeForName(docUri.getLastPathSegment()));
    i.putExtra("documentPath", documentFile.getPath());
    activity.setResult(3, i);
    activity.finish();
  }

  public final void showAboutDialog() {
    DialogFactory.createAboutDialog(context).show();
    AppLog.verbose("TESTPOINT: About dialog shown!");
  }

  /**
   * Opens the stream only to measure the document's size. It keeps a File only for file: URIs,
   * then shows PropertiesDialog with whatever was found.
   */
  public final void processDocument(Uri source, String displayName, String subject, String author) {
    SimpleFileInfo fileInfo = null;

    int documentSize = 0;
    File file = null;
    MediaFileUtils.initStorageNames(context);
    fileInfo = new SimpleFileInfo(subject, author);
    InputStream fis = null;
    try {
      fis = context.getContentResolver().openInputStream(source);
      // The cast requires a FileInputStream; other stream types throw, which is logged and leaves
      // the size at 0. Sizes beyond Integer.MAX_VALUE wrap when cast to int.
      documentSize = (int) ((FileInputStream) fis).getChannel().size();
      if ("file".equals(source.getScheme())) {
        file = new File(source.getPath());
      }
    } catch (Exception e) {
      AppLog.logException(e);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
        }
      }
    }

    // A null file or a zero size still reaches the dialog. Only failures of the dialog itself are
    // logged here.
    try {
      PropertiesDialog propDialog = new PropertiesDialog(context, file, fileInfo, documentSize, displayName);
      propDialog.show();
    } catch (Exception e) {
      AppLog.logError("processProperties: ", e);
    }
  }

  /**
   * Starts the widget file activity by explicit class name in the given package, passing URI,
   * name, MIME type, size and modified text as extras.
   */
  public final void startWidgetFileActivity(Uri uri, String packageName, String name, String mimeType,
      String modified, Long size) {
    Intent intent = new Intent();
    intent.setClassName(packageName, "com.qo.android.widgets.homewidget.WidgetFileActivity");
    intent.putExtra("com.lormelio.android.DestinationUri", uri);
    intent.putExtra("com.lormelio.android.DestinationName", name);
    intent.putExtra("com.lormelio.android.DestinationMimeType", mimeType);
    intent.putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", size);
    intent.putExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_MODIFIED", modified);
    context.startActivity(intent);
  }

  public final void showUpdateDialog(View rootView) {
    // The view is passed on as given; DocumentActions calls this with null.
    UpdateDialogHelper.checkForUpdates(rootView, context, false);

    AppLog.verbose("TESTPOINT: Update dialog shown!");
  }

  public final void showPropertiesDialog(File file, FileInfo2 fileInfo, long documentSize, String fileName) {
    try {
      PropertiesDialog propDialog = new PropertiesDialog(context, file, fileInfo, documentSize, fileName);
      propDialog.show();

      AppLog.verbose("TESTPOINT: Properties dialog shown!");
    } catch (Exception e) {
      AppLog.logException(e);
    }
  }

  public final void showHelp() {
    final Context context = this.context;
    try {
      // Appends the app parameter from VersionUtils to the help URL string. Intent.getIntent
      // parses the result as an intent URI, and any parse or launch failure is logged below.
      Intent intent = Intent.getIntent(context.getResources().getString(ResourceIds.stringId("QO_HELP_URL"))
          + VersionUtils.buildAppParam(context));
      ToastUtils.startActivitySafely(context, intent);
    } catch (Throwable th) {
      AppLog.logException(th);
    }
  }

  public final void showGotoDialog(final Activity activity) {

    final GotoPageDialog dialog = new GotoPageDialog(activity, new GotoDialogListener(this, activity));
    // A null dialog means GotoPageDialog built nothing, and the method then does nothing.
    if (dialog.dialog != null) {
      // The dialog is shown before its views are looked up, because an AlertDialog creates its
      // buttons and content when first shown.
      dialog.dialog.show();
      final Button okButton = (Button) dialog.dialog.findViewById(android.R.id.button1);
      // OK starts disabled, and the text watcher added below receives a reference to this button.
      okButton.setEnabled(false);
      dialog.pageInput = (EditText) dialog.dialog.findViewById(ResourceIds.viewId("dlg_goto_field"));
      // Setting the listener on the button itself replaces the dialog's own handler, which would
      // otherwise dismiss the dialog on every click.
      okButton.setOnClickListener(new GotoPageOkListener(dialog));

      dialog.pageInput.requestFocus();
      dialog.pageInput.addTextChangedListener(new GotoPageTextWatcher(dialog, okButton));
      DialogFactory.showKeyboard(dialog.pageInput);
    }
  }

  protected final void applyWindowSettings() {
    // Throws ClassCastException unless the context is an OfficeActivity.
    Window window = ((OfficeActivity) context).getWindow();
    PathOps.applyWindowSettings(window);
  }

  public void showSearchDialog(Activity activity) {
    final DocumentHelper self = this;

    FileDialogBase searchDialog = new FileDialogBase(activity, self);

    searchDialog.dialog.show();
  }
}
