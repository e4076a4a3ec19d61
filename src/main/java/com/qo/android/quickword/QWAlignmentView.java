/*
 * Inflates the alignment control layout into this linear layout, keeps references to its left,
 * center and right buttons and its overlay, and forwards alignment and listener calls to the
 * overlay. The overlay is anchored to the left button with text size 12, so its height and the
 * vertical position of its hint follow that button.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.ModelHolder;
import unnamed.ResourceIds;

public class QWAlignmentView extends LinearLayout
{

    /*
     * control that displays the alignment the form is aligned to
     */
    View leftButton;

    View centerButton;

    View rightButton;

    QWAlignmentOverlay overlay;

    public QWAlignmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating in the constructor means overlay exists before setAlignment or setListener can
        // be called.
        inflateControls(context);
    }

    public final void setAlignment(int mode) {
        overlay.setAlignment(mode);
        postInvalidate();
    }

    protected void inflateControls(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Full parent width and wrap-content height for the inflated control.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated with no root, so the layout params are supplied through addView instead.
        View alignment_control = inflater.inflate(ResourceIds.layoutId("qw_alignment_control"), null);
        addView(alignment_control, p);
        leftButton = alignment_control.findViewById(ResourceIds.viewId("left_alignment"));
        centerButton = alignment_control.findViewById(ResourceIds.viewId("center_alignment"));
        rightButton = alignment_control.findViewById(ResourceIds.viewId("right_alignment"));
        // The view with this id in the inflated layout has to be a QWAlignmentOverlay, or the cast
        // throws.
        overlay = (QWAlignmentOverlay) alignment_control.findViewById(ResourceIds.viewId("controlView"));
        overlay.setAnchor(leftButton, 12.0f);
    }

    public final void setListener(ModelHolder alignmentListener) {
        overlay.setListener(alignmentListener);

    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
