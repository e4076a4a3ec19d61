package com.qo.logger;

import android.util.Log;

import unnamed.BaseLogger;

/**
 * Write log messages to android's internal LogCat implementation.
 * 
 */
public final class LogCatImpl extends BaseLogger {

    /**
     * Null messages are dropped here and never reach Log.println; the level and tag go through
     * unchanged.
     */
    @Override
    protected final void writeLog(final int level, final String tag, final String message) {
        if (message != null) {
            Log.println(level, tag, message);
        }
    }
}
