/*
 * Receives the result of a soft-keyboard show or hide request and forwards it as message 100 to
 * the Quicksheet handler. arg1 is 2 when the keyboard is or stays shown and 3 when it is or stays
 * hidden; any other code is logged.
 */
package com.qo.android.quicksheet;

import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import unnamed.AppLog;

class QuicksheetClosure7 extends ResultReceiver {

    private Quicksheet quicksheet;

    QuicksheetClosure7(final Quicksheet quicksheet) {
        // With no handler, onReceiveResult runs on whichever thread sends the result, and sending
        // a message moves the work onto the Quicksheet handler's thread.
        super(null);
        this.quicksheet = quicksheet;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle bundle) {
        Message msg = new Message();
        msg.what = 100;
        switch (resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
            case InputMethodManager.RESULT_SHOWN:
                msg.arg1 = 2;
                quicksheet.handler.sendMessage(msg);
                return;
            case InputMethodManager.RESULT_HIDDEN:
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
                msg.arg1 = 3;
                quicksheet.handler.sendMessage(msg);
                return;
            default:
                // Nothing is sent in this case, so the handler only hears about the four known
                // states.
                AppLog.errorMessage(new StringBuilder().append("Unexpected resultCode from IME ").append(resultCode).toString());
                return;
        }
    }
}
