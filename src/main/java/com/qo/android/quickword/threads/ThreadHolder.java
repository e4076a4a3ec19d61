package com.qo.android.quickword.threads;

import com.qo.android.quickword.Quickword;

import unnamed.AppLog;
import unnamed.BaseLogger;
import unnamed.SpellHandlerThread;

public enum ThreadHolder {
    INSTANCE;

    private static final BaseLogger logger = BaseLogger.getInstanceFor(ThreadHolder.class);

    private SpellHandlerThread ioThread;
    private boolean directRenderingMode = false;

    /**
     * Posts the runnable to the application's main handler.
     *
     * @param runnable The runnable to run on the UI thread
     * @return <code>true</code> if posting was successful, <code>false</code> otherwise.
     */
    public static boolean postToUiThread(Runnable runnable) {
        // Returns the result of Handler.post, which is false when the main looper is exiting.
        return Quickword.getInstance().getHandler().post(runnable);
    }
    
    /**
     * Enum singleton: the I/O thread is created and started once, when INSTANCE is first touched.
     */
    private ThreadHolder() {
        ioThread = new SpellHandlerThread("Background I/O");
        // Daemon, so this thread never keeps the JVM alive on exit.
        ioThread.setDaemon(true);
        ioThread.start();
    }

    /**
     * Waits until the background I/O thread has its handler ready, then posts the runnable at the
     * front of its queue.
     * @param runnable
     * @return true if successful
     */
    public final boolean postAtFront(Runnable runnable) {
        try {
            // The handler is set by the I/O thread itself after start, so callers busy-wait for it
            // at 1 ms intervals.
            while (ioThread.handler == null) {
                Thread.sleep(1L);
            }
        } catch (InterruptedException e) {
            // An interrupt only ends the wait; the post below still runs and can see a null
            // handler.
            AppLog.logException(e);
        }
        return ioThread.handler.postAtFrontOfQueue(runnable);
    }
}
