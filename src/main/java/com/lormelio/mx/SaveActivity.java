/*
 * Saves a list of source URIs to one destination. onCreate reads the destination string and a
 * non-empty string array of sources, finishing with an error log if either is missing. Sources
 * without a scheme are given the file scheme. It then hands itself to a SaveController starting at
 * the first file. Static helpers let the controller read the destination and files and advance
 * fileIndex. start launches it with request code 5.
 */
package com.lormelio.mx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLog;
import unnamed.FileSystemManager;
import unnamed.SaveController;

public class SaveActivity extends Activity {
    private static final String TAG = SaveActivity.class.getSimpleName();

    private Uri destination;
    private Uri[] files;
    /**
     * Index into files of the file being saved; starts at 0 and only changes through
     * incrementFileIndex.
     */
    private int fileIndex = 0;

    public static int getFileIndex(SaveActivity activity) {
        return activity.fileIndex;
    }

    public static Uri getDestination(SaveActivity activity) {
        return activity.destination;
    }

    public static FileSystemManager getEngine(SaveActivity activity) {
        return ((MxApplication)activity.getApplication()).getFileStore();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * The destination travels as its string form and is parsed back in onCreateSaveActivity.
     */
    public static void start(Activity activity, Uri destination, String[] files) {
        Intent intent = new Intent(activity, SaveActivity.class);
        intent.putExtra("destination", destination.toString());
        intent.putExtra("files", files);
        activity.startActivityForResult(intent, 5);
    }

    public static Uri[] getFiles(SaveActivity activity) {
        return activity.files;
    }

    /**
     * Pre-increment returns the new value, so an index of 0 yields 1.
     */
    public static int incrementFileIndex(SaveActivity dis) {
        return ++dis.fileIndex;
    }

    protected void onCreateSaveActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.destination = null;
        String destinationUri = getIntent().getStringExtra("destination");
        if(destinationUri == null) {
            AppLog.reportError(TAG, "Must pass destination URI in String extra destination");
            finish();
            return;
        } else {
            this.destination = Uri.parse(destinationUri);
            this.files = null;
            String[] items = getIntent().getStringArrayExtra("files");
            // A null or zero-length array finishes the activity, so files always has at least one
            // entry when saving begins.
            if(items == null || items.length == 0) {
                AppLog.reportError(TAG, "Must pass non-empty array of URIs in String[] extra files");
                finish();
                return;
            } else {
                this.files = new Uri[items.length];

                for(int i = 0; i < items.length; ++i) {
                    this.files[i] = Uri.parse(items[i]);
                    // A bare path such as /sdcard/a.doc has no scheme, so it is rebuilt with the
                    // file scheme and keeps its path.
                    if(this.files[i].getScheme() == null) {
                        this.files[i] = this.files[i].buildUpon().scheme("file").build();
                    }
                }
            }
        }
        // Saving begins with files[0], which matches the initial fileIndex of 0.
        new SaveController(this).saveUri(this.files[0], false);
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
     * Setup is delegated to onCreateSaveActivity, which calls super.onCreate itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateSaveActivity(savedInstanceState);
    }
}
