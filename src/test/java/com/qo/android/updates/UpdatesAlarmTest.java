/*
 * Boots the app under Robolectric and follows the update check from start to end. The boot
 * broadcast must leave a repeating alarm set to a day's interval. Firing that alarm must start
 * NotifyingService, and the service, once created, must stop itself.
 */
package com.qo.android.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatesAlarmTest {

    @Test
    public void bootSetsTheDailyAlarmWhoseServiceChecksAndStops() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast delivery runs on the main looper, so the looper is idled before the alarm is
        // looked up.
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent does what the alarm would do when it fires.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(NotifyingService.class.getName(), started.getComponent().getClassName());

        ServiceController<NotifyingService> service = Robolectric.buildService(NotifyingService.class, started).create();
        // The service stops itself some time after create returns, so the test polls up to 100
        // times at 20 ms each, about two seconds, before it asserts.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
