/*
 * A Runnable that, when run, writes one verbose log line tagged as the home-shown test point, with
 * the activity's local class name and a description of its visible views.
 */
package unnamed;

import com.lormelio.mx.home_screen.HomeActivity;

/**
 * Logs, for the test bot, that the home screen is shown and which views it shows.
 */
public final class HomeShownLogger implements Runnable {

    private HomeActivity activity;

    public HomeShownLogger(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppLog.verbose("TESTPOINT: HOME_SHOWN [" + activity.getLocalClassName() + "] "
                + WindowViewInspector.describeVisibleViews());
    }
}
