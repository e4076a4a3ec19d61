/*
 * List row layout that can draw a checked state, where checked means its index equals
 * ChartTitlesControl.selectedIndex. The value passed to setChecked is ignored, so the row always
 * follows that shared index.
 */
package com.qo.android.quicksheet.chart.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class ChartTitlesControl$LinearLayoutEx extends LinearLayout implements Checkable {
    /**
     * Defaults to 0 until setIndex is called.
     */
    private int index;
    private boolean checked;
    /**
     * This state set is merged into the drawable state while the row is checked.
     */
    private final int checkedState[] = { android.R.attr.state_checked };

    public ChartTitlesControl$LinearLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so that merging state_checked has room.
        int drawableState[] = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The checked state follows the globally selected category, not the argument
        boolean isSelected;
        if (index == ChartTitlesControl.selectedIndex) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        // The drawable state is refreshed only when the checked value actually changes.
        if (this.checked != isSelected) {
            this.checked = isSelected;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        // Because setChecked ignores its argument, toggle only re-syncs the row with the selected
        // index.
        setChecked(!checked);
    }
}
