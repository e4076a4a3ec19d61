/*
 * Tabbed toolbox shown in a PopupWindow below an anchor view. create inflates the toolbox layout
 * and, only when an anchor is given, wraps the view in a focusable, wrap-content popup. toggle
 * shows or dismisses the popup, and onLayout keeps it under the anchor while it is showing. After
 * each placement the popup window gets FLAG_NOT_TOUCH_MODAL, so touches outside it reach the
 * windows behind. addTab adds tabs whose content comes from a ViewTabContentFactory.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import unnamed.ResourceIds;
import unnamed.ViewTabContentFactory;

public class QOToolbox extends FrameLayout {
	
	/**
	 * Creates instance of toolbox view.
	 * @param context
	 * 	Context.
	 * @param anchorView
	 * 	Anchor view.
	 * @return
	 * 	Created toolbox's instance.
	 */
	public static QOToolbox create(Context context, View anchorView) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout's root must be a QOToolbox, or the cast fails. Inflating with a null parent
		// leaves the view unattached until the popup takes it.
		QOToolbox view = (QOToolbox) inflater.inflate(ResourceIds.layoutId("styles_toolbox"), null);
		view.anchorView = anchorView;
		// Without an anchor no popup is built, and toggle then does nothing.
		if (view.anchorView != null && view.popupWindow == null) {
			PopupWindow window = new PopupWindow(context);
			window.setFocusable(true);
			window.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
			window.setContentView(view);
			window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setBackgroundDrawable(context.getResources().getDrawable(ResourceIds.drawableId("transparent_background")));
			window.update();
			view.popupWindow = window;
		}
		return view;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.FrameLayout#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Placing the popup again on each layout keeps it under the anchor if the anchor moves or
		// the toolbox resizes.
		if (anchorView != null && this.popupWindow.isShowing()) {
			int[] location = new int[2];
			this.anchorView.getLocationOnScreen(location);
			// The popup is centred on the anchor, then shifted left by 281 px. An anchor at screen
			// (300, 50) sized 200 x 40 gives x = 300 + 100 - 281 = 119 and y = 50 + 40 = 90, just
			// below it.
			int x = location[0] + this.anchorView.getWidth() / 2 - 281;
			int y = location[1] + this.anchorView.getHeight(); 
			// Passing -1 for width and height keeps the popup's current size.
			this.popupWindow.update(x, y, -1, -1);
			updatePopupLayout();
		}
	}

	private ViewTabContentFactory helper;
	private View anchorView;
	private PopupWindow popupWindow;
	private TabHost tabHost;
	private WindowManager windowManager;

	public QOToolbox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public QOToolbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.popupWindow = null;
		this.helper = new ViewTabContentFactory(context);
		this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}
	
	private void updatePopupLayout() {
		// This works only while the popup is showing. The parent is then the popup's window
		// container, whose params are WindowManager.LayoutParams. Adding FLAG_NOT_TOUCH_MODAL lets
		// touches outside the popup pass to other windows.
		FrameLayout parent = (FrameLayout) this.getParent();
		WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) parent.getLayoutParams();
		layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowManager.updateViewLayout(parent, layoutParams);
	}
	
	/**
	 * Shows and hides toolbox view.
	 */
	public final void toggle() {
		// If the popup is hidden and an anchor is set, the popup is shown at the spot below the
		// anchor, computed as in onLayout. Otherwise a showing popup is dismissed, and with no
		// popup nothing happens.
		if (popupWindow != null && !popupWindow.isShowing()) {
			if (anchorView != null) {
				int[] location = new int[2];
				this.anchorView.getLocationOnScreen(location);
				int x = location[0] + this.anchorView.getWidth() / 2 - 281;
				int y = location[1] + this.anchorView.getHeight(); 
				if (!popupWindow.isShowing()) {
					popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, x, y);
					updatePopupLayout();
				} else {
					popupWindow.update(x, y, -1, -1);
					updatePopupLayout();
				}
			}
		} else {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabHost = (TabHost) findViewById(ResourceIds.viewId("tab_host"));
		// setup must run before addTab, because this TabHost is not owned by a TabActivity.
		tabHost.setup();
	}

	/**
	 * Adds tab to the toolbox.
	 * @param tag
	 * 	Tab tag.
	 * @param caption
	 * 	Tab caption.
	 * @param view
	 * 	Tab content view.
	 */
	public final void addTab(String tag, String caption, View view) {
		int tabLayout = ResourceIds.layoutId("styles_tab");
		// The view is registered under its tag before the tab is added, because TabHost may ask
		// the factory for content while adding the first tab.
		this.helper.addView(tag, view);
		TabHost owner = this.tabHost;
		TabHost.TabSpec tab = owner.newTabSpec(tag);
		View tabContent;
		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each tab gets its own indicator, inflated from the tab layout, whose title view shows
		// the caption.
		tabContent = inflater.inflate(tabLayout, null);
		TextView textView = (TextView) tabContent.findViewById(ResourceIds.viewId("title"));
		textView.setText(caption);
		TabHost.TabSpec setContent = tab.setIndicator(tabContent).setContent(this.helper);
		owner.addTab(setContent);
	}
}
