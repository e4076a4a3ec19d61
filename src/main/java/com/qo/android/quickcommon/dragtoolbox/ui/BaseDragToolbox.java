/*
 * Wraps a DragToolboxView drawer, inflated from drag_toolbox_view, in a full-size, bottom-aligned
 * vertical layout. When editing is allowed at inflate time, it creates a tab group, a colour
 * picker and a numbering picker, and adds all three to the drawer's content frame. The interface
 * methods forward to the colour picker or the numbering picker, and which content is visible is
 * switched through showOnlyContent. The toolbox registers itself as a drawer state listener so
 * that it can log the visible views when the drawer opens.
 */
package com.qo.android.quickcommon.dragtoolbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerView;
import com.qo.android.quickcommon.dragtoolbox.ui.content.tabs.TabGroupView;

import unnamed.AppLog;
import unnamed.ColorChangeListener;
import unnamed.ColorSide;
import unnamed.ColorSideListener;
import unnamed.EditMode;
import unnamed.DialogFactory;
import unnamed.NumberingPicker;
import unnamed.NumberingPickerController;
import unnamed.NumberingSelectionListener;
import unnamed.ResourceIds;
import unnamed.TabChangeListener;
import unnamed.TabChangeListener2;
import unnamed.ToolboxCloseListener;
import unnamed.ToolboxContentHider;
import unnamed.ToolboxContentShower;
import unnamed.ToolboxDrawerOpenListener;
import unnamed.ToolboxScrollListener;
import unnamed.ToolboxTouchListener;
import unnamed.WindowViewInspector;

public class BaseDragToolbox extends LinearLayout implements ToolboxDrawerOpenListener, NumberingPickerController, NumberingSelectionListener
{

    private TabGroupView tabGroup;
    private ColorPickerView colorPicker;

    /**
     * Looked up in the constructor, so it is already set when onFinishInflate and every forwarding
     * method run.
     */
    public DragToolboxView dragToolboxView;
    /**
     * Created only in the editable branch of onFinishInflate. It starts GONE and becomes visible
     * only through showOnlyContent.
     */
    private NumberingPicker toolboxPanel;
    private boolean closed = false;

    public static boolean isTestMode()
    {
        return false;
    }

    public final int getSelectedTab()
    {
        return this.tabGroup.getActiveTab();
    }

    public final int addTab(String title, View widget)
    {
        return this.tabGroup.addTab(title, widget);
    }

    @Override
    public final ColorSide getOwner()
    {
        return this.colorPicker.getOwner();
    }

