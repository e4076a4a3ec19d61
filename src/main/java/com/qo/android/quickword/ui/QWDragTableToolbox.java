/*
 * Drag toolbox whose show runs the base show and then opens the view without animation, setting
 * tableOpen, but only when the view is closed; an already open view is left alone.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.qo.android.quickcommon.dragtoolbox.ui.BaseDragToolbox;

public class QWDragTableToolbox extends BaseDragToolbox{

    private boolean tableOpen = false;

    public QWDragTableToolbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void show() {
        if (!dragToolboxView.isOpened()) {
            tableOpen = true;
            super.show();
            dragToolboxView.open();
        }
    }

}
