package com.amazon.android.framework.util;

import android.util.Log;

/**
 * Stand-in for the host framework's logger (com.amazon.android.framework.util): tagged messages to
 * the Android log, with switches for trace and error output.
 */
public class KiwiLogger {

    public static final boolean TRACE_ON = Log.isLoggable("Kiwi", Log.VERBOSE);
    public static final boolean ERROR_ON = true;

    private final String tag;

    public KiwiLogger(String tag) {
        this.tag = tag;
    }

    public void trace(String message) {
        Log.v(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
