/*
 * Runs as an entry activity that either hands a viewed document straight to a DocumentOpener or
 * opens a file browser, then routes each returned activity result by request code and result code.
 * Request code 1 carries browser picks. In content-picking mode these go back to the caller as a
 * data URI; otherwise they go to the opener. Codes 2, 3 and 4 carry results that the opener acts
 * on. A counter raised by results and lowered by pauses decides on resume whether the activity
 * should close, and a saved-state flag makes a restored instance finish at once.
 */
package com.qo.android.lormelio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.AppLog;
import unnamed.DismissFinishListener;
import unnamed.DiskCache;
import unnamed.DocumentOpener;
import unnamed.EditMode;
import unnamed.FeedbackDialog;
import unnamed.FinishRunnable;
import unnamed.FinishTask;
import unnamed.MediaFileUtils;
import unnamed.MimeTypes;
import unnamed.PathOps;
import unnamed.ResourceIds;
import unnamed.ToastUtils;

public class LormelioDispatcherBase extends Activity
{

    private boolean           newTaskRequested = false;

    /**
     * Starts at 1, drops on each pause and rises on each result. For example: launch gives 1,
     * pausing to show the browser gives 0, and the result coming back gives 1, so onResume keeps
     * the activity open. A pause that brings no result leaves 0, and onResume then finishes it.
     */
    private int               activityDepth    = 1;

    /**
     * Created in onCreate only after the saved-state and low-storage checks pass, so it stays null
     * on those two paths.
     */
    private DocumentOpener    dispatcher;

    /**
     * Set when launched with ACTION_GET_CONTENT; a browser pick is then returned to the caller
     * instead of being opened.
     */
    private boolean           pickContentMode;

    /**
     * True only in content-picking mode when the calling package is known and is not this app's
     * own package.
     */
    private boolean           externalPicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        activityDepth++;
        // RESULT_OK is -1, so only result codes below -1 reset the feedback counters;
        // RESULT_CANCELED (0) does not.
        if (requestCode == 3 && resultCode < RESULT_OK)
        {
            FeedbackDialog.resetCounters(getBaseContext());
        }

        String path = PathOps.getPath(intent);
        // Handle file browser results.
        if (requestCode == 1)
        {
            // A browser result without data finishes on RESULT_OK, or on RESULT_CANCELED only in
            // picking mode; any other code keeps the activity open.
            if (intent == null)
            {
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                if (resultCode == RESULT_CANCELED && pickContentMode)
                {
                    finish();
                }
            }
            else if (path != null)
            {
                if (resultCode == 1)
                {
                    // Result code 1 is passed straight through to this activity's caller with the
                    // same intent.
                    setResult(1, intent);
                    finish();
                }
                else
                {
                    if (pickContentMode)
                    {
                        Intent result = new Intent();
                        String pathTemp = MediaFileUtils.normalizeStoragePath(path);
                        Uri uri = Uri.parse(pathTemp);
                        if (uri.getScheme() == null || uri.getScheme().length() == 0)
                        {
                            pathTemp = MediaFileUtils.normalizeStoragePath(path);
                            uri = Uri.parse("file://" + pathTemp);
                        }
                        result.setDataAndType(uri, MimeTypes.getMimeTypeForName(uri.getLastPathSegment()));
                        setResult(RESULT_OK, result);
                        finish();
                    }
                    else
                    {
                        // Outside picking mode the chosen path goes to the opener under mode 2.
                        dispatcher.handleResult(path, 2, intent);
                    }
                }
            }
            else
            {
                finish();
            }
        }

        else if (requestCode == 2 || requestCode == 4)
        {
            // Codes 3 and 4 with extras hand documentPath to the opener and return early, code 4
            // after a toast of exitFeedback. Code 2 only shows that toast. Every other case,
            // including 3 or 4 without extras, falls through to runThen with a FinishRunnable.
            if (resultCode == 3)
            {
                Bundle data = intent.getExtras();
                if (data != null)
                {
                    path = data.getString("documentPath");
                    dispatcher.handleResult(path, 2, intent);
                    return;
                }
            }

            if (resultCode == 4)
            {
                Bundle data = intent.getExtras();
                if (data != null)
                {
                    String failureFeedback = data.getString("exitFeedback");
                    ToastUtils.makeToast(getApplicationContext(), failureFeedback, Toast.LENGTH_SHORT).show();
                    path = data.getString("documentPath");
                    dispatcher.handleResult(path, 2, intent);
                    return;
                }
            }

            if (resultCode == 2)
            {
                Bundle data = intent.getExtras();
                if (data != null)
                {
                    String failureFeedback = data.getString("exitFeedback");
                    ToastUtils.makeToast(getApplicationContext(), failureFeedback, Toast.LENGTH_SHORT).show();
                }
            }

            dispatcher.runThen(requestCode, new FinishRunnable(this));
        }

