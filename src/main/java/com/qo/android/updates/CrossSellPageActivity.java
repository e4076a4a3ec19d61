/*
 * Shows an upgrade's cross-sell page in a JavaScript-enabled web view and reports back whether an
 * update should still be offered. The launching intent carries an UpdateWrapper under
 * "cross_sell_url" and a flag under "UPDATE_CHECK_TYPE". onCreate loads the upgrade URL and posts
 * a timeout runnable on the shared handler, and finish turns the wrapper's state into the activity
 * result. The static showCrossSell reads the same extras but shows an UpdateDialog instead of
 * starting this activity, and an indeterminate progress dialog is built on demand under a fixed
 * id.
 */
package com.qo.android.updates;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.Serializable;

import unnamed.BitmapUtils;
import unnamed.CrossSellWebViewClient;
import unnamed.FinishActivityRunnable;
import unnamed.FinishOnCancelListener2;
import unnamed.ResourceIds;
import unnamed.UpdateDialog;
import unnamed.UpdateDialogHelper;

/**
 * Shows the cross-sell page of an upgrade in a web view.
 * 
 */
public class CrossSellPageActivity extends Activity {

    private static final int    PROGRESS_DIALOG     = 1;
    private static final String TAG                 = CrossSellPageActivity.class.getSimpleName();
    /**
     * Static, so every instance uses the same delay. 15 seconds becomes 15 * 1000 = 15000 ms when
     * posted in onCreate.
     */
    private static int          timeoutSeconds      = 15;
    private UpdateWrapper              updateWrapper;
    /**
     * Read from the launching intent. True selects the availability check in finish; false selects
     * the readiness check.
     */
    private boolean             updateCheckType     = false;

    private Runnable            timeoutRunnable     = new FinishActivityRunnable(this);

    public final Handler        handler             = new Handler();

    /**
     * Returns the same runnable object that onCreate posts on handler; removing a posting from a
     * Handler works only with that exact instance.
     */
    public static Runnable getTimeoutRunnable(CrossSellPageActivity hostingActivity) {
        return hostingActivity.timeoutRunnable;
    }

    public static void showCrossSell(Intent intent, Context context) {
        if ((intent != null)) {
            Serializable arg = intent.getSerializableExtra("cross_sell_url");
            if (arg != null && arg instanceof UpdateWrapper) {
                UpdateWrapper wrapper = (UpdateWrapper) arg;
                // The dialog's flag is the inverse of the extra: a missing or false
                // UPDATE_CHECK_TYPE yields isUpdate true.
                final boolean isUpdate = !intent.getBooleanExtra("UPDATE_CHECK_TYPE",
                        false);
                final UpdateDialog updateDialog = new UpdateDialog(context , isUpdate, wrapper);
                updateDialog.dialog.show();
            }
        }
    }

    public static void dismissProgressDialog(CrossSellPageActivity context) {
        try {
            // dismissDialog throws IllegalArgumentException when the dialog was never shown
            // through showDialog; that case is ignored here.
            context.dismissDialog(PROGRESS_DIALOG);
        }
        // the dialog may already be gone
        catch (IllegalArgumentException e) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        boolean isAvailable;
        if (updateCheckType) {
            isAvailable = UpdateDialogHelper.isUpdateAvailable(updateWrapper, this);
        } else {
            isAvailable = UpdateDialogHelper.isUpdateReady(updateWrapper);
        }

        Intent result = null;
        // The result carries data only when an update is still available or ready: processUpgrades
        // is cleared, and a copy of the launching intent gets the check type. Otherwise the result
        // intent is null, though the code is RESULT_OK either way.
        if (isAvailable) {
            updateWrapper.processUpgrades = false;
            result = new Intent(getIntent());
            result.putExtra("UPDATE_CHECK_TYPE", updateCheckType);
        }
        this.setResult(RESULT_OK, result);

        super.finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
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
        {
            onCreateCrossSellPageActivity(savedInstanceState);
        }
    }

    /**
     * Loads the upgrade's cross-sell page and starts the timeout.
     */
    protected void onCreateCrossSellPageActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViewById, otherwise the web view lookup finds
        // nothing.
        this.setContentView(ResourceIds.layoutId("cross_sell_webview"));

        Serializable arg = getIntent().getSerializableExtra("cross_sell_url");
        // Without a wrapper extra, nothing is loaded and no timeout is posted, so the page stays
        // empty.
        if (arg != null && arg instanceof UpdateWrapper) {
            updateWrapper = (UpdateWrapper) arg;
            updateCheckType = getIntent().getBooleanExtra("UPDATE_CHECK_TYPE", false);

            String url = updateWrapper.getUpgradeData().url;

            // initialize web view
            WebView crossSellWebview = (WebView) this.findViewById(ResourceIds.viewId("webview"));
            crossSellWebview.getSettings().setJavaScriptEnabled(true); // enable JS

            // prepare client
            CrossSellWebViewClient client = new CrossSellWebViewClient(this);
            crossSellWebview.setWebViewClient(client); // set client

            crossSellWebview.loadUrl(url);

            // Posted right after loadUrl is called, so the timeout counts from the start of
            // loading.
            handler.postDelayed(timeoutRunnable, (timeoutSeconds * 1000));
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        return onCreateDialogCrossSellPageActivity(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // The platform's default two-argument version calls onCreateDialog(int), so progress
        // dialogs requested with a bundle still reach the builder below.
        return super.onCreateDialog(id, args);
    }

    /**
     * Creates the progress dialog; other ids go to the base class.
     * 
     * @param id the dialog id
     * @return the created dialog
     */
    protected Dialog onCreateDialogCrossSellPageActivity(int id) {
        Dialog dialog = null;

        switch (id) {
        case PROGRESS_DIALOG: {
            ProgressDialog retval = new ProgressDialog(this);
            dialog = retval;
            retval.setTitle("");
            retval.setCanceledOnTouchOutside(false);
            retval.setMessage(this.getString(ResourceIds.stringId("text_loading")));
            retval.setCancelable(true);
            // Cancelling is allowed by key but not by touching outside, and a cancel is handed to
            // FinishOnCancelListener2 built with this activity.
            retval.setOnCancelListener(new FinishOnCancelListener2(this));
            retval.setOnKeyListener(BitmapUtils.getSearchKeyListener());
            retval.setIndeterminate(true);
            break;
        }

        default: {
            dialog = super.onCreateDialog(id);
        }
        }

        return dialog;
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
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed here and routed through finish, so the result is always set; other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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
