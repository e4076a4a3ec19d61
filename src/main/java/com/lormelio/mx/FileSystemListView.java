/*
 * ListView that, on gaining focus, selects a row based on the direction focus came from. Moving up
 * into it selects the last child row, and moving down selects the first. For example, with first
 * visible position 10 and 5 children, it selects 14 or 10.
 */
package com.lormelio.mx;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

public class FileSystemListView extends ListView {

	public FileSystemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FileSystemListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    @Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect)
	{
        
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			
		final int count = getChildCount();
		
		if(gainFocus) {
		
			if(count > 0) {
				if(direction == FOCUS_UP) {
					setSelection(count - 1 + getFirstVisiblePosition());
				}
				else if(direction == FOCUS_DOWN) {
					setSelection(0 + getFirstVisiblePosition());
				}
			}
		}
	}
}
