package com.amazon.android.framework.util;

import android.util.Log;

/**
 * Stand-in for the Kiwi framework's logger (not served by any registry): writes to android.util.Log
 * under the given tag. Tracing is on when the tag "Kiwi" is loggable at VERBOSE
 * (setprop log.tag.Kiwi VERBOSE); errors are always on.
 */
public final class KiwiLogger {

    /** Whether trace messages are written. */
    public static final boolean TRACE_ON = Log.isLoggable("Kiwi", Log.VERBOSE);

    /** Whether error messages are written. */
    public static final boolean ERROR_ON = true;

    private final String tag;

    /**
     * @param tag Tag of the messages written.
     */
    public KiwiLogger(final String tag) {
        this.tag = tag;
    }

    /** Writes a trace (verbose) message. */
    public void trace(final String message) {
        Log.v(tag, message);
    }

    /** Writes an error message. */
    public void error(final String message) {
        Log.e(tag, message);
    }
}
