package com.qo.android.quicksheet.actions;

import unnamed.CellContentCommitRunnable;
import unnamed.CellContentRedoRunnable;
import unnamed.CellRenderer;
import unnamed.CellCoordinate;
import unnamed.ColumnWidthUtil;
import unnamed.ZoomState;
import unnamed.SheetData;

/**
 * Class to handle cell content changing on the sheet
 */
public class CellContentChangeAction implements ZoomState {

    /**
     * Cell at which the change has occurred
     */
    private CellCoordinate cell;
    /**
     * New content of the cell
     */
    private String newContent;
    /**
     * Old content of the cell
     */
    private String oldContent;
    /**
     * Action creator
     */
    private transient ActionsFactory factory;
    /**
     * Flag to skip posting the refresh runnables after perform and undo
     */
    private boolean suppressUndo;
    /**
     * Flag that stays on until it is cleared after the first execution
     */
    private transient boolean firstExecution = true;
    /**
     * Sheet on which the event occurred
     */
    private int sheetIndex;

    public CellContentChangeAction() {
        factory = ActionsFactory.getInstance();
    }

    public CellContentChangeAction(ActionsFactory instance, CellCoordinate originalCell, int sheet, boolean suppress) {
        factory = instance;
        cell = originalCell;
        suppressUndo = suppress;
        sheetIndex = sheet;
    }

    /**
     * Accessor for the sheet index of the given action
     */
    public static int sheetIndexOf(CellContentChangeAction action) {
        return action.sheetIndex;
    }

    /**
     * Accessor for the factory of the given action
     */
    public static ActionsFactory factoryOf(CellContentChangeAction action) {
        return action.factory;
    }

    /**
     * Accessor for the cell of the given action
     */
    public static CellCoordinate cellOf(CellContentChangeAction action) {
        return action.cell;
    }

    /**
     * Accessor for the first execution flag of the given action
     */
    public static boolean isFirstExecution(CellContentChangeAction action) {
        return action.firstExecution;
    }

    /**
     * Clears the first execution flag of the given action
     * @return the new value of the flag
     */
    public static boolean clearFirstExecution(CellContentChangeAction action) {
        action.firstExecution = false;
        return false;
    }

    /**
     * Performs the edit. If no old content was supplied, the current display text is captured
     * first, so undo can restore it.
     */
    @Override
    public final boolean canZoomIn() {
        CellRenderer cellFormat = factory.getSelection().getCellViewCreate(cell, sheetIndex);

        if (oldContent == null) {
            oldContent = cellFormat.getDisplayText();
        }
        // Null new content is written as an empty string.
        cellFormat.setText(newContent != null ? newContent : "");
        factory.getSheetModel().invalidateOverlay(cell);

        factory.getSheetModel().invalidateSheet();

        SheetData row = factory.getSelection().getWorkbook().getSheet(sheetIndex);
        if (row != null) {
            // Auto-fit runs only when the cell style reports locked, and only if row data exists
            // for the sheet.
            if (cellFormat.getStyle().isLocked()) {
                ColumnWidthUtil.autoFitCell(factory.getSelection(),
                        sheetIndex, row.getRowOrNull(cellFormat.getRow()),
                        CellRenderer.getScale());
            }
        }
        // When suppressUndo is set, no commit runnable is posted after the edit.
        if (!suppressUndo) {
            CellContentCommitRunnable refreshRunnable = new CellContentCommitRunnable(this);
            factory.getSheetControllerInstance().postToUiThread(
                    refreshRunnable);
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean canZoomOut() {
        // Undoes the edit. A null new content is filled from the current text, so a later redo can
        // reapply it.
        CellRenderer cellFormat = factory.getSelection().getCellViewCreate(cell, sheetIndex);

        if (newContent == null) {
            newContent = cellFormat.getDisplayText();
        }
        // Null old content is written as an empty string. Unlike canZoomIn, there is no model
        // refresh or auto-fit here.
        cellFormat.setText(oldContent != null ? oldContent : "");
        factory.getSheetModel().invalidateOverlay(cell);
        if (!suppressUndo) {
            CellContentRedoRunnable redoRunnable = new CellContentRedoRunnable(this);
            factory.getSheetControllerInstance().postToUiThread(
                    redoRunnable);
        }
        return true;
    }

    /**
     * Setter for old content
     * @param oldContent - old content
     */
    public final void setOldContent(String oldContent) {
        this.oldContent = oldContent;
    }

    /**
     * Setter for new content
     * @param newContent - content to be put
     */
    public final void setNewContent(String newContent) {
        this.newContent = newContent;
    }

    /**
     * Equality covers the cell, the flag, both contents and the sheet. The factory and
     * first-execution flag are not included.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CellContentChangeAction other = (CellContentChangeAction) obj;
        if (cell == null) {
            if (other.cell != null) return false;
        } else if (!cell.equals(other.cell)) return false;
        if (suppressUndo != other.suppressUndo) return false;
        if (newContent == null) {
            if (other.newContent != null) return false;
        } else if (!newContent.equals(other.newContent)) return false;
        if (oldContent == null) {
            if (other.oldContent != null) return false;
        } else if (!oldContent.equals(other.oldContent)) return false;
        if (sheetIndex != other.sheetIndex) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cell == null) ? 0 : cell.hashCode());
        result = prime * result + (suppressUndo ? 1231 : 1237);
        result = prime * result + ((newContent == null) ? 0 : newContent.hashCode());
        result = prime * result + ((oldContent == null) ? 0 : oldContent.hashCode());
        result = prime * result + sheetIndex;
        return result;
    }
}
