package org.apache.poi.ssf;

/**
 * Names the font properties that a change can touch.
 */
public enum IFont$AFFECTED_PROPS {
		BOLD,
		ITALIC,
		UNDERLINE,
		STRIKE,
		FONTFACE,
		FONTSIZE,
		FILLCOLOR,
		FONTCOLOR
}
