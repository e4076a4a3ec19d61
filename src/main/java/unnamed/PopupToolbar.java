/*
 * Manages a bottom-of-screen popup toolbar: a flat list of ToolbarItem entries, plus a map from
 * item id to the sub items that open in a ToolboxPopup. Items come from a Menu, a menu XML
 * resource or addBackItem. The ListUpdateListener callbacks update the enabled and visibility
 * state in both lists. showPopup or show then builds one view per item, with optional dividers,
 * into the item container. They also wire click and long-click listeners that lead back to
 * onItemClicked, showSubToolbar and showItemTooltip. The shown flag is set by show and showPopup
 * and cleared by DismissListener, and refresh depends on it to rebuild and reopen the window.
 */
package unnamed;

import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qo.android.quickcommon.actionbar.QOToolboxRootView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PopupToolbar extends PopupHelper implements ListUpdateListener, Dismissable {
    /**
     * Selects the window animation in showPopup; values 1 to 5 each map to a style, and the
     * constructor sets 5.
     */
    private int animationStyle;
    protected ItemSelectionListener callback;
    protected ViewGroup itemContainer;
    /**
     * Top-level ToolbarItem entries in display order; their positions drive getItemView's
     * child-index count.
     */
    protected ArrayList items;
    public boolean shown;
    protected boolean showDividers;
    /**
     * Maps a parent item id, boxed to Integer, to the list of its sub items. A key exists only
     * once at least one sub item has been added, and clear empties the map.
     */
    protected Map subItems = new HashMap();
    /**
     * The most recently opened sub toolbar, or null before the first one; it keeps its value after
     * being dismissed.
     */
    protected ToolboxPopup subToolbar;
    /**
     * Created on the first tooltip and reused afterwards, so later long presses update the same
     * toast.
     */
    private Toast toast = null;
    public QOToolboxRootView rootView;

    public HorizontalScrollView scroller;

    public PopupToolbar(View anchor, ItemSelectionListener callback) {
        super(anchor);

        this.callback = callback;
        shown = false;
        showDividers = true;
        items = new ArrayList();

        LayoutInflater inflater = (LayoutInflater) this.anchor.getContext().getSystemService("layout_inflater");
        rootView = (QOToolboxRootView) inflater.inflate(ResourceIds.layoutId("sm_toolbar"), null);

        rootView.setFocusableInTouchMode(true);
        rootView.setToolbox(this);
        // The root layout is inflated without a parent, so layout params are set explicitly before
        // it is measured.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setContentView(rootView);

        // buildItemViews adds the item views, and their dividers, to this container.
        itemContainer = (ViewGroup) rootView.findViewById(ResourceIds.viewId("tracks"));

        animationStyle = 5;
        // Keeps the shown flag in step with the window however the window closes.
        popup.setOnDismissListener(new DismissListener(this));
        scroller = (HorizontalScrollView) rootView.findViewById(ResourceIds.viewId("scroller"));
        scroller.setScrollbarFadingEnabled(false);

        // Move gestures on the scroller close an open sub toolbar.
        scroller.setOnTouchListener(new OutsideTouchListener(this));
    }

    /**
     * Inflates the custom-item layout and sets the drawable as its background, giving an icon-only
     * item view with no title text.
     */
    private View makeIconView(Drawable icon) {
        LayoutInflater inflater = (LayoutInflater) this.anchor.getContext().getSystemService("layout_inflater");
        View view = inflater.inflate(ResourceIds.layoutId("sm_toolbar_custom_view"), null);
        view.setBackgroundDrawable(icon);
        return view;
    }

    /**
     * Copies a MenuItem's id, title, icon, enabled, checkable and visible state into a new
     * ToolbarItem that already carries an icon-only view, so buildItemViews uses that view instead
     * of building a titled one.
     */
    protected ToolbarItem toItem(MenuItem item) {
        ToolbarItem itemDetail = new ToolbarItem();
        View view = makeIconView(item.getIcon());
        itemDetail.setView(view);
        itemDetail.setIcon(item.getIcon());
        itemDetail.setItemId(item.getItemId());
        // A null menu title stays null, so a long press on this item shows no tooltip.
        itemDetail.setTitle(item.getTitle() != null ? item.getTitle().toString() : null);
        itemDetail.orientation = 1;
        itemDetail.setEnabled(item.isEnabled());
        itemDetail.checkable = item.isCheckable();
        itemDetail.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        // The view reflects the item's state right away; buildItemViews applies the same flags
        // again when it adds the view.
        view.setEnabled(itemDetail.enabled);
        view.setVisibility(itemDetail.visibility);
        return itemDetail;
    }

    /**
     * Maps an item id to its child in itemContainer by counting one child per earlier item, plus
     * one divider each when showDividers is set. For items A, B and C with dividers, C is child 4
     * (A, divider, B, divider, C). The result only matches after buildItemViews has filled the
     * container, and an unknown id gives null.
     */
    public final View getItemView(int itemId) {
        int count = 0;
        for (int i = 0; i < items.size(); i++)
        {
            if (((ToolbarItem) items.get(i)).getItemId() == itemId)
            {
                return itemContainer.getChildAt(count);
            }
            else
            {
                count++;
                count += (showDividers ? 1 : 0);
            }
        }
        return null;
    }

    /**
     * Builds a titled item view from the item layout. The icon is set only when it is non-null,
     * and a null or empty title hides the text view. The orientation goes straight to
     * LinearLayout.setOrientation.
     */
    protected final View createItemView(String itemTitle, Drawable icon, int orientation) {
        LinearLayout itemView = null;
        LayoutInflater inflater = (LayoutInflater) anchor.getContext().getSystemService("layout_inflater");
        itemView = (LinearLayout) inflater.inflate(ResourceIds.layoutId("sm_toolbar_item"), null);
        ImageView image = (ImageView) itemView.findViewById(ResourceIds.viewId("icon"));
        TextView text = (TextView) itemView.findViewById(ResourceIds.viewId("text"));
        if (icon != null)
            image.setImageDrawable(icon);

        if (itemTitle != null && itemTitle.length() > 0) {
            text.setText(itemTitle);
        } else {
            text.setVisibility(View.GONE);
        }

        itemView.setOrientation(orientation);
        return itemView;
    }

    public final List getItems() {
        return items;
    }

    @Override
    protected final void onInit() {
        super.onInit();
        // The interceptor consumes touches reported outside the popup window.
        popup.setTouchInterceptor(new TouchInterceptor(this));
    }

    /**
     * Removes only the first top-level item with this id. Its sub items and any view already in
     * the container stay in place.
     */
    public final void removeItem(int itemId) {
        for (int i = 0; i < items.size(); i++)
            if (((ToolbarItem) items.get(i)).getItemId() == itemId) {
                items.remove(i);
                break;
            }

    }

    /**
     * The size value is stored as the item's visibility and passed to View.setVisibility. The
     * top-level list is searched first, then every sub item list. Only the first match is changed,
     * and an unknown id is ignored.
     */
    @Override
    public final void onSizeChanged(int itemId, int size) {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ToolbarItem item = (ToolbarItem) iterator.next();
            if (item.itemId == itemId) {
                item.visibility = size;
                if (item.view != null) {
                    item.view.setVisibility(size);
                }
                return;
            }
        }

        for (Iterator iterator1 = subItems.values().iterator(); iterator1.hasNext();) {
            List subItemList = (List) iterator1.next();
            Iterator iterator2 = subItemList.iterator();
            while (iterator2.hasNext()) {
                ToolbarItem subItem = (ToolbarItem) iterator2.next();
                if (subItem.itemId == itemId) {
                    subItem.visibility = size;
                    if (subItem.view != null) {
                        subItem.view.setVisibility(size);
                    }
                    return;
                }
            }
        }

    }

    /**
     * Appends a sub item under its parent id and creates the list on first use. The same item
     * added twice appears twice in the sub toolbar.
     */
    @Override
    public final void onItemAdded(int parentId, ToolbarItem item) {
        if (subItems.containsKey(parentId)) {
            List currentItems = (List) subItems.get(parentId);
            currentItems.add(item);
        } else {
            List currentItems = new ArrayList();
            currentItems.add(item);
            subItems.put(parentId, currentItems);
        }
    }

    /**
     * Opens a new ToolboxPopup for a parent item, passing it the parent's view found by
     * getItemView, and adds only the visible sub items. It requires subItems to hold a list for
     * itemId; buildItemViews attaches SubItemClickListener only for such ids.
     */
    protected void showSubToolbar(int itemId, View itemView) {
        subToolbar = new ToolboxPopup(getItemView(itemId), callback, itemView);
        subToolbar.setAnchor(anchor);
        subToolbar.setDismissListener(this);
        onBeforeSubToolbar();
        List subItem = (List) subItems.get(itemId);
        for (Iterator iterator = subItem.iterator(); iterator.hasNext();) {
            ToolbarItem item = (ToolbarItem) iterator.next();
            if (item.visibility == View.VISIBLE) {
                subToolbar.addItem(item);
            }
        }

        subToolbar.show();

        // The log lists every sub item title, hidden ones included, each followed by a semicolon;
        // titles Cut and Copy give [Cut;Copy;].
        String itemst = "[";
        for (int i = 0; i < subItem.size(); i++) {
            itemst += ((ToolbarItem) subItem.get(i)).title + ";";
        }
        AppLog.verbose("TESTPOINT: SUB_TOOLBAR_IS_SHOWN " + itemst + "]");
    }

    /**
     * Uses the same search order as onSizeChanged. The enabled flag goes to the first matching
     * top-level item, or else to the first matching sub item, and also to its view if it has one.
     */
    @Override
    public final void onFlagChanged(int itemId, boolean enabled) {

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ToolbarItem item = (ToolbarItem) iterator.next();
            if (item.itemId == itemId) {
                item.setEnabled(enabled);
                if (item.view != null) {
                    item.view.setEnabled(enabled);
                }
                return;
            }
        }

        for (Iterator iterator1 = subItems.values().iterator(); iterator1.hasNext();) {
            List subItemList = (List) iterator1.next();
            Iterator iterator2 = subItemList.iterator();
            while (iterator2.hasNext()) {
                ToolbarItem subItem = (ToolbarItem) iterator2.next();
                if (subItem.itemId == itemId) {
                    subItem.setEnabled(enabled);
                    if (subItem.view != null) {
                        subItem.view.setEnabled(enabled);
                    }

                    return;
                }
            }
        }

    }

    /**
     * Appends the item to the top-level list; loadMenu and loadMenuXml add each parsed item
     * through here.
     */
    @Override
    public final void onItemRemoved(ToolbarItem item) {
        items.add(item);
    }

    /**
     * Appends one top-level item per menu entry. For entries with a submenu, each submenu entry is
     * registered as a sub item under the parent's id. Only one level of nesting is read, and
     * existing items are kept, so call clear first to replace them.
     */
    public final void loadMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            ToolbarItem item = toItem(menuItem);
            onItemRemoved(item);
            if (menuItem.getSubMenu() != null) {
                SubMenu subMenu = menuItem.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++)
                {
                    ToolbarItem subItem = toItem(subMenu.getItem(j));
                    onItemAdded(item.getItemId(), subItem);
                }

            }
        }
    }

    /**
     * A null or empty title is ignored. Otherwise every top-level item with the back id gets the
     * title, which showItemTooltip then shows on a long press.
     */
    public final void setBackTitle(String title) {
        if (title != null && title.length() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // 15 is the id of the back item
                if (((ToolbarItem) items.get(i)).getItemId() == 15)
                    ((ToolbarItem) items.get(i)).setTitle(title);
            }

        }
    }

    /**
     * Reports the flag set by show and showPopup and cleared by DismissListener, not the window's
     * own state.
     */
    @Override
    public final boolean isShowing() {
        return shown;
    }
    /**
     * True only for ids that received at least one sub item through onItemAdded since the last
     * clear.
     */
    public final boolean hasSubItems(int itemId) {
        return subItems != null && subItems.containsKey(itemId);
    }

    /**
     * Builds the item views and configures the popup but does not display the window; it returns
     * the root view for the caller to place. It still sets shown, so isShowing reports true. With
     * no items it returns null and leaves shown unchanged.
     */
    public final View show() {
        if (items.size() <= 0) {
            return null;
        }
        shown = true;
        buildItemViews();
        configurePopup();

        QOToolboxRootView newRootView = rootView;
        return newRootView;
    }

    /**
     * Loads the drawable resource by its id and wraps it in an icon-only view.
     */
    protected final View createIconItem(int icon) {
        View view = makeIconView(anchor.getContext().getResources().getDrawable(icon));
        return view;
    }

    /**
     * Inserts the back item at the front with id 15 and no title, so setBackTitle can give it one
     * later. It has no sub items, so its click reaches onItemClicked with 15.
     */
    public final void addBackItem(int icon) {
        ToolbarItem back = new ToolbarItem();
        View view = createIconItem(icon);
        back.setView(view);
        back.setItemId(15);
        items.add(0, back);
    }

    public final boolean isSubToolbarShowing() {
        return subToolbar != null && subToolbar.isShowing();
    }

    /**
     * Closes an open sub toolbar first, then this window; dismissing the window also makes
     * DismissListener clear shown.
     */
    @Override
    public final void dismiss2() {
        if (isSubToolbarShowing()) {
            subToolbar.dismiss2();
        }
        popup.dismiss();
        AppLog.verbose("TESTPOINT: Menu toolbar is hidden");
    }

    /**
     * Reads a menu XML resource with the pull parser and appends one top-level item for each start
     * tag that has attributes. Reading stops at the first closing menu tag or at the end of the
     * document. Icon and id values must be numeric resource ids. A bad icon or id is logged and
     * only that attribute is skipped. Any parser failure is logged, and the items read so far are
     * kept.
     */
    public final void loadMenuXml(int menu) {
        try {

            XmlResourceParser parser = anchor.getContext().getResources().getLayout(menu);
            int eventType = parser.getEventType();

            boolean done = false;
            while (!done) {
                String name = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        ToolbarItem toolbarItem = new ToolbarItem();

                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            String key = parser.getAttributeName(i);

                            if (key.equals("icon")) {
                                try {
                                    String iconId = parser.getAttributeValue(i);
                                    if (iconId != null) {
                                        // Stripping every @ turns a value such as @2131 into 2131,
                                        // which parseInt then reads as a drawable resource id.
                                        iconId = iconId.replaceAll("@", "");
                                    }

                                    toolbarItem.setView(createIconItem(Integer.parseInt(iconId)));
                                } catch (Exception ex) {
                                    AppLog.errorMessage("Exception while extracting menu item icon resource id:" + ex);
                                }
                            }
                            if (key.equals("title")) {
                                try {
                                    String title = parser.getAttributeValue(i);
                                    if (title != null)
                                        title = title.replaceAll("@", "");
                                    try {
                                        // A title that is not a number throws here, and the
                                        // literal text is kept as the title.
                                        title = anchor.getContext().getResources().getString(new Integer(title).intValue());
                                    } catch (Exception ex) {
                                    }
                                    toolbarItem.setTitle(title);
                                } catch (Exception ex) {
                                    AppLog.errorMessage("Exception while extracting menu item title resource id:" + ex);
                                }
                            }
                            if (key.equals("id")) {
                                try {
                                    String itemId = parser.getAttributeValue(i);
                                    if (itemId != null)
                                        itemId = itemId.replaceAll("@", "");
                                    toolbarItem.setItemId(Integer.parseInt(itemId));
                                } catch (Exception ex) {
                                    AppLog.errorMessage("Exception while extracting menu item id:" + ex);
                                }
                            }
                        }

                        // Start tags without attributes add nothing; an item with no id attribute
                        // keeps id 0.
                        if (count > 0) {
                            onItemRemoved(toolbarItem);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // The first closing menu tag ends the parse, even if more tags follow.
                        if (name.equals("menu")) done = true;
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        done = true;
                        break;
                }

                // Jump to the next event
                eventType = parser.next();
            }
        } catch (Exception ex) {
            AppLog.errorMessage("Exception while parsing xml menu:" + ex);
        }
    }

    /**
     * After the base setup, the scroller gets wrap-content FrameLayout params with gravity 1,
     * which is Gravity.CENTER_HORIZONTAL.
     */
    @Override
    protected final void configurePopup() {
        super.configurePopup();
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        scroller.setLayoutParams(contentParams);
    }

    /**
     * Pins the popup to the bottom edge at the toolbar's current height. The local named
     * screenWidth holds the display height and screenHeight the display width. So y is the display
     * height minus the toolbar height, and the width spans the display.
     */
    @Override
    public final void onReset() {
        int screenWidth = windowManager.getDefaultDisplay().getHeight();
        int screenHeight = windowManager.getDefaultDisplay().getWidth();
        popup.update(0, screenWidth - rootView.getHeight(), screenHeight, rootView.getHeight(), true);
    }

    /**
     * Reports the clicked item id to the selection callback, if one was given.
     */
    protected final void onItemClicked(int itemId) {
        if (callback != null)
            callback.onItemSelected(itemId);
    }

    /**
     * Drops all items, their views in the container and every sub item list; subToolbar keeps its
     * value.
     */
    public final void clear() {
        items.clear();
        itemContainer.removeAllViews();
        subItems.clear();
    }

    /**
     * Searches only top-level items, so sub items get no tooltip here. A missing, null or empty
     * title shows nothing.
     */
    protected final void showItemTooltip(int itemId) {
        String title = null;
        for (int i = 0; i < items.size(); i++)
            if (((ToolbarItem) items.get(i)).getItemId() == itemId)
            {
                title = ((ToolbarItem) items.get(i)).title;
                break;
            }

        if (title != null && title.length() > 0) {
            // The first tooltip creates the toast through ToastUtils; later ones replace its text
            // and reset its duration.
            if (toast == null) {
                toast = ToastUtils.makeToast(anchor.getContext(), title, Toast.LENGTH_SHORT);
            } else {
                ((TextView) toast.getView()).setText(title);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            View view = toast.getView();
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            }
            toast.show();
        }
    }

    /**
     * Removes only the views; items and sub items stay, so buildItemViews can rebuild them.
     */
    public final void clearItemViews() {
        itemContainer.removeAllViews();
    }

    /**
     * Builds the item views, picks the animation and shows the window at the bottom of the screen
     * with x 0. With no items nothing happens and shown stays unchanged. The container is not
     * cleared first, so refresh removes the old views before calling this.
     */
    public final void showPopup() {
        if (items.size() <= 0)
            return;
        shown = true;
        buildItemViews();
        configurePopup();

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        // With the constructor's value 5 the CenterEnter style applies; any value outside 1 to 5
        // keeps the window's current animation.
        switch (animationStyle)
        {
            case 1:
                popup.setAnimationStyle(ResourceIds.styleId("Animations_PopDownMenu_Left"));
                break;

            case 2:
                popup.setAnimationStyle(ResourceIds.styleId("Animations_PopDownMenu_Right"));
                break;

            case 3:
                popup.setAnimationStyle(ResourceIds.styleId("Animations_PopDownMenu_Center"));
                break;

            case 4:
                popup.setAnimationStyle(ResourceIds.styleId("Animations_PopDownMenu_Reflect"));
                break;

            case 5:
                popup.setAnimationStyle(ResourceIds.styleId("Animations_PopDownMenu_CenterEnter"));
                break;
        }

        popup.showAtLocation(anchor, 0, 0, screenHeight - popup.getHeight());

        // Once the toolbar has been measured, fit the popup to its height at the bottom of the screen
        if (rootView.getMeasuredHeight() > 0) {
            popup.update(0, screenHeight - rootView.getMeasuredHeight(), screenWidth, rootView.getMeasuredHeight(), true);
        }

        // Every top-level title is logged in order, and a null title prints as null; a back item
        // without a title followed by Save gives [null;Save;].
        String itemst = "[";
        for (int i = 0; i < items.size(); i++) {
            itemst += ((ToolbarItem) items.get(i)).title + ";";
        }

        AppLog.verbose("TESTPOINT: MENU_TOOLBAR_IS_SHOWN " + itemst + "] height:" + rootView.getMeasuredHeight() + "/h");
    }

    /**
     * Adds one view per item to the container in list order, using the item's own view if set or
     * else one built from its title, icon and orientation. Each view takes the item id as its view
     * id, along with the item's enabled and visibility flags. Items with sub items open the sub
     * toolbar on click; the others report the click through onItemClicked.
     */
    protected void buildItemViews() {
        for (int i = 0; i < items.size(); i++) {
            ToolbarItem itemAt = (ToolbarItem) items.get(i);
            int parentId = itemAt.getItemId();
            String title = itemAt.title;
            Drawable icon = itemAt.getIcon();
            int orientation = itemAt.orientation;
            int itemId = itemAt.getItemId();
            View view = itemAt.view;
            if (view == null)
                view = createItemView(title, icon, orientation);
            if (view == null) continue;

            view.setFocusable(true);
            view.setClickable(true);
            view.setEnabled(itemAt.enabled);
            view.setVisibility(itemAt.visibility);
            view.setId(itemId);
            itemContainer.addView(view);

            view.setOnLongClickListener(new ItemLongClickListener(this, itemId));
            if (!hasSubItems(parentId)) {
                view.setOnClickListener(new ItemClickListener(this, parentId));
            } else {

                view.setOnClickListener(new SubItemClickListener(this, itemId));
            }
            // A divider follows every item except the last. It copies that item's visibility, so a
            // hidden item hides its divider too, and it gets view id -1.
            if (showDividers && i < items.size() - 1) {
                View divider = PathOps.inflateView(anchor.getContext(), ResourceIds.layoutId("sm_toolbar_delimeter"));
                if (divider != null) {
                    divider.setId(-1);
                    divider.setVisibility(view.getVisibility());
                    itemContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Empty hook for subclasses. showSubToolbar calls it after creating the sub toolbar and before
     * adding its items.
     */
    protected void onBeforeSubToolbar() {
    }

    /**
     * Dismissable entry point; behaves exactly like dismiss2.
     */
    @Override
    public final void dismiss() {
        dismiss2();
    }

    /**
     * Any sub toolbar ever opened first gets keepOpen. If the toolbar is shown, dismiss2 clears
     * shown through DismissListener, the old views are removed, and showPopup rebuilds them from
     * the current items and sets shown again. If the items are empty by then, the toolbar stays
     * closed and shown stays false.
     */
    public final void refresh() {
        if (subToolbar != null) {
            subToolbar.keepOpen();
        }
        if (shown) {
            dismiss2();
            itemContainer.removeAllViews();
            showPopup();
        }
    }

    /**
     * Dismisses the last sub toolbar whether or not it is showing; does nothing if none was ever
     * opened.
     */
    public final void hideSubToolbar() {
        if (subToolbar != null) {
            subToolbar.dismiss2();
        }
    }

}
