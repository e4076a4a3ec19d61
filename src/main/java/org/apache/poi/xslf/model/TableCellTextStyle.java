/*
 * Holds text formatting for a table cell: bold, italic, a font reference and a color. Bold and
 * italic are tri-state, with null meaning unset. Values come from the parser through parseBody,
 * from a copy of another style, or from the setters.
 */
package org.apache.poi.xslf.model;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingQNames;

public class TableCellTextStyle extends XSLFRoundtripContainer {

	private Boolean bold;

	private Color color;

	private String fontReference;

	private Boolean italic;

	public TableCellTextStyle() {
		bold = null;
		italic = null;
		color = null;
		fontReference = null;
	}

	/**
	 * Copies field values, so the Color object is shared with the source rather than duplicated. A
	 * null source gives a style with every field null.
	 */
	public TableCellTextStyle(TableCellTextStyle tcts) {
		if (tcts != null) {
			bold = tcts.bold;
			italic = tcts.italic;
			color = tcts.color;
			fontReference = tcts.fontReference;
		} else {
			bold = null;
			italic = null;
			color = null;
			fontReference = null;
		}
	}

	public TableCellTextStyle(XmlPullParser parser) {
		super(parser);
	}

	public final void setItalic(Boolean italic) {
		this.italic = italic;
	}

	public final Boolean getBold() {
		return bold;
	}

	public final String getFontReference() {
		return fontReference;
	}

	public final Color getColor() {
		return color;
	}

	@Override
	public final void parseBody() {
		if (hasAttribute("b")) {
			// Only "on" gives TRUE and any other value gives FALSE; a missing attribute leaves the
			// field null.
			bold = getAttribute("b").equals("on") ? Boolean.TRUE : Boolean.FALSE;
		}
		if (hasAttribute("i")) {
			italic = getAttribute("i").equals("on") ? Boolean.TRUE : Boolean.FALSE;
		}

		if (getChildren() != null) {
			for (XPOIStubObject obj : (List<XPOIStubObject>) getChildren()) {
				// Takes the idx attribute of a fontRef child, and the last fontRef wins.
				if (DrawingQNames.fontRef.equals(obj.getQualifiedName())) {
					fontReference = obj.getAttribute("idx");
				}
			}
		}

		// A second pass over the children makes the last Color child the color.
		for (XPOIStubObject obj : (Iterable<XPOIStubObject>) this) {
			if (obj instanceof Color) {
				color = (Color) obj;
			}
		}
	}

	public final void setFontReference(String fontReference) {
		this.fontReference = fontReference;
	}

	public final void setColor(Color color) {
		this.color = color;
	}

	public final Boolean getItalic() {
		return italic;
	}

	public final void setBold(Boolean bold) {
		this.bold = bold;
	}

}
