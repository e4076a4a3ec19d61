package unnamed;

import com.qo.android.quicksheet.Quicksheet;
import com.qo.android.quicksheet.actions.ActionsFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * Handles operations of the sheet supported by "SheetsBar" (add/remove/rename).
 * 
 */
public final class SheetOperationHandler implements PaneActionListener {
    /**
     * A sheet instance.
     */
    private Quicksheet sheet;
    
    /**
     * Creates new "sheets operation" handler.
     * 
     * @param sheet The Quicksheet instance.
     */
    public SheetOperationHandler(Quicksheet sheet) {
        this.sheet = sheet;
    }
    
    /**
     * Handles "start" operation.
     */
    @Override
    public final void onStart() {
        // Each sheet operation is ignored unless the global app state is enabled, except onRange,
        // which always runs.
        if (AppStateHolder.state.isActive()) {
            // The panel stays busy while the sheet is added and is released afterwards; an
            // exception in between would leave it busy.
            Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(true);

            // formula editing now, commit
            if (Quicksheet.getSheetPanelOf(sheet).getCellEditor().isEditorShown()) {
                Quicksheet.getSheetPanelOf(sheet).getCellEditor().commitAndClose();
            }
            sheet.hideFormulaBar();
            Quicksheet.addSheet(sheet);
            Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(false);
        }
    }
    
    /**
     * Handles "index" operation.
     * 
     * @param sheetIndex A new sheet index.
     */
    @Override
    public final void onIndex(final int sheetIndex) {
        if (AppStateHolder.state.isActive()) {
            // formula editing now, commit
            if (Quicksheet.getSheetPanelOf(sheet).getCellEditor().isEditorShown()) {
                Quicksheet.getSheetPanelOf(sheet).getCellEditor().commitAndClose();
            }
            sheet.hideFormulaBar();
            Quicksheet.switchSheetFrom(sheet, sheetIndex);
        }
    }
    
    /**
     * Handles "range" operation.
     * 
     * @param fromIndex Range start index.
     * @param toIndex Range end index.
     */
    @Override
    public final void onRange(final int fromIndex, final int toIndex) {
        Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(true);

        // Moving a sheet clears the sheet clipboard before the workbook is reordered.
        ClipboardManager2.getInstance().clear();

        // This null check comes after setBusy has already used the panel.
        if (Quicksheet.getSheetPanelOf(sheet) != null) {
            Quicksheet.getSheetPanelOf(sheet).scheduleInvalidate();
        }

        final SheetData sheetData = Quicksheet.getSessionOf(sheet).getWorkbook().getSheet(fromIndex);
        // Moves the sheet read from fromIndex to toIndex; the names for the tabs are then read
        // again in the new order.
        Quicksheet.getSessionOf(sheet).getWorkbook().addSheet(sheetData, toIndex);
        Quicksheet.switchSheetFrom(sheet, sheet.getActiveSheetIndex());
        Quicksheet.setSheetItems(sheet, Quicksheet.getSheetItemsFor(sheet, Quicksheet.getSessionOf(sheet).getWorkbook()));

        final List list = new LinkedList();
        final ItemState[] sheetNames = Quicksheet.getSheetNamesOf(sheet);
        for (int i = 0; i < sheetNames.length; i++) {
            list.add(sheetNames[i].label);
        }

        // If toIndex is greater than getSheetCount() it is lowered by one, e.g. a count of 3 and
        // toIndex 4 gives 3; otherwise it is used as is.
        final int cursor_position = (toIndex > Quicksheet.getSessionOf(sheet).getWorkbook().getSheetCount() ? toIndex - 1 : toIndex);
        Quicksheet.getSheetsBarViewOf(sheet).setItems(list, cursor_position);
        Quicksheet.getSessionOf(sheet).switchSheet(cursor_position);
        Quicksheet.getSessionOf(sheet).selection.sheetIndex = cursor_position;

        if (Quicksheet.getSheetsBarMenuOf(sheet).isVisible()) {
            Quicksheet.getSheetsBarMenuOf(sheet).refresh();
        }

        Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(false);
    }
    
    /**
     * Handles "named index" operation.
     * 
     * @param sheetIndex Sheet index.
     * @param sheetName A new sheet name.
     */
    @Override
    public final void onNamedIndex(final int sheetIndex, final String sheetName) {
        if (AppStateHolder.state.isActive()) {
            Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(true);

            if (Quicksheet.getSessionOf(sheet) != null) {
                final Workbook workbook = Quicksheet.getSessionOf(sheet).getWorkbook();
                if (workbook != null) {
                    // save information about previous sheet name and new for
                    // undo/redo actions
                    final String previousSheetName = workbook.getSheetName(sheetIndex);
                    ZoomState action = ActionsFactory.getInstance().createRenameSheetAction(sheet, sheetIndex, previousSheetName, sheetName);
                    ActionsFactory.getInstance().recordUndoAction(action);
                }

                // Runs whenever a session exists, even if the workbook is null.
                if (Quicksheet.getSheetsBarMenuOf(sheet).isVisible()) {
                    Quicksheet.getSheetsBarMenuOf(sheet).refresh();
                }
            }

            Quicksheet.getSheetPanelOf(sheet).getEditorContext().setBusy(false);
        }
    }

    @Override
    public final void onEnd(final int sheet_index) {
        if (AppStateHolder.state.isActive()) {
            Quicksheet.setSheetBarsOfTab(sheet, sheet_index);
        }
    }
    
}
