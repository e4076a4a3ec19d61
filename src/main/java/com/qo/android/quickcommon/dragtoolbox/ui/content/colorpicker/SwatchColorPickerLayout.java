/*
 * Shows a grid of color swatches with a movable selection marker on top, and reports picked colors
 * to a set of listeners as separate red, green and blue values. A SwatchColorPickerView supplies
 * the cells and their colors, and a SwatchColorViewItem tinted to the chosen color is laid over
 * the selected cell. Selecting by index moves the marker, animates it and notifies listeners.
 * Selecting by RGB moves the marker silently, or hides it when no swatch matches. On a
 * configuration change all child views are rebuilt, and the colors, column count, mode and
 * selection are restored.
 */
package com.qo.android.quickcommon.dragtoolbox.ui.content.colorpicker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;

import unnamed.ColorChangeListener;
import unnamed.PrivateConstructorHolder;
import unnamed.ResourceIds;
import unnamed.SwatchAnimationEndListener;
import unnamed.SwatchDelayedUpdate;
import unnamed.SwatchItemClickListener;

public class SwatchColorPickerLayout extends FrameLayout {

    /**
     * Receives each picked color. It may be null, and then notifyListeners does nothing.
     */
    private HashSet colorListeners;
    protected SwatchColorPickerView pickerView;
    private SwatchColorViewItem selectionView;
    /**
     * Compared by identity against the three static mode instances.
     */
    private PrivateConstructorHolder mode;
    /**
     * Set by invalidate and cleared by onDraw, so the marker is repositioned once per
     * invalidation.
     */
    private boolean needsRedraw;
    private int columns;
    private int[] swatchColors;
    private SwatchItemClickListener itemClickListener;
    /**
     * -1 means no selection. moveSelection sets it and hideSelection resets it.
     */
    private int selectedIndex;
    private static PrivateConstructorHolder MODE_FIVE_COLUMNS;
    private static PrivateConstructorHolder MODE_SEVEN_COLUMNS;
    public static final PrivateConstructorHolder MODE_DEFAULT;

