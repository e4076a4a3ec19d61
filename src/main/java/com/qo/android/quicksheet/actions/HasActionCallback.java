package com.qo.android.quicksheet.actions;

/**
 * An undoable sheet action whose completion a caller can be told of, through a
 * {@link HasActionCallback$Callback}.
 */
public interface HasActionCallback {
}
