/*
 * Read-only view of a font: its name, bold weight, italic, underline and underline type,
 * strikeout, height, plain and RGB colors, and fill color. getFontIndex takes the Workbook the
 * index applies to.
 */
package org.apache.poi.ssf;

import unnamed.Workbook;

public interface IFont {
	int getFontIndex(Workbook book);
	String getFontName();
	short getBoldweight();
	boolean isItalic();
	short[] getRgbColor();
	short getColor();
	boolean isBold();
	short getHeight();
	boolean isStrikeout();
	short getFillColor();
	boolean isUnderline();
	byte getUnderlineType();

	/**
	 * One constant for each font property group; together they cover the getters above.
	 */
	enum AFFECTED_PROPS {
		BOLD,
		ITALIC,
		UNDERLINE,
		STRIKE,
		FONTFACE,
		FONTSIZE,
		FILLCOLOR,
		FONTCOLOR
	}
}