    public SwatchColorPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIndex = -1;
        mode = MODE_SEVEN_COLUMNS;
        needsRedraw = false;
        setupView(context);
    }

    public SwatchColorPickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selectedIndex = -1;
        mode = MODE_SEVEN_COLUMNS;
        needsRedraw = false;
        setupView(context);
    }

    /**
     * Listeners are assigned after setupView, so building the children never reaches them.
     */
    public SwatchColorPickerLayout(Context context, HashSet listeners) {
        super(context);
        selectedIndex = -1;
        mode = MODE_SEVEN_COLUMNS;
        needsRedraw = false;
        setupView(context);
        colorListeners = listeners;
    }

    /**
     * The marker is one and a half cells wide, capped at 132. A cell 80 wide gives 120, and a cell
     * 100 wide gives 150, capped to 132. Before any cell is cached the width is 0.
     */
    private int getSwatchWidth() {
        return Math.min(132, pickerView.getCellWidth() * 3 / 2);
    }

    /**
     * Centers the marker on the cell. A cell 80 wide with a marker 120 wide gives leftMargin =
     * cell left - 20. For index -1, getChildAt returns null and both margins stay 0.
     */
    private FrameLayout.LayoutParams getSelectionParams(int index) {
        View swatch = pickerView.getChildAt(index);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSwatchWidth(), -2);
        params.gravity = 51;
        if (swatch != null) {
            params.leftMargin = swatch.getLeft() + (pickerView.getCellWidth() - getSwatchWidth()) / 2;
            params.topMargin = swatch.getTop() + (pickerView.getCellHeight() - selectionView.getHeight()) / 2;
        }
        return params;
    }

	/**
	 * getColor returns a fixed fallback for an out-of-range index, so -1 is accepted here.
	 */
	private int applySwatchColor(int index) {
		int color = pickerView.getColor(index);
		selectionView.onSwatchSelected(color);
		return color;
	}
	
	private void moveSelection(int index, boolean notify) {
		int color = applySwatchColor(index);
		// The old params must be read before selectedIndex changes, because the animation starts
		// from the old offset.
		FrameLayout.LayoutParams oldParams = getSelectionParams(selectedIndex);
		FrameLayout.LayoutParams newParams = getSelectionParams(index);
		selectedIndex = index;
		// Animates only when the marker was already visible and notification is requested, so the
		// first selection jumps into place.
		boolean animate = selectionView.getVisibility() == 0 && notify;
		selectionView.setLayoutParams(newParams);
		selectionView.setVisibility(0);
		// Starts at the old position relative to the new one and ends at 0. Moving from leftMargin
		// 10 to 90 starts at -80.
		TranslateAnimation anim = new TranslateAnimation(-(newParams.leftMargin - oldParams.leftMargin), 0.0F,
				-(newParams.topMargin - oldParams.topMargin), 0.0F);
		// The end listener is given the notify flag and the color. On the animated path this
		// method does not notify listeners itself.
		anim.setAnimationListener(new SwatchAnimationEndListener(this, notify, color));
		if (animate) {
			anim.setDuration(300L);
			selectionView.startAnimation(anim);
		} else if (notify) {
			notifyListeners(color);
		}
	}

    private void setupView(Context context) {
        setBackgroundColor(0);
        createChildViews(context);
    }

    public final void showSelection() {
        selectionView.setVisibility(0);
    }

	private void notifyListeners(int color) {
		if (colorListeners != null) {
			// Alpha is dropped, and listeners see only the three channels.
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			for (Iterator iterator = colorListeners.iterator(); iterator.hasNext();) {
				ColorChangeListener listener = (ColorChangeListener) iterator.next();
				listener.onColorChanged(red, green, blue);
			}

		}
	}
	
    public final void hideSelection() {
        selectionView.setVisibility(8);
        selectedIndex = -1;
    }

    public static void selectIndex(SwatchColorPickerLayout layout, int index) {
        layout.moveSelection(index, true);
    }

    /**
     * Posted to the picker's message queue, so the selection runs at least 10 ms later on the UI
     * thread.
     */
    public final void selectColorDelayed(int red, int green, int blue) {
        pickerView.postDelayed(new SwatchDelayedUpdate(this, red, green, blue), 10L);
    }

	/**
	 * Compares RGB only and ignores alpha. The first matching swatch wins. It moves the marker
	 * without animation or notification.
	 */
	public static void selectColorRgb(SwatchColorPickerLayout layout, int red, int green, int blue) {
		boolean notFound = true;
		if (layout.pickerView != null) {
			int colors[] = layout.pickerView.getColors();
			if (colors != null) {
				int length = colors.length;
				for (int i = 0; i < length; i++) {
					int color = colors[i];
					int r = Color.red(color);
					int g = Color.green(color);
					int b = Color.blue(color);
					if (r == red && g == green && b == blue) {
						layout.moveSelection(i, false);
						notFound = false;
						break;
					}
				}
			}
		}
		// Also reached when there is no picker or no colors, which hides the marker and clears the
		// index.
		if (notFound) {
			layout.hideSelection();
		}
	}
	
	public static void dispatchColor(SwatchColorPickerLayout layout, int color) {
		layout.notifyListeners(color);
	}
	
    /**
     * Ignored until the picker exists. The array is kept so onConfigurationChanged can restore it.
     */
    public final void setSwatchColors(int colors[]) {
        if (pickerView != null) {
            swatchColors = colors;
            pickerView.setColors(colors);
        }
    }

    /**
     * Only takes effect in MODE_DEFAULT, because the other modes fix the column count in setMode.
     */
    void setColumns(int c) {
        if (pickerView != null && mode == MODE_DEFAULT) {
            columns = c;
            pickerView.setColumnCount(c);
        }
    }

    protected void createChildViews(Context context) {
        pickerView = new SwatchColorPickerView(context);
        // Created once and reused when the children are rebuilt after a configuration change.
        if (itemClickListener == null) {
            itemClickListener = new SwatchItemClickListener(this);
        }
        pickerView.setOnItemClickListener(itemClickListener);
        int padding = 7;
        // Orientation 2 is landscape, which gets a wider left padding.
        if (getResources().getConfiguration().orientation == 2) {
            padding = 11;
        }
        pickerView.setPadding(padding, 8, 7, 7);
        addView(pickerView, new ViewGroup.LayoutParams(-1, -2));
        // A view height of -1 makes the marker's images wrap their content.
        selectionView = new SwatchColorViewItem(context, -1, ResourceIds.drawableId("sm_tbox_color_picker_cell_selected"), ResourceIds.drawableId("sm_tbox_color_picker_cell_selected_mask"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getSwatchWidth(), -2);
        params.gravity = 51;
        selectionView.setVisibility(8);
        addView(selectionView, params);
    }

    public void invalidate() {
        super.invalidate();
        needsRedraw = true;
    }

    /**
     * The children are rebuilt because the padding depends on orientation.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        removeAllViews();
        setupView(getContext());
        if (swatchColors != null) {
            pickerView.setColors(swatchColors);
            pickerView.refreshColors();
        }
        if (columns > 0) {
            pickerView.setColumnCount(columns);
        }
        // Runs after the column restore, so the five- and seven-column modes override any saved
        // column count.
        setMode(mode);
        // Recolors the new marker for the saved index. For -1 it uses getColor's fallback color.
        applySwatchColor(selectedIndex);
        needsRedraw = true;
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        pickerView.onDraw(canvas);
        // With no selection the marker is hidden instead of positioned.
        if (selectedIndex == -1) {
            selectionView.setVisibility(8);
        } else if (needsRedraw) {
            needsRedraw = false;
            FrameLayout.LayoutParams params = getSelectionParams(selectedIndex);
            selectionView.setLayoutParams(params);
            selectionView.onDraw(canvas);
        }
    }

    public final void setMode(PrivateConstructorHolder m) {
        mode = m;
        if (pickerView != null) {
            if (m == MODE_SEVEN_COLUMNS) {
                pickerView.setColumnCount(7);
            } else if (m == MODE_FIVE_COLUMNS) {
                pickerView.setColumnCount(5);
            } else if (mode != MODE_DEFAULT) {
                // Reached only for a mode object other than the three static instances.
                throw new IllegalStateException("Unknown SwatchColorPickerLayoutMode!");
            }
        }
    }

    public final void setColorListeners(HashSet listeners) {
        colorListeners = listeners;
    }

    static {
        // Three separate instances. They are told apart only by reference, because each is built
        // with the same argument.
        MODE_FIVE_COLUMNS = new PrivateConstructorHolder((byte) 0);
        MODE_SEVEN_COLUMNS = new PrivateConstructorHolder((byte) 0);
        MODE_DEFAULT = new PrivateConstructorHolder((byte) 0);
    }
}
