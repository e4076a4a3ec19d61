/*
 * Adds nothing to EditText; it only offers the two-argument constructor that layout inflation
 * calls, and passes both arguments straight to EditText.
 */
package com.qo.android.quicksheet.dialogs.fxbuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The function builder's text field (its search box in the qs_fx_builder layout); the function
 * picker gives it the focus when it opens.
 */
public class FxBuilderEditText extends EditText
{
    public FxBuilderEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
