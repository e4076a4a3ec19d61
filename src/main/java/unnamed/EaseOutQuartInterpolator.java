/*
 * Interpolator mapping 0 to 0 and 1 to 1 along a curve that starts fast.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Easing that starts fast and decelerates to a stop (1 + (t - 1)^5).
 */
public final class EaseOutQuartInterpolator implements Interpolator {
	
	public EaseOutQuartInterpolator() {
	}

	@Override
	public float getInterpolation(float num) {
		// Example: 0.5 becomes -0.5, and (-0.5)^5 + 1 gives 0.96875.
		num -= 1.0F;
		return num * (num * num * num * num) + 1.0F;
	}

}
