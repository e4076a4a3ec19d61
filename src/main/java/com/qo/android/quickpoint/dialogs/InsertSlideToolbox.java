package com.qo.android.quickpoint.dialogs;

import android.content.Context;
import android.util.AttributeSet;

import com.qo.android.quickcommon.tablettoolbox.BaseTabletToolbox;

public class InsertSlideToolbox extends BaseTabletToolbox {

	public InsertSlideToolbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The base init runs directly here; the override below only delegates, so both paths end
		// in the same base setup.
		super.init(context);
	}
	
	@Override
	public final void init(Context context) {
		super.init(context);
	}

	/** Drops the tab of the last showing: the insert-slide dialog builds its content anew each time. */
	public final void reset() {
		tabsContent.removeAllViews();
		tabsLayout.removeAllViews();
	}

	@Override
	protected final String getLayoutName() {
		// Layout resource name resolved by the base toolbox; renaming the layout file needs this
		// string changed too.
		return "ged_tablet_insert_slide_toolbox";
	}

}
