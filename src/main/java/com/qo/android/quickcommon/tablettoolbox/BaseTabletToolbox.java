/*
 * Provides the shared tabbed drop-down used by the tablet toolboxes; init inflates the subclass's
 * layout and finds the tab strip, content frame, arrow and separator, but only when editing is
 * allowed. insertTab registers each tab: it keeps a ToolboxItem per tag in tabsByTag, adds a
 * header to tabsLayout and the content to tabsContent, and then selects or deactivates the tab.
 * selectTab shows one item's content and grays out the rest. applyType picks the selector,
 * background, arrow and accent color for one of three app types. onDraw places the root view under
 * the anchor set by showAt, clamping it to the parent and moving the arrow. Listener lists are
 * filled through the add methods and fired by showAt, selectTab and fireDetach.
 */
package com.qo.android.quickcommon.tablettoolbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppLog;
import unnamed.ChangeNotifier;
import unnamed.EditMode;
import unnamed.ResourceIds;
import unnamed.SheetStateListener;
import unnamed.ShowListener;
import unnamed.ToolboxHideTask;
import unnamed.ToolboxItem;
import unnamed.ToolboxItemClickListener;
import unnamed.ToolboxTouchBlocker;

/**
 * Base class of the tablet toolboxes.
 * <p/>
 * UI element showing its content in multiple tabs, anchored to a view.
 */
public abstract class BaseTabletToolbox extends LinearLayout {

    /**
     * The Constant GRAY_TEXT_COLOR.
     */
    private static int GRAY_TEXT_COLOR = Color.rgb(122, 122, 122);

    /**
     * The inflater.
     */
    private LayoutInflater inflater;

    /**
     * The background resource
     */
    private int backgroundRes;

    /**
     * The arrow resource.
     */
    private int arrowRes;

    /**
     * The app type.
     */
    private int type;

    /**
     * The tabs by tag.
     */
    private HashMap tabsByTag = new HashMap();

    /**
     * The tab selector resource.
     */
    protected int tabSelectorRes = ResourceIds.drawableId("ged_tbox_in_tab_selector_qw");

    /**
     * The tab counter.
     */
    private int tabCounter = 0;

    /**
     * The anchor location.
     */
    private int[] location = new int[2];

    /**
     * The context.
     */
    protected Context context;

    /**
     * The anchor view.
     */
    private View anchorView;

    /**
     * The root view.
     */
    protected View rootView;

    /**
     * The tabs content.
     */
    protected FrameLayout tabsContent;

    /**
     * The tabs layout.
     */
    protected LinearLayout tabsLayout;

    /**
     * The arrow view.
     */
    private ImageView arrowView;

    /**
     * The header separator.
     */
    protected View headerSeparator;

    /**
     * The background holder.
     */
    protected LinearLayout backgroundHolder;

    /**
     * Accent color
     */
    protected int accentColor;

    /**
     * Whether the toolbox is shown at the bottom.
     */
    private boolean atBottom;

    /**
     * The Showlisteners.
     */
    private List showListeners = new ArrayList();

    /**
     * The anchorlisteners.
     */
    private List anchorListeners = new ArrayList();

    /**
     * The detach listeners.
     */
    private List detachListeners = new ArrayList();

    /**
     * The anchored.
     */
    private boolean anchored = false;

