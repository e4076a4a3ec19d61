/*
 * An EditText whose key dispatch before the input method only returns the base class result, so it
 * behaves as a plain EditText.
 */
package com.qo.android.quickcommon.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class SearchEditText
        extends EditText
{
    public SearchEditText(Context context, AttributeSet attrs) {super(context, attrs);}
    
    @Override public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        boolean keyPass = false;
        
        keyPass = super.dispatchKeyEventPreIme(event);
        
        return keyPass;
    }
    
}
