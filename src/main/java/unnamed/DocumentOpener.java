package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qo.android.quickcommon.WaitingKillAppsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Class to handles opening of the document for the dispatcher.
 */
public final class DocumentOpener
{

    /**
     * The activity of this dispatcher
     */
    Activity activity;

    public DocumentOpener(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Resolves and returns the mime type for the given intent, optionally guessing the type if we cannot resolve it from
     * the intent data.
     *
     * @param intent The intent for the open.
     * @param mimeType The current type, or null if unknown.
     * @return the mime type of the document.
     */
    private String resolveMimeType(Intent intent, String mimeType)
    {
        Uri uri = intent.getData();
        String scheme = uri.getScheme();

        if (scheme.contains("file"))
        {
            mimeType = MimeTypes.getMimeTypeForName(uri.getLastPathSegment());
        }
        else
        {
            try
            {
                mimeType = activity.getContentResolver().getType(uri);
            }
            catch (Exception e)
            {
                AppLog.logError("Can't get content type, trying guessing: ", e);
            }
            finally
            {
                if (mimeType == null)
                {
                    mimeType = guessMimeType(uri, false);
                }
            }

        }

        return mimeType;
    }

    /**
     * Attempt to guess the mime type for the given url by reading the file
     * and returning a "best-guess" mime type.
     *
     * @param uri The given url.
     * @param isContentWithException Set to true to get null instead of a plain text fallback when the type can't be guessed.
     * @return a mime type based on our best guess of the document.
     */
    private String guessMimeType(Uri uri, boolean isContentWithException)
    {
        InputStream documentStream = null;
        try
        {
            ContentResolver resolver = activity.getContentResolver();
            documentStream = resolver.openInputStream(uri);
        }
        catch (FileNotFoundException fnfe)
        {
            // documentStream stays null, handle below
        }
        String mimeType = null;
        if ( documentStream == null )
        {
            if ( isContentWithException )
            {
                return null;
            }
            else
            {
                return "text/plain";
            }
        }
        try
        {
            int available = documentStream.available();
            int len = Math.min(available, 4096);
            byte[] bytes = new byte[len];
            documentStream.read(bytes);
            if (len < 3)
            {
                return "text/plain";
            }
                                    /*
 *Identify a zip based document using signature from zip header
*/
            if (bytes[0] == 0x50 && bytes[1] == 0x4B)
            {
                // An OOXML package names its main part's folder in the zip's entry headers.
                if (PathOps.indexOfBytes(bytes, new byte[] { 'w', 'o', 'r', 'd', '/' }) != -1)
                {
                    mimeType = MimeTypes.getMimeTypeForExtension("docx");
                    return mimeType;
                }
                else if (PathOps.indexOfBytes(bytes, new byte[] { 'x', 'l', '/' }) != -1)
                {
                    mimeType = MimeTypes.getMimeTypeForExtension("xlsx");
                    return mimeType;
                }
                else if (PathOps.indexOfBytes(bytes, new byte[] { 'p', 'p', 't', '/' }) != -1)
                {
                    mimeType = MimeTypes.getMimeTypeForExtension("pptx");
                    return mimeType;
                }
                else
                {
                    AppLog.errorMessage("Can't guess zip document type");
                }
            }
                                    /*
* Identify doc, xls, or ppt file using binary signature
*/
            if (bytes[0] == (byte) 0xD0 && bytes[1] == (byte) 0xCF)
            {
                try
                {
                    OleDocument doc = null;
                    final FileChannel fc = ((FileInputStream) documentStream).getChannel();
                    MappedByteBuffer bbuff = fc.map(FileChannel.MapMode.READ_ONLY, 0, available);
                    OleFileBuilder odb = new OleFileBuilder(bbuff);
                    doc = odb.build();
                    if (doc != null)
                    {
                        try
                        {
                            if (doc.findStream("WordDocument") != null)
                            {
                                mimeType = MimeTypes.getMimeTypeForExtension("doc");
                                return mimeType;
                            }
                        }
                        catch (FileNotFoundException fnfe)
                        {
                        }
                    }
                    try
                    {
                        if (doc != null
                                && (doc.findStream("Workbook") != null || doc.findStream("WORKBOOK") != null))
                        {
                            mimeType = MimeTypes.getMimeTypeForExtension("xls");
                            return mimeType;
                        }
                    }
                    catch (FileNotFoundException fnfe)
                    {
                    }
                    try
                    {
                        if (doc != null && doc.findStream("PowerPoint Document") != null)
                        {
                            mimeType = MimeTypes.getMimeTypeForExtension("ppt");
                            return mimeType;
                        }
                    }
                    catch (FileNotFoundException fnfe)
                    {
                    }
                }
                catch (Throwable e)
                {
                    AppLog.errorMessage("Exception when guessDocumentType: " + e);
                }
                AppLog.errorMessage("Can't guess ole2 document type");
            }
                /*
* Identify a pdf file from header
*/
            if ((bytes[0] == 0x25) && (bytes[1] == 0x50) && (bytes[2] == 0x44) && (bytes[3] == 0x46))
            {
                mimeType = MimeTypes.getMimeTypeForExtension("pdf");
                return mimeType;
            }
            else if (isContentWithException)
            {
                return null;
            }
            else
            {
                return "text/plain";
            }
        }
        catch (IOException ioe)
        {
            AppLog.logError("guessDocumentType: ", ioe);
        }
        finally
        {
            try
            {
                documentStream.close();
            }
            catch (IOException ioe)
            {
            }
        }
        if ( isContentWithException )
        {
            return null;
        }
        else
        {
            return "text/plain";
        }

    }

    /**
     * Starts the viewer activity that matches the given mime type, or shows a "not supported" dialog.
     */
    private void startViewer(int resultCode, Intent intent, String mimeType, Uri uri)
    {
        boolean showIntent = true;

        String lowerType = mimeType.toLowerCase();
        if ( MimeTypes.isSpreadsheet(lowerType) )
        {
            intent.setClassName(activity.getPackageName(), "com.qo.android.quicksheet.Quicksheet");
        }
        else if ( MimeTypes.isWordDocument(lowerType) ||  MimeTypes.isPlainText(lowerType) )
        {
            intent.setClassName(activity.getPackageName(), "com.qo.android.quickword.Quickword");
        }
        else if ( MimeTypes.isPresentation(lowerType) )
        {
            intent.setClassName(activity.getPackageName(), "com.qo.android.quickpoint.Quickpoint");
        }
        else if ( MimeTypes.isPdf(lowerType) )
        {
            if (EditMode.isLargeScreen(activity.getResources()))
            {
                intent.putExtra("enableToolbar", true);
            }
            else
            {
                intent.putExtra("enableSmartphoneBar", true);
            }
            intent.putExtra(
                    "actionBarBackgroundColor",
                    activity.getResources().getColor(
                            ResourceIds.colorId("QPDF_toolbox_background")));
            intent.setClassName(activity.getPackageName(), "com.qo.android.am.pdflib.app.RenderScreen" );
            intent.putExtra("enablePremier", true);
            intent.putExtra("enableSettings", false);
            intent.putExtra("enableEditing", true);
            intent.putExtra("enableSpinner", false);
            intent.putExtra("enableTabletBar", true);
        }
        else
        {
            UpdateDialogHelper.showNotSupportedWithCallback(activity, new DocumentOpenerCallback(this));
            showIntent = false;
        }
        if (showIntent)
        {
            intent.setDataAndType(uri, mimeType);

            try
            {
                activity.startActivityForResult(intent, resultCode);
            }
            catch (Exception e)
            {
                AppLog.logException(e);
            }
        }
    }

    private static String filePathKey = "FilePath";

    /**
     * Hands the activity manager to WaitingKillAppsActivity.
     */
    final void killOtherApps()
    {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
        WaitingKillAppsActivity.setActivityManager(activityManager);
    }

    public void openDocument()
    {
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        String newDocType = intent.getStringExtra("com.lormelio.android.NewDocumentType");
        String mimeType = newDocType == null ? guessMimeType(uri, true) : null;
        if (newDocType == null && mimeType != null)
        {
            intent.setDataAndType(uri, mimeType);
        }
        String type = intent.getType();
        intent.fillIn(intent, 0);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // If a document type was specified, then create a new document...
        if (newDocType != null)
        {
            File newDoc = DocumentHelper.createNewDocument(newDocType, activity);

            if (newDoc != null)
            {
                intent.setData(Uri.fromFile(newDoc));

                // Pass the path of the new document.
                intent.putExtra("documentPath", newDoc.getPath());
            }
        }
        if (type == null)
        {
            type = resolveMimeType(intent, type);
        }
        Uri uri1 = intent.getData();
        startViewer(3, intent, type, uri1);
    }

    /**
     * Runs the given Runnable directly for request code 4; otherwise kills other apps on a separate thread and then
     * runs the Runnable there.
     *
     * @param runnable A Runnable to execute or null, if you just want to kill other apps.
     */
    public void runThen(int requestCode,Runnable runnable)
    {
        switch (requestCode)
        {
            case 4:
            {
                runnable.run();
                break;
            }
            default:
            {
                if (runnable != null)
                {
                    Thread resultThread = new ResultThread(this,runnable);
                    resultThread.start();
                }
                else
                {
                    killOtherApps();
                }
            }
        }
    }
    /**
     * Handle result Intent passed back from sub-activities.
     *
     * @param encoderUri The uri to open when the result Intent carries no usable data.
     * @param requestCode The request code of the previous activity.
     * @param resultIntent The data Intent returned from above.
     */
    public synchronized void handleResult(String encoderUri, int requestCode, Intent resultIntent)
    {
        runThen(requestCode, null);

        Intent viewIntent = new Intent();
        Bundle extras = resultIntent.getExtras();
        if (extras != null)
        {
            viewIntent.putExtras(extras);
        }
        viewIntent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (resultIntent.getData() != null
                && (resultIntent.getData().toString()
                .indexOf(DiskCache.getPrototypesDir()) != -1 || resultIntent
                .getStringExtra("encoding") != null))
        {
            uri = resultIntent.getData();
        }
        else
        {
            uri = Uri.parse(encoderUri);
        }
        viewIntent.setData(uri);

        String mimeType = activity.getContentResolver().getType(uri);
        if (mimeType == null)
        {
            mimeType = MimeTypes.getMimeTypeForName(uri.getLastPathSegment());
            if ( mimeType == null )
            {
                mimeType = "text/plain";
            }
        }
        startViewer(requestCode, viewIntent, mimeType, viewIntent.getData());
    }

}
