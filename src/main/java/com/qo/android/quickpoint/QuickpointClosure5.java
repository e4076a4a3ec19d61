/*
 * Receives the result of an IME show or hide request and tells Quickpoint whether the keyboard is
 * now shown; any other result code is only logged.
 */
package com.qo.android.quickpoint;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import unnamed.AppLog;

/** Passes the IME show/hide result on to Quickpoint. */
class QuickpointClosure5 extends ResultReceiver {
    private Quickpoint quickpoint;

    QuickpointClosure5(Quickpoint quickpoint) {
        // With a null Handler, results are not posted to a looper, so setKeyboardShown may run on
        // the thread that delivers them.
        super(null);
        this.quickpoint = quickpoint;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
            case InputMethodManager.RESULT_SHOWN:
                quickpoint.setKeyboardShown(true);
                break;
            case InputMethodManager.RESULT_HIDDEN:
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                quickpoint.setKeyboardShown(false);
                break;
            default:
                AppLog.errorMessage("Unexpected resultCode from IME " + resultCode);
                break;
        }
    }
}
