/*
 * Abstract base for the sheet grid view that adds nothing but the two View constructors; whatever
 * ZoomScale requires is left to concrete subclasses.
 */
package com.qo.android.quicksheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ZoomScale;

/**
 * The view the sheet grid is drawn in. The grid keeps its own scroll position and zoom and draws
 * the visible part of the sheet itself; its zoom is the one a pinch changes.
 */
public abstract class QSScrollView extends View implements ZoomScale {

    public QSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QSScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
