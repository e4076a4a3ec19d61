/*
 * Builds a formatting panel on top of the base tablet toolbox: when editing is allowed, init
 * inflates the base layout and then places a ColorPickerViewTablet and a NumberingPickerLayout
 * into their own containers inside it. Most color calls are forwarded straight to the color
 * picker, many behind a null check because both pickers exist only in editable mode. A picker is
 * shown by switching visibility: notifyShowListeners and bindSelection make a picker container
 * visible and hide the tab strip, tab content and separator through hideContent2.
 * equalizeTabWeights and notifyChanged hide the picker container again and restore the tabs
 * through showContent. isEnabled and isSelected report which picker container is currently
 * visible, and setType repaints both pickers with the accent color and tab selector chosen by the
 * base class.
 */
package com.qo.android.quickcommon.tablettoolbox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker.ColorPickerViewTablet;

import unnamed.ColorChangeListener;
import unnamed.ColorPickerBackListener;
import unnamed.ColorSide;
import unnamed.ColorSideListener;
import unnamed.EditMode;
import unnamed.FormatToolboxCollapseAction;
import unnamed.NumberingPickerController;
import unnamed.NumberingPickerLayout;
import unnamed.NumberingSelectionListener;
import unnamed.ResourceIds;
import unnamed.TabChangeListener;

/**
 * Tablet toolbox for formatting, hosting a color picker and a numbering picker.
 */
public class BaseFormatTabletToolbox extends BaseTabletToolbox implements NumberingPickerController, NumberingSelectionListener {

    /**
     * Holds the color picker; its visibility is what isEnabled reports and what relayout checks
     * before restoring the tabs. It stays null when editing is off.
     */
    private FrameLayout colorPickerContainer;
    private FrameLayout numberingPickerContainer;

