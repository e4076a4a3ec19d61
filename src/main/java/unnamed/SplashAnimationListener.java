/*
 * Closes the splash dialog when its animation ends, so the dialog stays up until the animation
 * finishes. Repeat and start events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

public final class SplashAnimationListener implements Animation.AnimationListener {

  private SplashDialog splash;

  public SplashAnimationListener(SplashDialog splash) {
    super();
    this.splash = splash;
  }

  public final void onAnimationEnd(Animation animation) {
    splash.dialog.dismiss();
  }

  public final void onAnimationRepeat(Animation animation) {

  }

  public final void onAnimationStart(Animation animation) {

  }

}
