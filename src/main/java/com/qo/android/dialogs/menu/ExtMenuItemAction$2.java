/*
 * Passes each result on to another ResultReceiver with its code translated: 1 becomes 3, 2 stays
 * 2, and every other code becomes 1. Code 0 also puts -1 under "FG" and "BG" in the bundle.
 */
package com.qo.android.dialogs.menu;

import android.os.Bundle;
import android.os.ResultReceiver;

import unnamed.DocumentActions;

public class ExtMenuItemAction$2 extends ResultReceiver {
    private DocumentActions handler;
    private ResultReceiver resultReceiver;

    public ExtMenuItemAction$2(DocumentActions actions, ResultReceiver receiver) {
        // With a null Handler, onReceiveResult runs directly on the thread that calls send.
        super(null);
        this.handler = actions;
        this.resultReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int requestCode, Bundle data) {
        int res = 1;
        if (requestCode != -1) {
            switch (requestCode) {
                case 0:
                    // Writes into the caller's bundle, so data must not be null for code 0.
                    data.putInt("FG", -1);
                    data.putInt("BG", -1);
                    break;
                case 1:
                    res = 3;
                    break;
                case 2:
                    res = 2;
                    break;
                default:
                    break;
            }
            // Runs for every code except -1, after the bundle has been adjusted.
            DocumentActions.handleResult(requestCode);
        }
        this.resultReceiver.send(res, data);
    }
}
