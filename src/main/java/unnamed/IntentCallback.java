/*
 * Runnable that holds a render screen and an intent and, when run, passes the intent to the
 * screen's loadIntent with the flag true.
 */
package unnamed;

import android.content.Intent;

import com.qo.android.am.pdflib.app.RenderScreen;

/**
 * Opens the intent's document once the one on screen has been closed (after its changes were saved
 * or dropped).
 */
public final class IntentCallback implements Runnable
{
    private final RenderScreen screen;
    private final Intent intent;

    public IntentCallback(RenderScreen screen, Intent intent)
    {
        this.screen = screen;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        screen.loadIntent(intent, true);
    }
}
