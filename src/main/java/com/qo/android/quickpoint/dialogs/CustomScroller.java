/*
 * Scroll view that takes its first child's measured width and height, capping the height at 400
 * pixels so taller content scrolls.
 */
package com.qo.android.quickpoint.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScroller extends ScrollView {
	
	public CustomScroller(Context context, AttributeSet attrs) {
		 super(context, attrs);
	}

	public CustomScroller(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
	 }

	@Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		  getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
		  // Needs a child at index 0; a child measured 650 tall gives this view a height of 400.
		  setMeasuredDimension(getChildAt(0).getMeasuredWidth(), Math.min(400, getChildAt(0).getMeasuredHeight()));
  }
}
