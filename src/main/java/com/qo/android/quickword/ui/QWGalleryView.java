/*
 * Gallery whose declared children become adapter items. Both addView overloads hand the child to a
 * GalleryViewAdapter instead of the view hierarchy, and onFinishInflate attaches that adapter, so
 * views inflated from XML appear as gallery entries.
 */
package com.qo.android.quickword.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import unnamed.GalleryViewAdapter;

public class QWGalleryView extends Gallery {

    private GalleryViewAdapter adapter;

    public QWGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public QWGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }
    
    private void initAdapter() {
        adapter = new GalleryViewAdapter(this);
    }
    @Override
    public void addView(View child) {
        adapter.addView(child);
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // The params are stored on the child itself because the adapter, not this ViewGroup,
        // receives the child.
        child.setLayoutParams(params);
        adapter.addView(child);
    }
    
    @Override
    public void onFinishInflate() {
        setAdapter(adapter);
    }

}
