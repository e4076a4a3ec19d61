/*
 * Rate-limits clicks through one shared instance: tryClick compares the uptime with the time of
 * the last accepted click.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Lets one click through and holds back the ones that follow it too closely (a double tap on a
 * button that opens a dialog opens it once).
 */
public final class ClickGuard
{
    public static final ClickGuard instance = new ClickGuard();

    private static final long INTERVAL_MILLIS = 500;

    /**
     * Starting at -500 lets the first click through even right after boot.
     */
    private long lastClick = -INTERVAL_MILLIS;

    private ClickGuard()
    {
    }

    /** True for a click to handle, false for one within the interval after the last handled one. */
    public synchronized boolean tryClick()
    {
        long now = SystemClock.uptimeMillis();
        // Refused clicks do not move the window: with a click accepted at 1000, a click at 1300 is
        // refused and one at 1500 is accepted.
        if (now - lastClick < INTERVAL_MILLIS)
        {
            return false;
        }
        lastClick = now;
        return true;
    }
}
