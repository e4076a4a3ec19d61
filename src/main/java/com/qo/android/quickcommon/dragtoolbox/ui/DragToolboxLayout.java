/*
 * Inflates the same drag_toolbox_view drawer as BaseDragToolbox, but always adds a tab group and a
 * colour picker with no edit-mode check and no numbering picker. One DragToolboxLayoutListener
 * receives the drawer's state, close, scroll and visibility events. The four watcher getters
 * return null.
 */
package com.qo.android.quickcommon.dragtoolbox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerView;
import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabGroupView;

import unnamed.AdjustmentWatcher;
import unnamed.DialogFactory;
import unnamed.DragToolboxLayoutListener;
import unnamed.DragToolboxLayoutTouchListener;
import unnamed.ResourceIds;

public class DragToolboxLayout extends LinearLayout
{

    public static boolean isDebugEnabled()
    {
        return false;
    }

    private TabGroupView tabGroup;
    private ColorPickerView colorPicker;
    private DragToolboxView dragToolboxView;
    private boolean closed = false;

    public static AdjustmentWatcher getTabWatcher()
    {
        return null;

    }

    public static AdjustmentWatcher getColorWatcher()
    {
        return null;

    }

    public static AdjustmentWatcher getSizeWatcher()
    {
        return null;

    }

    public static AdjustmentWatcher getVisibilityWatcher()
    {
        return null;

    }

    @Override
    public boolean isShown()
    {
        return super.isShown() && this.dragToolboxView.isShown();
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);

        // Any configuration change closes an open drawer at once, without animation, so the drawer
        // is not left open across the change.
        if (this.dragToolboxView.isOpened())
        {
            this.dragToolboxView.close();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Unlike BaseDragToolbox, the contents here are created regardless of edit mode.
        this.tabGroup = DialogFactory.createTabGroup(this.getContext());
        this.colorPicker = DialogFactory.createColorPicker(this.getContext());

        this.dragToolboxView.addContent(this.tabGroup);
        this.dragToolboxView.addContent(this.colorPicker);
    }

    public DragToolboxLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setOrientation(LinearLayout.VERTICAL);

        this.setGravity(Gravity.BOTTOM);

        this.setLayoutParams(new LayoutParams(-1, -1));

        this.setOnTouchListener(new DragToolboxLayoutTouchListener(this));

        LayoutInflater.from(context).inflate(ResourceIds.layoutId("drag_toolbox_view"),
            this);

        this.dragToolboxView = (DragToolboxView) this.findViewById(ResourceIds
            .viewId("drag_toolbox_view_id"));

        // A single listener instance is registered for all four kinds of drawer event, so one
        // object sees open, close, drag and visibility changes.
        DragToolboxLayoutListener listener = new DragToolboxLayoutListener(this, ((byte) 0));
        this.dragToolboxView.addStateListener(listener);
        this.dragToolboxView.addCloseListener(listener);
        this.dragToolboxView.addScrollListener(listener);
        this.dragToolboxView.addVisibilityListener(listener);

    }
}
