package com.qo.android.quickpoint.resizer;

/** Type of element to modify */
public enum ViewUtils$Element {
		/**
		 * Selects whether a change applies to the shape or its text.
		 */
		SHAPE, TEXT
	}
