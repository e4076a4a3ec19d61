/*
 * Splash screen: onCreate shows a SplashDialog whose icon fades in and then out, with a
 * DismissHandler on the dialog and a SplashAnimationListener on the animation. The static
 * scheduleSplash first initialises storage names and the "qo" disk cache for the given activity,
 * then starts a SplashTimerTask on a new Timer. isRunning reads the per-instance running flag,
 * which starts true.
 */
package com.qo.android.quickcommon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import java.util.Timer;

import unnamed.DismissHandler;
import unnamed.DiskCache;
import unnamed.MediaFileUtils;
import unnamed.SplashAnimationListener;
import unnamed.SplashDialog;
import unnamed.SplashTimerTask;

public class SplashActivity extends Activity
{
    private static final Object lock = new Object();
    private final Handler       handler = new Handler();
    private boolean             running = true;
    
    public static void scheduleSplash(SplashActivity aRoot) {
        MediaFileUtils.initStorageNames(aRoot);
        DiskCache.init(aRoot, "qo", false);
        
        Timer timer = new Timer();
        // With delay 0 and period 100 ms, the task runs at once and then every 100 ms. It is
        // handed the timer, which is the only reference to it kept here.
        timer.schedule(new SplashTimerTask(aRoot, timer), 0, 100);
    }
    /**
     * Check for status of the splash screen
     * 
     * @return  status
     */
    public static boolean isRunning(SplashActivity aRoot) {
        return aRoot.running;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SplashDialog splashDialog = new SplashDialog(this);
        
        DismissHandler dismissHandler = new DismissHandler(this);
        splashDialog.dialog.setOnDismissListener(dismissHandler);
        
        //let's animate the icon on loading
        AnimationSet set = new AnimationSet(true);   
        Animation animation = AnimationUtils.loadAnimation(splashDialog.context, android.R.anim.fade_in);
        set.addAnimation(animation);
        
        animation = AnimationUtils.loadAnimation(splashDialog.context, android.R.anim.fade_out);
        animation.setStartOffset( 1000); //afer 1 sec we start fading out
        set.addAnimation(animation);
        // Set on the set, 2000 ms becomes the duration of both child animations. So the fade-in
        // runs from 0 to 2000 ms and the fade-out from 1000 to 3000 ms, overlapping for one
        // second.
        set.setDuration(2000);
        
        splashDialog.aboutIcon.startAnimation(set);
        set.setAnimationListener( new SplashAnimationListener(splashDialog) );
        
        splashDialog.dialog.show();
    }
}
