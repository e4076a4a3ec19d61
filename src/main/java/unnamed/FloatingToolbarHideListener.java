/*
 * Animation listener for hiding the floating toolbar. The toolbar stays visible while the
 * animation plays and is made invisible only when it ends, after which a test-point line is
 * logged.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qo.android.quickcommon.ui.FloatingToolbar;

public final class FloatingToolbarHideListener implements Animation.AnimationListener {
	private FloatingToolbar toolbar;

	public FloatingToolbarHideListener(FloatingToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the toolbar's layout space.
		toolbar.setVisibility(View.INVISIBLE);
		AppLog.verbose("TESTPOINT: Floating toolbar is hidden");
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {}
}
