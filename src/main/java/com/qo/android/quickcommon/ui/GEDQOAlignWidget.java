/*
 * Subclass of QOAlignWidget that only forwards both inflation constructors, so it behaves exactly
 * as its parent.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.util.AttributeSet;

public class GEDQOAlignWidget extends QOAlignWidget {

	public GEDQOAlignWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GEDQOAlignWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
