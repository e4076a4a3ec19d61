/*
 * Sheet tab strip of a spreadsheet view. setItems rebuilds one tab view per sheet name inside the
 * scrollable tabs group, plus an add tab in edit mode, and records each view's index in
 * tabIndexByView. A click maps a view back to its index and notifies tabListeners. A long click on
 * the active tab sets dragging, shows the insert indicator overlaid in the container and hands
 * touches on the scroll view to a drag listener. During a drag, findInsertPosition and
 * createIndicatorParams turn an x position into a drop index and an indicator margin, left and
 * right timers drive auto-scrolling, and refresh ends the drag.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.sheetsbar.TabsGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public final class SheetTabsBar implements View.OnClickListener, SelectionHost
{
    private FrameLayout container;
    TabsGroup tabsGroup;
    HorizontalScrollView scrollView;
    GestureDetector gestureDetector;
    /**
     * Receivers of sheet actions (select, add, delete, reorder, rename); the list is created on
     * the first setTarget call, so it is null until then.
     */
    ArrayList tabListeners;
    List sheetNames;
    String activeSheetName;
    /**
     * Maps each tab view to its position; in edit mode the trailing add tab maps to the sheet
     * count, which makes the map one entry larger than sheetNames.
     */
    Map tabIndexByView;
    int activeIndex;
    /**
     * Drop index stored by the latest createIndicatorParams call and read when a drag ends.
     */
    int insertIndex;
    /**
     * Non-null only while an auto-scroll timer runs; the stop methods set it back to null so a new
     * one can be started.
     */
    Timer leftScrollTimer;
    Timer rightScrollTimer;
    List sheetListeners;
    /**
     * True from a long click on the active tab until refresh.
     */
    boolean dragging;
    View insertIndicator;
    Quicksheet quicksheet;

    public SheetTabsBar(FrameLayout layout, Quicksheet sheet)
    {
        sheetListeners = new ArrayList();
        dragging = false;
        activeIndex = 0;
        insertIndex = 0;
        container = layout;
        tabsGroup = (TabsGroup)sheet.findViewById(ResourceIds.viewId("sheets_bar"));
        scrollView = (HorizontalScrollView)sheet.findViewById(ResourceIds.viewId("sheets_bar_container"));
        quicksheet = sheet;
        tabIndexByView = Collections.synchronizedMap(new HashMap());
        insertIndicator = new ImageView(quicksheet);
        ((ImageView)insertIndicator).setImageDrawable(quicksheet.getResources().getDrawable(ResourceIds.drawableId("tab_insert_sheet_icon")));
        android.widget.FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-2, -2);
        insertIndicator.setLayoutParams(layoutparams);
        // The indicator starts hidden (GONE) and is shown only while a tab is being dragged.
        insertIndicator.setVisibility(8);
        container.addView(insertIndicator);
        gestureDetector = new GestureDetector(quicksheet, new TabsGestureListener(this));
    }

    // Returns the insert index for the given x and the on-screen left edge of the tab found there.
    final Pair findInsertPosition(int i)
    {
        int j = tabsGroup.getChildCount() - 1;
        // Expects at least one child. Positions are measured on screen within the bar, as a view
        // edge minus the scroll offset.
        if(i < tabsGroup.getChildAt(j).getLeft() - scrollView.getScrollX())
        {
            for(int k = 0; k <= j; k++)
            {
                View view = tabsGroup.getChildAt(k);
                int l = view.getRight();
                int j1 = view.getLeft();
                if(i >= j1 - scrollView.getScrollX() && i < l - scrollView.getScrollX())
                {
                    // Tabs after the active one shift down by one, because the dragged active tab
                    // leaves its slot. For example, with active index 1, lefts 0, 100, 200, 300
                    // and scroll 0, an x of 250 lands in child 2 and yields (1, 200).
                    int index = k > activeIndex ? k - 1 : k;
                    return new Pair<>(index, j1 - scrollView.getScrollX());
                }
            }
            // An x that falls in no tab, such as one left of the first tab, falls back to index 0
            // at -15.
            return new Pair<>(0, -15);
        }
        // At or right of the last child (the add tab in edit mode), the drop goes to index j-1 at
        // that child's left edge.
        return new Pair<>(j - 1, tabsGroup.getChildAt(j).getLeft() - scrollView.getScrollX());
    }

    final FrameLayout.LayoutParams createIndicatorParams(int i)
    {
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-2, -2);
        // Top-left gravity (51) lets the margins place the indicator, and the call also stores the
        // drop index in insertIndex. The left margin centres the indicator on the edge: an edge of
        // 200 and a width of 30 give 185.
        layoutparams.gravity = 51;
        Pair pair = findInsertPosition(i);
        insertIndex = (Integer)pair.first;
        layoutparams.setMargins(((Integer)pair.second).intValue() - insertIndicator.getWidth() / 2, -5, 0, 0);
        return layoutparams;
    }

    private void selectSheet(int i)
    {
        if(tabListeners != null && tabListeners.size() > 0)
        {
            for(PaneActionListener listener : (ArrayList<PaneActionListener>)tabListeners)
                listener.onIndex(i);
        }
    }

    final void stopAutoScroll()
    {
        stopLeftScroll();
        stopRightScroll();
    }

    final void stopRightScroll()
    {
        if(rightScrollTimer != null)
        {
            rightScrollTimer.cancel();
            rightScrollTimer = null;
        }
    }

    final void stopLeftScroll()
    {
        if(leftScrollTimer != null)
        {
            // Cancelling the timer and setting it to null lets the next edge drag create a fresh
            // one, because a cancelled Timer cannot be scheduled again.
            leftScrollTimer.cancel();
            leftScrollTimer = null;
        }
    }

    @Override
    public final Rect getBounds()
    {
        Object obj;
        if(tabsGroup == null || scrollView == null)
        {
            obj = new Rect();
        } else
        {
            // The bounds are the on-screen rectangle of the first child only; an empty Rect is
            // returned when the views or that child are missing.
            View view = tabsGroup.getChildAt(0);
            if(view != null)
            {
                int ai[] = new int[2];
                view.getLocationOnScreen(ai);
                int i = ai[0];
                int j = ai[1];
                int k = j + view.getHeight();
                int l = i + view.getWidth();
                obj = new Rect(i, j, l, k);
            } else
            {
                obj = new Rect();
            }
        }
        return ((Rect) (obj));
    }

    @Override
    public final void refresh()
    {
        // Ends drag mode: hides the indicator and removes the drag touch listener from the scroll
        // view.
        insertIndicator.setVisibility(8);
        scrollView.setOnTouchListener(null);
        dragging = false;
    }

    @Override
    public final void setMode(int i)
    {
        // The mode is passed straight to setVisibility, so it must be a View visibility constant.
        tabsGroup.setVisibility(i);
    }

    @Override
    public final void setTarget(PaneActionListener paneactionlistener)
    {
        if(tabListeners == null)
            tabListeners = new ArrayList();
        // Duplicates are not filtered, so a listener added twice is notified twice.
        tabListeners.add(paneactionlistener);
    }

    @Override
    public final void setCallback(ChangeCallback changecallback)
    {
        sheetListeners.add(changecallback);
    }

    @Override
    public final void setItems(List list, int i)
    {
        int j;
        activeIndex = i;
        sheetNames = list;
        tabsGroup.removeAllViews();
        tabIndexByView.clear();
        j = 0;
        for(String s : (List<String>)list)
        {
            Object obj;
            if(j == i)
            {
                // Only the active tab gets the touch listener that feeds the double-tap detector.
                obj = View.inflate(tabsGroup.getContext(), ResourceIds.layoutId("sheet_active_tab_view"), null);
                ((View) (obj)).setOnTouchListener(new TabTouchListener(this));
            } else
            {
                obj = View.inflate(tabsGroup.getContext(), ResourceIds.layoutId("sheet_tab_view"), null);
            }
            tabsGroup.addView(((View) (obj)));
            tabIndexByView.put(obj, Integer.valueOf(j));
            TextView textview = (TextView)((View) (obj)).findViewById(ResourceIds.viewId("tab_text_view"));
            textview.setText(s);
            quicksheet.refreshActionBar();
            textview.setTextSize(18F);
            ((View) (obj)).setOnClickListener(this);
            if(j == i)
            {
                quicksheet.refreshActionBar();
                textview.setTextSize(21F);
                tabsGroup.setSelectedTab(i);
                activeSheetName = s;
                ImageButton imagebutton = (ImageButton)((View) (obj)).findViewById(ResourceIds.viewId("tab_close_btn"));
                imagebutton.setOnClickListener(new TabCloseListener(this, j, (byte)0));
                // The close button is hidden when there is only one sheet or the document is not
                // editable.
                if(sheetNames.size() == 1 || !EditMode.isEditable())
                    imagebutton.setVisibility(8);
            }
            if(EditMode.isEditable())
                ((View) (obj)).setOnLongClickListener(new TabLongClickListener(this, i));
            j++;
        }

        if(EditMode.isEditable())
        {
            // The add tab is mapped to index list.size(), one past the last sheet, which onClick
            // treats as the add action.
            View view = View.inflate(tabsGroup.getContext(), ResourceIds.layoutId("sheet_tab_add_view"), null);
            tabsGroup.addView(view);
            tabIndexByView.put(view, Integer.valueOf(j));
            view.setOnClickListener(this);
            ImageView imageview = (ImageView)view.findViewById(ResourceIds.viewId("tab_close_btn"));
            imageview.setVisibility(0);
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Views without a background, or not found in the map, are ignored.
        if(view == null || view.getBackground() == null || tabIndexByView == null)
            return;
        Integer integer = (Integer)tabIndexByView.get(view);
        if(integer == null)
            return;
        if(EditMode.isEditable())
        {
            // For example, with three sheets in edit mode the map has four entries: indices 0 to 2
            // select a sheet and index 3 starts adding one.
            if(integer.intValue() < tabIndexByView.size() - 1)
                selectSheet(integer.intValue());
            else
            if(integer.intValue() == tabIndexByView.size() - 1 && tabListeners != null && tabListeners.size() > 0)
            {
                // The last view is the "add sheet" tab.
                for(PaneActionListener listener : (ArrayList<PaneActionListener>)tabListeners)
                    listener.onStart();
            }
        } else
        if(integer.intValue() <= tabIndexByView.size() - 1)
        {
            // Outside edit mode every mapped index passes this test, so a click on any tab selects
            // its sheet.
            selectSheet(integer.intValue());
        }
    }
}
