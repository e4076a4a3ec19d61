/*
 * A holder that cannot be instantiated, its private constructor keeping it so, for the
 * RectAlignment enum of positions inside a rectangle.
 */
package com.qo.android.quickpoint.painter.pptx;

/**
 * Holder of the alignment a shadow or reflection takes inside a shape's rectangle.
 */
public final class PPTXPainterUtil {

	private PPTXPainterUtil() {
	}

	/** Represent alignment inside a rectangle */
	public enum RectAlignment {
		/**
		 * Nine positions: the center, four edges and four corners.
		 */
		BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER, LEFT, RIGHT, TOP, TOP_LEFT, TOP_RIGHT
	}
}
