package com.qo.android.quicksheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view the sheet grid is drawn in. The grid keeps its own scroll position and zoom and draws
 * the visible part of the sheet itself.
 */
public abstract class QSScrollView extends View {

    public QSScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QSScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The horizontal zoom of the grid. */
    public abstract float getZoomX();

    /** The vertical zoom of the grid. */
    public abstract float getZoomY();

    public abstract void applyZoomX(float zoomX);

    public abstract void applyZoom(float zoom);

    /** The smallest zoom the grid allows. */
    public abstract float getMinZoom();
}
