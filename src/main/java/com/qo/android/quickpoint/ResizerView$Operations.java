package com.qo.android.quickpoint;

/** Enumeration type for supported operations. */
enum Operations {
    /** No operation. */
    NO_OP,
    /** Move shape operation. */
    MOVE,
    /** Move cursor operation. */
    MOVE_CURSOR,
    /** Move one marker. */
    MOVE_FROM_MARKER,
    /** Move other marker. */
    MOVE_TO_MARKER,
    /** Delete shape. */
    DELETE,
    /** Rotate shape. */
    ROTATE,
    /** Resize top left corner of shape. */
    RESIZE_LEFT_TOP,
    /** Resize bottom right corner of shape. */
    RESIZE_RIGHT_BOTTOM;
}
