package unnamed;

import com.qo.android.quickcommon.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A TimerTask that gets run to close the splash screen if the splash 
 * screen hasn't been closed yet.
 */
public final class SplashTimerTask
  extends TimerTask
{

  private SplashActivity activity;

  private Timer timer;

  public SplashTimerTask(SplashActivity activity, Timer timer)
  {
    this.activity = activity;
    this.timer = timer;
  }

  @Override
  public final void run()
  {
    // The timer is cancelled first so it does not fire again, and the launch runs only while the
    // splash is still active.
    if (SplashActivity.isRunning(activity))
    {
      timer.cancel();
      PathOps.openFileBrowser(activity, false, null, false);
      activity.finish();
    }
  }
}
