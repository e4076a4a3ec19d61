/*
 * Styles a horizontal strip of sheet tabs so the selected tab shows a checked state and the others
 * a default one, and scrolls to the selected tab once. setSelectedTab records the index and
 * restyles the children. invalidateChildInParent reapplies that styling on each child
 * invalidation, so it survives redraws. On its first call it also scrolls the parent
 * HorizontalScrollView to the first tab's width times the index. When EditMode reports editable,
 * the last child is left out of the unselected-tab styling.
 */
package com.qo.android.quicksheet.sheetsbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EditMode;

public class TabsGroup extends LinearLayout {

    private static final int NORMAL_TEXT_COLOR = Color.rgb(181, 205, 169);
    
    private static final int SELECTED_TEXT_COLOR = Color.rgb(255, 255, 255);	

    /**
     * Index that is restyled on each invalidation; it starts at 0.
     */
    private int selectedIndex;

    public TabsGroup(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public final void setSelectedTab(int selectedTabIndex) {

	selectedIndex = selectedTabIndex;
	
	// 1 when editable, so the last child is skipped by the unselected-tab branch.
	final int NEW_TAB_PRESENCE = EditMode.isEditable() ? 1 : 0;

	for (int i = 0; i < getChildCount(); i++) {
	    // A selected child must hold an ImageView, a TextView, an ImageButton and an ImageView at
	    // indices 0 to 3, or the casts throw.
	    LinearLayout tabView = (LinearLayout) getChildAt(i);
	    LinearLayout.LayoutParams paramsTabView = (LinearLayout.LayoutParams) tabView.getLayoutParams();
	    // Every tab first gets a 14-pixel bottom margin, and the neighbours of the selection later
	    // have their margins replaced, which sets this bottom margin to 0.
	    paramsTabView.setMargins(0, 0, 0, 14);

	    if (i == selectedTabIndex) {
		// Center the title of the selected tab
		TextView selectedTabTextView = (TextView) tabView.getChildAt(1);
		selectedTabTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Put left tab image and title background into checked state
		int[] stateFocused = { android.R.attr.state_checked };
		((ImageView) tabView.getChildAt(0)).getDrawable().setState(stateFocused);
		selectedTabTextView.getBackground().setState(stateFocused);

		// The selected title drops its vertical padding, while unselected titles get 7 pixels at
		// the bottom.
		selectedTabTextView.setPadding(selectedTabTextView.getPaddingLeft(), 0, selectedTabTextView.getPaddingRight(), 0);
		selectedTabTextView.setTextColor(SELECTED_TEXT_COLOR);

		// Put close button of the selected tab into checked state
		ImageButton selectedTabCloseButton = (ImageButton) tabView.getChildAt(2);
		selectedTabCloseButton.getBackground().setState(stateFocused);
		// The close button's right padding matches the title's right padding.
		selectedTabCloseButton.setPadding(0, 0, selectedTabTextView.getPaddingRight(), 0);

		((ImageView) tabView.getChildAt(3)).getDrawable().setState(stateFocused);

	    } else if (i < this.getChildCount() - NEW_TAB_PRESENCE) {
		// Clear checked state of the left tab image
		((ImageView) tabView.getChildAt(0)).getDrawable().setState(new int[] {});
		TextView notSelectedTabTextView = (TextView) tabView.getChildAt(1);
		notSelectedTabTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		// Set up default condition
		int[] stateDefault = new int[] {};
		((ImageView) tabView.getChildAt(0)).getDrawable().setState(stateDefault);
		notSelectedTabTextView.getBackground().setState(stateDefault);
		notSelectedTabTextView.setPadding(notSelectedTabTextView.getPaddingLeft(), 0, notSelectedTabTextView.getPaddingRight(), 7);
		notSelectedTabTextView.setTextColor(NORMAL_TEXT_COLOR);

		// Adjust the new tab button or the neighbours of the selected tab
		if (EditMode.isEditable() && i == this.getChildCount() - 1) {
		    // Adjust padding for new tab view
		    FrameLayout newTabView = (FrameLayout) tabView.getChildAt(1);
		    ImageView plusButton = (ImageView) newTabView.getChildAt(0);
		    plusButton.setPadding(plusButton.getPaddingLeft(), 0, plusButton.getPaddingRight(), 7);
		} else if (i == (selectedTabIndex + 1)) {
		    LinearLayout.LayoutParams paramsTab = (LinearLayout.LayoutParams) tabView.getLayoutParams();
		    // Tabs next to the selection get a negative 2-pixel margin on the side facing it. For
		    // example, with selection 2, tab 3 gets left margin -2 and tab 1 gets right margin -2.
		    paramsTab.setMargins(-2, 0, 0, 0);
		} else if (i == (selectedTabIndex - 1)) {
		    LinearLayout.LayoutParams paramsTab = (LinearLayout.LayoutParams) tabView.getLayoutParams();
		    paramsTab.setMargins(0, 0, -2, 0);
		}
	    }
	}
    }
    
    private boolean needsInitialScroll = true;
	
    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
	// The superclass runs first and its result is returned unchanged, so restyling does not alter
	// invalidation.
	ViewParent result = super.invalidateChildInParent(location, dirty);
	setSelectedTab(selectedIndex);
	if (needsInitialScroll) {
	    // Assumes equal tab widths: with a first tab 120 pixels wide and index 3, it scrolls to X
	    // 360. The parent must be a HorizontalScrollView, or the cast throws.
	    int tabWidth = getChildAt(0).getWidth();
	    HorizontalScrollView scroller = (HorizontalScrollView) getParent();
	    scroller.scrollTo(tabWidth * selectedIndex, 0);
	    // Cleared so the scroll runs only on the first invalidation.
	    needsInitialScroll = false;
	}
	return result;
    }

    private long lastSelectionTime = -1L;
}
