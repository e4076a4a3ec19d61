/*
 * Keeps the spreadsheet action bar in step with the sheet by reacting to selection, editor,
 * undo/redo, freeze and replace-all callbacks. Most updates are posted to the action bar as small
 * Runnable tasks, which read this presenter's sheet and actionBar fields when they run. menuState,
 * rowsEnabled and columnsEnabled are shared state: onSelectionChanged(int) and the posted tasks
 * set them, while onSelectionChanged(CellRange) and onResume read them.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.actionbar.QOStaticActionBar;
import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.UndoRedoContainer;

public final class QuicksheetMenuPresenter implements Refreshable, SheetStateListener, SelectionListener, EditorListener, ProgressListener, Finishable, ActionListener, Callback4, ReplaceAllListener {
    /**
     * Menu state constants.
     */
    static final int MENU_STATE_NORMAL = 0;
    /**
     * menuState holds one of these values: MenuStateTask sets MENU_STATE_EDITOR and resetMenu
     * restores MENU_STATE_NORMAL.
     */
    static final int MENU_STATE_EDITOR = 1;
    /**
     * Menu popup panel.
     */
    public NumberFormatPanel popup;
    /**
     * A Quicksheet instance.
     */
    Quicksheet sheet;
    /**
     * The action bar instance.
     */
    public QOStaticActionBar actionBar;
    private ToolboxPopup dropDown;
    /**
     * Only MENU_STATE_NORMAL lets onResume rebuild the menu items.
     */
    public int menuState = MENU_STATE_NORMAL;
    private ProgressDialog2 progressDialog;
    /**
     * Set by onSelectionChanged(int), then applied to the row and column insert and delete items
     * on the next onSelectionChanged(CellRange) that finds no current panel.
     */
    private boolean columnsEnabled = true;
    private boolean rowsEnabled = true;
    
    public QuicksheetMenuPresenter(Quicksheet sheet) {
        this.sheet = sheet;
        
        actionBar = sheet.getStaticActionBar();
        actionBar.addActionBarListener(this);
        // The drop-down is anchored to the view found for the format menu item.
        dropDown = new ToolboxPopup(actionBar.findItemView(ResourceIds.viewId("menu_quicksheet_menu_format")),
                null, new ToolboxLayout(ResourceIds.layoutId("ged_actionbar_dd_layout"), 
                        ResourceIds.layoutId("ged_actionbar_dd_item_layout"), 
                        ResourceIds.drawableId("ged_actionbar_devider"), 
                        ResourceIds.layoutId("sm_toolbar_custom_view"), 
                        ResourceIds.drawableId("ged_actionbar_dd_quicksheet_arrow"), 
                        android.R.color.transparent), null);
        dropDown.setScrollerBackground(ResourceIds.drawableId("ged_actionbar_dd_quicksheet_background"));
        
        // Registers for panel callbacks; PanelRegistry.hasCurrentPanel is also checked in
        // onSelectionChanged(CellRange) and in the link tasks.
        PanelRegistry.setListener(this);
    }
    
    /**
     * Updates items of the menu.
     */
    private void updateMenuItems() {
        // reset visibility of items depending on the edit mode
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_undo"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        // Each of these items gets View.VISIBLE in edit mode and View.GONE otherwise. Save also
        // needs a non-content URI, while save-as shows when either edit mode or a content URI
        // holds.
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_redo"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_add_link"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_edit_link"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_menu_format"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_row_col"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_freeze"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_new"), (EditMode.isEditable() ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_save"), ((EditMode.isEditable() && !MediaFileUtils.isContentUri(sheet.documentUri)) ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_quicksheet_save_as"), ((EditMode.isEditable() || MediaFileUtils.isContentUri(sheet.documentUri)) ? View.VISIBLE : View.GONE));
        actionBar.onSizeChanged(ResourceIds.viewId("menu_pin_favorites"), (MediaFileUtils.isContentUri(sheet.documentUri) ? View.GONE : View.VISIBLE));
        
        // enable or disable all items
        actionBar.setAllItemsEnabled(sheet.isSheetsChanged());
        
        // post tasks
        scheduleFavoritesUpdate();
        // Once the posted FavoritesMenuUpdater runs, its choices for the pin and save items
        // replace the ones set above.
        scheduleMenuUpdate();        
        // Also posts its result as a task: the blocking flags are read now, but the change flag is
        // read when the task runs.
        updateUndoRedoState();
    }
    
    private void scheduleMenuUpdate() {
        // set menu items states with performing refresh of actionbar
        actionBar.post(new FormatMenuUpdater(this));
    }
    
    /**
     * @param id The id of the menu item to the find
     * @return The menu view with the corresponding id, or null if no such item.
     */
    public final View findMenuView(final int id) {
        return actionBar.findItemView(id);
    }
    
    @Override
    public final void onAnchorShown() {
        // set menu items states with performing refresh of actionbar
        scheduleMenuUpdate();
    }
    
    @Override
    public final void onAction(final ZoomState action) {
        updateUndoRedoState();
    }
    
    @Override
    public final void onSelectionChanged(final CellRange range) {
        // Skipped while a panel is current, which leaves the row, column and link items untouched.
        if (!PanelRegistry.hasCurrentPanel()) {
            actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_insert_row"), rowsEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_delete_row"), rowsEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_insert_column"), columnsEnabled);
            actionBar.onFlagChanged(ResourceIds.viewId("menu_quicksheet_delete_column"), columnsEnabled);
            
            updateLinkMenu();
        }
    }
    
    /**
     * Updates menu state according to the freeze status.
     * 
     * @param frozen True, if sheet is frozen.
     */
    public final void setFreezeChecked(final boolean frozen) {
        // Items that are not found are skipped. With frozen true, the three freeze items get
        // enabled true and unfreeze gets false; with false it is the reverse.
        ToolbarItem item = actionBar.findItem(ResourceIds.viewId("menu_quicksheet_freeze_panes"));
        if (item != null) item.enabled = frozen;
        
        item = actionBar.findItem(ResourceIds.viewId("menu_quicksheet_freeze_top_row"));
        if (item != null) item.enabled = frozen;
        
        item = actionBar.findItem(ResourceIds.viewId("menu_quicksheet_freeze_first_column"));
        if (item != null) item.enabled = frozen;
        
        item = actionBar.findItem(ResourceIds.viewId("menu_quicksheet_unfreeze"));
        if (item != null) item.enabled = !frozen;
    }
    
    @Override
    public final void refresh() {
        // The drop-down is laid out again only while it is showing.
        if (dropDown != null && dropDown.isShowing()) {
            dropDown.relayout();
        }
        
        if (popup != null) {
            popup.dismissDropdowns();
        }
    }
    
    @Override
    public final void onStateChanged() {
        dismissPopup();
    }
    
    /**
     * Updates menu items when the menu is in its normal state.
     */
    public final void onResume() {
        // In MENU_STATE_EDITOR nothing is rebuilt until resetMenu runs.
        switch (menuState) {
        case MENU_STATE_NORMAL:
            updateMenuItems();
            break;
            
        default:
            break;
        }
    }
    
    /**
     * Resets the menu to its normal state.
     */
    public final void resetMenu() {
        menuState = MENU_STATE_NORMAL;
        updateMenuItems();
    }
    
    /**
     * Schedules update of "Favorites" menu item - just after UI refresh.
     */
    public final void scheduleFavoritesUpdate() {
        actionBar.post(new FavoritesMenuUpdater(this));
    }
    
    /** The sheet's selection mode, which onSelectionChanged is told of. */
    @Override
    public final int getSelection() {
        return sheet.getSheetPanel().getSheetModel().selectionMode;
    }

    @Override
    public final void onSelectionChanged(final int newMode) {
        // Mode 3 turns off only the column items and mode 4 only the row items; any other mode
        // leaves both on.
        columnsEnabled = (!(newMode == 3));
        rowsEnabled = (!(newMode == 4));
        
        // Mode 0 posts a full reset. Any other mode posts a switch to MENU_STATE_EDITOR, but only
        // in edit mode.
        switch (newMode) {
        case 0:
            actionBar.post(new MenuResetTask(this));
            break;
            
        default:
            if (EditMode.isEditable()) {
                actionBar.post(new MenuStateTask(this));
            }
            break;
        }
    }
    
    public final void updateUndoRedoState() {
        final boolean sheetsAutoCompleteShowing = sheet.getClipboardHelper().isShowing();
        final boolean sheetsTabsIsModified = ((SheetTabsBar) Quicksheet.getSheetsBarViewOf(sheet)).dragging;
        final boolean isFormulaEditing = sheet.getSheetPanel().getCellEditor().isEditorShown();
        // Both flags are forced off while the clipboard helper is showing, sheet tabs are being
        // dragged or the cell editor is open.
        final boolean blockUndoRedo = (sheetsAutoCompleteShowing || sheetsTabsIsModified || isFormulaEditing);
        
        final boolean undoEnabled = UndoRedoContainer.getInstance().canRedo() && !blockUndoRedo;
        final boolean redoEnabled = UndoRedoContainer.getInstance().canUndo() && !blockUndoRedo;
        // The two flags are captured now; UndoRedoMenuUpdater also requires the sheet's change
        // flag when it runs.
        actionBar.post(new UndoRedoMenuUpdater(this, undoEnabled, redoEnabled));
    }
    
    @Override
    public final void onFormatChanged(final int frozen) {
        // Passes true regardless of the argument.
        setFreezeChecked(true);
    }
    
    public final void updateLinkMenu() {
        final SheetController sp = sheet.getSheetPanel();
        final Document2 model = sheet.getSheetPanel().getSheetModel();
        
        // Only the top-left cell of the selection decides which link task is posted.
        final int row = model.selection.firstRow;
        final CellRenderer cellContext = model.getCellView(model.selection.firstColumn, row);
        
        Hyperlink context = null;
        
        if (cellContext != null) {
            final FormulaCell cell = cellContext.getCell();
            if (cell != null) {
                context = cell.getEvaluationContext();
            }
        }
        
        // A missing cell view, cell or evaluation context leaves mergeState false, which posts
        // LinkMenuHider.
        final boolean mergeState = (context != null && (context.getHeight() == 3 || context.getHeight() == 1));
        
        // Example: a context height of 3 without a fixed layout posts LinkMenuShower, while a
        // height of 2, or any fixed layout, posts LinkMenuHider.
        if ((mergeState && !sp.hasFixedLayout())) {
            actionBar.post(new LinkMenuShower(this));
        } else {
            actionBar.post(new LinkMenuHider(this));
        }
    }
    
    @Override
    public final void onComplete() {
        // The freeze items follow the active row's isPrinting value, through setFreezeChecked.
        setFreezeChecked(sheet.getSheetPanel().getSheetModel().getActiveRow().isPrinting());
    }
    
    @Override
    public final void onReplaceAllBegin() {
        // An earlier dialog that is still open is dismissed before the reference is replaced, so
        // it is not left on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog2(sheet, sheet.getString(ResourceIds.stringId("please_wait")), null);
        progressDialog.show();
        // The user can't cancel the dialog; onReplaceAllEnd dismisses it.
        progressDialog.setNotCancelable();
    }
    
    @Override
    public final void onReplaceAllEnd() {
        progressDialog.dismiss();
    }
    
    public final void onDestroy() {
        // Closes the action bar popup, the drop-down and the number-format panel's drop-downs,
        // skipping the ones that are null.
        actionBar.dismissPopup();
        if (dropDown != null) {
            dropDown.dismiss();
        }
        if (popup != null) {
            popup.hideDropdowns();
        }
    }
    
    @Override
    public final void onFinish() {
        updateUndoRedoState();
    }
    
    public final void onUnfreeze() {
        // Sets enabled to false on the three freeze items and to true on unfreeze.
        setFreezeChecked(false);
    }
    
    public final void dismissPopup() {
        if (popup != null) {
            popup.hideDropdowns();
        }
    }
}
