/*
 * Action bar that keeps toolbar items in ordered bar groups (itemsByGroup) and in popup groups
 * (popupItems) keyed by the id of the bar item that opens them; buildTracks turns the bar groups
 * into views. buildTracks needs the "tracks" container found in onFinishInflate and, for items
 * without their own view, the anchor view from setAnchorView; it stores each built view back on
 * its ToolbarItem. The listener callbacks change both the stored item fields and any built view,
 * so the changes survive a rebuild. clearItems empties items, tracks and popup groups before the
 * next build.
 */
package com.qo.android.quickcommon.actionbar;

import reflection.ReflectionCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionModeCallbackHandler;
import unnamed.CompletionListener;
import unnamed.ItemSelectionListener;
import unnamed.ListUpdateListener;
import unnamed.Refreshable;
import unnamed.ResourceIds;
import unnamed.StateListener;
import unnamed.StaticBarClickListener;
import unnamed.StaticBarItemClickListener;
import unnamed.StaticBarLongClickListener;
import unnamed.StaticBarSubItemClickListener;
import unnamed.ToastUtils;
import unnamed.ToolbarItem;
import unnamed.ToolboxLayout;
import unnamed.ToolboxPopup;

public class QOStaticActionBar extends LinearLayout
        implements ListUpdateListener, StateListener
{
    /**
     * Maps group number to an ArrayList of ToolbarItem. The insertion order of the keys, not their
     * numeric order, sets the order of the tracks.
     */
    protected LinkedHashMap itemsByGroup      = new LinkedHashMap();

    /**
     * Maps group number to the track LinearLayout built for it. Each buildTracks overwrites the
     * entries, and clearItems empties the tracks without removing the entries.
     */
    private LinkedHashMap groupLayouts      = new LinkedHashMap();

    /**
     * An item whose title equals this string is drawn as a separator image and gets no view, id or
     * listeners.
     */
    private static String  separatorTag     = "separator";

    /**
     * Maps a popup group key to an ArrayList of ToolbarItem. The key is the id of the bar item
     * that opens the popup, and showPopup uses it to find that item's view.
     */
    private Hashtable popupItems        = new Hashtable();

    private ViewGroup tracksContainer   = null;

    public ToolboxPopup popup              = null;

    private View anchorView = null;

    private boolean showSeparators = true;

    /**
     * A value of 0 means showPopup applies no scroller background.
     */
    private int popupTheme = 0;

    private int popupBackground = android.R.color.transparent;

    private ToolboxLayout popupFactory = null;

    private ProgressBar progressBar = null;

    /**
     * Created by the first showItemToast call that has a title, and reused after that.
     */
    private    Toast            toast              = null;

    private View.OnClickListener leftClickListener;

    public ItemSelectionListener actionListener;

    public CompletionListener trackListener;

    /**
     * Refreshable listeners, refreshed in the order they were added whenever onLayout reports a
     * change.
     */
    private ArrayList actionBarListeners = new ArrayList();

    public QOStaticActionBar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        // Group 2 is inserted first, so its track always comes first. clearItems never removes
        // keys, so this holds across rebuilds.
        itemsByGroup.put(2, new ArrayList());
    }

    public static View.OnClickListener getLeftClickListener(QOStaticActionBar bar)
    {
        return bar.leftClickListener;
    }

    public static boolean isSupported()
    {
        return true;
    }

    /**
     * Searches the bar groups in order, then the popup groups, and returns the first item with the
     * id, or null. With duplicate ids a bar item wins over a popup item; among popup groups the
     * Hashtable order decides.
     */
    public final ToolbarItem findItem(final int itemId)
    {
        ToolbarItem item = null;
        Iterator iterator;

        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext();) {
            ArrayList group = (ArrayList) i.next();
            iterator = group.iterator();
            while (iterator.hasNext()) {
                item = (ToolbarItem) iterator.next();
                if (item.itemId == itemId) {
                    return item;
                }
            }
        }

        for (Iterator i = popupItems.values().iterator(); i.hasNext();) {
            List popupItem = (List) i.next();
            iterator = popupItem.iterator();
            while (iterator.hasNext()) {
                item = (ToolbarItem) iterator.next();
                if (item.itemId == itemId) {
                    return item;
                }
            }

        }

        return null;
    }

    public final View buildTracks()
    {
        boolean isFirstGroup = true;

        for (Iterator i = itemsByGroup.entrySet().iterator(); i.hasNext();) {
            Map.Entry group = (Map.Entry) i.next();
            ArrayList items = (ArrayList) group.getValue();

            int itemsCount = items.size();
            // Empty groups are skipped, so they get no track and no groupLayouts entry.
            if (itemsCount > 0) {
                LinearLayout track = new LinearLayout(getContext());
                track.setOrientation(HORIZONTAL);

                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Only the first non-empty group gets weight 1 and so takes the spare width. It is
                // also right-aligned when no group of any size follows it in the map. For example,
                // with only {2: [a, b]} the track is right-aligned. With {2: [a], 5: [b]} group 2
                // is weighted but not right-aligned, even if group 5 were empty.
                if (isFirstGroup) {
                    isFirstGroup = false;
                    if (!i.hasNext()) {
                        track.setGravity(Gravity.RIGHT);
                    }
                    params.weight = 1f;
                }

                track.setLayoutParams(params);
                // tracksContainer is set only in onFinishInflate, so the bar must have been
                // inflated from a layout with a "tracks" view before this runs.
                tracksContainer.addView(track, params);

                groupLayouts.put(group.getKey(), track);   

                for (Iterator it = items.iterator(); it.hasNext();) {
                    ToolbarItem tracksItem = (ToolbarItem) it.next();

                    // Separators never reach the code below. So a later onSizeChanged on a
                    // separator item changes only its stored visibility, which applies at the next
                    // build.
                    if (separatorTag.equals(tracksItem.title)) {
                        if (showSeparators && tracksItem.visibility == View.VISIBLE) {
                            ImageView separator = new ImageView(getContext());
                            separator.setImageResource(ResourceIds.drawableId("ged_actionbar_icon_separator"));
                            LayoutParams sepParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            sepParams.gravity = Gravity.CENTER_VERTICAL;
                            track.addView(separator, sepParams);
                        }

                        continue;
                    }

                    View itemView = tracksItem.view;

                    // An item with no view gets the ged_actionbar_item layout, inflated with the
                    // anchor view's context, so setAnchorView must have been called first. The
                    // root of that layout is cast to LinearLayout to apply the item's orientation.
                    if (itemView == null) {
                        View wrapper = ((LayoutInflater) anchorView.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(ResourceIds.layoutId("ged_actionbar_item"), null);

                        ImageView icon = (ImageView)wrapper.findViewById(ResourceIds.viewId("icon"));
                        TextView text = (TextView)wrapper.findViewById(ResourceIds.viewId("text"));

                        // add the icon
                        if (tracksItem.icon != null) {
                            icon.setImageDrawable(tracksItem.icon);
                        }

                        // add the text
                        if (tracksItem.title != null && tracksItem.title.length() > 0) {
                            text.setText(tracksItem.title);
                        } else {
                            // With no title, the text is removed from the layout so that only the
                            // icon takes space.
                            text.setVisibility(View.GONE);
                        }

                        ((LinearLayout)wrapper).setOrientation(tracksItem.orientation);

                        itemView = wrapper;
                    }

                    // The stored enabled and visibility fields are applied here, so changes made
                    // before the build still show.
                    itemView.setFocusable(true);
                    itemView.setClickable(true);
                    itemView.setEnabled(tracksItem.enabled);
                    itemView.setVisibility(tracksItem.visibility);
                    // The view takes the item id, so it can be found by that id within the bar.
                    itemView.setId(tracksItem.itemId);

                    // Keeping the view on the item lets the flag, visibility, pressed and icon
                    // setters reach it later.
                    tracksItem.view = itemView;
                    track.addView(itemView);

                    int itemId = tracksItem.itemId;
                    itemView.setOnLongClickListener(new StaticBarLongClickListener(this, itemId));
                    // items that own a popup group open it on click
                    if (popupItems.containsKey(tracksItem.itemId)) {
                        itemView.setOnClickListener(new StaticBarSubItemClickListener(this, itemId));
                    } else {
                        itemView.setOnClickListener(new StaticBarItemClickListener(this, itemId));
                    }
                }
            }
        }

        // Returns the bar itself, which now holds the tracks.
        return this;
    }

    /**
     * Looks only in bar groups, not popup groups. Returns null when the id is missing or the item
     * has no view yet.
     */
    public final View findItemView(final int itemId)
    {
        ToolbarItem item = null;
        Iterator iterator;

        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext();) {
            ArrayList group = (ArrayList) i.next();
            iterator = group.iterator();
            while (iterator.hasNext()) {
                item = (ToolbarItem) iterator.next();
                if (item.itemId == itemId) {
                    return item.view;
                }
            }
        }

        return null;
    }

    public final ViewGroup getTitleBar()
    {
        return (ViewGroup) findViewById(ResourceIds.viewId("title_bar"));
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
       
        // These lookups expect the inflated layout to hold the tracks, actionbar_progress and
        // left_icon_wrapper views; left_icon_wrapper is used at once.
        tracksContainer = (ViewGroup) findViewById(ResourceIds.viewId("tracks"));
        progressBar = (ProgressBar) findViewById(ResourceIds.viewId("actionbar_progress"));
        View leftWrapper = findViewById(ResourceIds.viewId("left_icon_wrapper"));
        leftWrapper.setOnClickListener(new StaticBarClickListener(this, leftWrapper));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Work is done only when size or position changed. A popup that is showing is laid out
        // again to follow the bar, and each Refreshable is refreshed.
        if (changed) {
            if (popup != null && popup.isShowing()) {
                popup.relayout();
            }
            if (actionBarListeners != null) {
                int count = actionBarListeners.size();
                for (int i = 0; i < count; i++) {
                    ((Refreshable) actionBarListeners.get(i)).refresh();
                }
            }
        }
    }

    public final void clearItems()
    {
        // Item lists are cleared but their keys stay, so the group order is kept for the next
        // build.
        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext();) {
            ArrayList group = (ArrayList) i.next();
            group.clear();
        }

        for (Iterator i = groupLayouts.values().iterator(); i.hasNext();) {
            ViewGroup group = (ViewGroup) i.next();  
            group.removeAllViews();
        }


        // With each track emptied, removing the tracks themselves leaves the container ready for
        // buildTracks.
        tracksContainer.removeAllViews();

        // Popup groups are removed entirely, so they must be added again through onItemAdded
        // before showPopup.
        popupItems.clear();
    }

    @Override
    public void setBackgroundColor(int aColor)
    {
        super.setBackgroundColor(aColor);
    }

    @Override
    public final void onPageChanged(int aProgress)
    {
        progressBar.setProgress(aProgress);
        // The progress bar is shown only for values 0 to 9999. For example 5000 shows it, while
        // 10000 or -1 hides it.
        onVisibilityChanged(aProgress >= 0 && aProgress < 10000);
    }

    /**
     * aSize is written to the first matching item's visibility and passed to setVisibility. The
     * found flag stops both loops, so bar groups are searched before popup groups. A popup item
     * set to anything but VISIBLE is left out of the next showPopup.
     */
    @Override
    public final void onSizeChanged(int aItemId, int aSize)
    {
        ToolbarItem toUpdate = null;

        boolean found = false;
        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext() && !found;) {
            ArrayList group = (ArrayList) i.next();
            Iterator entries = group.iterator();

            while (entries.hasNext() && !found) {
                ToolbarItem entry = (ToolbarItem) entries.next();
                if (entry.itemId == aItemId) {
                    toUpdate = entry;
                    toUpdate.visibility = aSize;
                    if (toUpdate.view != null) {
                        toUpdate.view.setVisibility(aSize);
                    }
                    found = true;
                }
            }
        }

        for (Iterator i = popupItems.values().iterator(); i.hasNext() && !found;) {
            List group = (List) i.next();
            Iterator entries = group.iterator();

            while (entries.hasNext() && !found) {
                ToolbarItem entry = (ToolbarItem) entries.next();
                if (entry.itemId == aItemId) {
                    toUpdate = entry;
                    toUpdate.visibility = aSize;
                    if (toUpdate.view != null) {
                        toUpdate.view.setVisibility(aSize);
                    }
                    found = true;
                }
            }
        }
    }

    @Override
    public final void onItemAdded(int aGroup, ToolbarItem aItem)
    {
        // Items of a popup group are appended in call order, which is the order showPopup lists
        // them in. The first add creates the group.
        if (popupItems.containsKey(aGroup)) {
            ArrayList items = (ArrayList) popupItems.get(aGroup);
            items.add(aItem);
        } else {
            ArrayList newGroup = new ArrayList();
            newGroup.add(aItem);
            popupItems.put(aGroup, newGroup);
        }
    }

    @Override
    public final void onItemRemoved(ToolbarItem aItem)
    {
        // The item is appended to bar group 2 and gets a view only at the next buildTracks.
        addItemToGroup(2, aItem);
    }

    public final void showPopup(int group, final View aCaller)
    {
        // The popup is attached to the view of the bar item whose id equals the group key. Each
        // call creates a new popup and replaces the field.
        popup = new ToolboxPopup(findItemView(group), actionListener, popupFactory, aCaller);
        popup.setAnchor(anchorView);

        if (popupTheme != 0) {
            popup.setScrollerBackground(popupTheme);
        }

        if (popupBackground != 0) {
            popup.setBackgroundColor(popupBackground);
        }
        popup.setDismissListener(popup);

        // get returns null for a group with no popup items, so the group must have had at least
        // one onItemAdded call.
        ArrayList items = (ArrayList) popupItems.get(group);
        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            ToolbarItem item = (ToolbarItem) iter.next();
            // Only visible items are added, in stored order. The enabled flag is passed through,
            // so disabled items still appear.
            if (item.visibility == View.VISIBLE) {
                popup.addItem(item.icon, item.title, item.itemId, item.enabled);
            }
        }
        popup.show();
    }

    public final void closePopup()
    {
        if (popup != null)
            popup.dismiss();
    }

    public final boolean isPopupShowing()
    {
        return popup != null && popup.isShowing();
    }

    public final void dismissPopup()
    {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public final void onFlagChanged(int aItemId, boolean aFlag)
    {
        ToolbarItem toUpdate = null;

        boolean found = false;
        // Sets enabled on the first item with the id, searching bar groups before popup groups.
        // For a popup item the new flag reaches addItem at the next showPopup.
        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext() && !found;) {
            ArrayList group = (ArrayList) i.next();
            Iterator entries = group.iterator();

            while (entries.hasNext() && !found) {
                ToolbarItem entry = (ToolbarItem) entries.next();
                if (entry.itemId == aItemId) {
                    toUpdate = entry;
                    toUpdate.enabled = aFlag;
                    if (toUpdate.view != null) {
                        toUpdate.view.setEnabled(aFlag);
                    }
                    found = true;
                }
            }
        }

        for (Iterator i = popupItems.values().iterator(); i.hasNext() && !found;) {
            List group = (List) i.next();
            Iterator entries = group.iterator();

            while (entries.hasNext() && !found) {
                ToolbarItem entry = (ToolbarItem) entries.next();
                if (entry.itemId == aItemId) {
                    toUpdate = entry;
                    toUpdate.enabled = aFlag;
                    if (toUpdate.view != null) {
                        toUpdate.view.setEnabled(aFlag);
                    }
                    found = true;
                }
            }
        }
    }

    @Override
    public final void onEnabledChanged(boolean aEnabled)
    {
        progressBar.setIndeterminate(aEnabled);
    }

    @Override
    public final void onVisibilityChanged(boolean aVisible)
    {
        progressBar.setVisibility(aVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onReset()
    {
    }

    public final void addActionBarListener(Refreshable aListener)
    {
        // Null is ignored. A listener added twice is refreshed twice.
        if (aListener != null) {
            actionBarListeners.add(aListener);
        }
    }

    public final void setActionListener(ItemSelectionListener listener)
    {
        actionListener = listener;
    }

    public final void setTrackListener(CompletionListener listener)
    {
        trackListener = listener;
    }

    public final void setPopupFactory(ToolboxLayout aFactory)
    {
        popupFactory = aFactory;
    }

    public final void setLeftClickListener(View.OnClickListener listener)
    {
        leftClickListener = listener;
    }

    public final void addItem(View item, int aId, int aGroup)
    {
        // The new item has no title, so it is never taken for a separator, and buildTracks uses
        // the given view as it is.
        ToolbarItem newItem = new ToolbarItem();
        newItem.view = item;
        newItem.itemId  = aId;

        addItemToGroup(aGroup, newItem);
    }

    public final void addItemToGroup(int aGroup, ToolbarItem aItem)
    {
        // A new group goes after all existing ones. For example, with group 2 present, adding to
        // group 1 puts its track after the track of group 2.
        ArrayList items = (ArrayList) itemsByGroup.get(aGroup);
        if (items == null) {
            items = new ArrayList();
            itemsByGroup.put(aGroup, items);
        }
        items.add(aItem);
    }

    public final void setItemPressed(int id, boolean value)
    {
        View targetView = null;
        Iterator iterator;
        boolean found = false;
        // Only bar items with a built view are touched, and the first match ends the search. A
        // CheckBox is also checked or unchecked to match.
        for (Iterator i = itemsByGroup.values().iterator(); i.hasNext() && !found; ) {
            ArrayList group = (ArrayList) i.next();
            iterator = group.iterator();

            while (iterator.hasNext()) {
                ToolbarItem item = (ToolbarItem) iterator.next();
                targetView = item.view;

                if (item.itemId == id && targetView != null) {
                    targetView.setPressed(value);
                    if (targetView instanceof CheckBox) {
                        ((CheckBox) targetView).setChecked(value);
                    }
                    found = true;
                    break;
                }
            }

        }
    }

    public final void setItemIcon(final int itemId, final int resID)
    {
        ToolbarItem item = findItem(itemId);
        // Items without a view are left untouched, including their icon field. For a grouped view
        // the "icon" child gets the drawable; otherwise the drawable becomes the view's
        // background.
        if (item != null && item.view != null) {
            Drawable dr = getContext().getResources().getDrawable(resID);
            if (dr != null) {
                item.icon = dr;
                if (item.view instanceof ViewGroup) {
                    ImageView icon = (ImageView)item.view.findViewById(ResourceIds.viewId("icon"));
                    if (icon != null) {
                        icon.setImageDrawable(dr);
                    } else { // should not be possible
                        item.view.setBackgroundDrawable(dr);
                    }
                } else {
                    item.view.setBackgroundDrawable(dr);
                }
            }
        }
    }

    public final void installSelectionCallback(TextView aDocument)
    {
        // The ActionMode callback interface and setCustomSelectionActionModeCallback are reached
        // by reflection. Where either is missing, the exception is printed and the TextView is
        // left unchanged.
        try {
            Class textViewClass = TextView.class;
            Class loaderInterface = Class.forName("android.view.ActionMode$Callback");
            Method setter = textViewClass.getMethod("setCustomSelectionActionModeCallback", new Class[] {loaderInterface});

            // The proxy implements the callback interface and passes each call to an
            // ActionModeCallbackHandler that holds this bar.
            Object proxy    = Proxy.newProxyInstance(loaderInterface.getClassLoader(), new Class<?>[]{loaderInterface},
                    new ActionModeCallbackHandler(this));

            Object callback = loaderInterface.cast(proxy);
            ReflectionCompat.invoke(setter, aDocument, new Object[]{callback});

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public final void setAnchorView(View aView)
    {
        anchorView = aView;
    }

    public final void setLeftIcon(int aResId)
    {
        ImageView icon = (ImageView)findViewById(ResourceIds.viewId("left_icon"));
        icon.setImageDrawable(getResources().getDrawable(aResId));
    }

    public final void setToolbarBackground(int aResId)
    {
        findViewById(ResourceIds.viewId("toolbar_container")).setBackgroundDrawable(getResources().getDrawable(aResId));
    }

    public final void setBarBackground(int aResId)
    {
        super.setBackgroundResource(aResId);
    }

    public final void setLeftIconEnabled(boolean aState)
    {
        findViewById(ResourceIds.viewId("left_icon_wrapper")).setEnabled(aState);
    }

    public final void setTitle(CharSequence aText)
    {
        TextView title = (TextView)findViewById(ResourceIds.viewId("title"));
        title.setText(aText);
    }

    public final void setTitleVisible(boolean aVisible)
    {
        findViewById(ResourceIds.viewId("title")).setVisibility(aVisible ? View.VISIBLE : View.GONE);
    }

    public final void setTitleIcon(int aResId)
    {
        ImageView titleIcon = (ImageView)findViewById(ResourceIds.viewId("title_icon"));
        // Unlike the other title and icon setters, this one tolerates a layout without a
        // title_icon view.
        if (titleIcon != null) {
            titleIcon.setImageResource(aResId);
        }
    }

    public final void setAllItemsEnabled(boolean aValue)
    {
        // Popup items are not changed. The stored flag keeps the state across rebuilds.
        Iterator iter = itemsByGroup.values().iterator();
        while (iter.hasNext()) {
            ArrayList group = (ArrayList) iter.next();
            Iterator iterator = group.iterator();
            while (iterator.hasNext()) {
                ToolbarItem item  = (ToolbarItem) iterator.next();
                item.enabled = aValue;
                if (item.view != null) {
                    item.view.setEnabled(aValue);
                }
            }
        }
    }

    public final void showItemToast(int itemId) {
        ToolbarItem item = findItem(itemId);
        // Items without a title show nothing.
        if (item != null && item.title != null && item.title.length() > 0) {
            // One toast is kept: later calls cast its view to TextView and replace the text
            // instead of making a new toast.
            if (toast == null) {
                toast = ToastUtils.makeToast(getContext(), item.title, Toast.LENGTH_SHORT);
            } else {
                ((TextView)toast.getView()).setText(item.title);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /** 
     * Sets whether separators are shown in the Actionbar.
     * @param aValue true to show the separators
     */
    public final void setShowSeparators(boolean aValue) {
        // Read only in buildTracks, so the change takes effect at the next build.
        showSeparators = aValue;
    }

    public final void setPopupTheme(int aTheme) {
        // Read in showPopup, so the theme applies to the next popup opened.
        popupTheme = aTheme;
    }

    public final void setPopupBackground(int aResId)
    {
        popupBackground = aResId;
    }
}
