package com.qo.android.updates;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.ConditionVariable;
import android.os.IBinder;

import unnamed.ServiceBinder;
import unnamed.StopServiceRunnable;

/**
 * Service started by the repeating alarm; runs its work on a background thread.
 * 
 */
public class NotifyingService extends Service {

    private ConditionVariable condition;
    /**
     * Set in onCreate, but no later use appears in this class.
     */
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind( Intent intent ) {
        return binder;
    }

    private Runnable workerRunnable = new StopServiceRunnable(this);

    private final IBinder binder = new ServiceBinder(this);

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        // The worker thread is created before the condition variable but started after it, so the
        // condition exists by the time the work runs.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The work runs on a separate thread so the service's main thread
        // is not blocked.

        Thread thr = new Thread(null, workerRunnable, "NotifyingService");
        // Created closed, so anyone who blocks on it waits until open() is called.
        condition = new ConditionVariable(false);
        thr.start();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Release whoever waits on the condition.
        condition.open();
    }
}
