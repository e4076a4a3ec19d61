/*
 * A vertical alignment picker with four slots stacked by quarter height, for modes 2, 5, 8 and 13
 * from top to bottom. Each slot shows a light grey placeholder, and the current mode's slot shows
 * a black label instead, which can be dragged to another quarter. Labels are half the view width
 * and are centred at one, three, five and seven eighths of the height. Touch tracking, the drop
 * test and listener reporting come from QWAlignView.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import unnamed.ResourceIds;
import unnamed.TextLayout;
import unnamed.TextStyle3;

public class QWAlignVerticalView extends QWAlignView {

    /**
     * Grey placeholders shown in the slots that are not selected. They are built in initLabels
     * with the same text as the black labels.
     */
    private TextLayout upperMiddleLabel;
    private TextLayout lowerMiddleLabel;
    private TextLayout topLabel;
    private TextLayout bottomLabel;

    public QWAlignVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final int getAlignmentAt(float touchX, float touchY) {
        // Only Y matters. At height 400, y 90 gives 2, y 150 gives 5, y 250 gives 8 and y 300
        // gives 13; a touch exactly on a boundary goes to the lower slot.
        return (touchY < (viewHeight / 4)) ?
                2 : ((touchY < viewHeight / 2) ?
                5 : ((touchY < (viewHeight * 3) / 4) ? 8 : 13));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void initLabels() {
        // Half the width is used as the box size, so viewWidth must already be set; onDraw sets it
        // before calling this.
        int boxSize = viewWidth / 2;
        leftLabel = createLabel(0, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.BLACK);
        centerLabel = createLabel(1, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.BLACK);
        rightLabel = createLabel(2, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.BLACK);
        justifyLabel = createLabel(3, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.BLACK);
        // Placeholder alignments follow the black label each slot would show: top 0, upper middle
        // 2, lower middle 1 and bottom 3.
        topLabel = createLabel(0, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.LTGRAY);
        upperMiddleLabel = createLabel(2, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.LTGRAY);
        lowerMiddleLabel = createLabel(1, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.LTGRAY);
        bottomLabel = createLabel(3, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), boxSize, Color.LTGRAY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void startDrag(float touchX, float touchY) {

        // A drag starts only inside the current mode's quarter. For modes 5 and 8 the bounds are
        // strict, so a touch exactly on a quarter line does not grab. For example, at height 400
        // with a 30-high label in mode 2, a touch at y 40 gives dragOffsetY 5 and offsetY 35,
        // which is 400/8 minus 15, the resting top.
        switch (alignMode) {
            case 2:
                if (touchY < viewHeight / 4) {
                    dragging = true;
                    draggedLabel = leftLabel;
                    dragOffsetX = touchX;
                    dragOffsetY = touchY - (viewHeight / 8 - leftLabel.getHeight() / 2.0f);
                }
                break;
            case 5:
                if (touchY < viewHeight / 2 && touchY > viewHeight / 4) {
                    dragging = true;
                    draggedLabel = rightLabel;
                    // The horizontal offset brings offsetX back to the centred resting spot,
                    // matching onDraw.
                    dragOffsetX = touchX - viewWidth / 2 + rightLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - ((viewHeight * 3) / 8 - rightLabel.getHeight() / 2.0f);
                }
                break;
            case 8:
                if (touchY < (viewHeight * 3) / 4 && touchY > viewHeight / 2) {
                    dragging = true;
                    draggedLabel = centerLabel;
                    // Here offsetX becomes viewWidth minus the label width, so the label starts
                    // flush with the right edge.
                    dragOffsetX = touchX - viewWidth + centerLabel.getMaxWidth();
                    dragOffsetY = touchY - ((viewHeight * 5) / 8 - centerLabel.getHeight() / 2.0f);
                }
                break;
            case 13:
                if (touchY > (viewHeight * 3) / 4) {
                    dragging = true;
                    draggedLabel = justifyLabel;
                    dragOffsetX = touchX - viewWidth / 2 + justifyLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - ((viewHeight * 7) / 8 - justifyLabel.getHeight() / 2.0f);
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
        // The labels are built lazily because their size depends on the width, which is known only
        // once the view is drawn.
        if (leftLabel == null) initLabels();

        TextStyle3 paint = TextStyle3.DEFAULT_STYLE;
        // Placeholders are drawn first so the black label paints over them. The top one sits at
        // the left edge.
        canvas.translate(0f, viewHeight / 8 - (topLabel.getHeight() / 2.0f));
        // The current slot's placeholder is skipped, so during a drag that slot stays empty.
        if (alignMode != 2)
            topLabel.draw(canvas, paint);
        canvas.translate(0f, -(viewHeight / 8 - (topLabel.getHeight() / 2.0f)));

        // The lower middle placeholder is flush right, and the upper middle and bottom ones are
        // centred, as are their black labels.
        canvas.translate(viewWidth - lowerMiddleLabel.getMaxWidth(), (viewHeight * 5) / 8 - (lowerMiddleLabel.getHeight() / 2.0f));
        if (alignMode != 8)
            lowerMiddleLabel.draw(canvas, paint);
        canvas.translate(-(viewWidth - lowerMiddleLabel.getMaxWidth()), -((viewHeight * 5) / 8 - (lowerMiddleLabel.getHeight() / 2.0f)));

        canvas.translate(viewWidth / 2 - upperMiddleLabel.getMaxWidth() / 2, (viewHeight * 3) / 8 - (upperMiddleLabel.getHeight() / 2.0f));
        if (alignMode != 5)
            upperMiddleLabel.draw(canvas, paint);
        canvas.translate(-(viewWidth / 2 - upperMiddleLabel.getMaxWidth() / 2), -((viewHeight * 3) / 8 - (upperMiddleLabel.getHeight() / 2.0f)));

        canvas.translate(viewWidth / 2 - bottomLabel.getMaxWidth() / 2, (viewHeight * 7) / 8 - (bottomLabel.getHeight() / 2.0f));
        if (alignMode != 13)
            bottomLabel.draw(canvas, paint);
        canvas.translate(-(viewWidth / 2 - bottomLabel.getMaxWidth() / 2), -((viewHeight * 7) / 8 - (bottomLabel.getHeight() / 2.0f)));

        if (dragging) {
            canvas.translate(offsetX, offsetY);
            draggedLabel.draw(canvas, paint);
            canvas.translate(-offsetX, -offsetY);
        } else {
            // The resting black label uses the same position as its slot's placeholder.
            switch (alignMode) {
                case 2:
                    canvas.translate(0f, viewHeight / 8 - (leftLabel.getHeight() / 2.0f));
                    leftLabel.draw(canvas, paint);
                    canvas.translate(0f, -(viewHeight / 8 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 5:
                    canvas.translate(viewWidth / 2 - rightLabel.getMaxWidth() / 2, (viewHeight * 3) / 8 - (rightLabel.getHeight() / 2.0f));
                    rightLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - rightLabel.getMaxWidth() / 2), -((viewHeight * 3) / 8 - (rightLabel.getHeight() / 2.0f)));
                    break;
                case 8:
                    canvas.translate(viewWidth - centerLabel.getMaxWidth(), (viewHeight * 5) / 8 - (centerLabel.getHeight() / 2.0f));
                    centerLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth - centerLabel.getMaxWidth()), -((viewHeight * 5) / 8 - (centerLabel.getHeight() / 2.0f)));
                    break;
                case 13:
                    canvas.translate(viewWidth / 2 - justifyLabel.getMaxWidth() / 2, (viewHeight * 7) / 8 - (justifyLabel.getHeight() / 2.0f));
                    justifyLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - justifyLabel.getMaxWidth() / 2), -((viewHeight * 7) / 8 - (justifyLabel.getHeight() / 2.0f)));
                    break;
                default:
                    break;
            }
        }
    }


}
