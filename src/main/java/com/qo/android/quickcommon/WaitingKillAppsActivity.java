package com.qo.android.quickcommon;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import unnamed.DiskCache;
import unnamed.FinishKillAppsTask;
import unnamed.ResourceIds;

/**
 * Stops the sibling app processes whose pids are stored in the disk cache, then resets temporary
 * storage.
 */
public class WaitingKillAppsActivity extends Activity
{
    private static ActivityManager activityManager = null;    
    
    public static void killApps() {
        killWaitingApps();
    }

    /**
     * Sends signal 15 (SIGTERM) and then polls until the pid is gone from the running list. This
     * is a busy loop with no delay and no timeout. It returns at once if there is no activity
     * manager or no process list.
     */
    private static void killProcess(int pid) {
        android.os.Process.sendSignal (pid, 15);
        boolean foundPid = true;
        List<ActivityManager.RunningAppProcessInfo> procs = null;
        // wait until the process no longer shows up in the running list
        while (foundPid) {
            foundPid = false;
            if (activityManager != null) {
                procs = activityManager.getRunningAppProcesses();
            } else {
                procs = null;
            }
            if (procs == null) {
                break;
            }
            for (ActivityManager.RunningAppProcessInfo info: procs) {
                if (info.pid == pid) {
                    foundPid = true;
                    break;
                }
            }
        }
    }
    
    
    /**
     * @param activityManager the activityManager to set
     */
    public static void setActivityManager(ActivityManager activityManager)
    {
        // Setting the manager immediately starts killing, so it has to be set after the disk cache
        // has been initialised.
        WaitingKillAppsActivity.activityManager = activityManager;
        killWaitingApps();
    }
    
    /**
     * Each pid is read separately and the result -1 means skip, so a failed read for one app does
     * not stop the others from being killed.
     */
    private static void killWaitingApps() {
        
        int sheetsProcess = -1;
        try {
            sheetsProcess = DiskCache.readPid("qs");
        }
        catch( Exception e ) {
            // if something happens here.... not much we can do...
        }       
        if (sheetsProcess != -1) {
            killProcess(sheetsProcess);
        }
        
        int wordsProcess = -1;
        try {
            wordsProcess = DiskCache.readPid("qw");
        }
        catch( Exception e ) {
            // if something happens here.... not much we can do...
        }

        if (wordsProcess != -1) {
            killProcess(wordsProcess);
        }
        
        int showProcess = -1;
        try {
            showProcess = DiskCache.readPid("qp");
        }
        catch( Exception e ) {
            // if something happens here.... not much we can do...
        }

        if (showProcess != -1) {
            killProcess(showProcess);
        }
        
        int pdfProcess = -1;
        try {
            pdfProcess = DiskCache.readPid("qpdf" );
        }
        catch( Exception e ) {
            // if something happens here.... not much we can do...
        }

        if (pdfProcess != -1) {
            killProcess(pdfProcess);
        }
        
        // Runs only after every found process has been polled until gone, so temporary files are
        // not reset while those processes are still running.
        DiskCache.resetTempStorage();
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args)
    {
        if (0 != 0) {
            return null;
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    public Dialog onCreateDialog(int id)
    {
        if (0 != 0) {
            return null;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (0 == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        onCreateWaitingKillAppsActivity(savedInstanceState);
    }

    /**
     * Create the activity.
     * 
     * @param aSavedInstanceState in case we need to restore the state of the Activity
     *            if this is first time running the activity, it will be null
     */
    public void onCreateWaitingKillAppsActivity(Bundle aSavedInstanceState)
    {
        
        //mandatory super call
        super.onCreate(aSavedInstanceState);
        // The static manager must be set before the loader thread starts, because killProcess
        // skips polling when it is null.
        activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // The cache must be initialised before the pids it stores can be read.
        DiskCache.init(this, "qo", false);        
        setContentView(ResourceIds.layoutId("wait_kill_apps_activity"));
        
        // show progress
        ProgressBar progressBar = (ProgressBar) findViewById(ResourceIds.viewId("file_list_progress"));
        progressBar.setVisibility(View.VISIBLE);
        
        //start the finish loader thread
        Runnable loader = new FinishKillAppsTask(this);
        // Work runs off the UI thread because killing processes blocks until they have exited.
        new Thread(loader).start();
    }




    @Override
    public void onDestroy()
    {
        // mandatory super call
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        // mandatory super call
        super.onPause();
    }

    @Override
    public void onResume()
    {
        // mandatory super call
        super.onResume();
    }

    @Override
    public void onStart()
    {
        // mandatory super call
        super.onStart();
    }

    @Override
    public void onStop()
    {
        // mandatory super call
        super.onStop();
    }
}
