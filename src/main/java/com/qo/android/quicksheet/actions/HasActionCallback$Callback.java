/*
 * Has a single void method with no arguments, so a small anonymous class can serve as the
 * callback.
 */
package com.qo.android.quicksheet.actions;

/**
 * Told when an action has been performed (applied or reverted) and the sheet view is updated.
 */
public interface HasActionCallback$Callback {
    void onActionPerformed();
}
