/*
 * Draws a rounded rectangle with 5-pixel corners over the button's content area, after the regular
 * Button drawing.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that paints a filled rounded rectangle over its content area.
 */
public class QOCenterFilledButtonView extends Button {

    /**
     * Created once and reused by each onDraw call instead of being allocated per frame.
     */
    private Paint fillPaint = new Paint();

    public QOCenterFilledButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QOCenterFilledButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill the content area inside the compound paddings.
        int left = getCompoundPaddingLeft();
        // The compound paddings include any compound drawables; for example, with a width of 100
        // and left and right paddings of 10 and 12, the rectangle spans x from 10 to 88.
        int top = getCompoundPaddingTop();
        int right = getWidth() - getCompoundPaddingRight();
        int bottom = getHeight() - getCompoundPaddingBottom();
        RectF rect = new RectF(left, top, right, bottom);
        // Color 0 is drawn with full transparency in ARGB.
        fillPaint.setColor(0);
        fillPaint.setStyle(Style.FILL);
        canvas.drawRoundRect(rect, 5, 5, fillPaint);
    }
}
