/*
 * Starts the splash activity, checks that its dialog shows the about icon, then dismisses the
 * dialog and expects the splash to finish and start the file browser with its browse action.
 */
package com.qo.android.quickcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashActivityTest {

    @Test
    public void splashGivesWayToTheFileBrowser() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(unnamed.ResourceIds.viewId("about_icon")) != null);

        dialog.dismiss();
        // Dismissal posts its follow-up work to the main looper, so the queue is drained before
        // polling.
        ShadowLooper.idleMainLooper();
        // Polls up to 100 × 20 ms, two seconds, so a splash that never finishes fails the
        // assertion below instead of hanging the test.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.lormelio.mx.FileSystemListActivity", browser.getComponent().getClassName());
        assertEquals("com.lormelio.action.QOFM", browser.getAction());
    }
}
