/*
 * Lays out tab headers as a row of equally weighted TabItemViews, with a separate indicator
 * TabItemView drawn over the active header. indexOfTab appends a header. selectTab moves the
 * indicator, then for each registered TabGroupHolder it shows the content view keyed by the chosen
 * index, hides the rest and calls that group's change listeners. The active header reports size
 * changes through TabSizeListener, and the indicator is re-laid out after a short delay. The first
 * layout that has headers selects tab 0.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.tabs;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import unnamed.AppLog;
import unnamed.TabBarHost;
import unnamed.TabBarUpdater;
import unnamed.TabChangeListener2;
import unnamed.TabClickListener;
import unnamed.TabGroupHolder;
import unnamed.TabItemView;
import unnamed.TabSizeListener;

public class TabBarLayout extends FrameLayout implements TabSizeListener, TabBarHost {

	/**
	 * -1 until the first selection.
	 */
	private int activeTab;
	private ArrayList tabListeners;
	private LinearLayout tabContainer;
	private TabGroupView tabGroup;
	private TabItemView indicator;
	private LinearLayout contentContainer;
	private int tabCount;
	private ArrayList tabNames;
	/**
	 * Every header gets the same weight, so the row splits its width equally.
	 */
	private static int TAB_WEIGHT = 1;
	private static int TAB_PADDING = 4;

	public TabBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabNames = new ArrayList();
		tabListeners = new ArrayList();
		activeTab = -1;
	}

	/**
	 * These static methods give outside callers holding a layout access to its private state and
	 * indicator layout.
	 */
	public static int activeTabOf(TabBarLayout layout) {
		return layout.activeTab;
	}

	public static TabItemView indicatorOf(TabBarLayout layout) {
		return layout.indicator;
	}

	public static TabGroupView tabGroupOf(TabBarLayout layout) {
		return layout.tabGroup;
	}

	public static void layoutIndicatorOf(TabBarLayout layout, int width, int left, boolean endLeft, boolean endRight) {
		layout.layoutIndicator(width, left, endLeft, endRight);
	}

	private void refreshListeners() {
		Iterator iterator = tabListeners.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			TabGroupHolder tabGroupHolder = (TabGroupHolder) iterator.next();
			Iterator iterator1 = tabGroupHolder.tabGroup.tabHeaders.iterator();
			do {
				if (!iterator1.hasNext()) {
					break;
				}
				iterator1.next();
			} while (true);
		} while (true);
	}

	/**
	 * Widens the indicator by TAB_PADDING and shifts it by the edge case. For a middle tab with
	 * width 100 and left 200, the indicator gets leftMargin 198 and width 104.
	 */
	private void layoutIndicator(int width, int left, boolean endLeft, boolean endRight) {
		LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		if (endLeft) {
			indicatorParams.leftMargin = left;
			indicatorParams.width = width + TAB_PADDING;
		} else if (endRight) {
			indicatorParams.leftMargin = left - TAB_PADDING;
			indicatorParams.width = width + TAB_PADDING;
		} else {
			indicatorParams.leftMargin = left - TAB_PADDING / 2;
			indicatorParams.width = width + TAB_PADDING;
		}
		indicator.setLayoutParams(indicatorParams);
	}

	private void activateTab(int tabIndex) {

		// getChildAt returns null for indexes outside the row, including -1, which skips both
		// blocks below.
		TabItemView activatingTab = (TabItemView) tabContainer.getChildAt(tabIndex);
		if (activatingTab != null && !activatingTab.isActive()) {
			// The previous header becomes visible again. The new header goes invisible (4),
			// keeping its slot while the indicator covers it.
			if (activeTab >= 0) {
				TabItemView activeTabView = (TabItemView) tabContainer.getChildAt(activeTab);
				activeTabView.setVisibility(0);
				activeTabView.setSizeListener(null);
				activatingTab.setVisibility(4);
			}
			indicator.setTabName(activatingTab.getTabName());
			indicator.updateState(true, activatingTab);
			layoutIndicator(activatingTab.getWidth(), activatingTab.getLeft(), isFirstTab(activatingTab), isLastTab(activatingTab));
		}
		if (activatingTab != null) {
			// Only the active header should report size changes, so the listener is cleared from
			// the previous header above.
			activatingTab.setSizeListener(this);
		}
		// Stored even when no header exists at that index.
		activeTab = tabIndex;
	}

	public final void selectTab(int newActiveTab) {

		activateTab(newActiveTab);
		Iterator tabListenerItr = tabListeners.iterator();
		do {
			if (!tabListenerItr.hasNext()) {
				break;
			}
			TabGroupHolder listener = (TabGroupHolder) tabListenerItr.next();
			Iterator tabContentItr = listener.tabGroup.viewsByTab.entrySet().iterator();
			do {
				if (!tabContentItr.hasNext()) {
					break;
				}
				Map.Entry tabContentEntry = (Map.Entry) tabContentItr.next();
				// The keys are tab indexes from addTab. The matching view becomes visible and
				// every other view becomes GONE.
				if (((Integer) tabContentEntry.getKey()).intValue() == newActiveTab) {
					((View) tabContentEntry.getValue()).setVisibility(0);
				} else {
					((View) tabContentEntry.getValue()).setVisibility(8);
				}
			} while (true);
			Iterator changeListeners = listener.tabGroup.changeListeners.iterator();
			do {
				if (!changeListeners.hasNext()) {
					break;
				}
				TabChangeListener2 tabChangeListener = (TabChangeListener2) changeListeners.next();
				tabChangeListener.onTabChanged();
			} while (true);
		} while (true);
	}

	public final String getActiveTabName() {
		// Lists every tab name. Tabs "A" and "B" give "{A;B;}", and no tabs give "{}".
		StringBuilder tabsBuilder = new StringBuilder("");
		tabsBuilder.append("{");
		Iterator iterator = tabNames.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			String tab = (String) iterator.next();
			tabsBuilder.append(tab);
			tabsBuilder.append(";");
		} while (true);
		tabsBuilder.append("}");
		return tabsBuilder.toString();
	}

	public final int indexOfTab(String tabName) {
		
		// Appends a header and returns its index, taken from tabCount in the order tabs are added.
		// tabContainer must already exist, since it is built in onFinishInflate.
		tabNames.add(tabName);
		final int tabIndex = tabCount++;
		TabItemView tabView = new TabItemView(getContext(), tabName, false, this);
		LinearLayout.LayoutParams tabViewParams = new LinearLayout.LayoutParams(-1, -1);
		tabViewParams.weight = TAB_WEIGHT;
		tabView.setLayoutParams(tabViewParams);
		tabView.setOnClickListener(new TabClickListener(this, tabIndex));
		tabContainer.addView(tabView);
		((TabItemView) tabContainer.getChildAt(tabContainer.getChildCount() - 1)).updateState(false, tabView);
		if (tabContainer.getChildCount() > 1) {
			((TabItemView) tabContainer.getChildAt(tabContainer.getChildCount() - 2)).updateState(false, (TabItemView) tabContainer.getChildAt(tabContainer.getChildCount() - 2));
		}
		refreshListeners();
		return tabIndex;
	}

	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		TabItemView nowActiveTab = (TabItemView) tabContainer.getChildAt(activeTab);
		indicator.updateState(true, nowActiveTab);
		if (nowActiveTab != null) {
			layoutIndicator(nowActiveTab.getWidth(), nowActiveTab.getLeft(), isFirstTab(nowActiveTab), isLastTab(nowActiveTab));
		}
	}

	public final void onTabSizeChanged(int newWidth, int newLeft) {
		TabItemView nowActiveTab = (TabItemView) tabContainer.getChildAt(activeTab);
		(new Handler()).postDelayed(new TabBarUpdater(this, newWidth, newLeft, isFirstTab(nowActiveTab), isLastTab(nowActiveTab)), 50L);
	}

	public final boolean isFirstTab(TabItemView tabItem) {
		// False for an empty row, and for a null tab, since equals(null) is false.
		return tabContainer.getChildCount() > 0 && tabContainer.getChildAt(0).equals(tabItem);
	}

	public final boolean isLastTab(TabItemView tabItem) {
		return tabContainer.getChildCount() > 0 && tabContainer.getChildAt(tabContainer.getChildCount() - 1).equals(tabItem);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		// The header row and the indicator's container are stacked in this FrameLayout, so the
		// indicator draws over the headers.
		tabContainer = new LinearLayout(getContext());
		LinearLayout.LayoutParams tabContainerParams = new LinearLayout.LayoutParams(-1, -1);
		tabContainer.setLayoutParams(tabContainerParams);
		addView(tabContainer);

		contentContainer = new LinearLayout(getContext());
		LinearLayout.LayoutParams contentContainerParams = new LinearLayout.LayoutParams(-1, -1);
		contentContainer.setLayoutParams(contentContainerParams);
		addView(contentContainer);

		indicator = new TabItemView(getContext(), "", true, this);
		contentContainer.addView(indicator);
	}

	public final int getTabCount() {
		return getHeight();
	}

	public final int getActiveIndex() {
		return activeTab;
	}

	public final void setTabGroup(TabGroupView tabController) {
		tabGroup = tabController;
	}

	public final void setTabListener(TabGroupHolder tabGroupHolder) {
		tabListeners.add(tabGroupHolder);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// On the first layout with at least one header, tab 0 is selected automatically.
		if (activeTab < 0 && tabContainer.getChildCount() > 0) {
			selectTab(0);
			AppLog.verbose((new StringBuilder("TESTPOINT: Toolbox active tab changed:{")).append(indicator.getTabName()).append("}").toString());
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reapplies the current tab so the indicator follows new sizes. With -1, only the index is
		// reassigned.
		activateTab(activeTab);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		activateTab(activeTab);
	}
}
