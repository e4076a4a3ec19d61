/*
 * Opens the download page for an update or an upgrade and then closes itself. The launching intent
 * supplies an UpdateWrapper under "url" and a "process_upgrades" flag. The flag decides which of
 * the wrapper's two data sets gives the URL, and which notification is cancelled through
 * StartupUpdatesReceiver. The page is opened with a plain view intent, and the remaining lifecycle
 * and dialog methods only defer to the platform.
 */
package com.qo.android.updates;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.AppLog;

/**
 * Activity that opens the download page of an update or upgrade and closes itself.
 */
public class NotifyingDialogActivity extends Activity {
    private static final String TAG = NotifyingDialogActivity.class.getSimpleName();
    private UpdateWrapper              updateWrapper   = null;
    private boolean             processUpgrades;

    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        onCreateNotifyingDialogActivity(savedInstanceState);
    }

    /**
     * onCreate only forwards here, and super.onCreate runs first as the platform requires.
     */
    protected void onCreateNotifyingDialogActivity(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
            Intent i = this.getIntent();
            // Defaults to false, so an intent without the flag opens the update URL rather than
            // the upgrade URL.
            processUpgrades = i.getBooleanExtra("process_upgrades", false);
            UpdateWrapper arg = (UpdateWrapper) i.getSerializableExtra("url");
            
            if (arg != null && arg instanceof UpdateWrapper) {
                updateWrapper = (UpdateWrapper) arg;
                
                Intent intent = new Intent();
                
                // Creates the shared receiver instance if none exists yet; the returned reference
                // is not kept.
                StartupUpdatesReceiver.getInstance();
                        
                intent.setAction(Intent.ACTION_VIEW);

                // check the request URL
                String url;
                // The cancelled notification matches the chosen URL: true cancels the upgrade
                // notification, false the update notification.
                if (processUpgrades) {
                    url = updateWrapper.getUpgradeData().url; 
                    StartupUpdatesReceiver.cancelNotification(this, true);
                } else {
                    url = updateWrapper.getUpdateData().url;
                    StartupUpdatesReceiver.cancelNotification(this, false);
                }
                
                // A null URL is reported instead of parsed, and the activity still finishes below.
                if (url != null) {
                    intent.setData(Uri.parse(url));
                    startActivity(intent); 
                } else {
                    AppLog.reportError(TAG, "Url for updates is null");
                }
            
                // finish runs only inside this branch, so when the wrapper extra is missing the
                // activity neither starts anything nor closes itself here.
                finish();
            }
        
    }

    @Override 
    public Dialog onCreateDialog(int id) { 
        return super.onCreateDialog(id);
    } 
    
    @Override 
    public Dialog onCreateDialog(int id, Bundle args) { 
        return super.onCreateDialog(id, args);
    } 

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override 
    public void onDestroy() {
        {
            super.onDestroy();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override 
    public void onPause() {
        {
            super.onPause();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override 
    public void onResume() {
        {
            super.onResume();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStart()
     */
    @Override 
    public void onStart() {
        {
            super.onStart();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override 
    public void onStop() {
        {
            super.onStop();
        }
    }

}
