/*
 * Supplies the alignment control's child views by inflating a layout resource and adding it to
 * this view at full width and wrapped height. It then looks up the left, center and right buttons
 * and the overlay inside that inflated view, and anchors the overlay to it.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ResourceIds;

public class GEDQWAlignmentView extends QWAlignmentView {

    @Override
    protected final void inflateControls(Context context) {

        // The layout is inflated with a null parent and then added with explicit LayoutParams, so
        // its root's own layout attributes are not applied.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = inflater.inflate(ResourceIds.layoutId("ged_qw_alignment_control"), null);
        addView(view, layoutParams);

        // The lookups search only the inflated subtree, so the ids must exist in that layout. The
        // overlay cast throws if the view with that id is not a QWAlignmentOverlay.
        leftButton = view.findViewById(ResourceIds.viewId("left_alignment"));
        centerButton = view.findViewById(ResourceIds.viewId("center_alignment"));
        rightButton = view.findViewById(ResourceIds.viewId("right_alignment"));
        overlay = (QWAlignmentOverlay) view.findViewById(ResourceIds.viewId("controlView"));
        overlay.setAnchor(view, 14.0f);
    }

    public GEDQWAlignmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
