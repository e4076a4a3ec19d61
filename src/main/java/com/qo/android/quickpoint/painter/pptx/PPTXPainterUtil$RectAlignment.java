package com.qo.android.quickpoint.painter.pptx;

/** Represent alignment inside a rectangle */
public enum PPTXPainterUtil$RectAlignment {
	/**
	 * Nine positions: the center, four edges and four corners.
	 */
	BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, LEFT, RIGHT, TOP, TOP_LEFT, TOP_RIGHT
}
