/*
 * Root layout for a toolbox: a Menu key-down dismisses the toolbox given to setToolbox, if any,
 * and is consumed either way. Other keys fall through to RelativeLayout.
 */
package com.qo.android.quickcommon.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import unnamed.Dismissable;

public class QOToolboxRootView extends RelativeLayout
{
    private Dismissable toolbox;
    
    public QOToolboxRootView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public QOToolboxRootView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
    }
    
    /**
     * Passing null stops the Menu key from dismissing anything, though the key is still consumed.
     */
    public final void setToolbox(Dismissable aToolbox)
    {
        toolbox = aToolbox;
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            // if there is toolbox dismiss it
            if (toolbox != null) {
                toolbox.dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
