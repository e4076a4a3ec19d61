package com.qo.android.quickword.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

public class QWDragToolbox extends BaseDragToolbox {

    public QWDragToolbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean opened = false;

    @Override
    public final void show() {
        // Only if this toolbox is not open should we animate this
        if (!dragToolboxView.isOpened()) {
            super.show();
            dragToolboxView.animateOpen();
        }
    }
}
