/*
 * Reacts to any dialog dismissal by calling SplashActivity.scheduleSplash with the activity given
 * at construction; the dismissed dialog itself is not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.SplashActivity;

/**
 * This class handles dismissal of splash.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener
{
  private SplashActivity activity;

  public DismissHandler(SplashActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog)
  {
    SplashActivity.scheduleSplash(activity);
  }
}
