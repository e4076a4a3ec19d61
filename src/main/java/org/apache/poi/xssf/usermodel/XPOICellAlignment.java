/*
 * Converts the alignment attributes of a parsed element into numeric codes once, in the
 * constructor: horizontal and vertical alignment, indent, wrap and text rotation. The has* methods
 * report whether the horizontal, vertical and indent attributes were present, so callers can tell
 * a default value from an explicit one.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;

public class XPOICellAlignment extends XPOIStubObject {
	private boolean horizontalAlignmentAttrFound;
	private boolean verticalAlignmentAttrFound;
	private boolean indentAlignmentAttrFound;
	private short align;
	private boolean wrapText;
	private short alignVertical;
	private short indent;
	private short textRotation;

	public XPOICellAlignment(XPOIStubObject paramXPOIStubObject) {
		align = 0;
		indent = 0;
		horizontalAlignmentAttrFound = false;
		verticalAlignmentAttrFound = false;
		indentAlignmentAttrFound = false;
		String str;
		// Horizontal codes are left 1, center 2, right 3, fill 4, justify 5, centerContinuous 6
		// and distributed 7. An unrecognised value keeps 0 but still marks the attribute as found.
		if ((str = paramXPOIStubObject.getAttribute("horizontal")) != null) {
			horizontalAlignmentAttrFound = true;
			if (str.equals("left")) {
				align = 1;
			} else if (str.equals("center")) {
				align = 2;
			} else if (str.equals("right")) {
				align = 3;
			} else if (str.equals("centerContinuous")) {
				align = 6;
			} else if (str.equals("distributed")) {
				align = 7;
			} else if (str.equals("fill")) {
				align = 4;
			} else if (str.equals("justify")) {
				align = 5;
			}
		}
		String str2;
		// An absent vertical attribute gives 2, the same code as "bottom". An unrecognised value
		// leaves the field default 0, which is the code for "top", and still marks the attribute
		// as found.
		if ((str2 = paramXPOIStubObject.getAttribute("vertical")) != null) {
			verticalAlignmentAttrFound = true;
			if (str2.equals("top")) {
				alignVertical = 0;
			} else if (str2.equals("center")) {
				alignVertical = 1;
			} else if (str2.equals("distributed")) {
				alignVertical = 4;
			} else if (str2.equals("justify")) {
				alignVertical = 3;
			} else if (str2.equals("bottom")) {
				alignVertical = 2;
			}
		} else {
			alignVertical = 2;
		}
		String str3;
		if ((str3 = paramXPOIStubObject.getAttribute("indent")) != null) {
			indentAlignmentAttrFound = true;
			// Text that is not numeric or does not fit in a short throws NumberFormatException.
			indent = Short.parseShort(str3);
		}
		// Text other than "true", "false" or an integer, such as "yes", reaches Integer.parseInt
		// and throws NumberFormatException.
		String str4;
		// Only "true" or the integer 1 turns wrapping on. An absent attribute or "false" means off.
		wrapText = (str4 = paramXPOIStubObject.getAttribute("wrapText")) != null
				&& ("true".equals(str4) || !"false".equals(str4) && Integer.parseInt(str4) == 1);
		String str5;
		// Stays 0 when the attribute is absent. Like indent, the value is parsed as a short
		// without any range check.
		if ((str5 = paramXPOIStubObject.getAttribute("textRotation")) != null)
			textRotation = Short.parseShort(str5);
	}

	public final short getHorizontalAlignment() {
		return align;
	}

	public final boolean isWrapText() {
		return wrapText;
	}

	public final short getVerticalAlignment() {
		return alignVertical;
	}

	public final boolean hasHorizontalAlignment() {
		return horizontalAlignmentAttrFound;
	}

	public final short getIndent() {
		return indent;
	}

	public final boolean hasVerticalAlignment() {
		return verticalAlignmentAttrFound;
	}

	public final short getTextRotation() {
		return textRotation;
	}

	public final boolean hasIndent() {
		return indentAlignmentAttrFound;
	}

}
