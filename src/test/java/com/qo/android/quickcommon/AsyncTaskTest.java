/*
 * Tests quickcommon's AsyncTask with a recorder whose background work waits on a latch, so the
 * test decides when the work ends while it checks status and repeat-execute rules. Results and
 * cancellation arrive through the main looper, which the tests idle in a loop until the task
 * finishes or reports the cancel.
 */
package com.qo.android.quickcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskTest {

    /**
     * Records what reaches the main thread: the posted result, the thread it arrived on and
     * whether onCancelled ran.
     */
    static class Recorder extends AsyncTask {
        final CountDownLatch release = new CountDownLatch(1);
        Object posted;
        Thread postedOn;
        boolean cancelled;

        @Override
        protected Object doInBackground() {
            try {
                // Waits at most five seconds. On timeout the work goes on, and an interrupt
                // returns null instead.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return null;
            }
            // The result names the thread that did the work, so the test can tell background from
            // main.
            return Thread.currentThread() != Looper.getMainLooper().getThread() ? "background" : "main";
        }

        @Override
        protected void onPostExecute(Object result) {
            posted = result;
            postedOn = Thread.currentThread();
        }

        @Override
        protected void onCancelled() {
            cancelled = true;
        }
    }

    private static void waitForMain(AsyncTask task) throws InterruptedException {
        // Runs up to 3000 rounds of a 10 ms sleep plus a main-looper idle, about 30 s, because
        // posted callbacks only run when the looper is idled.
        for (int i = 0; i < 3000 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultIsWorkedOutOffTheMainThreadAndPostedOnIt() throws Exception {
        Recorder task = new Recorder();
        task.execute();
        // The task is still RUNNING because its work is held on the latch, which makes the second
        // execute a check on a running task.
        assertEquals(AsyncTask.Status.RUNNING, task.getStatus());
        try {
            task.execute();
            fail("a running task must not start again");
        } catch (IllegalStateException expected) {
        }
        task.release.countDown();
        waitForMain(task);
        assertEquals("background", task.posted);
        assertEquals(Looper.getMainLooper().getThread(), task.postedOn);
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        try {
            task.execute();
            fail("a finished task must not run twice");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void cancelledTaskReportsCancelInsteadOfResult() throws Exception {
        Recorder task = new Recorder();
        task.execute();
        // Cancelled while the work is held on the latch. Releasing the latch afterwards lets the
        // work end, and onCancelled must then run rather than the result being posted.
        task.cancel();
        task.release.countDown();
        for (int i = 0; i < 100 && !task.cancelled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(task.cancelled);
        assertFalse("background".equals(task.posted));
    }
}
