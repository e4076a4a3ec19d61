/*
 * Builds a 64-colour extended palette once, then works as a swatch grid bound to views found after
 * inflation. textMode, moreSelected and the two colour fields are the state, and applyModel loads
 * the colours from a ColorPaletteState. updateView pushes that state into the toggles and the
 * adapter, with the selected swatch being the colour of whichever mode is active. The click
 * listeners are handed this control, and the static accessors let outside code read or swap its
 * model.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import unnamed.AdjustmentWatcher;
import unnamed.ColorGridSelectionListener;
import unnamed.ColorModeOffClickListener;
import unnamed.ColorModeOnClickListener;
import unnamed.ColorPaletteState;
import unnamed.ColorSwatchAdapter;
import unnamed.ColorToggleClickListener;
import unnamed.NoOpItemClickListener;
import unnamed.ResourceIds;

/**
 * Colour tab of the toolbox: a swatch grid that sets the text colour (text mode) or the highlight
 * colour, with a switch to the extended palette. The model keeps the text colour in column and the
 * highlight colour in previousColumn.
 */
public class QOColorControl extends LinearLayout {

	/** basic palette */
	public static final int[] colors = { 0xFF000000, 0xFF808080, 0xFFC0C0C0, 0xFFFFFFFF, 0xFFFF0000,
			0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFF800000, 0xFF808000,
			0xFF008000, 0xFF008080, 0xFF000080, 0xFF800080 };

	/** basic palette for highlights, led by "no colour" */
	public static final int[] colorsWithNone = { 0x00000000, 0xFF808080, 0xFFC0C0C0, 0xFFFFFFFF,
			0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFF800000,
			0xFF808000, 0xFF008000, 0xFF008080, 0xFF000080, 0xFF800080 };

	/** extended palette: eight hues in eight shades, the default for a model without its own */
	public static final int[] extendedColors = new int[64];

	static {
		// Eight hues at 45 degree steps across, darker by 0.11 in value per row. For example, i =
		// 9 gives hue 45 and value 0.89, and i = 63 gives hue 315 and value 0.23.
		for (int i = 0; i < 64; i++) {
			float hue = (i % 8) * 45f;
			float value = 1f - (i / 8) * 0.11f;
			extendedColors[i] = Color.HSVToColor(new float[] { hue, 0.85f, value });
		}
	}

	/**
	 * Which colour the grid edits: true for the text colour, false for the highlight colour.
	 */
	public boolean textMode = true;
	/**
	 * True puts the adapter in mode 1, the extended palette, instead of mode 0.
	 */
	public boolean moreSelected;
	public int textColor = 0xFF000000;
	public int highlightColor;

	private ColorPaletteState model;
	private GridView grid;
	private ColorSwatchAdapter adapter;
	private ToggleButton textButton;
	private ToggleButton highlightButton;
	private ToggleButton moreButton;

	public QOColorControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A fresh model starts with its theme and standard colours both set to the extended
		// palette.
		model = new ColorPaletteState();
		model.themeColors = extendedColors;
		model.standardColors = extendedColors;
	}

	public static ColorPaletteState getSelectedModel(QOColorControl control) {
		return control.model;
	}

	/**
	 * Swaps the model only; unlike applyModel, it leaves the colours and the view as they were.
	 */
	public static void setModel(QOColorControl control, ColorPaletteState model) {
		control.model = model;
	}

	/**
	 * No watcher is kept, so this always returns null.
	 */
	public static AdjustmentWatcher getListener() {
		return null;
	}

	/**
	 * Shows the colours of the model: text colour from column, highlight from previousColumn.
	 */
	public final void applyModel(ColorPaletteState model) {
		this.model = model;
		this.textColor = model.column;
		this.highlightColor = model.previousColumn;
		// Before inflation finishes, this returns at once and onFinishInflate shows the state
		// later.
		updateView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The grid and buttons come from the inflated layout, so they exist only from here on.
		grid = (GridView) findViewById(ResourceIds.viewId("color_grid"));
		adapter = new ColorSwatchAdapter(this);
		adapter.setSelectionListener(new ColorGridSelectionListener(this, grid));
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new NoOpItemClickListener(this));
		textButton = (ToggleButton) findViewById(ResourceIds.viewId("text_color_button"));
		textButton.setOnClickListener(new ColorModeOnClickListener(this));
		highlightButton = (ToggleButton) findViewById(ResourceIds.viewId("highlight_color_button"));
		highlightButton.setOnClickListener(new ColorModeOffClickListener(this));
		moreButton = (ToggleButton) findViewById(ResourceIds.viewId("more_colors_button"));
		moreButton.setOnClickListener(new ColorToggleClickListener(this));
		// Shows whatever state applyModel or the fields set before inflation.
		updateView();
	}

	/**
	 * Brings the grid and the mode buttons in line with textMode, moreSelected and the current
	 * colours.
	 */
	public final void updateView() {
		// The adapter is null until onFinishInflate, so calls before then only keep the fields.
		if (adapter == null) {
			return;
		}
		textButton.setChecked(textMode);
		highlightButton.setChecked(!textMode);
		moreButton.setChecked(moreSelected);
		adapter.setMode(moreSelected ? 1 : 0);
		// The grid marks the colour of the mode being edited.
		adapter.setSelectedColor(textMode ? textColor : highlightColor);
		adapter.notifyDataSetChanged();
	}
}
