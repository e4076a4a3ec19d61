/*
 * Frame layout that switches between visible and invisible, either at once or with a 300 ms alpha
 * fade. fadeIn and fadeOut act only when the view is not already in the target state, so repeated
 * calls do not restart the fade.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

public class AnimatedToolbar extends FrameLayout {
	
	public AnimatedToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default. Enabling drawing lets subclasses such as
		// FloatingToolbar run their onDraw logic.
		this.setWillNotDraw(false);
	}
	
	private void animateVisibility(int visibility, float fromAlpha, float toAlpha) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
		int animDuration = 300;
		alphaAnimation.setDuration(animDuration);
		this.startAnimation(alphaAnimation);
		// Visibility is set right after the animation starts, so getVisibility reports the final
		// state during the fade.
		this.setVisibility(visibility);
	}

	/**
	 * Hides floating toolbar view immediately (without animation).
	 */
	public final void hideImmediately() {
		if (this.getVisibility() == View.VISIBLE) {
			this.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Shows toolbox view.
	 */
	public final void fadeIn() {
		if (this.getVisibility() != View.VISIBLE) {
			animateVisibility(View.VISIBLE, 0.0f, 1.0f);
		}
	}
	
	/**
	 * Hides toolbox view.
	 */
	public final void fadeOut() {
		if (this.getVisibility() == View.VISIBLE) {
			animateVisibility(View.INVISIBLE, 1.0f, 0.0f);
		}
	}
}
