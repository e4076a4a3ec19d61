/*
 * Thread that prepares its own Looper, creates a Handler bound to it and runs the message loop.
 * handler stays null until run() has executed on the new thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SpellHandlerThread extends Thread {
    public Handler handler;

    public SpellHandlerThread(String det_name) {
        super(det_name);
    }

    @Override
    public final void run() {
        Looper.prepare();
        this.handler = new Handler();
        Looper.loop();
    }
}
