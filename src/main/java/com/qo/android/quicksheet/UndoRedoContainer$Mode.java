/*
 * Chooses how UndoRedoContainer.execute runs tasks: on a background thread or inline.
 */
package com.qo.android.quicksheet;

public enum UndoRedoContainer$Mode {

    SYNC,
    ASYNC

}