        else if (requestCode == 3)
        {
            // Code 1 reuses the path read from the intent. Code 3 reads documentPath from the
            // extras and does nothing if there are none. Any other code runs a FinishTask through
            // the opener.
            if (resultCode == 1)
            {
                dispatcher.handleResult(path, 3, intent);
            }
            else if (resultCode == 3)
            {
                Bundle data = intent.getExtras();
                if (data != null)
                {
                    path = data.getString("documentPath");
                    dispatcher.handleResult(path, 3, intent);
                }
            }
            else
            {
                dispatcher.runThen(requestCode, new FinishTask(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A restored instance carries the flag written in onSaveInstanceState, so it finishes
        // instead of starting the flow again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("alreadyLaunched", false))
        {
            finish();
            return;
        }
        else if (MediaFileUtils.isLowStorage())
        {
            String memoryMessage = getString(ResourceIds.stringId("error_no_memory_closing_app"));
            AlertDialogBuilder build = new AlertDialogBuilder(this);
            build.setPositiveButton(android.R.string.ok, null);
            build.setMessage((CharSequence) memoryMessage);
            final Dialog popup = build.create();
            popup.setOnDismissListener(new DismissFinishListener(this));
            popup.show();
            return;
        }

        EditMode.setEditable(this);

        getString(ResourceIds.stringId("APP_VERSION_LORMELIO"));
        // Window features must be requested before content is added to the window, so this call
        // stays early in onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent = getIntent();
        // Records whether the launch intent carried FLAG_ACTIVITY_NEW_TASK; the browser path
        // clears it again right after opening the browser.
        newTaskRequested = ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK);
        MediaFileUtils.initStorageNames(this);
        DiskCache.init(this, "qo", false);
        String action = intent.getAction();
        dispatcher = new DocumentOpener(this);
        if (Intent.ACTION_GET_CONTENT.equals(action))
        {
            pickContentMode = true;
            // getCallingPackage is null when the activity was not started for a result, so such
            // launches are not treated as an external picker.
            if (getCallingPackage() != null && !getCallingPackage().equals(this.getPackageName()))
            {
                externalPicker = true;
            }
        }

        // ACTION_VIEW goes straight to the opener; every other action, GET_CONTENT included, opens
        // the file browser.
        if (Intent.ACTION_VIEW.equals(action))
        {
            dispatcher.openDocument();
        }
        else
        {
            Bundle extras = null;
            try
            {
                PackageManager pm = getPackageManager();
                ComponentName cn = getComponentName();
                // Any meta-data declared for this activity in the manifest marks the launch intent
                // with "enablePremier". A lookup failure is logged and leaves extras null.
                ActivityInfo ai = pm.getActivityInfo(cn,
                        PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
                if (ai != null)
                {
                    extras = ai.metaData;
                    if (extras != null)
                    {
                        getIntent().putExtra("enablePremier", true);
                    }
                }
            }
            catch (Exception e)
            {
                AppLog.logError("getPackageInfo: ", e);
            }

            if (externalPicker)
            {
                if (extras == null)
                {
                    extras = new Bundle();
                }
                extras.putBoolean("modeExternalPicker", true);
            }
            
            if(extras == null)
            {
                extras = new Bundle();
            }
            extras.putBoolean("firstLaunch", true);

            ArrayList<String> fileEndings = MimeTypes.getWildcardList();
            // The browser is filtered by the wildcard endings from MimeTypes and told whether it
            // serves an external caller.
            PathOps.openFileBrowser(this, externalPicker, fileEndings, false);
            newTaskRequested = false;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Only a real finish, not a configuration-change destroy, calls runThen with request code
        // 2 and no follow-up. The null check covers the low-storage and restored paths, where no
        // opener was made.
        if (isFinishing() && dispatcher != null)
        {
            dispatcher.runThen(2, null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with the increment in onActivityResult; onResume finishes once this reaches zero
        // or below.
        activityDepth--;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (activityDepth <= 0)
        {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Read back in onCreate to finish a restored instance instead of relaunching.
        outState.putBoolean("alreadyLaunched", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
