package unnamed;

import android.view.View;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Click listener of the toolbar.
 * 
 */
public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * An activity instance.
     */
    private Quicksheet sheet;
    
    /**
     * Creates new "toolbar click" listener.
     * 
     * @param sheet The Quicksheet instance.
     */
    public ToolbarClickListener(Quicksheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Handles a click on the toolbar.
     * 
     * @param v The view which fires this event.
     */
    @Override
    public final void onClick(final View v) {
        // Closing a non-empty sheets bar menu marks the sheets dirty so that they are redrawn.
        if (Quicksheet.getSheetsBarMenuOf(sheet).isVisible() && Quicksheet.getSheetsBarMenuOf(sheet).isExpanded()) {
            Quicksheet.getSheetsBarMenuOf(sheet).hide();
            Quicksheet.markSheetsDirty(sheet);
        }
        sheet.closeBookmarkIfOpen();

        // Pending formula text is committed before the clipboard or properties views are toggled.
        Quicksheet.commitFormulaText(sheet);

        // A visible clipboard helper is hidden; otherwise the properties view is hidden and the
        // clipboard is shown, or the sheets are refreshed when no clipboard helper exists.
        if (Quicksheet.getClipboardHelperOf(sheet) != null && Quicksheet.getClipboardHelperOf(sheet).isShowing()) {
            Quicksheet.getClipboardHelperOf(sheet).hide();
        } else {
            if (Quicksheet.getPropertiesControllerOf(sheet) != null) {
                Quicksheet.getPropertiesControllerOf(sheet).hide();
            }
            if (Quicksheet.getClipboardHelperOf(sheet) != null) {
                Quicksheet.getClipboardHelperOf(sheet).reset();
            } else {
                Quicksheet.markSheetsChanged(sheet);
            }
        }
    }
}
