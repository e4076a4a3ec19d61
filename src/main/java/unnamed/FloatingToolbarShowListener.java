/*
 * Animation listener for showing the floating toolbar. It makes the toolbar visible when the
 * animation starts, and when it ends it logs the visible views and a test-point line.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qo.android.quickcommon.ui.FloatingToolbar;

public final class FloatingToolbarShowListener implements Animation.AnimationListener {
	private FloatingToolbar toolbar;

	public FloatingToolbarShowListener(FloatingToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
		AppLog.verbose("TESTPOINT: Floating toolbar is shown");
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationStart(Animation animation) {
		// This has to happen at start: on an invisible view the animation would play unseen.
		toolbar.setVisibility(View.VISIBLE);
	}
}
