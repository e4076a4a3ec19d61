/*
 * Adds no behaviour to LinearLayout; it only provides the two constructors that inflating a view
 * from XML attributes calls.
 */
package com.lormelio.mx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RootLinearLayout extends LinearLayout {

    public RootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
