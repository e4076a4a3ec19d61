/*
 * Turns an input method's show or hide result into a message for the app's main handler. Shown
 * results send what 100 with arg1 2, hidden results send arg1 3, and any other code is only
 * logged.
 */
package com.qo.android.quickword;

import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import unnamed.AppLog;

class PageControlClosure13 extends ResultReceiver {

    private PageControl pageControl;

    PageControlClosure13(PageControl pageControl) {

        // With a null handler, results arrive on whatever thread delivers them, so the message
        // forwards the result to the handler's thread.
        super(null);

        this.pageControl = pageControl;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {

        // A fresh Message is built per result, because a Message cannot be sent twice.
        Message msg = new Message();
        msg.what = 100;
        switch (resultCode) {
            case InputMethodManager.RESULT_UNCHANGED_SHOWN:
            case InputMethodManager.RESULT_SHOWN:
                msg.arg1 = 2;
                Quickword.getInstance().getHandler().sendMessage(msg);
                break;
            case InputMethodManager.RESULT_UNCHANGED_HIDDEN:
            case InputMethodManager.RESULT_HIDDEN:
                msg.arg1 = 3;
                Quickword.getInstance().getHandler().sendMessage(msg);
                break;
            default:
                AppLog.errorMessage("Unexpected resultCode from IME " + resultCode);
        }
    }
}
