/*
 * Copies one source URI to a destination URI. Both come from intent string extras, along with an
 * optional destination MIME type and an int cookie. A source without a scheme is given the file
 * scheme. A content-scheme destination is unwrapped through MxContentProvider.unwrapUri. onCreate
 * ends by starting a SaveFileController, which reads these fields through the static accessors and
 * may replace the MIME type with setMimeType.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLog;
import unnamed.FileSystemManager;
import unnamed.SaveFileController;

public class SaveFileActivity extends Activity {
    private static final String TAG = SaveFileActivity.class.getSimpleName();

    private String mimeType;
    private Uri destination;
    private Uri source;
    /**
     * Taken from the cookie extra, or -1 when the extra is absent.
     */
    private int cookie;

    public static int getCookie(SaveFileActivity m) {
        return m.cookie;
    }

    public static Uri getDestination(SaveFileActivity m) {
        return m.destination;
    }

    public static FileSystemManager getEngine(SaveFileActivity m) {
        return ((MxApplication)m.getApplication()).getFileStore();
    }

    public static String getTag() {
        return TAG;
    }

    public static String getMimeType(SaveFileActivity m) {
        return m.mimeType;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static String setMimeType(SaveFileActivity m, String mimeType) {
        m.mimeType = mimeType;
        return mimeType;
    }

    public static Uri getSource(SaveFileActivity m) {
        return m.source;
    }

    protected void onCreateSaveFileActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.source = null;
        String sourceUri = getIntent().getStringExtra("com.lormelio.android.SourceUri");
        // An empty string counts the same as a missing extra.
        if(sourceUri == null || sourceUri.length() == 0) {
            AppLog.reportError(TAG, "Must pass non-empty URI to file in String extra com.lormelio.android.SourceUri");
            finish();
        } else {
            this.source = Uri.parse(sourceUri);
            if(this.source.getScheme() == null) {
                // As in SaveActivity, a bare path gains the file scheme and keeps its path.
                this.source = this.source.buildUpon().scheme("file").build();
            }
            String destinationUri = getIntent().getStringExtra("com.lormelio.android.DestinationUri");
            if(destinationUri == null || destinationUri.length() == 0) {
                AppLog.reportError(TAG, "Must pass non-empty URI to file in String extra com.lormelio.android.SourceUri");
                finish();
            } else {
                this.destination = Uri.parse(destinationUri);
                // Logs the destination before and after unwrapping, so the two values can be
                // compared.
                AppLog.debugWithTag(TAG, "m_destination0=" + this.destination);
                // Only content URIs are unwrapped; file and other schemes stay as parsed.
                if("content".equals(this.destination.getScheme())) {
                    this.destination = MxContentProvider.unwrapUri(this.destination);
                    AppLog.debugWithTag(TAG, "m_destination1=" + this.destination);
                }
                // getStringExtra gives null when no MIME type was passed, so mimeType can be null
                // here.
                this.mimeType = getIntent().getStringExtra("com.lormelio.android.DestinationMimeType");
                this.cookie = getIntent().getIntExtra("com.lormelio.mx.cookie", -1);
            }
        }
        new SaveFileController(this).startSave();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        return (Dialog)(false ? null : super.onCreateDialog(id, args));
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return (Dialog)(false ? null : super.onCreateDialog(id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(false) {
            ;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Setup is delegated to onCreateSaveFileActivity, which calls super.onCreate itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateSaveFileActivity(savedInstanceState);
    }
}
