/*
 * Frame layout that, once inflated, finds its child tab host and prepares it for tabs. The
 * constructor also builds a LazyTabContentFactory and fetches the window manager.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TabHost;

import unnamed.LazyTabContentFactory;
import unnamed.ResourceIds;

public class QOGEDToolbox extends FrameLayout {
	
	public QOGEDToolbox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	private TabHost tabHost;
	private LazyTabContentFactory helper;
	private WindowManager windowManager;
	public QOGEDToolbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.helper = new LazyTabContentFactory(context);
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	
	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabHost = (TabHost) findViewById(ResourceIds.viewId("tab_host"));
		// setup must run before any tab is added, because this TabHost is not owned by a
		// TabActivity.
		tabHost.setup();
	}
}
