package com.qo.android.updates;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import unnamed.AppLog;
import unnamed.EscherShapeUtils;

public class StartupUpdatesReceiver extends BroadcastReceiver {
    private static StartupUpdatesReceiver instance;

    /**
     * String containing the version of new Update
     */
    private String needUpdateVersion = "0.0.0";
    /**
     * String containing the version of new Upgrade
     */
    private String needUpgradeVersion = "0.0.0";
    /**
     * Last time of update check
     */
    private long    updateTime               = 0l;
    /**
     * Last time of updating update checking service start
     */
    private long    updateServiceTime        = 0l;

    /**
     * Creates the receiver and remembers it as the current instance.
     */
    public StartupUpdatesReceiver() {
        // Every new instance replaces the static one, including instances made by the system for
        // broadcasts.
        instance = this;
    }
    
    /**
     * Gets the current instance of the StartupUpdatesReceiver. Creates it, if it is not initialized.
     */
    public static synchronized StartupUpdatesReceiver getInstance() {
        if (instance == null) {
            instance = new StartupUpdatesReceiver();
        }
        
        return instance;
    }

    /**
     * Cancels the update or upgrade notification.
     * @param context the context in which to cancel the notifications
     * @param isUpgrade if true - the upgrade notification is cancelled, else the update notification
     */
    public static void cancelNotification(Context context, boolean isUpgrade) {
        int notificationId = 0;
        
        if (isUpgrade) {
            // Both ids must match the ones used when the notifications were posted.
            notificationId = 133961427;
        } else {
            notificationId = 133961426;
        }
        
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Loads the preferences from MXPreferences file
     * @param context
     */
    private void loadPreferences(Context context){
        SharedPreferences pref = EscherShapeUtils.getPrefs(context, "MXPreferences");
        needUpdateVersion = pref.getString("need_update", "0.0.0");
        needUpgradeVersion = pref.getString("need_upgrade", "0.0.0");
        updateTime = pref.getLong("time_update", 0);
        updateServiceTime = pref.getLong("time_update_service", 0);
    }

    /**
     * Returns the version of the new update, loading the preferences if it is not known yet
     * @return the version of the new update
     */
    public final String getNeedUpdateVersion(Context context) {
        // "0.0.0" means not loaded yet, so a version really saved as "0.0.0" reloads the
        // preferences on every call.
        if ("0.0.0".equals(needUpdateVersion)) {
            loadPreferences(context);
        }
        return needUpdateVersion;
    }

    /**
     * Sets the time of the last update check
     * @param timeInMilis the time of the last update check
     */
    public final void setUpdateTime(long timeInMilis) {
        updateTime = timeInMilis;
    }

    /**
     * Saves the current values to the MXPreferences file
     * @param context 
     */
    public final void savePreferences(Context context) {
        try {
            SharedPreferences pref = EscherShapeUtils.getPrefs(context, "MXPreferences");
            SharedPreferences.Editor ed = pref.edit();
            ed.putString("need_update", needUpdateVersion);
            ed.putString("need_upgrade", needUpgradeVersion);
            ed.putLong("time_update", updateTime);
            ed.putLong("time_update_service", updateServiceTime);
            // commit() writes synchronously; a failure is only logged.
            ed.commit();
        } catch (Throwable e) {
            AppLog.logException(e);
        }
    }

    /**
     * Sets the value of the timeInMilis, and saves it to the persistence
     * @param context 
     * @param timeInMilis the time of the last update check
     */
    public final void setUpdateTimeAndSave(Context context, long timeInMilis) {
        updateTime = timeInMilis;
        savePreferences(context);
    }

    /**
     * Sets the version of the new update and saves it
     * @param context 
     */
    public final void setNeedUpdateVersion(String needUpdateVersion, Context context) {
        this.needUpdateVersion = needUpdateVersion;
        // Saving writes all four fields, not only the version.
        savePreferences(context);
        // remove pending update notification
        cancelNotification(context, false);
    }

    public final void setNeedUpgradeVersion(String needUpgradeVersion, Context context) {
        this.needUpgradeVersion = needUpgradeVersion;
        savePreferences(context);
        // remove pending upgrade notification
        cancelNotification(context, true);
    }
    
    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        
        loadPreferences(context);
        
        Intent new_intent = new Intent(context, RepeatingAlarm.class);

        // Request code 0 with the same target intent gives back the same PendingIntent, so
        // receiving again replaces the alarm instead of adding one.
        final PendingIntent pending = PendingIntent.getBroadcast(context, 0,
                new_intent, 0);

        long firstime = SystemClock.elapsedRealtime();
        // First alarm fires one minute after now, counted on the elapsed-realtime clock.
        firstime += 1000 * 60;

        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // Wakes the device once a day.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, AlarmManager.INTERVAL_DAY,
                pending);
    }

  

}
