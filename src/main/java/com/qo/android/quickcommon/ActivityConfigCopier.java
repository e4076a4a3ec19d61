/*
 * Copies an OfficeActivity's document state into the inherited target for a save. Each override
 * fills one field from the activity (context, item list, document type, uri, name, handler) or
 * resets a per-run field. resolveFile hands output file creation to the activity.
 */
package com.qo.android.quickcommon;

import java.io.File;
import java.io.IOException;

import unnamed.ConfigCopierBase;
import unnamed.FileSaveTask;

/**
 * Helper class to copy OfficeActivity configuration to a task
 * 
 */
public final class ActivityConfigCopier extends ConfigCopierBase {

    private OfficeActivity activity;

    public ActivityConfigCopier(OfficeActivity param) {
        activity = param;
    }

    @Override
    public final File resolveFile(File param) throws IOException {
        // Any IOException from the activity's createOutputFile reaches the caller unchanged.
        return activity.createOutputFile(param);
    }

    @Override
    protected final void copyContext() {
        target.context = activity;
    }

    @Override
    protected final void copyList() {
        target.list = activity.getItems();
    }

    @Override
    protected final void copyPath() {
        // The target's path field receives the activity's document type, not a file path.
        target.path = activity.getDocumentType();
    }

    @Override
    protected final void copyUri() {
        target.uri = activity.documentUri;
    }

    @Override
    protected final void copyName() {
        target.name = activity.documentName;
    }

    @Override
    protected final void copyHandler() {
        target.handler = activity.getHandler();
    }

    @Override
    protected final void resetStartTime() {
        // Reset rather than copied: the target always starts with a start time of 0 and no input
        // stream.
        target.startTime = 0;
    }

    @Override
    protected final void clearStream() {
        target.inputStream = null;
    }

    /**
     * The target is cast to FileSaveTask here, so a target of any other type throws
     * ClassCastException; its index becomes -1.
     */
    @Override
    protected final void resetIndex() {
        ((FileSaveTask)target).index = -1;
    }
}
