/*
 * Records a sheet rename as an undoable step that holds the sheet index and the old and new names.
 * Applying and reverting each post a task carrying this action to the sheet panel's UI thread.
 * Static accessors read the stored fields of a given action, and equality depends only on the
 * index and the two names.
 */
package com.qo.android.quicksheet.actions;

import com.qo.android.quicksheet.Quicksheet;

import unnamed.ZoomState;
import unnamed.RenameSheetTask;
import unnamed.RenameSheetUndoTask;

/**
 * This command is executed when the user wishes to change the name of a specific sheet.
 */
public class RenameSheetAction implements ZoomState {

    /**
     * Marked transient, so Java serialization skips it; equals and hashCode also ignore it.
     */
    private transient Quicksheet quicksheet;
    private int sheetIndex; // the index of the sheet on which the command will be applied
    private String oldName;
    private String newName;

    /**
     * Takes only the Quicksheet from the ActionsFactory singleton, so the index stays 0 and both
     * names stay null.
     */
    public RenameSheetAction() {
        this.quicksheet = ActionsFactory.getInstance().getQuicksheet();
    }

    public RenameSheetAction(final Quicksheet quicksheet, final int sheetIndex, final String oldName, final String newName) {
        this.quicksheet = quicksheet;
        this.sheetIndex = sheetIndex;
        this.oldName = oldName;
        this.newName = newName;

    }

    /**
     * Each static accessor reads the field of the action passed in; a null action throws
     * NullPointerException.
     */
    public static int getSheetIndex(final RenameSheetAction action) {
        return action.sheetIndex;
    }

    public static Quicksheet getQuicksheet(final RenameSheetAction action) {
        return action.quicksheet;
    }

    public static String getNewName(final RenameSheetAction action) {
        return action.newName;
    }

    public static String getOldName(final RenameSheetAction action) {
        return action.oldName;
    }

    @Override
    public final boolean canZoomIn() {
        // Posts RenameSheetTask with this action to the sheet panel's UI thread and returns true
        // in every case.
        this.quicksheet.getSheetPanel().postToUiThread(new RenameSheetTask(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        // Posts RenameSheetUndoTask the same way and also returns true in every case.
        this.quicksheet.getSheetPanel().postToUiThread(new RenameSheetUndoTask(this));
        return true;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RenameSheetAction other = (RenameSheetAction) obj;
        // Names are compared null-safely: two null names match, and a null name never matches a
        // non-null one.
        if (this.newName == null) {
            if (other.newName != null) {
                return false;
            }
        } else if (!this.newName.equals(other.newName)) {
            return false;
        }
        if (this.oldName == null) {
            if (other.oldName != null) {
                return false;
            }
        } else if (!this.oldName.equals(other.oldName)) {
            return false;
        }
        if (this.sheetIndex != other.sheetIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the same three fields that equals compares, with a null name adding 0, so equal
        // actions get equal hashes.
        result = prime * result + (this.newName == null ? 0 : this.newName.hashCode());
        result = prime * result + (this.oldName == null ? 0 : this.oldName.hashCode());
        result = prime * result + this.sheetIndex;
        return result;
    }

}