    public void show()
    {
        // The drawer's setVisibility(VISIBLE) also calls onDragEnded on its scroll listeners.
        this.setVisibility(View.VISIBLE);
        this.dragToolboxView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSelect(int value)
    {
        // Treats the selected value as a bullet selection, whereas onDeselect routes its level to
        // the multilevel selection.
        this.toolboxPanel.setBulletSelection(value);
    }

    @Override
    public final void bindSelection(int numberingMode, int level, TabChangeListener listener)
    {
        this.toolboxPanel.setMode(numberingMode);

        // Example: numberingMode 2 with level 3 calls setMultilevelSelection(3). Any other mode,
        // such as 1 with level 3, calls setBulletSelection(3) instead.
        if (numberingMode == 2)
        {
            this.toolboxPanel.setMultilevelSelection(level);
        }
        else
        {
            this.toolboxPanel.setBulletSelection(level);
        }

        // The listener is stored before the picker is shown, so the picker already has it once it
        // becomes visible.
        this.toolboxPanel.listener = listener;

        // Makes the numbering picker the only visible content in the frame and hides the tab group
        // and the colour picker.
        this.dragToolboxView.showOnlyContent(this.toolboxPanel);
    }

    public final void addCloseListener(ToolboxCloseListener listener)
    {
        this.dragToolboxView.addCloseListener(listener);
    }

    public final void addTouchListener(ToolboxScrollListener listener)
    {
        this.dragToolboxView.addTouchListener(listener);
    }

    public final void addStateListener(ToolboxDrawerOpenListener listener)
    {
        this.dragToolboxView.addStateListener(listener);
    }

    @Override
    public final void setOwner(ColorSide owner)
    {
        this.colorPicker.setOwner(owner);
    }

    @Override
    public final void setStyle(ColorSideListener listener)
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.setStyle(listener);
        }
    }

    @Override
    public final void setLayer(ColorChangeListener listener)
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.setLayer(listener);
        }
    }

    public final void addChangeListener(TabChangeListener2 listener)
    {
        this.tabGroup.addChangeListener(listener);
    }

    @Override
    public final void setIndices(int[] indices)
    {
        this.colorPicker.setIndices(indices);
    }

    @Override
    public final void setIndex(int[] index, int lastIndex)
    {
        if (this.colorPicker != null)
        {

            this.colorPicker.setIndex(index, lastIndex);
            // After the new index is set, the owner is reset to LEFT, replacing any owner set
            // earlier.
            this.colorPicker.setOwner(ColorSide.LEFT);
        }
    }

    public final boolean isOpened()
    {
        return this.dragToolboxView.isOpened();
    }

    @Override
    public final int getCount()
    {
        // Returns the colour picker's laid-out height in pixels, or 0 when the picker was never
        // created.
        int height = this.colorPicker != null ? this.colorPicker.getHeight() : 0;
        return height;
    }

    public final void hide()
    {
        // The drawer's setVisibility(GONE) also calls onDragStarted on its visibility listeners.
        this.setVisibility(View.GONE);
        this.dragToolboxView.setVisibility(View.GONE);
    }

    @Override
    public final void onDeselect(int level)
    {
        this.toolboxPanel.setMultilevelSelection(level);
    }

    @Override
    public final void removeLayer(ColorChangeListener listener)
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.removeLayer(listener);
        }
    }

    @Override
    public final boolean isSelected()
    {
        return toolboxPanel != null && toolboxPanel.getVisibility() == View.VISIBLE;
    }

    public final int getTotalHeight()
    {
        // Example: an opened extent of 400, a picker height of 450 and a tab bar of 60 give
        // max(400, 450) + 60 = 510.
        return Math.max(this.dragToolboxView.getOpenedExtent(), this.getCount()) + this.tabGroup.getBarHeight();
    }

    public final void expand2()
    {
        this.dragToolboxView.animateOpen();
    }

    @Override
    public final void setLevel(int level)
    {
        // level is a packed colour int. For 0xFF336699, red is 51, green is 102 and blue is 153.
        int red = Color.red(level);
        int green = Color.green(level);
        int blue = Color.blue(level);

        // Only exactly 0 clears the selection. Opaque black, 0xFF000000, is non-zero and is passed
        // on as setColor(0, 0, 0).
        if (level == 0)
        {
            this.clearSelection();
        }
        else
        {
            this.colorPicker.setColor(red, green, blue);
        }
    }

    @Override
    public final boolean isEnabled()
    {
        // Reports whether the colour picker exists and is visible. The view's own enabled flag is
        // not consulted.
        return this.colorPicker != null && this.colorPicker.getVisibility() == View.VISIBLE;
    }

    public final void collapse2()
    {
        // expand2 and collapse2 animate the drawer, while close below snaps it shut without an
        // animation.
        this.dragToolboxView.animateClose();
    }

    public final void close()
    {
        this.dragToolboxView.close();
    }

    @Override
    public final void notifyShowListeners()
    {
        // Makes the colour picker the only visible content and hides the tabs and the numbering
        // picker.
        this.dragToolboxView.showOnlyContent(this.colorPicker);
    }

    @Override
    public final void equalizeTabWeights()
    {
        // Both this method and notifyChanged switch the frame back to the tab group alone.
        this.dragToolboxView.showOnlyContent(this.tabGroup);
    }

    @Override
    public final void notifyChanged()
    {
        this.dragToolboxView.showOnlyContent(this.tabGroup);
    }

    @Override
    public final void hideContent()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.hideContent();
        }
    }

    @Override
    public boolean isShown()
    {
        // Both this view and the drawer must be shown, so hiding either one makes the toolbox
        // report not shown.
        return super.isShown() && this.dragToolboxView.isShown();
    }

    @Override
    public final void expand()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.expand();
        }
    }

    @Override
    public final void collapse()
    {
        this.colorPicker.collapse();
    }

    @Override
    public final void selectNext()
    {
        this.colorPicker.selectNext();
    }

    @Override
    public final void selectPrevious()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.selectPrevious();
        }
    }

    @Override
    public final void refresh()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.refresh();
        }
    }

    @Override
    public final void clearSelection()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.clearSelection();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // When editing is not allowed, the toolbox hides itself and the contents stay null. Calls
        // that do not check for null, such as collapse, selectNext, setIndices and every tabGroup
        // call, then require the editable branch to have run.
        if (!EditMode.isEditable())
        {
            this.setVisibility(GONE);
        }
        else
        {
            this.tabGroup = DialogFactory.createTabGroup(this.getContext());
            this.colorPicker = DialogFactory.createColorPicker(this.getContext());
            // Each callback receives this toolbox.
            this.colorPicker.setCallback(new ToolboxContentShower(this));
            this.toolboxPanel = this.createNumberingPicker(getContext());
            this.toolboxPanel.setCallback(new ToolboxContentHider(this));
            // The contents are added in this order, and addContent skips a view that is already in
            // the frame.
            this.dragToolboxView.addContent(this.tabGroup);
            this.dragToolboxView.addContent(this.colorPicker);
            this.dragToolboxView.addContent(this.toolboxPanel);
        }
    }

    private NumberingPicker createNumberingPicker(Context context)
    {
        NumberingPicker panel = new NumberingPicker(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and GONE keeps the picker
        // hidden until bindSelection shows it.
        panel.setLayoutParams(new LayoutParams(-1, -2));
        panel.setVisibility(View.GONE);

        return panel;
    }

    @Override
    public final void commit()
    {
        if (this.colorPicker != null)
        {
            this.colorPicker.commit();
        }
    }

    public BaseDragToolbox(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setOrientation(LinearLayout.VERTICAL);

        this.setGravity(Gravity.BOTTOM);

        this.setLayoutParams(new LayoutParams(-1, -1));

        // Touches on the area around the drawer go to a listener that receives this toolbox.
        this.setOnTouchListener(new ToolboxTouchListener(this));

        // The layout is inflated into this view, so drag_toolbox_view must contain a
        // DragToolboxView with id drag_toolbox_view_id.
        LayoutInflater.from(context).inflate(ResourceIds.layoutId("drag_toolbox_view"), this);

        this.dragToolboxView = (DragToolboxView) this.findViewById(ResourceIds.viewId("drag_toolbox_view_id"));

        // addStateListener forwards to dragToolboxView, so this registration has to come after the
        // lookup above.
        this.addStateListener(this);
    }

    @Override
    public final void onDrawerOpened()
    {
        // Both log lines read tabGroup, so this method relies on the toolbox having been editable
        // at inflate time.
        AppLog.verbose("TESTPOINT: List of visible views: " + WindowViewInspector.describeVisibleViews());
        AppLog.verbose("TESTPOINT: Toolbox is opened. Tabs: " + this.tabGroup.describeTabs());
    }

}
