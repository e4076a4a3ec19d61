/*
 * A LinearLayout that inflates the search_replace layout into itself in its constructor. Once
 * inflation of its own XML tag finishes, it looks up the replace-with field and the replace,
 * replace-all and hide-replace buttons by resource name. The views are only stored here; this
 * class sets no listeners on them.
 */
package com.qo.android.quickcommon.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import unnamed.ResourceIds;

public class SearchReplaceView
        extends LinearLayout
{
    private EditText replaceWithField;
    private ImageButton replaceAllButton;
    private ImageButton replaceButton;
    private ImageButton hideReplaceButton;
    
    public SearchReplaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this with true makes the inflated views children of this view, so the
        // lookups in onFinishInflate, which runs after the constructor, can find them.
        inflater.inflate(ResourceIds
                .layoutId("search_replace"), this, true);
    }
    
    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        replaceWithField = (EditText) findViewById(ResourceIds
                .viewId("dlg_replace_with_field"));
        replaceAllButton = (ImageButton) findViewById(ResourceIds
                .viewId("dlg_replace_all_button"));
        replaceButton = (ImageButton) findViewById(ResourceIds
                .viewId("dlg_replace_button"));
        hideReplaceButton = (ImageButton) findViewById(ResourceIds
                .viewId("dlg_hide_replace_button"));
        
    }
}
