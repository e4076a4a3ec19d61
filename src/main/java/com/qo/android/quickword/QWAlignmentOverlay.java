/*
 * Draws three equal-width tracks separated by two dashed vertical lines, and draws a hint text
 * inside the track that matches the current alignment code. Touching or dragging turns the x
 * coordinate into a code (2 left, 5 center, 8 right). When the code changes, the hint is rebuilt.
 * If a listener is set, the editor receives a copy of the paragraph properties with the new
 * alignment plus the old properties, and the copy then becomes current. setAnchor has to run
 * before the first measure or draw, because onMeasure and onDraw read the anchor's height. dragX
 * and dragging carry touch state from onTouchEvent into onDraw.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.IndexHolder;
import unnamed.ModelHolder;
import unnamed.FormatProperties;
import unnamed.ResourceIds;

public class QWAlignmentOverlay extends View
{

    /*
     * draws the alignment guide lines and a draggable hint text;
     * alignment values: 2 = left, 5 = center, 8 = right
     */
    private int alignment = 2;

    /**
     * Font size given to the hint TextView in buildHintText; setAnchor replaces it and rebuilds
     * the hint.
     */
    private float textSize = 12;

    private String hintText;

    private TextView hintView;

    private View anchorView;

    private Paint linePaint;

    /**
     * Left edge of the hint in pixels. onDraw recomputes it from the alignment unless a drag is
     * active, in which case it is the raw touch x.
     */
    private int dragX = 0;

    public QWAlignmentOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QWAlignmentOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * initialize
     */
    private void init() {
        // The hint string has to be loaded before buildHintText, which builds its spannable text
        // from hintText.
        hintText = getContext().getString(ResourceIds.stringId("drag_to_align"));
        buildHintText();

        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
        // Dash pattern of 2 px on and 2 px off, started at phase 1.
        linePaint.setPathEffect(new DashPathEffect(new float[] { 2, 2, 2, 2 }, 1));
    }

    private void buildHintText() {
        hintView = new TextView(getContext());
        hintView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView.setTextSize(textSize);
        hintView.setTextColor(Color.BLACK);
        hintView.setVisibility(View.VISIBLE);

        // Maps the alignment code to a text layout alignment. Any code other than 2, 5 or 8 falls
        // through to ALIGN_OPPOSITE, the same as right.
        Layout.Alignment qoAlignment;
        switch (alignment) {
        case 2:
            qoAlignment = Layout.Alignment.ALIGN_NORMAL;
            break;
        case 8:
            qoAlignment = Layout.Alignment.ALIGN_OPPOSITE;
            break;
        case 5:
            qoAlignment = Layout.Alignment.ALIGN_CENTER;
            break;
        default:
            qoAlignment = Layout.Alignment.ALIGN_OPPOSITE;

        }

        SpannableStringBuilder value = new SpannableStringBuilder(hintText);
        // The alignment span covers the whole hint string, so the hint is aligned as one
        // paragraph.
        value.setSpan(new AlignmentSpan.Standard(qoAlignment), 0, hintText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hintView.setText(value);
    }

    private ModelHolder alignmentListener;

    /*
     * widthSpec and heightSpec as given by onMeasure, ie, the size of the parent
     */
    private int widthSpec;

    private int heightSpec;

    private boolean dragging;

    /**
     * @param alignment
     *            the alignment to set
     */
    final void setAlignment(int alignment) {
        // Only repositions the hint on the next draw. The hint's own AlignmentSpan keeps its old
        // value until buildHintText runs again from setAnchor or updateAlignment.
        this.alignment = alignment;
        postInvalidate();

    }

    /**
     * @param anchorView
     *            the anchorView to set
     */
    final void setAnchor(View anchorView, float textSize) {
        this.anchorView = anchorView;
        this.textSize = textSize;
        // Creates a new TextView, so the new text size and the current alignment both take effect.
        buildHintText();
    }

    /**
     * @param alignmentListener
     *            the alignmentListener to set
     */
    final void setListener(ModelHolder alignmentListener) {
        this.alignmentListener = alignmentListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int centerLineX;
        int xTrackWidth;
        int canvasWidth;
        int canvasHeight;

        canvasWidth = getWidth();
        canvasHeight = getHeight();

        // With a width under 3 px the track width is 0 and both lines would sit at x = 0. In that
        // case the view is measured again with the saved specs, and the sizes are read again.
        if (canvasWidth / 3 == 0 || canvasHeight == 0) {
            // Group
            measure(widthSpec, heightSpec);
            canvasWidth = getWidth();
            canvasHeight = getHeight();
        }

        // Guide lines start 5 px below the top and run to the bottom edge.
        int topY = 5;
        int bottomY = canvasHeight;

        xTrackWidth = canvasWidth / 3;

        drawTracks(canvas, xTrackWidth, topY, bottomY);

        int saved = canvas.save();

        // 200 read as a MeasureSpec has mode bits 0 (UNSPECIFIED), so the hint takes its natural
        // size. Laying it out at the origin makes getWidth/getHeight valid for the centring below.
        hintView.measure(200, 200);
        hintView.layout(0, 0, hintView.getMeasuredWidth(), hintView.getMeasuredHeight());

        // Centres the hint in its track. Example: width 300 gives a track of 100; a hint 60 wide
        // gets dragX 20 (left), 120 (center) or 220 (right). Code 0 is placed like left; any other
        // code keeps the previous dragX.
        if (!dragging) {
            switch (alignment) {
            case 2:
            case 0:
                dragX = (xTrackWidth - hintView.getWidth()) / 2;
                break;
            case 8:
                dragX = (xTrackWidth - hintView.getWidth()) / 2 + xTrackWidth * 2;
                break;
            case 5:
                dragX = (xTrackWidth - hintView.getWidth()) / 2 + xTrackWidth * 1;
                break;

            }
        }

        // Centres the hint vertically within the anchor's height; the overlay's own height is also
        // taken from the anchor in onMeasure.
        int dragY = (anchorView.getHeight() - hintView.getHeight()) / 2;
        // Code 13 draws only the guide lines, without the hint.
        if (alignment != 13) {
            canvas.translate(dragX, dragY);
            hintView.draw(canvas);
        }

        canvas.restoreToCount(saved);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        heightSpec = heightMeasureSpec;
        widthSpec = widthMeasureSpec;

        // Width comes from the normal measurement; height is forced to the anchor's measured
        // height.
        setMeasuredDimension(getMeasuredWidth(), anchorView.getMeasuredHeight());

    }

    private void drawTracks(Canvas canvas, int xTrackWidth, int topY, int bottomY) {
        // Lines at one third and two thirds of the width mark the left/center and center/right
        // boundaries.
        canvas.drawLine(xTrackWidth, topY, xTrackWidth, bottomY, linePaint);
        canvas.drawLine(xTrackWidth * 2, topY, xTrackWidth * 2, bottomY, linePaint);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN picks an alignment without starting a drag. MOVE makes the hint's left edge follow
        // the finger. Any other action ends the drag, and the next onDraw snaps the hint back to
        // its track. Returning true for every event keeps the MOVE events coming.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAlignment((int) event.getX());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            dragX = (int) event.getX();
            dragging = true;
            updateAlignment(dragX);
        } else {
            dragging = false;
            dragX = 0;
        }
        invalidate();
        return true;
    }

    private void updateAlignment(int x) {
        int layoutWidth = getWidth();
        int xTrackWidth = layoutWidth / 3;

        int ali;
        // Boundaries belong to the left-hand track. Example: width 300 maps x 0..100 to left,
        // 101..200 to center and anything above 200 to right.
        if (x <= xTrackWidth) {
            ali = 2;
        } else if (x <= xTrackWidth * 2) {
            ali = 5;
        } else {
            ali = 8;
        }
        // Acts only on a change, so repeated MOVE events inside one track do not reach the editor
        // again.
        if (alignment != ali) {
            alignment = ali;
            buildHintText();
            if (alignmentListener != null) {
                alignmentListener.model.justifyButton.setChecked(false);

                // The snapshot gets the new alignment, obtained by building a FormatProperties
                // from an IndexHolder that carries the code. The editor gets both snapshot and old
                // properties before the snapshot replaces them.
                FormatProperties formatPropsSnapshot = alignmentListener.model.paragraphProps.copy();
                IndexHolder alignmentProperty = new IndexHolder();
                alignmentProperty.index = ali;
                formatPropsSnapshot.setAlignment(new FormatProperties(alignmentProperty).getAlignment());
                alignmentListener.model.editor.accept(formatPropsSnapshot, alignmentListener.model.paragraphProps);
                alignmentListener.model.paragraphProps = formatPropsSnapshot;

            }
            postInvalidate();
        }
    }

}