    public BaseFormatTabletToolbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs only after the base constructor, so the containers and pickers exist before
        // any other call; with editing off they all stay null.
        init(context);
    }

    @Override
    protected final String getLayoutName(){
        // The base init inflates this layout, so it must contain the toolbox_colorpicker_container
        // and toolbox_numberingpicker_container views looked up in init.
        return "ged_tablet_format_toolbox";
    }

    @Override
    public final void relayout(){
        // While the color picker is showing, it is hidden and the tabs are restored before the
        // base relayout posts its hide task.
        if (colorPickerContainer.getVisibility() == View.VISIBLE){
            equalizeTabWeights();
        }
        super.relayout();
    }

    @Override
    public final void bindSelection(int i, int j, TabChangeListener tabchangelistener){
        // Loads the numbering mode and bullet selection into the picker and hands it the tab
        // change listener, then swaps the tab area for the numbering picker container;
        // notifyChanged undoes the swap.
        numberingPicker.setMode(i);
        numberingPicker.setBulletSelection(j);
        numberingPicker.listener = tabchangelistener;
        headerSeparator.setVisibility(View.GONE);
        numberingPickerContainer.setVisibility(View.VISIBLE);
        hideContent2();
    }

    @Override
    public final void init(Context context) {
        // super.init inflates rootView, so the findViewById calls below depend on it running
        // first.
        super.init(context);
        if (!EditMode.isEditable()){
            this.setVisibility(View.GONE);
        } else {
            colorPickerContainer = (FrameLayout) rootView.findViewById(ResourceIds.viewId("toolbox_colorpicker_container"));
            numberingPickerContainer = (FrameLayout) rootView.findViewById(ResourceIds.viewId("toolbox_numberingpicker_container"));
            colorPicker = new ColorPickerViewTablet(getContext(), null);
            colorPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The picker starts owned by LEFT, the same owner that notifyShowListeners and
            // setIndex set again later.
            colorPicker.setOwner(ColorSide.LEFT);
            colorPicker.setVisibility(View.GONE);
            colorPicker.setCallback(new ColorPickerBackListener(this));
            colorPicker.setVisibility(View.VISIBLE);
            numberingPicker = new NumberingPickerLayout(getContext());
            numberingPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            numberingPicker.setVisibility(View.GONE);
            numberingPicker.setCallback(new FormatToolboxCollapseAction(this));
            numberingPicker.setVisibility(View.VISIBLE);
            // Both pickers stay in their containers for the life of the toolbox; showing and
            // hiding them works on the containers, not on the pickers.
            colorPickerContainer.addView(colorPicker);
            numberingPickerContainer.addView(numberingPicker);
        }
    }

    /**
     * Created only in the editable branch of init, so methods here without a null check need
     * editing to be on.
     */
    private NumberingPickerLayout numberingPicker;
    private ColorPickerViewTablet colorPicker;

    @Override
    public final ColorSide getOwner(){
        return colorPicker.getOwner();
    }

    @Override
    public final void onSelect(int i){
        numberingPicker.setBulletSelection(i);
    }

    @Override
    public final void setOwner(ColorSide owner) {
        // The LEFT side maps to tab 1 and every other side maps to tab 0, the same tab that
        // notifyShowListeners opens with LEFT.
        colorPicker.setActiveTab((owner == ColorSide.LEFT) ? 1 : 0);
    }

    @Override
    public final void setStyle(ColorSideListener colorsidelistener){
        if (colorPicker != null){
            colorPicker.setStyle(colorsidelistener);
        }
    }

    @Override
    public final void setLayer(ColorChangeListener colorchangelistener){
        if (colorPicker != null){
            colorPicker.setLayer(colorchangelistener);
        }
    }

    @Override
    public final void setIndices(int[] i){
        colorPicker.setIndices(i);
    }

    @Override
    public final void setIndex(int[] i, int j){
        if (colorPicker != null){
            colorPicker.setIndex(i,j);
            // After the indices change, the owner is reset to LEFT, so a later getOwner returns
            // LEFT whatever side was set before.
            colorPicker.setOwner(ColorSide.LEFT);
        }
    }

    @Override
    public final int getCount(){
        // Reports the picker's current pixel height; this is 0 when the picker doesn't exist or
        // hasn't been laid out yet.
        return colorPicker != null ? colorPicker.getHeight() : 0;
    }

    @Override
    public final void onDeselect(int i){
        // onSelect sets the bullet selection, while onDeselect sets the multilevel selection
        // instead.
        numberingPicker.setMultilevelSelection(i);
    }

    @Override
    public final void removeLayer(ColorChangeListener colorchangelistener){
        if (colorPicker != null){
            colorPicker.removeLayer(colorchangelistener);
        }
    }

    @Override
    public final boolean isSelected(){
        // Returns true only while the numbering picker container is visible, that is, between
        // bindSelection and notifyChanged.
        return numberingPickerContainer != null && numberingPickerContainer.getVisibility() == View.VISIBLE;
    }


    @Override
    public final void setLevel(int i) {
        // The channel getters read bits of the packed ARGB int and drop alpha, so 0x80FF0000 is
        // set as 255, 0, 0. Opaque black 0xFF000000 is not 0, so it is set as 0, 0, 0 rather than
        // clearing the selection.
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        // a color of 0 clears the current selection
        if (i == 0) {
            clearSelection();
        } else {
            colorPicker.setColor(red, green, blue);
        }
    }

    @Override
    public final boolean isEnabled(){
        // Returns true only while the color picker container is visible, between
        // notifyShowListeners and equalizeTabWeights.
        return colorPickerContainer != null && colorPickerContainer.getVisibility() == View.VISIBLE;
    }


    @Override
    public final void setType(int type){
        // super.setType runs applyType with atBottom false, which fills accentColor and
        // tabSelectorRes (only when editable); the pickers then copy those values.
        super.setType(type);
        if (colorPicker == null || numberingPicker == null){
            return;
        }
        colorPicker.setAccentColor(accentColor);
        colorPicker.setTabSelectorResource(tabSelectorRes);
        // The numbering picker's header color and highlighter are stored as fields and then
        // applied by hand to its separator and to the highlighter of each of its three tabs.
        numberingPicker.headerColor = accentColor;
        numberingPicker.headerSeparator.setBackgroundColor(numberingPicker.headerColor);
        numberingPicker.highlighterRes = tabSelectorRes;
        numberingPicker.numberedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setBackgroundResource(numberingPicker.highlighterRes);
        numberingPicker.bulletedTab.findViewById(ResourceIds.viewId("tab_highlighter")).setBackgroundResource(numberingPicker.highlighterRes);
        numberingPicker.outlineTab.findViewById(ResourceIds.viewId("tab_highlighter")).setBackgroundResource(numberingPicker.highlighterRes);
    }

    @Override
    public final void notifyShowListeners(){
        // Shows the color picker container, owned by LEFT and on tab 1, and hides the tab strip,
        // tab content and separator.
        colorPickerContainer.setVisibility(View.VISIBLE);
        colorPicker.setOwner(ColorSide.LEFT);
        colorPicker.setActiveTab(1);
        hideContent2();

    }

    @Override
    public final void equalizeTabWeights() {
        // This is the reverse of notifyShowListeners: the tabs come back and the picker container is
        // removed from layout.
        showContent();
        colorPickerContainer.setVisibility(View.GONE);
    }

    @Override
    public final void notifyChanged(){
        // Reverse of bindSelection: the numbering picker container leaves layout and the tab area
        // comes back.
        numberingPickerContainer.setVisibility(View.GONE);
        showContent();
    }

    @Override
    public final void hideContent() {
        if (colorPicker != null){
            colorPicker.hideContent();
        }
    }

    @Override
    public final void expand() {
       if (colorPicker != null){
           colorPicker.expand();
       }
    }

    @Override
    public final void collapse() {
        // Unlike most of the neighbouring forwarders, collapse and selectNext have no null check,
        // so they need the pickers that init creates.
        colorPicker.collapse();
    }

    @Override
    public final void selectNext() {
        colorPicker.selectNext();
    }

    @Override
    public final void selectPrevious() {
        if (colorPicker != null){
            colorPicker.selectPrevious();
        }
    }

    @Override
    public final void refresh() {
        if (colorPicker != null){
            colorPicker.refresh();
        }
    }

    @Override
    public final void clearSelection() {
        if (colorPicker != null){
            colorPicker.clearSelection();
        }
    }

    @Override
    public final void commit() {
        if (colorPicker != null){
            colorPicker.commit();
        }
    }
}
