/*
 * A Handler on the main looper that relays status callbacks from the loader and the engine to a
 * RenderView as messages. onChange posts each status with its data unless cancelled is set.
 * handleMessage drops queued messages once cancelled is set, except the code 1 error messages.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qo.android.am.pdflib.app.RenderView;

/**
 * Carries the document's events to the render view on the main thread: the loader's (1 error, its
 * argument a string id; 2 loading; 4 password wanted) and the engine's, whose codes it passes on
 * (3 opened, 5 and 14 failures, 6, 7, 10 and 15 page work done, 12 layout drawn, 17 links read).
 */
public final class RenderMessageHandler extends Handler implements Callback6
{
    private final RenderView view;
    /** Set when the document closes: the engine's workers then drop what they do. */
    public volatile boolean cancelled;

    public RenderMessageHandler(RenderView view)
    {
        // Binding to the main looper means onRenderMessage always runs on the UI thread, whatever
        // thread calls onChange.
        super(Looper.getMainLooper());
        this.view = view;
    }

    public final void sendMessage(int what, int arg)
    {
        sendMessage(obtainMessage(what, arg, 0));
    }

    @Override
    public final boolean isReady()
    {
        return cancelled;
    }

    @Override
    public final void onChange(int status, int data)
    {
        if (!cancelled)
        {
            sendMessage(status, data);
        }
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Error messages (code 1) still pass after cancellation. Every other message queued before
        // cancelled was set is dropped.
        if (!cancelled || msg.what == 1)
        {
            view.onRenderMessage(msg.what, msg.arg1);
        }
    }
}
