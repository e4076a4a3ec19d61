/*
 * Checked exception that carries only a message resource id, which getMessageResId hands to the
 * catcher for display.
 */
package com.qo.android.quicksheet.copypaste;

/**
 * Thrown when a paste or cut would change only a part of a merged cell, or the paste region does
 * not fit the copied one; carries the id of the message shown to the user.
 */
public final class MergedCellException extends Exception {
    private final int messageResId;

    /**
     * The superclass message stays null.
     */
    public MergedCellException(int messageResId) {
        this.messageResId = messageResId;
    }

    public final int getMessageResId() {
        return this.messageResId;
    }
}
