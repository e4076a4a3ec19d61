/*
 * Relative layout that consumes Menu key-down events by returning true, so they get no default
 * handling; every other key goes to RelativeLayout.
 */
package com.qo.android.quickcommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import unnamed.Dismissable;

public class RootViewStub extends RelativeLayout
{
    private Dismissable toolbox = null;
    
    public RootViewStub(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public RootViewStub(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
