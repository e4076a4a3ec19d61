/*
 * Runnable that calls the static WaitingKillAppsActivity.killApps and only then finishes the held
 * activity, on whatever thread runs it.
 */
package unnamed;

import com.qo.android.quickcommon.WaitingKillAppsActivity;

public final class FinishKillAppsTask
  implements Runnable
{

  private WaitingKillAppsActivity activity;

  public FinishKillAppsTask(WaitingKillAppsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WaitingKillAppsActivity.killApps();
    activity.finish();
  }
}
