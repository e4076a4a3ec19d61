/*
 * Mutable record for one toolbar entry, used in both PopupToolbar's top-level and sub item lists.
 * Its public fields are read directly, while the setters are used when filling it. A new item
 * starts enabled and visible, with id 0 and no view, icon or title.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ToolbarItem {

    public int itemId;
    public Drawable icon;
    /**
     * When set, buildItemViews adds this view instead of building a titled one.
     */
    public View view;
    public String title;
    /**
     * Passed to LinearLayout.setOrientation only when buildItemViews builds the view itself; the
     * default 0 is LinearLayout.HORIZONTAL.
     */
    public int orientation;
    boolean checkable;
    public boolean enabled;
    /**
     * Holds a View visibility constant that is passed directly to View.setVisibility.
     */
    public int visibility;

    public ToolbarItem() {
        this.enabled = true;
        this.visibility = View.VISIBLE;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final void setItemId(int anItemId) {
        this.itemId = anItemId;
    }

    public final void setIcon(Drawable anIcon) {
        this.icon = anIcon;
    }

    public final void setView(View aView) {
        this.view = aView;
    }

    public final void setTitle(String aTitle) {
        this.title = aTitle;
    }

    public final void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public final void setVisibility(int aVisibility) {
        this.visibility = aVisibility;
    }
}
