/*
 * Two-line list item that implements Checkable by forwarding isChecked, setChecked and toggle to a
 * child CheckedTextView.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TwoLineListItem;

import unnamed.ResourceIds;

public class TwoListLineItemCheckable extends TwoLineListItem implements Checkable {
    public TwoListLineItemCheckable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoListLineItemCheckable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        // The child is looked up on every call rather than cached; the layout must hold a
        // CheckedTextView under the id resolved for "text1", or the cast fails.
        CheckedTextView chkCheck = (CheckedTextView) findViewById(ResourceIds.viewId("text1"));
        return chkCheck.isChecked();
    }

    @Override
    public void setChecked(boolean isChecked) {
        CheckedTextView chkCheck = (CheckedTextView) findViewById(ResourceIds.viewId("text1"));
        chkCheck.setChecked(isChecked);
    }

    @Override
    public void toggle() {
        CheckedTextView chkCheck = (CheckedTextView) findViewById(ResourceIds.viewId("text1"));
        chkCheck.toggle();
    }
}
