/*
 * Runs without any UI to add one file to the widget's list. It reads the file's URI, name, MIME
 * type, modified time and size from the launching intent, builds an MxFile and passes it to
 * PathOps to add and save. It then asks PathOps to update the widgets and finishes. If a required
 * extra is missing, it logs an error and finishes at once, so nothing is added.
 */
package com.qo.android.widgets.homewidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lormelio.mx.engine.MxFile;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppLog;
import unnamed.PathOps;

public class WidgetFileActivity extends Activity
{
    private static final String TAG = WidgetFileActivity.class.getSimpleName();
    
    private Uri destinationUri;
    private String fileName;
    private String mimeType;
    private String modifiedDate;
    private Long fileSize;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
            super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // All setup lives in onCreateWidgetFileActivity, which must keep calling super.onCreate,
        // since Activity throws if an onCreate skips it.
        this.onCreateWidgetFileActivity(savedInstanceState);
    }
    
    @Override
    public Dialog onCreateDialog(int id)
    {
            if (false)
                    return null;
            return super.onCreateDialog(id);
    }
    
    @Override
    public Dialog onCreateDialog(int id, Bundle args)
    {
            if (false)
                    return null;
            return super.onCreateDialog(id, args);
    }
    
    protected void onCreateWidgetFileActivity(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The URI is read as a Parcelable; a null value, or one whose text is the word null,
        // counts as absent.
        this.destinationUri = this.getIntent().getParcelableExtra("com.lormelio.android.DestinationUri");
        if (this.destinationUri == null || this.destinationUri.toString().equals("null")) {
            AppLog.errorWithTag(TAG, "Must pass non-empty URI to file in String extra com.lormelio.android.DestinationUri");
            this.finish();
            // Each check returns right after finish, because finish does not stop the rest of
            // onCreate from running.
            return;
        }
        this.fileName = this.getIntent().getStringExtra("com.lormelio.android.DestinationName");
        if (this.fileName == null || this.fileName.length() == 0) {
            AppLog.errorWithTag(TAG, "Must pass non-empty name of file in String extra com.lormelio.android.DestinationName");
            this.finish();
            return;
        }
        this.mimeType = this.getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
        if (this.mimeType == null || this.mimeType.length() == 0) {
            AppLog.errorWithTag(TAG, "Must pass non-empty type of file in String extra com.lormelio.android.DestinationMimeType");
            this.finish();
            return;
        }
        this.modifiedDate = this.getIntent().getStringExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_MODIFIED");
        // Modified time and size are optional; size defaults to 0.
        this.fileSize = this.getIntent().getLongExtra("com.qo.android.widgets.homewidget.EXTRA_FILE_SIZE", 0L);
        
        Date modified;
        
        try
        {
            // The text must match the default-locale short date-and-time format from
            // SimpleDateFormat.getInstance; a null string or any other text throws, and the catch
            // handles it.
            modified = SimpleDateFormat.getInstance().parse(this.modifiedDate);
        }
        catch (Exception e)
        {
            modified = null;
        }
        
        // For example, a missing EXTRA_FILE_MODIFIED leaves modified null, so the current time is
        // used.
        if (modified == null)
        {
            modified = new Date();
        }

        // The same date fills both date arguments, with Uri.EMPTY and an empty string for the
        // remaining ones.
        MxFile existingFile = new MxFile(this.fileName, this.mimeType, this.destinationUri, Uri.EMPTY, modified, modified, this.fileSize, "");

        // Adding, saving and the widget update run in that order. The first two use the base
        // context, and the update takes this activity and a null id array.
        PathOps.addFavorite(this.getBaseContext(), existingFile
            );
        PathOps.saveFavorites(this.getBaseContext());

        PathOps.updateWidgets(this, (int[])null);
        // Finishing right away keeps the activity from ever showing; it only performs the steps
        // above.
        this.finish();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onPause()
    {
            super.onPause();

    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public boolean onSearchRequested()
    {
        // Returning false reports that no search was started, and the default search UI is not
        // launched.
        return false;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
    }

}
