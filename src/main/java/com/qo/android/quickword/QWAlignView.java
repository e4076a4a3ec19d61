/*
 * A touch picker for paragraph alignment. It draws one bold grey label, chosen by alignMode, in a
 * region of the view and reports the chosen mode to a ValueChangeListener. A touch down may grab
 * the shown label, moves drag it, and a touch up maps either the tap point or the dragged label's
 * centre to a mode through getAlignmentAt. Labels are built on the first draw because they need
 * the width. Subclasses override getAlignmentAt, startDrag, initLabels and onDraw to change the
 * layout while sharing the drag fields.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.qo.android.spans.QOAlignmentSpan;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;

import unnamed.AlignedLine;
import unnamed.LineSpacingSpan2;
import unnamed.ResourceIds;
import unnamed.TextLayout;
import unnamed.TextStyle3;
import unnamed.ValueChangeListener;
import unnamed.WordDrawUtils;

public class QWAlignView extends View {
    protected TextLayout leftLabel;
    protected TextLayout centerLabel;
    protected TextLayout rightLabel;
    protected TextLayout justifyLabel;
    private ValueChangeListener listener;
    protected TextLayout draggedLabel;

    /**
     * Top-left of the dragged label in view pixels; onDraw reads it only while dragging is true.
     */
    protected int offsetX;
    protected int offsetY;
    protected boolean dragging = false;
    /**
     * Distance from the grab point back to the label's top-left, so the label keeps its place
     * under the finger.
     */
    protected float dragOffsetX = 0;
    protected float dragOffsetY = 0;
    /**
     * The shown code uses 2, 5, 8 and 13. It starts at 0, for which nothing is drawn and nothing
     * can be dragged.
     */
    protected int alignMode;
    /**
     * Copied from the view size in onDraw. They stay 0 until the first draw, and touch up checks
     * for that.
     */
    protected int viewHeight = 0;
    protected int viewWidth = 0;


    public QWAlignView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a bold text block of the given width, color and paragraph alignment.
     */
    protected static TextLayout createLabel(int alignment, String text, int boxSize, int color) {
        TextLayout label;
        char[] buffer = text.toCharArray();
        XCharacterProperties textStyle = new XCharacterProperties();
        textStyle.color = color;
        textStyle.typeface = Typeface.DEFAULT_BOLD;
        textStyle.typefaceFontName = "Calibri";
        textStyle.effectiveFontSize = 14.0f;

        XCharacterRun textRun = new XCharacterRun("", textStyle);
        textRun.setStartAt(0);

        // The labels use automatic line spacing with the drawing utilities' default proportion.
        float proportion = WordDrawUtils.autoLineSpacingTwips;
        LineSpacingSpan2 lineSpacing = new LineSpacingSpan2(0, "auto", proportion);
        QOAlignmentSpan alignmentSpan = new QOAlignmentSpan(alignment);

        AlignedLine line = new AlignedLine(alignmentSpan, lineSpacing, new int[]{0, 0, 0, 0});
        line.rtl = true;

        label = new TextLayout(buffer, new XCharacterRun[]{textRun}, line,
                boxSize, 1f, boxSize / 2, WordDrawUtils.ltrCharFormatter);

        return label;
    }

    protected int getAlignmentAt(float touchX, float touchY) {
        // The top half is split into three equal columns giving 2, 5 and 8 from left to right, and
        // the bottom half gives 13. For example, in a 600x400 view, (350, 100) gives 5 and (50,
        // 300) gives 13.
        return touchY < viewHeight / 2 ?
                (touchX < viewWidth / 3 ? 2 : (touchX < (viewWidth * 2) / 3 ? 5 : 8))
                : 13;
    }

    /**
     * Initializes labels.
     */
    protected void initLabels() {
        // All four labels share the text, colour and a third of the width, and differ only in the
        // alignment passed to createLabel.
        leftLabel = createLabel(0, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), viewWidth / 3, 0xFF818181);
        centerLabel = createLabel(1, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), viewWidth / 3, 0xFF818181);
        rightLabel = createLabel(2, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), viewWidth / 3, 0xFF818181);
        justifyLabel = createLabel(3, getResources().getString(ResourceIds.stringId("tbl_qw_toolbox_drag_text_to_align")), viewWidth / 3, 0xFF818181);
    }

    protected void startDrag(float touchX, float touchY) {

        // The offsets are chosen so the drag starts at the label's resting spot. For example, in a
        // 600x400 view with a 200x40 label in mode 2, a touch at (50, 60) gives dragOffset (50,
        // -20), so offset is (0, 80), where onDraw places it.
        switch (alignMode) {
            case 2:
                if (touchX < viewWidth / 3 && touchY < viewHeight / 2) {
                    dragging = true;
                    draggedLabel = leftLabel;
                    dragOffsetX = touchX - viewWidth / 6 + draggedLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - viewHeight / 4 + draggedLabel.getHeight() / 2.0f;
                }
                break;
            case 5:
                if (touchX >= viewWidth / 3 && touchX < (viewWidth * 2) / 3 && touchY < viewHeight / 2) {
                    dragging = true;
                    // Mode 5 drags rightLabel and mode 8 drags centerLabel, because those are the
                    // labels onDraw shows for them.
                    draggedLabel = rightLabel;
                    dragOffsetX = touchX - viewWidth / 2 + rightLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - viewHeight / 4 + rightLabel.getHeight() / 2.0f;
                }
                break;
            case 8:
                if (touchX >= (viewWidth * 2) / 3 && touchY < viewHeight / 2) {
                    dragging = true;
                    draggedLabel = centerLabel;
                    dragOffsetX = touchX - (viewWidth * 5) / 6 + centerLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - viewHeight / 4 + centerLabel.getHeight() / 2.0f;
                }
                break;
            case 13:
                if (touchX >= viewWidth / 3 && touchX < (viewWidth * 2) / 3 && touchY >= viewHeight / 3 && touchY < (viewHeight * 2) / 2) {
                    dragging = true;
                    draggedLabel = justifyLabel;
                    dragOffsetX = touchX - viewWidth / 2 + justifyLabel.getMaxWidth() / 2;
                    dragOffsetY = touchY - (viewHeight * 3) / 4 + justifyLabel.getHeight() / 2.0f;
                }
                break;
            default:
                break;
        }
        // This also runs when no drag began. The offsets then go unused, since onDraw reads them
        // only while dragging.
        offsetX = (int) (touchX - dragOffsetX);
        offsetY = (int) (touchY - dragOffsetY);
    }

    public final void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (leftLabel == null) initLabels();

        TextStyle3 paint = TextStyle3.DEFAULT_STYLE;

        // While dragging, only the label at the finger is drawn, and the resting copy is hidden.
        if (dragging) {
            canvas.translate(offsetX, offsetY);
            draggedLabel.draw(canvas, paint);
            // Each translate is undone afterwards so later drawing starts from the canvas origin.
            canvas.translate(-offsetX, -offsetY);
        } else {
            // Modes 2, 5 and 8 are centred in the left, middle and right thirds at a quarter of
            // the height; 13 is centred at three quarters.
            switch (alignMode) {
                case 2:
                    canvas.translate(viewWidth / 6 - leftLabel.getMaxWidth() / 2, viewHeight / 4 - (leftLabel.getHeight() / 2.0f));
                    leftLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 6 - leftLabel.getMaxWidth() / 2), -(viewHeight / 4 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 5:
                    canvas.translate(viewWidth / 2 - centerLabel.getMaxWidth() / 2, viewHeight / 4 - (leftLabel.getHeight() / 2.0f));
                    rightLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - centerLabel.getMaxWidth() / 2), -(viewHeight / 4 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 8:
                    canvas.translate((viewWidth * 5) / 6 - centerLabel.getMaxWidth() / 2, viewHeight / 4 - (leftLabel.getHeight() / 2.0f));
                    centerLabel.draw(canvas, paint);
                    canvas.translate(-((viewWidth * 5) / 6 - centerLabel.getMaxWidth() / 2), -(viewHeight / 4 - (leftLabel.getHeight() / 2.0f)));
                    break;
                case 13:
                    canvas.translate(viewWidth / 2 - justifyLabel.getMaxWidth() / 2, (viewHeight * 3) / 4 - (justifyLabel.getHeight() / 2.0f));
                    justifyLabel.draw(canvas, paint);
                    canvas.translate(-(viewWidth / 2 - justifyLabel.getMaxWidth() / 2), -((viewHeight * 3) / 4 - (justifyLabel.getHeight() / 2.0f)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down only decides whether to drag; the mode changes only on up.
                startDrag(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves update the position only while dragging, keeping the grab point under the
                // finger.
                if (dragging) {
                    offsetX = (int) (x - dragOffsetX);
                    offsetY = (int) (y - dragOffsetY);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Before the first draw the sizes are 0, so a lift then changes nothing.
                if (viewHeight != 0 && viewWidth != 0) {
                    if (!dragging) {
                        final int touchResult = getAlignmentAt(x, y);
                        // don't change if the value is the same
                        if (touchResult != alignMode) {
                            alignMode = touchResult;
                            listener.onValueChanged(alignMode);
                        }
                    } else {
                        // A drop picks the mode under the dragged label's centre, and the listener
                        // hears it even when the mode is unchanged.
                        alignMode = getAlignmentAt(offsetX + draggedLabel.getMaxWidth() / 2, offsetY + draggedLabel.getHeight() / 2.0f);
                        listener.onValueChanged(alignMode);
                        // Cleared so the next touch starts without a stale drag.
                        dragOffsetX = 0;
                        dragOffsetY = 0;
                        dragging = false;
                    }
                }
                invalidate();
                playSoundEffect(SoundEffectConstants.CLICK);
                break;
        }
        // The event is always consumed, including ACTION_DOWN, which keeps later move and up
        // events coming to this view.
        return true;
    }
}
