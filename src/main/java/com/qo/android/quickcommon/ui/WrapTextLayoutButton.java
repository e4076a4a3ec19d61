/*
 * Finds the check box among the row's children once inflation is done and makes the whole row
 * clickable through a WrapTextClickListener given this row; the static getCheckBox is how that
 * listener reaches the box.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import unnamed.WrapTextClickListener;

/**
 * The wrap text button of the alignment toolbox: a row holding the wrap check box and its label,
 * where a tap anywhere on the row flips the check box.
 */
public class WrapTextLayoutButton extends LinearLayout {
    private CheckBox checkBox;

    public WrapTextLayoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CheckBox getCheckBox(WrapTextLayoutButton button) {
        return button.checkBox;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children are searched: with several check boxes the last one wins, and with
        // none the field stays null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckBox) {
                checkBox = (CheckBox) child;
            }
        }
        setOnClickListener(new WrapTextClickListener(this));
    }
}
