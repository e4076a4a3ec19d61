/*
 * Edit text that, on screens EditMode reports as large, adds the no-extract flag to its IME
 * options at construction, so the keyboard does not replace the layout with a full-screen editor.
 */
package com.qo.android.quickcommon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import unnamed.EditMode;

public class NonExctractableEditText extends EditText {
	public NonExctractableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyNoExtractIme();
	}
	
	public NonExctractableEditText(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    this.applyNoExtractIme();
	}
	
	private void applyNoExtractIme() {
		if (EditMode.isLargeScreen(getResources())) {
			// OR-ing keeps any IME options already read from XML attributes by the super
			// constructor.
			setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
	}
}
