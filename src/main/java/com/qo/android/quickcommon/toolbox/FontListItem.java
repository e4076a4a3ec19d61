/*
 * Adds no behaviour to TextView; the row's text, style and look come from the attributes passed in
 * and from whoever fills it.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of the font control's font and size lists: the name or size as a line of text, which
 * the list's adapter marks when it is the selected one.
 */
public class FontListItem extends TextView {

    public FontListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