    /**
     * Neither constructor calls init; each shown subclass calls it from its own constructor, so
     * inflater, rootView and the tab views are null until then.
     */
    public BaseTabletToolbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabletToolbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hides the item's content and its highlighter (INVISIBLE keeps the highlighter's space in the
     * header) and grays the label: GRAY_TEXT_COLOR when enabled, lighter LTGRAY when disabled.
     */
    private static void deactivateTab(ToolboxItem toolboxItem) {
        toolboxItem.selected = false;
        toolboxItem.itemView.setVisibility(View.GONE);
        toolboxItem.iconView.setVisibility(View.INVISIBLE);
        if (toolboxItem.expanded) {
            toolboxItem.labelView.setTextColor(GRAY_TEXT_COLOR);
        } else {
            toolboxItem.labelView.setTextColor(Color.LTGRAY);
        }
    }

    /**
     * Calls notifyChanged on every detach listener, in the order the listeners were added.
     */
    public static void fireDetach(BaseTabletToolbox tabletToolbox) {
        for (Iterator iterator = tabletToolbox.detachListeners.iterator(); iterator.hasNext();) {
            ChangeNotifier changenotifier = (ChangeNotifier) iterator.next();
            changenotifier.notifyChanged();
        }
    }

    /**
     * Only enabled (expanded) tabs get a click listener; clearing it for a disabled tab means
     * clicks on its header do nothing.
     */
    private void updateTabClick(ToolboxItem toolboxItem) {
        if (toolboxItem.expanded) {
            toolboxItem.container.setOnClickListener(new ToolboxItemClickListener(this, toolboxItem));
        } else {
            toolboxItem.container.setOnClickListener(null);
        }
    }

    /**
     * Fired by selectTab after the new tab is made visible, calling perform on each listener in
     * the order added.
     */
    private void notifyShowListeners() {
        for (Iterator iterator = showListeners.iterator(); iterator.hasNext();) {
            ShowListener showlistener = (ShowListener) iterator.next();
            showlistener.perform();
        }
    }

    /**
     * Gives every tab header the same share, so 4 tabs get 0.25 each; separators get no weight
     * here. The amount > 0 check skips the division when the map is empty, and copying the params
     * needs each header to be in tabsLayout already.
     */
    private void equalizeTabWeights() {
        int amount = tabsByTag.values().size();
        if (amount > 0) {
            float weight = 1.0F / (float) amount;
            for (Iterator iterator = tabsByTag.values().iterator(); iterator.hasNext();) {
                ToolboxItem toolboxItem = (ToolboxItem) iterator.next();
                View tabView = toolboxItem.container;
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(tabView.getLayoutParams());
                layoutparams.weight = weight;
                tabView.setLayoutParams(layoutparams);
            }
        }
    }

    /**
     * Returns the index of the first selected item in HashMap order, which is unspecified, so this
     * relies on selectTab leaving just one tab selected. Throws IllegalStateException when no tab
     * is selected.
     */
    public final int getActiveTab() {
        Iterator iterator = tabsByTag.values().iterator();
        do {
            if (!iterator.hasNext()) {
                throw new IllegalStateException("No active tab");
            }
            ToolboxItem toolboxItem = (ToolboxItem) iterator.next();
            if (toolboxItem.selected) {
                return toolboxItem.index;
            }
        } while (true);
    }

    /**
     * Adds a tab into the toolbox.
     * Returns the tab's index for future reference
     *
     */
    public final int addTab(String tabTitle, View tabContent, boolean isFirst) {
        // The third argument becomes the new tab's initial selected state.
        return insertTab(tabTitle, tabContent, isFirst);
    }

    /**
     * The returned name is resolved through ResourceIds.layoutId in init and inflated as rootView.
     */
    protected abstract String getLayoutName();

    public void relayout() {
        // Posted rather than run directly, so the task runs later from the view's message queue.
        post(new ToolboxHideTask(this));
    }

    /**
     * Applies the colors and resources of the given app type, if the document is editable.
     */
    public final void applyType(int appContext, boolean atBottomP) {
        // Does nothing when not editable, which also keeps it away from the views that init never
        // looked up in that case.
        if (EditMode.isEditable()){
            type = appContext;
            atBottom = atBottomP;
            switch (type) {
                case 0:
                    tabSelectorRes = ResourceIds.drawableId("ged_tbox_in_tab_selector_qw");
                    backgroundRes = ResourceIds.drawableId("ged_actionbar_dd_quickword_background");
                    arrowRes = ResourceIds.drawableId("ged_actionbar_dd_quickword_arrow");
                    accentColor = Color.rgb(1, 150, 232);
                    break;
                case 1:
                    tabSelectorRes = ResourceIds.drawableId("ged_tbox_in_tab_selector_qs");
                    backgroundRes = ResourceIds.drawableId("ged_actionbar_dd_quicksheet_background");
                    arrowRes = ResourceIds.drawableId("ged_actionbar_dd_quicksheet_arrow");
                    accentColor = Color.rgb(111, 180, 0);
                    break;
                case 2:
                    tabSelectorRes = ResourceIds.drawableId("ged_tbox_in_tab_selector_qp");
                    // Only type 2 reads atBottom, to choose the bottom background and the downward
                    // arrow. Any other type value skips the switch and reapplies the previous
                    // resources, which start at 0 for the background and arrow.
                    backgroundRes = !atBottom ? ResourceIds.drawableId("ged_actionbar_dd_quickpoint_background") : ResourceIds.drawableId("ged_actionbar_dd_quickpoint_background_btm");
                    arrowRes = !atBottom ? ResourceIds.drawableId("ged_actionbar_dd_quickpoint_arrow") : ResourceIds.drawableId("ged_actionbar_dd_quickpoint_arrow_down");
                    accentColor = Color.rgb(254, 136, 0);
                    break;
            }

            // New colors apply to existing views here, but tabSelectorRes reaches only tabs
            // inserted later; existing highlighters keep the selector they were created with.
            headerSeparator.setBackgroundColor(accentColor);
            backgroundHolder.setBackgroundResource(backgroundRes);
            arrowView.setImageResource(arrowRes);
        }
    }

    public void init(Context context){
        if (!EditMode.isEditable()){
            this.setVisibility(View.GONE);
        } else {

            this.context = context;
            // A LinearLayout skips onDraw by default; onDraw here positions the content, so
            // drawing must be enabled.
            setWillNotDraw(false);
            // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
            // Inflated without a parent, so the layout's root layout_ attributes are not applied;
            // addView below gives it default params.
            rootView = inflater.inflate(ResourceIds.layoutId(getLayoutName()), null);

            backgroundHolder = (LinearLayout) rootView.findViewById(ResourceIds.viewId("background_holder"));
            backgroundHolder.setOnTouchListener(new ToolboxTouchBlocker(this));

            tabsLayout = (LinearLayout) rootView.findViewById(ResourceIds.viewId("tabs_layout"));
            tabsContent = (FrameLayout) rootView.findViewById(ResourceIds.viewId("tabs_content"));
            arrowView = (ImageView) rootView.findViewById(ResourceIds.viewId("arrow_holder"));
            headerSeparator = rootView.findViewById(ResourceIds.viewId("header_separator"));
            addView(rootView);
        }
    }

    public final void showAt(View view) {
        // Stores the anchor that onDraw positions against, then calls onAnchorShown on each anchor
        // listener; the new position takes effect at the next draw.
        setVisibility(View.VISIBLE);
        anchorView = view;
        for (Iterator iterator = anchorListeners.iterator(); iterator.hasNext();) {
            SheetStateListener sheetstatelistener = (SheetStateListener) iterator.next();
            sheetstatelistener.onAnchorShown();
        }
    }

    public final void addShowListener(ShowListener showlistener) {
        // Null listeners are ignored; a listener added twice is kept twice and fires twice.
        if (showlistener != null) {
            showListeners.add(showlistener);
        }
    }

    public final void addDetachListener(ChangeNotifier changenotifier) {
        if (changenotifier != null) {
            detachListeners.add(changenotifier);
        }
    }

    public final void addAnchorListener(SheetStateListener sheetstatelistener) {
        if (sheetstatelistener != null) {
            anchorListeners.add(sheetstatelistener);
        }
    }

    public final void selectTab(String tag) {
        // An unknown tag is only logged, and nothing changes. Selection does not check expanded,
        // so a disabled tab can still be selected.
        ToolboxItem toolboxitem = (ToolboxItem) tabsByTag.get(tag);
        if (toolboxitem == null) {
            AppLog.errorMessage((new StringBuilder()).append("Missing tab tag: ").append(tag).toString());
        } else {
            Iterator iterator1 = tabsByTag.values().iterator();
            toolboxitem.selected = true;
            toolboxitem.itemView.setVisibility(View.VISIBLE);
            toolboxitem.iconView.setVisibility(View.VISIBLE);
            toolboxitem.labelView.setTextColor(Color.BLACK);
            while (iterator1.hasNext()) {
                ToolboxItem toolboxitem1 = (ToolboxItem) iterator1.next();
                if (toolboxitem1 != toolboxitem) {
                    deactivateTab(toolboxitem1);
                }
            }

            int index = toolboxitem.index;
            // Show listeners fire after the selected tab is visible and every other tab is
            // deactivated.
            notifyShowListeners();
        }
    }


    /**
     * The tag is both the label text and the map key, so a repeated tag replaces the earlier item
     * in tabsByTag while the earlier header and content stay in the layouts. Indices come from
     * tabCounter and keep rising from 0, never reused.
     */
    public final int insertTab(String tag, View view, boolean flag) {
        View tabView = inflater.inflate(ResourceIds.layoutId("ged_tablet_toolbox_tab_view"), null);
        TextView nameView = (TextView) tabView.findViewById(ResourceIds.viewId("tab_name"));
        nameView.setText(tag);
        ImageView iconView = (ImageView) tabView.findViewById(ResourceIds.viewId("tab_highlighter"));
        ToolboxItem item = new ToolboxItem(this);
        item.container = tabView;
        item.itemView = view;
        item.labelView = nameView;
        item.iconView = iconView;
        item.itemId = tag;
        item.index = tabCounter++;
        item.selected = flag;
        item.expanded = true;
        item.iconView.setBackgroundResource(tabSelectorRes);
        tabsByTag.put(tag, item);
        // A separator goes before each header after the first, so tags A, B and C give A | B | C;
        // a repeated tag leaves the size unchanged and adds no separator.
        if (tabsByTag.entrySet().size() > 1) {
            View separatorView = inflater.inflate(ResourceIds.layoutId("ged_tab_separator"), null);
            tabsLayout.addView(separatorView);
        }
        tabsLayout.addView(item.container);
        tabsContent.addView(item.itemView);
        if (!item.expanded) {
            disableTab(item.itemId);
            equalizeTabWeights();
        } else {
            // A selected new tab goes through selectTab, which deactivates every other tab and
            // fires the show listeners; otherwise only the new tab is deactivated.
            if (item.selected) {
                selectTab(item.itemId);
            } else {
                deactivateTab(item);
            }
            // Weights are recomputed only after the header has been added, because
            // equalizeTabWeights copies each header's LinearLayout params.
            equalizeTabWeights();
            updateTabClick(item);
        }
        return item.index;
    }

    public final void setAnchored() {
        // Once set, onDraw uses the anchor's vertical screen position as the top; nothing here
        // clears the flag.
        anchored = true;
    }

    public final void showWithFade(View view) {
        // Shows at the anchor, then fades the whole toolbox in from alpha 0 to 1 over 500 ms.
        showAt(view);
        AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
        alphaanimation.setDuration(500L);
        startAnimation(alphaanimation);
    }

    public final void disableTab(String tag) {
        ToolboxItem toolboxitem = (ToolboxItem) tabsByTag.get(tag);
        if (toolboxitem == null) {
            AppLog.errorMessage((new StringBuilder()).append("Missing tab tag: ").append(tag).toString());
        } else {
            toolboxitem.expanded = false;
            // Disabling changes only the label color and click handling, not the selection or the
            // visible content.
            toolboxitem.labelView.setTextColor(Color.LTGRAY);
            updateTabClick(toolboxitem);
        }
    }

    public final void relayoutAll() {
        relayout();
    }

    public final void enableTab(String tag) {
        ToolboxItem toolboxitem = (ToolboxItem) tabsByTag.get(tag);
        if (toolboxitem == null) {
            AppLog.errorMessage((new StringBuilder()).append("Missing tab tag: ").append(tag).toString());
        } else {
            toolboxitem.expanded = true;
            toolboxitem.labelView.setTextColor(GRAY_TEXT_COLOR);
            updateTabClick(toolboxitem);
        }
    }

    protected final void hideContent2(){
        // hideContent2 and showContent are a pair that toggle the separator, tab strip and tab
        // content together; the formatting subclass uses them to swap in its pickers.
        headerSeparator.setVisibility(View.GONE);
        tabsContent.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);
    }

    public void setType(int type){
        // Always passes atBottom as false, so type 2 gets the top background and arrow through
        // this path.
        applyType(type, false);
    }

    protected final void showContent(){
        headerSeparator.setVisibility(View.VISIBLE);
        tabsContent.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Positions the toolbox and its arrow relative to the anchor view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(anchorView != null){
            anchorView.getLocationOnScreen(location);
            int anchorWidth = anchorView.getWidth();
            int dropWidth = rootView.getWidth() - 55;
            // Shifts the anchor's screen x so that a point dropWidth minus half the arrow width
            // from the root's left edge lines up with the anchor's center. For example, anchor x
            // 600 and width 80, root width 355 and arrow width 20 give dropWidth 300 and x 350,
            // and 350 + 290 = 640.
            location[0] += ((anchorWidth / 2) - (dropWidth - (arrowView.getDrawable().getIntrinsicWidth() / 2)));
            // On left overflow, the root is pinned 5 px in and the arrow moves to anchorWidth / 2
            // - arrowWidth / 2 - 5, for example 40 - 10 - 5 = 25.
            if (location[0] < 0) {
                location[0] = 5;
                int arrowLeft = anchorWidth / 2 - arrowView.getDrawable().getIntrinsicWidth() / 2 - location[0];
                arrowView.layout(arrowLeft, arrowView.getTop(), arrowLeft + arrowView.getWidth(), arrowView.getTop() + arrowView.getHeight());
            } else if (location[0] + rootView.getWidth() > ((View) getParent()).getWidth()) {
                location[0] = ((View) getParent()).getWidth() - rootView.getWidth() - 5;
                int leftX = rootView.getWidth() - anchorWidth / 2 - (arrowView.getDrawable().getIntrinsicWidth() / 2);
                arrowView.layout(leftX, arrowView.getTop(), leftX + arrowView.getWidth(), arrowView.getTop() + arrowView.getHeight());
            }

            // The top stays 0 unless setAnchored has been called.
            int i = 0;

            if (anchored) {
                // The local array shadows the field; this.location still holds the anchor position
                // computed above.
                int location[] = new int[2];
                ((View)getParent()).getLocationOnScreen(location);
                i = this.location[1];
                // At the bottom, the parent's screen y and the root height are subtracted, so
                // anchor y 1000, parent y 50 and height 400 give a top of 550.
                if(atBottom)
                    i -= location[1] + rootView.getHeight();
            }

            // Moves rootView, at its current size, to the computed position on every draw while an
            // anchor is set.
            rootView.layout(this.location[0], i, this.location[0] + rootView.getWidth(), i + rootView.getHeight());
        }
        super.onDraw(canvas);
    }
}
