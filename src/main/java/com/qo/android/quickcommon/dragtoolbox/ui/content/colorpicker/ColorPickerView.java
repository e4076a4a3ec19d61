/*
 * Stacks a back button, the mode buttons, the swatch page and the custom-colour page, and shows
 * one page at a time through showPage. A mode choice comes back to onColorSideSelected, which
 * records owner, swaps pages and tells the side listener. One listener set is handed to both pages
 * for colour picks, and the remaining setters forward palette data, the current colour and the
 * enabled state to the pages and mode buttons.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashSet;

import unnamed.ColorChangeListener;
import unnamed.ColorPickerKeyListener;
import unnamed.ColorSide;
import unnamed.ColorSideListener;
import unnamed.NumberingPickerCallback;
import unnamed.RGBColorPickerLayout;
import unnamed.ResourceIds;
import unnamed.SwatchPickerLayoutImpl;

/**
 * The toolbox's colour picker: a back button, the palette/custom mode buttons, and the page of the
 * chosen side, the swatch palette (LEFT) or the rainbow of custom colours (RIGHT). A colour picked
 * on either page goes to the colour listeners; switching sides goes to the side listener.
 */
public class ColorPickerView extends LinearLayout implements View.OnClickListener, ColorSideListener {
    /**
     * One set object is handed to both pages. setLayer, removeLayer and hideContent change that
     * object rather than replacing it.
     */
    private final HashSet colorListeners = new HashSet();
    protected final ColorPickerModeSelectedView modeView;
    private final SwatchColorPickerLayout swatchLayout;
    private final ExtendedRGBLayout rgbLayout;
    /**
     * The side reported as current. The mode buttons and setOwner change it; expand and collapse
     * do not.
     */
    private ColorSide owner = ColorSide.LEFT;
    private ColorSideListener sideListener;
    private NumberingPickerCallback callback;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The view is focusable in touch mode so it can receive key events for its key listener.
        setFocusableInTouchMode(true);
        setOnKeyListener(new ColorPickerKeyListener(this));
        Button backButton = new Button(context);
        backButton.setText(ResourceIds.stringId("tbl_qw_toolbox_back"));
        backButton.setOnClickListener(this);
        addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        modeView = new ColorPickerModeSelectedView(context, null);
        // This view registers as the mode view's listener, so a button choice comes back to
        // onColorSideSelected.
        modeView.setListener(this);
        addView(modeView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        swatchLayout = new SwatchPickerLayoutImpl(context, colorListeners);
        addView(swatchLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        rgbLayout = new RGBColorPickerLayout(context, colorListeners);
        addView(rgbLayout);
        // Starts on the palette, which matches owner's initial LEFT and the palette button the
        // mode view checks.
        showPage(ColorSide.LEFT);
    }

    /**
     * Shows the page of the given side and hides the other.
     */
    protected void showPage(ColorSide side) {
        // Any side other than RIGHT shows the palette.
        swatchLayout.setVisibility(side == ColorSide.RIGHT ? GONE : VISIBLE);
        rgbLayout.setVisibility(side == ColorSide.RIGHT ? VISIBLE : GONE);
    }

    /**
     * Back: the back button, or the Back key through ColorPickerKeyListener (with a null view).
     */
    @Override
    public void onClick(View view) {
        // With no callback set, Back does nothing.
        if (callback != null) {
            callback.onBackClicked();
        }
    }

    /**
     * The user chose a side with the mode buttons.
     */
    @Override
    public final void onColorSideSelected(ColorSide side) {
        // Order matters: owner is recorded and the page swapped before the side listener runs, so
        // the listener already sees the new getOwner.
        owner = side;
        showPage(side);
        if (sideListener != null) {
            sideListener.onColorSideSelected(side);
        }
    }

    public final void setCallback(NumberingPickerCallback callback) {
        this.callback = callback;
    }

    public final ColorSide getOwner() {
        return owner;
    }

    public final void setOwner(ColorSide side) {
        // Unlike onColorSideSelected, this does not call the side listener itself. It updates
        // owner, the mode buttons and the page directly.
        owner = side;
        modeView.setSide(side);
        showPage(side);
    }

    public final void setStyle(ColorSideListener listener) {
        sideListener = listener;
    }

    public final void setLayer(ColorChangeListener listener) {
        // A HashSet keeps one entry when the same listener is added twice.
        colorListeners.add(listener);
    }

    public final void removeLayer(ColorChangeListener listener) {
        colorListeners.remove(listener);
    }

    /**
     * Drops every colour listener, before the shared picker is bound to another panel.
     */
    public final void hideContent() {
        colorListeners.clear();
    }

    public final void setIndices(int[] colors) {
        // Replaces the palette's colours but keeps its mode and column count, unlike setIndex.
        swatchLayout.setSwatchColors(colors);
    }

    /**
     * A palette of the given colours laid out in the given number of columns.
     */
    public final void setIndex(int[] colors, int columns) {
        swatchLayout.setSwatchColors(colors);
        swatchLayout.setMode(SwatchColorPickerLayout.MODE_DEFAULT);
        swatchLayout.setColumns(columns);
    }

    /**
     * Marks the colour: its swatch if the palette holds it (else no swatch), and the custom page.
     */
    public final void setColor(int red, int green, int blue) {
        SwatchColorPickerLayout.selectColorRgb(swatchLayout, red, green, blue);
        // Color.rgb makes the colour fully opaque for the custom page.
        rgbLayout.setColor(android.graphics.Color.rgb(red, green, blue));
    }

    public final void clearSelection() {
        swatchLayout.hideSelection();
    }

    /**
     * Shows the custom-colour page.
     */
    public final void expand() {
        // Only the visible page changes; owner and the mode buttons stay as they are, so getOwner
        // can differ from the page shown.
        showPage(ColorSide.RIGHT);
    }

    /**
     * Shows the palette page.
     */
    public final void collapse() {
        showPage(ColorSide.LEFT);
    }

    /**
     * Lets the user switch between palette and custom colours.
     */
    public final void selectNext() {
        modeView.setModesEnabled(true);
    }

    /**
     * Keeps the picker on the side it shows (for colours that only come from the palette).
     */
    public final void selectPrevious() {
        modeView.setModesEnabled(false);
    }

    public final void refresh() {
        swatchLayout.pickerView.refreshColors();
    }

    /**
     * The owner has taken the colour: the palette redraws its selection.
     */
    public final void commit() {
        swatchLayout.invalidate();
    }
}
