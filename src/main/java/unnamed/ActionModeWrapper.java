/*
 * Builds and configures the Quickpoint static action bar, then keeps each item's enabled flag and
 * size argument in step with the document, the edit mode and the undo stacks. The constructor
 * wires the bar, its listeners and its look, and ends by calling showFileMenu. showFileMenu
 * recomputes hasDocument and then feeds updateMenuItems and refreshUndoState. menuMode records
 * which menu was applied last: file (0), view (1) or edit (2). applyMenuMode replays that menu,
 * and each show method redoes its mode-specific setup only on a mode change or when forced.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quickpoint.Quickpoint;

public final class ActionModeWrapper implements Refreshable
{
    public final Quickpoint quickpoint;
    public QOStaticActionBar actionBar;

    /** Whether a loaded document is available. */
    public boolean hasDocument;

    /** Handles the action bar item the user picks. */
    public ActionBarItemHandler selectionHandler;

    /**
     * -1 matches none of the three modes, so the first show call always takes its setup branch,
     * and applyMenuMode does nothing until some menu has been shown.
     */
    private int menuMode = -1;

    public ActionModeWrapper(final Quickpoint quickpoint)
    {
        this.quickpoint = quickpoint;
        this.actionBar = quickpoint.getStaticActionBar();

        final View rootView = quickpoint.findViewById(ResourceIds.viewId("qpRootView"));
        this.actionBar.setAnchorView(rootView);
        PathOps.inflateActionBar(quickpoint, this.actionBar, ResourceIds.layoutId("quickpoint_static_actionbar"));

        this.actionBar.setActionListener(new ControllerCallback(this));
        this.selectionHandler = new ActionBarItemHandler(this, quickpoint);

        // Configure QOStaticActionBar
        this.actionBar.setLeftIcon(ResourceIds.drawableId("ged_actionbar_qo_logo_hd"));
        this.actionBar.setTitleIcon(ResourceIds.drawableId("ged_info_qp_icon"));
        this.actionBar.setToolbarBackground(ResourceIds.drawableId("ged_actionbar_background"));
        this.actionBar.setPopupTheme(ResourceIds.drawableId("ged_actionbar_dd_quickpoint_background"));
        this.actionBar.setPopupFactory(new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"), ResourceIds.layoutId("ged_actionbar_dd_item_layout"), ResourceIds.drawableId("ged_actionbar_devider"), ResourceIds.layoutId("sm_toolbar_custom_view"), ResourceIds.drawableId("ged_actionbar_dd_quickpoint_arrow")));
        this.actionBar.setLeftIconEnabled(true);
        this.actionBar.setShowSeparators(true);
        // buildTracks runs after all the setters above, so the icons, backgrounds, popup factory
        // and separator setting are already applied when it is called.
        this.actionBar.buildTracks();

        this.actionBar.addActionBarListener(this);

        // menuMode is still -1 here, so this call runs the full file-menu setup even though
        // forceUpdate is false.
        this.showFileMenu(false);
    }

    /**
     * Sets enabled flags from hasDocument, which only showFileMenu refreshes, so the result is as
     * current as the last showFileMenu call. Save is enabled for a document with unsaved changes.
     */
    public final void updateMenuItems()
    {
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_file"), this.hasDocument);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_picker"), this.hasDocument);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_new"), this.hasDocument);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_save"), this.hasDocument && this.quickpoint.isModified());
        // The ternary binds looser than the && chain, so the whole conjunction picks the value: a
        // modified, non-temporary document in edit mode gives 0, and any false term gives 8.
        this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save"), !this.quickpoint.isTemporary() && this.hasDocument
                && this.quickpoint.isModified() && (EditMode.isEditable()) ? 0 : 8);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_save_as"), this.hasDocument);
        // Save-as gets a size here only outside edit mode: 0 for a modified temporary document,
        // else 8. In edit mode it keeps what showFileMenu set.
        if (!EditMode.isEditable())
        {
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save_as"), this.quickpoint.isTemporary() && this.hasDocument
                    && this.quickpoint.isModified() ? 0 : 8);
        }
        this.actionBar.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"), !this.quickpoint.isTemporary() ? 0 : 8);
        // The pin item is enabled only while the document's URI is not already among the recent
        // files.
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_pin_favorites"), this.isPinned() ? false : true);
    }

    /** The document is among those pinned to the home-screen widget. */
    private boolean isPinned()
    {
        // The recent list is loaded again on every call. Entries with a null uri are skipped, and
        // a null documentUri never matches because equals is called on the entry's uri.
        for (FileItem item : DialogFactory.loadRecentFiles(this.quickpoint))
        {
            if (item.uri != null && item.uri.equals(this.quickpoint.documentUri))
            {
                return true;
            }
        }
        return false;
    }

    /** Re-applies the current menu mode. */
    public final void applyMenuMode(boolean forceUpdate)
    {
        // Any other value, including the initial -1, falls through with no action.
        switch (this.menuMode)
        {
            case 0:
                this.showFileMenu(forceUpdate);
                break;
            case 1:
                this.showViewMenu(forceUpdate);
                break;
            case 2:
                this.showEditMenu(forceUpdate);
                break;
        }
    }

    public final boolean isEditMenuShown()
    {
        return this.menuMode == 2;
    }

    @Override
    public final void refresh()
    {
        // do nothing
    }

    /** Shows "Edit" menu. */
    public final void showEditMenu(boolean forceUpdate)
    {
        // The font-format and keyboard items are enabled only on a switch into mode 2 or a forced
        // call; repeated unforced calls in edit mode change nothing.
        if (this.menuMode != 2 || forceUpdate)
        {
            this.menuMode = 2;

            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_font_format"), true);
            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_keyboard"), true);
        }
    }

    public final boolean isViewMenuShown()
    {
        return this.menuMode == 1;
    }

    /**
     * Posts ActionBarRefresher to the bar first, then the undo and redo updaters through the two
     * setters. Undo is enabled exactly when the UndoManager singleton's undo stack is non-empty,
     * and redo likewise for its redo stack.
     */
    public final void refreshUndoState()
    {
        this.actionBar.post(new ActionBarRefresher(this));

        this.setUndoEnabled(!UndoManager.getInstance().undoStack.isEmpty());
        this.setRedoEnabled(!UndoManager.getInstance().redoStack.isEmpty());
    }

    /** Shows "View" menu. */
    public final void showViewMenu(boolean forceUpdate)
    {
        // Same guard as showEditMenu, keyed on mode 1.
        if (this.menuMode != 1 || forceUpdate)
        {
            this.menuMode = 1;

            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_font_format"), true);
            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_keyboard"), true);
        }
    }

    /** Shows "File" menu. */
    public final void showFileMenu(boolean forceUpdate)
    {
        // The size setup inside this block runs only on a mode change or a forced call; everything
        // after the block runs on every call.
        if (this.menuMode != 0 || forceUpdate)
        {
            this.menuMode = 0;

            // Most items below pass 0 in edit mode and 8 otherwise. Save also needs a
            // non-temporary document, save-as takes either edit mode or a temporary document, and
            // pin takes any non-temporary one. Start-slideshow is fixed at 0 and check-for-updates
            // at 8.
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_new"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save"), (EditMode.isEditable()) && !this.quickpoint.isTemporary()? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save_as"), (EditMode.isEditable()) || this.quickpoint.isTemporary() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"), this.quickpoint.isTemporary() ? 8 : 0);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_insert_shape"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_insert"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_undo"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_redo"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_font_format"), EditMode.isEditable() ? 0 : 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_keyboard"), EditMode.isEditable() ? 0 : 8);
            // Camera insert is enabled if either the rear or the front camera feature is reported.
            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_insert_from_camera"), ImageUtils.hasSystemFeature(this.quickpoint, "android.hardware.camera")
                    || ImageUtils.hasSystemFeature(this.quickpoint, "android.hardware.camera.front"));
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_start_slideshow"), 0);
            this.actionBar.onSizeChanged(ResourceIds.viewId("check_for_updates"), 8);
        }

        // A missing presentation model gives false without calling getSelection; otherwise a
        // document counts as present only when the model has a selection.
        this.hasDocument = this.quickpoint.getPresentationModel() == null ? false : this.quickpoint.getPresentationModel().getSelection() != null;
        // Update document state on the action bar.
        this.actionBar.setAllItemsEnabled(this.hasDocument);
        // In edit mode updateMenuItems rewrites the document flags and the save sizes. Outside
        // edit mode save is forced to 8, and save-as gets 0 only for a temporary document,
        // overriding the block above.
        if (EditMode.isEditable())
        {
            this.updateMenuItems();
            this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_insert"), this.quickpoint.getPresentationModel().isEditable() && this.hasDocument);
        }
        else
        {
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save"), 8);
            this.actionBar.onSizeChanged(ResourceIds.viewId("menu_quickpoint_save_as"), this.quickpoint.isTemporary() ? 0 : 8);
        }
        
        // Update undo and redo menu items according to current stack.
        this.refreshUndoState();

        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_insert_shape"), this.quickpoint.getPresentationModel().isEditable() && this.hasDocument);

        // Font style
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_font_format"), (this.quickpoint.isEditingText() || this.quickpoint.hasResizerFrame()));
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_keyboard"), (this.quickpoint.isEditingText() || this.quickpoint.hasResizerFrame()));

        // Start/stop slideshow.
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_start_slideshow"), this.hasDocument && !this.quickpoint.isSlideshowRunning());

        // More, about and help stay enabled whatever the state; send-file and properties follow
        // hasDocument.
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_more"), true);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_quickpoint_send_file"), this.hasDocument);

        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_about"), true);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_properties"), this.hasDocument);
        this.actionBar.onFlagChanged(ResourceIds.viewId("menu_help"), true);
    }

    /**
     * Posts an UndoItemUpdater instead of changing the item directly, so the change lands when the
     * bar runs the task. UndoManager calls this whenever its undo stack changes and its
     * menuController is set.
     */
    public final void setUndoEnabled(final boolean enabled)
    {
        this.actionBar.post(new UndoItemUpdater(this, enabled));
    }

    public final void setRedoEnabled(final boolean enabled)
    {
        this.actionBar.post(new RedoItemUpdater(this, enabled));
    }
}
