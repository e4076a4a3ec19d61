/*
 * A two-slot alignment picker. Touching the left half selects left mode 2 and the right half
 * selects right mode 8, and the label for either of these modes can be dragged to the other half.
 * Center 5 and justify 13 are set only through the static helpers; they draw centred and cannot be
 * dragged. Every touch also goes to a two-finger gesture detector, and while a gesture runs,
 * dragging stops and base handling is skipped. The labels come from the base initLabels.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.TextStyle3;
import unnamed.TwoFingerGestureDetector;
import unnamed.ZoomGestureListener;

public class QWAlignMultitouchView extends QWAlignView {

    /**
     * Static, so every instance shares one detector, and each inflation replaces it with one bound
     * to the newest view.
     */
    private static TwoFingerGestureDetector touchHelper;

    public QWAlignMultitouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the mode directly, without notifying the listener or invalidating, so the change shows
     * on the next redraw.
     */
    public static void setJustifyMode(QWAlignMultitouchView qwAlignMultitouchView1) {
        qwAlignMultitouchView1.alignMode = 13;
    }

    public static void setCenterMode(QWAlignMultitouchView qwAlignMultitouchView1) {
        qwAlignMultitouchView1.alignMode = 5;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getAlignmentAt(float touchX, float touchY) {
        // Only X matters. For example, at width 600, x 299 gives 2 and x 300 gives 8.
        return (touchX < (viewWidth / 2)) ? 2 : 8;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void startDrag(float touchX, float touchY) {
        // Only modes 2 and 8 can start a drag, and only from their own half. For example, at
        // height 400 with a 40-high label, dragOffsetY is y minus 180, so offsetY starts at 180,
        // the resting top used in onDraw.
        switch (alignMode) {
            case 2:
                if (touchX < viewWidth / 2) {
                    dragging = true;
                    draggedLabel = leftLabel;
                    dragOffsetX = touchX;
                    dragOffsetY = touchY - viewHeight / 2 + draggedLabel.getHeight() / 2.0f;
                }
                break;
            case 8:
                if (touchX > viewWidth / 2) {
                    dragging = true;
                    draggedLabel = centerLabel;
                    dragOffsetX = touchX - (viewWidth - draggedLabel.getMaxWidth());
                    dragOffsetY = touchY - viewHeight / 2 + draggedLabel.getHeight() / 2.0f;
                }
                break;
            default:
                break;
        }
        offsetX = (int) (touchX - dragOffsetX);
        offsetY = (int) (touchY - dragOffsetY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (leftLabel == null) initLabels();

        // All labels are centred vertically. Mode 2 sits at the left edge, mode 8 at the right
        // edge, and modes 5 and 13 are centred horizontally.
        TextStyle3 paint = TextStyle3.DEFAULT_STYLE;
        if (dragging) {
            canvas.translate(offsetX, offsetY);
            draggedLabel.draw(canvas, paint);
            canvas.translate(-offsetX, -offsetY);
        } else {
            switch (alignMode) {
                case 2: // left
                    canvas.translate(0f, viewHeight / 2 - (leftLabel.getHeight() / 2.0f));
                    leftLabel.draw(canvas, paint);
                    canvas.translate(0f, -(viewHeight / 2 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 5: // center
                    canvas.translate(viewWidth / 2 - centerLabel.getMaxWidth() / 2, viewHeight / 2 - (leftLabel.getHeight() / 2.0f));
                    rightLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - centerLabel.getMaxWidth() / 2), -(viewHeight / 2 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 8: // right
                    canvas.translate(viewWidth - centerLabel.getMaxWidth(), viewHeight / 2 - (leftLabel.getHeight() / 2.0f));
                    centerLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth - centerLabel.getMaxWidth()), -(viewHeight / 2 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 13: // justify
                    canvas.translate(viewWidth / 2 - justifyLabel.getMaxWidth() / 2, viewHeight / 2 - (justifyLabel.getHeight() / 2.0f));
                    justifyLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - justifyLabel.getMaxWidth() / 2), -(viewHeight / 2 - (justifyLabel.getHeight() / 2.0f)));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The detector uses the Quickword instance as its context and reports zoom gestures for
        // this view.
        touchHelper = new TwoFingerGestureDetector(Quickword.getInstance(), new ZoomGestureListener(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        // Each event reaches the detector first, so it sees the whole gesture even when the base
        // class handles the event.
        touchHelper.onTouchEvent(event);
        if (touchHelper.inProgress) {
            // A gesture in progress cancels any drag and consumes the event, so the base class
            // sees no move or up for it.
            dragging = false;
            b = true;
        } else {
            b = super.onTouchEvent(event);
        }
        return b;
    }

}
