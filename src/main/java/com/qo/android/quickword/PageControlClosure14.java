/*
 * Receives an input-method result with no handler, so the callback runs on the delivering thread.
 */
package com.qo.android.quickword;

import android.os.Bundle;
import android.os.ResultReceiver;

class PageControlClosure14 extends ResultReceiver {

    protected PageControlClosure14() {
        super(null);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        ((Runnable) null).run();
    }
}
