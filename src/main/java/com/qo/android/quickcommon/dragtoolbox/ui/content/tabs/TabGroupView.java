/*
 * Inflates a tab bar and a content area, then pairs each header the bar creates with a content
 * view. It registers a TabGroupHolder built from itself with the bar, so the bar's selectTab can
 * show or hide the entries of viewsByTab and call changeListeners. Content for tab 0 starts
 * visible and later tabs start hidden until selected.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ResourceIds;
import unnamed.TabBarHost;
import unnamed.TabChangeListener2;
import unnamed.TabGroupHolder;

public class TabGroupView extends LinearLayout {
	private ArrayList pendingItems;
	ArrayList tabHeaders;
	private TabBarHost tabBar;
	private ViewGroup tabContent;
	ArrayList changeListeners;
	HashMap viewsByTab;
	private ArrayList pendingViews;

	public TabGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewsByTab = new HashMap();
		changeListeners = new ArrayList();
		tabHeaders = new ArrayList();
		pendingItems = new ArrayList();
		pendingViews = new ArrayList();
		LayoutInflater.from(getContext()).inflate(ResourceIds.layoutId("drag_toolbox_content"), this);
		tabContent = (ViewGroup) findViewById(ResourceIds.viewId("tab_content"));
		tabBar = (TabBarHost) findViewById(ResourceIds.viewId("tab_group"));
		// After this registration, the bar's selectTab reaches this group's content views and
		// change listeners through the holder.
		tabBar.setTabListener(new TabGroupHolder(this, (byte) 0));
		// Also gives a TabBarLayout a direct reference to this group.
		if (tabBar instanceof TabBarLayout) {
			((TabBarLayout) tabBar).setTabGroup(this);
		}
	}

	public final int getActiveTab() {
		return tabBar.getActiveIndex();
	}

	public final int addTab(String tabName, View tabContents) {
		// The bar appends the header and returns its index, which becomes the key for this content
		// view.
		int newIndex = tabBar.indexOfTab(tabName);
		viewsByTab.put(newIndex, tabContents);
		tabContent.addView(tabContents);
		if (newIndex != 0) {
			// Only the first tab's content starts visible, matching the bar's automatic selection
			// of tab 0.
			tabContents.setVisibility(8);
		}
		return newIndex;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public final String describeTabs() {
		return tabBar.getActiveTabName();
	}

	public final void addChangeListener(TabChangeListener2 listener) {
		changeListeners.add(listener);
	}

	public final boolean isTabEnabled(int tabIndex) {
		// The index must come from addTab, because an unknown key gives null and this call throws.
		return ((View) viewsByTab.get(tabIndex)).isEnabled();
	}

	public final int getBarHeight() {
		return tabBar.getTabCount();
	}
}
