/*
 * Receives the colour menu result and, for non-negative codes, passes the code with the BG and FG
 * colours from the bundle to the owner's page control as its background style.
 */
package com.qo.android.quickword;

import android.os.Bundle;
import android.os.ResultReceiver;

class QuickwordClosure19 extends ResultReceiver
{

    @Override
    protected void onReceiveResult(int resultCode, Bundle data)
    {
        // -1: the colour menu was cancelled, the page keeps its colours.
        if (resultCode < 0)
            return;
        int bgColor = data.getInt("BG");
        int fgColor = data.getInt("FG");
        Quickword.getPageControlOf(quickword).setBackgroundStyle(resultCode, bgColor, fgColor);
    }

    private Quickword quickword;

    QuickwordClosure19(Quickword owner) {
        // With a null handler, onReceiveResult runs on the thread that sends the result.
        super(null);
        quickword = owner;
    }
}
