/*
 * Drives the spreadsheet toolbar. buildItemViews creates one view per item, wiring plain items to
 * ItemClickHandler and items with submenus to ToggleClickListener, and both listeners call back
 * into this class. Several editor events re-read undo/redo availability and post it to the anchor
 * through UndoRedoRunnable. The mode given to setUnderlineStyle decides whether the insert/delete
 * row and column items are enabled, and that decision is reapplied each time items are converted
 * or a submenu opens.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import com.qo.android.quicksheet.UndoRedoContainer;

import java.util.Iterator;
import java.util.List;

public final class QuickSheetToolbox extends PopupToolbar implements Callback2, SelectionListener3, EditorListener, Finishable, ActionListener {



    @Override
    protected void onBeforeSubToolbar() {
        this.subToolbar.setBackgroundColor(ResourceIds.colorId("QS_vtoolbox_background"));
    }

    /**
     * Written by the click listeners; volatile makes those writes visible across threads.
     */
    volatile long lastClickTime;
    volatile boolean undoRedoPressed;
    private boolean columnEditEnabled;
    private boolean rowEditEnabled;

    @Override
    public final void clearUnderline() {
        updateFreezeMenu(false);
    }

    @Override
    public final void onFinish() {
        refreshUndoRedo();
    }

    @Override
    public final void setUnderlineStyle(int mode) {
        // Mode 3 disables column insert/delete and mode 4 disables row insert/delete, while any
        // other mode enables both; for example, mode 3 leaves rowEditEnabled true and
        // columnEditEnabled false.
        this.columnEditEnabled = mode != 3;
        this.rowEditEnabled = mode != 4;
    }

    @Override
    public final void onFormatChanged(int paramInt) {
        updateFreezeMenu(true);
    }

    /**
     * The three freeze items take the flag and unfreeze takes its inverse, so only one of the two
     * choices is offered; clearUnderline passes false and onFormatChanged passes true.
     */
    private void updateFreezeMenu(boolean enabled) {
        onFlagChanged(ResourceIds.viewId("menu_quicksheet_freeze_panes"), enabled);
        onFlagChanged(ResourceIds.viewId("menu_quicksheet_freeze_top_row"), enabled);
        onFlagChanged(ResourceIds.viewId("menu_quicksheet_freeze_first_column"), enabled);
        onFlagChanged(ResourceIds.viewId("menu_quicksheet_unfreeze"), !enabled);

    }

    private static boolean isInsertDeleteItem(int itemId) {
        return (isRowItem(itemId)) || (isColumnItem(itemId));
    }

    /**
     * An item counts as disabled only when it belongs to a group whose edit flag is off, so items
     * outside both groups are never disabled here.
     */
    private boolean isItemDisabled(int itemId) {
        return ((!this.rowEditEnabled) && (isRowItem(itemId)))
                || ((!this.columnEditEnabled) && (isColumnItem(itemId)));
    }

    private static boolean isColumnItem(int itemId) {
        return (itemId == ResourceIds.viewId("menu_quicksheet_insert_column"))
                || (itemId == ResourceIds.viewId("menu_quicksheet_delete_column"));
    }

    private static boolean isRowItem(int itemId) {
        return (itemId == ResourceIds.viewId("menu_quicksheet_insert_row"))
                || (itemId == ResourceIds.viewId("menu_quicksheet_delete_row"));
    }

    private void refreshUndoRedo() {
        // Availability is read on the calling thread but applied through anchor.post, so the menu
        // changes on the UI thread.
        boolean canRedo = UndoRedoContainer.getInstance().canRedo();
        boolean canUndo = UndoRedoContainer.getInstance().canUndo();
        this.anchor.post(new UndoRedoRunnable(this, canRedo, canUndo));
    }

    @Override
    public final void onSelectionChanged(CellRange range) {
    }

    @Override
    public final void onEvent() {
        refreshUndoRedo();
    }

    @Override
    public final void onAction(ZoomState state) {
        refreshUndoRedo();
    }

    @Override
    protected final ToolbarItem toItem(MenuItem menuItem) {
        // Only the insert/delete row and column items have their enabled state reset here; all
        // other items keep whatever state they had.
        if (isInsertDeleteItem(menuItem.getItemId())) {
            if (isItemDisabled(menuItem.getItemId()))
                menuItem.setEnabled(false);
            else {
                menuItem.setEnabled(true);
            }
        }
        return super.toItem(menuItem);
    }

    @Override
    protected final void showSubToolbar(int itemId, View anchor) {
        // Expects subItems to hold a list for itemId. Only entries whose visibility is 0
        // (View.VISIBLE) have their enabled state re-evaluated before the base class shows the
        // submenu.
        List submenu = (List) this.subItems.get(Integer.valueOf(itemId));
        Iterator itemIter = submenu.iterator();

        while (itemIter.hasNext()) {
            ToolbarItem item = (ToolbarItem) itemIter.next();

            if (item.visibility == 0) {
                int idx = item.itemId;

                if (isInsertDeleteItem(idx)) {
                    if (isItemDisabled(idx))
                        item.enabled = false;
                    else {
                        item.enabled = true;
                    }
                }
            }
        }
        super.showSubToolbar(itemId, anchor);
    }

    @Override
    protected final void buildItemViews() {
        for (int idx = 0; idx < this.items.size(); idx++) {
            int actionId = ((ToolbarItem) this.items.get(idx)).itemId;
            String title = ((ToolbarItem) this.items.get(idx)).title;
            Drawable icon = ((ToolbarItem) this.items.get(idx)).icon;
            int visibility = ((ToolbarItem) this.items.get(idx)).orientation;
            int rootId = ((ToolbarItem) this.items.get(idx)).itemId;
            View rootView = ((ToolbarItem) this.items.get(idx)).view;

            // A view already stored on the item is reused; otherwise one is created from its
            // title, icon and orientation.
            if (rootView == null) {
                rootView = createItemView(title, icon, visibility);
            }
            if (rootView != null) {
                rootView.setFocusable(true);
                rootView.setClickable(true);
                rootView.setId(rootId);

                this.itemContainer.addView(rootView);
                rootView.setOnLongClickListener(
                        new ItemLongClickListener2(this, rootId));

                // Items with a submenu toggle it on click, and the rest run their action directly.
                if (!hasSubItems(actionId)) {
                    rootView.setOnClickListener(
                            new ItemClickHandler(this, rootId));
                } else {
                    rootView.setOnClickListener(
                            new ToggleClickListener(this, rootId));
                }

                // Dividers go between items only, never after the last one, and get id -1 instead
                // of an item id.
                if ((this.showDividers) && (idx < this.items.size() - 1)) {
                    View childView = createIconItem(
                            ResourceIds.drawableId("sm_toolbar_delimeter"));

                    if (childView != null) {
                        childView.setId(-1);
                        this.itemContainer.addView(childView);
                    }
                }
            }
        }
        // This runs after the views exist, so undo and redo start out with the container's current
        // availability.
        refreshUndoRedo();
    }

    protected QuickSheetToolbox() {
        super(null, null);
    }
}
