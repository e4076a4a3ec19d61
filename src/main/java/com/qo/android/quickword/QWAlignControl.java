/*
 * A linear layout that, once inflated, finds its QWAlignView child by resource id and registers
 * itself as that view's listener. Alignment changes then arrive in onValueChanged.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AdjustmentWatcher;
import unnamed.IndexHolder;
import unnamed.ResourceIds;
import unnamed.ValueChangeListener;

public class QWAlignControl extends LinearLayout implements ValueChangeListener, AdjustmentWatcher {

    private QWAlignView alignView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a QWAlignView, or a subclass, with this id, since the result is
        // cast and used without a check.
        alignView = (QWAlignView) findViewById(ResourceIds.viewId("align_view"));
        alignView.setListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onValueChanged(int index) {
		IndexHolder holder = new IndexHolder(null);
		holder.index = index;
    }

    public QWAlignControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
