/*
 * Font picker panel with a font-name list, a font-size list and bold, italic, underline and strike
 * check boxes, all bound to one ColorValue2 settings object. onFinishInflate must run first so the
 * child views are found. setFontSettings then fills both lists through FontListAdapter instances,
 * sets the boxes from the settings' flag fields, and highlights the current name and size. Box
 * clicks write back into that same object, and the static getters hand the lists and settings to
 * code outside this class.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.AdjustmentWatcher;
import unnamed.ColorValue2;
import unnamed.FontListAdapter;
import unnamed.FontSelectionListener;
import unnamed.FontSizeSelectionListener;
import unnamed.ResourceIds;

public class QOFontControl extends LinearLayout implements View.OnClickListener, AdjustmentWatcher {

	/**
	 * The font-name list. It is set to single-choice in onFinishInflate and filled from the
	 * settings' names array.
	 */
	private ListView out;
	private ListView sizeListView;
	private CheckBox boldCheckBox;
	private CheckBox italicCheckBox;
	private CheckBox underlineCheckBox;
	private CheckBox strikeCheckBox;
	/**
	 * The settings shown by the panel. Check-box clicks change this very object, so whoever passed
	 * it in sees the edits.
	 */
	private ColorValue2 fontSettings;

	public QOFontControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gives the selection listeners access to the font list.
	 */
	public static ListView getFontList(QOFontControl control) {
		return control.out;
	}

	/**
	 * Gives the selection listeners access to the current font settings.
	 */
	public static ColorValue2 getFontSettings(QOFontControl control) {
		return control.fontSettings;
	}

	/**
	 * No watcher is kept, so this always returns null.
	 */
	public static AdjustmentWatcher getAdjustmentWatcher() {
		return null;
	}

	/**
	 * Gives the selection listeners access to the size list.
	 */
	public static ListView getSizeList(QOFontControl control) {
		return control.sizeListView;
	}

	/**
	 * Sets the font settings.
	 * 
	 * @param fontSettings
	 *            the new font settings
	 */
	public final void setFontSettings(ColorValue2 fontSettings) {
		// Precondition: onFinishInflate has run, otherwise the list and check-box fields are still
		// null. A null argument fails on the next line.
		this.fontSettings = fontSettings;
		String[] fontNames = this.fontSettings.names;
		FontListAdapter adapter = new FontListAdapter(getContext(), ResourceIds.layoutId("styles_listitem"), fontNames);
		adapter.setSelectionListener(new FontSelectionListener(this));
		out.setAdapter(adapter);
		
		int[] fontSizes = this.fontSettings.values;
		new ArrayList<Integer>(fontSizes.length);
		// Each size is boxed so the size adapter holds Integer items, which selectSize reads back
		// as Integer. For example, values {8, 10, 12} become Integer 8, 10 and 12 at positions 0
		// to 2.
		Integer[] fontSizesObjects = new Integer[fontSizes.length];
		for (int i = 0; i< fontSizes.length; i++)
			fontSizesObjects[i] = fontSizes[i];
		
		adapter = new FontListAdapter(getContext(), ResourceIds.layoutId("styles_listitem_size"), fontSizesObjects);
		adapter.setSelectionListener(new FontSizeSelectionListener(this));
		this.sizeListView.setAdapter(adapter);
		
		int boldState = this.fontSettings.alpha;
		int italicState = this.fontSettings.red;
		int underlineState = this.fontSettings.green;
		int strikeState = this.fontSettings.blue;
		
		// Only a flag equal to 1 checks its box; 0, 2 or -1 all leave it unchecked. The mapping is
		// alpha to bold, red to italic, green to underline and blue to strike.
		this.boldCheckBox.setChecked(boldState == 1 ? true : false);
		this.italicCheckBox.setChecked(italicState == 1 ? true : false);
		this.underlineCheckBox.setChecked(underlineState == 1 ? true : false);
		this.strikeCheckBox.setChecked(strikeState == 1 ? true : false);
		
		// Selection must come after setAdapter, because both helpers search the adapters just
		// installed.
		selectFont(this.fontSettings.label);
		selectSize(this.fontSettings.style);
	}
	
	private void selectFont(String font) {
		int selectedFontIndex = -1;
		// This is a linear search for the first item equal to the name. If nothing matches, the
		// index stays -1 and no row is highlighted.
		for (int i= 0; i<this.out.getCount(); i++)
			if (this.out.getItemAtPosition(i).equals(font)) {
				selectedFontIndex = i;
				break;
			}
		if (selectedFontIndex >=0) {
			// Checks the row for single-choice mode, scrolls it into view, and tells the adapter
			// which row to draw as selected.
			this.out.setItemChecked(selectedFontIndex, true);
			this.out.setSelection(selectedFontIndex);
			FontListAdapter adapter = (FontListAdapter)this.out.getAdapter();
			adapter.setSelectedPosition(selectedFontIndex);
		}
	}
	
	private void selectSize(int size) {
		int selectedSizeIndex = -1;
		for (int i= 0; i<this.sizeListView.getCount(); i++)
			if (((Integer)this.sizeListView.getItemAtPosition(i)) == size) {
				selectedSizeIndex = i;
				break;
			}
		if (selectedSizeIndex >=0) {
			this.sizeListView.setItemChecked(selectedSizeIndex, true);
			this.sizeListView.setSelection(selectedSizeIndex);
			FontListAdapter adapter = (FontListAdapter)this.sizeListView.getAdapter();
			adapter.setSelectedPosition(selectedSizeIndex);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		out = (ListView) findViewById(ResourceIds.viewId("font_list"));
		// Single-choice mode is what lets setItemChecked mark exactly one row.
		out.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		out.setClickable(true);
		sizeListView = (ListView) findViewById(ResourceIds.viewId("size_list"));
		sizeListView.setClickable(true);
		sizeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		boldCheckBox = (CheckBox) findViewById(ResourceIds.viewId("bold_button"));
		boldCheckBox.setOnClickListener(this);
		underlineCheckBox = (CheckBox) findViewById(ResourceIds.viewId("underline_button"));
		underlineCheckBox.setOnClickListener(this);
		italicCheckBox = (CheckBox) findViewById(ResourceIds.viewId("italic_button"));
		italicCheckBox.setOnClickListener(this);
		strikeCheckBox = (CheckBox) findViewById(ResourceIds.viewId("strike_button"));
		strikeCheckBox.setOnClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		new ColorValue2(fontSettings);
		// The clicked box's new state is copied into its field as 1 or 0. A click on any other
		// view changes nothing, and fontSettings must already be set.
		if (v == boldCheckBox) {
			fontSettings.alpha = boldCheckBox.isChecked()? 1 : 0;
		}
		else if (v == underlineCheckBox) {
			fontSettings.green = underlineCheckBox.isChecked()? 1 : 0; 
		}
		else if (v == italicCheckBox) {
			fontSettings.red = italicCheckBox.isChecked()? 1 : 0; 
		}
		else if (v == strikeCheckBox) {
			fontSettings.blue = strikeCheckBox.isChecked() ? 1 : 0; 
		}
	}

}
