package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import java.util.HashSet;
import java.util.Set;

/**
 * Subclass of ToggleButton, painted with its fill color.
 * When it's switched on (checked), it additionally gets a red border.
 * When a button of this class is checked, the others are checked off.
 */
public class QOColorToggleButton extends ToggleButton {

    /** The instances in use, each kept until detached from its window; needed for the toggling. */
    private static Set instances = new HashSet();

    private Paint paint = new Paint();

    /** The fill color of the button, initially blue. */
    private int fillColor = 0xff0000ff;

    public QOColorToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        instances.add(this);
    }

    public QOColorToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        instances.add(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        instances.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        instances.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is painted after super.onDraw, so it covers the default toggle look, including
        // its text.
        super.onDraw(canvas);

        if (isChecked()) {
            int left = 0;
            int top = 0;
            int right = getWidth();
            int bottom = getHeight();

            // Draw the filled background.
            RectF rect = new RectF(left, top, right, bottom);
            paint.setColor(fillColor);
            paint.setStyle(Style.FILL);
            canvas.drawRoundRect(rect, 5, 5, paint);

            // Draw the red border of the checked state.
            paint.setColor(0xffff0000);
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(4);
            canvas.drawRoundRect(rect, 5, 5, paint);
        } else {
            int left = 0;
            int top = 0;
            int right = getWidth();
            int bottom = getHeight();

            // Draw the filled background.
            RectF rect = new RectF(left, top, right, bottom);
            paint.setColor(fillColor);
            paint.setStyle(Style.FILL);
            canvas.drawRoundRect(rect, 5, 5, paint);
        }
    }

    // Uncheck all but this button (and only if this button will be checked in result).
    @Override
    public void toggle() {
        // super.toggle() runs first so that isChecked() reports the new state. Unchecking this
        // button leaves the others untouched.
        super.toggle();

        if (isChecked()) {
            for (Object obj : instances) {
                QOColorToggleButton b = (QOColorToggleButton)obj;
                if (b != this) {
                    // setChecked does not go through toggle(), so this loop cannot recurse.
                    // Exclusivity is enforced only through toggle().
                    b.setChecked(false);
                }
            }
        }
    }

}
