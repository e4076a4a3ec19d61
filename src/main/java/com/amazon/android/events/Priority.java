package com.amazon.android.events;

/**
 * Specifies the order of execution for event listener dispatch.
 */
public enum Priority {
    /** Indicates when the listener should be dispatched out first. */
    FIRST,
    /** Indicates when the listener is dispatched in the middle of order. */
    MIDDLE,
    /** Indicates when the listener should be dispatched out last. */
    LAST;
}
