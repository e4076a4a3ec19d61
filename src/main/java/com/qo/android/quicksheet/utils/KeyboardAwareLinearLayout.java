/*
 * Tracks whether the soft keyboard is showing by comparing, on every measure pass, the display
 * height with the visible window frame's top plus the height offered to this layout. When the
 * shown state flips, each registered BooleanCallback is told the new value. A back key seen before
 * the input method also reports hidden. The context must be an Activity, because onMeasure casts
 * it to reach the window and the display.
 */
package com.qo.android.quicksheet.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;

import unnamed.BooleanCallback;

public class KeyboardAwareLinearLayout extends LinearLayout {
	private boolean keyboardShown = false;
	/**
	 * A set, so a callback added twice is stored and notified once; HashSet gives no fixed
	 * notification order.
	 */
	private final HashSet<BooleanCallback> listeners = new HashSet<>();

	public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
		super((Context)context, (AttributeSet)attrs);
	}

	private void notifyListeners(boolean shown) {
		for (final BooleanCallback listener : this.listeners) {
			listener.onChanged(shown);
		}
	}

	public final void addListener(BooleanCallback listener) {
		synchronized (this.listeners) {
			this.listeners.add(listener);
			return;
		}
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent ev) {
		// Key code 4 is KEYCODE_BACK. Hidden is reported for every back event that reaches here,
		// whether or not the keyboard was up, and keyboardShown itself is left unchanged.
		if (ev.getKeyCode() == 4) {
			this.notifyListeners(false);
		}
		return super.dispatchKeyEventPreIme(ev);
	}

	@Override
	protected void onMeasure(int n, int n2) {
		final int height = View.MeasureSpec.getSize(n2);

		// Throws ClassCastException if the layout was inflated with a context that is not an
		// Activity.
		final Activity activity = (Activity)this.getContext();
		final Rect visibleFrame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
		final int top = visibleFrame.top;

		// a gap of more than 128 px below the layout is taken as the soft keyboard being shown
		final int heightDiff = activity.getWindowManager().getDefaultDisplay().getHeight() - top - height;
		if (this.listeners != null) {
			// The old state is kept so listeners fire only on a change. For example, display 1920,
			// frame top 75 and height 1100 give a gap of 745, so the state is shown.
			final boolean keyboardShown = this.keyboardShown;
			this.keyboardShown = heightDiff > 128;
			if (keyboardShown != this.keyboardShown) {
				this.notifyListeners(this.keyboardShown);
			}
		}
		super.onMeasure(n, n2);
	}
}
