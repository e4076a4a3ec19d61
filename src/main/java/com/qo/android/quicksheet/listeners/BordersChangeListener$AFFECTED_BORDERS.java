/*
 * Declares seven border positions: the four sides, HORIZONTAL, VERTICAL and NONE.
 */
package com.qo.android.quicksheet.listeners;

public enum BordersChangeListener$AFFECTED_BORDERS {
    TOP,
    LEFT,
    RIGHT,
    BOTTOM,
    HORIZONTAL,
    VERTICAL,
    NONE;
}
