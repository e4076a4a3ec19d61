package com.qo.android.quicksheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the sheet grid is drawn in. The grid keeps its own scroll position and draws the
 * visible part of the sheet itself.
 */
public class QSScrollView extends View {

    public QSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QSScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
