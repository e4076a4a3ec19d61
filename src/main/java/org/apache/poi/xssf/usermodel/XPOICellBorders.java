/*
 * Holds the four side borders and the diagonalDown, diagonalUp and outline flags of one border
 * set. The parser constructor reads only the three flags, and each getter returns null for a side
 * that no setter has filled. The no-argument constructor gives an empty set with all flags false,
 * which is what the borders container returns for an index it does not hold.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOICellBorders extends XPOIStubObject {
	private XPOILeftBorder leftBorder;
	private XPOIRightBorder rightBorder;
	private XPOITopBorder topBorder;
	private XPOIBottomBorder bottomBorder;
	private boolean diagonalDown;
	private boolean diagonalUp;
	private boolean outline;

	public XPOICellBorders() {
		leftBorder = null;
		rightBorder = null;
		topBorder = null;
		bottomBorder = null;
		diagonalDown = false;
		diagonalUp = false;
		outline = false;
	}

	/**
	 * The sides stay null here and are filled later through the side setters. Any nonzero
	 * integer sets a flag, and non-numeric text throws NumberFormatException.
	 */
	public XPOICellBorders(XmlPullParser pullparser) {
		super(pullparser);
		leftBorder = null;
		rightBorder = null;
		topBorder = null;
		bottomBorder = null;
		diagonalDown = false;
		diagonalUp = false;
		outline = false;
		// A flag whose attribute is absent keeps the false value assigned just above.
		String str;
		if ((str = getAttribute("diagonalDown")) != null)
			diagonalDown = Integer.parseInt(str) != 0;
		String str2;
		if ((str2 = getAttribute("diagonalUp")) != null)
			diagonalUp = Integer.parseInt(str2) != 0;
		String str3;
		if ((str3 = getAttribute("outline")) != null)
			outline = Integer.parseInt(str3) != 0;
	}

	public final XPOIBottomBorder getBottomBorder() {
		return bottomBorder;
	}

	public final XPOILeftBorder getLeftBorder() {
		return leftBorder;
	}

	public final XPOIRightBorder getRightBorder() {
		return rightBorder;
	}

	public final XPOITopBorder getTopBorder() {
		return topBorder;
	}

	public final void setBottomBorder(XPOIBottomBorder border) {
		bottomBorder = border;
	}

	public final void setLeftBorder(XPOILeftBorder border) {
		leftBorder = border;
	}

	public final void setRightBorder(XPOIRightBorder border) {
		rightBorder = border;
	}

	public final void setTopBorder(XPOITopBorder border) {
		topBorder = border;
	}
}
