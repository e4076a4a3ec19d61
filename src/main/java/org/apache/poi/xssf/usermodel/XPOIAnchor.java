package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.Refreshable4;

/**
 * Holds a drawing anchor's start and end coordinates and the shape, picture or chart placed on it.
 * It reports dirty only after it has been detached, until flush() is called.
 */
public class XPOIAnchor extends XPOIStubObject implements Refreshable4 {
	private XPOICoord from;
	private XPOIShape shape;
	private XPOICoord to;
	private XPOIPicture picture;
	private XPOIChart chart;
	private boolean hasGroup = false;
	private boolean removed = false;

	public XPOIAnchor(XmlPullParser pullparser) {
		super(pullparser);
	}

	@Override
	public final void onDetach() {
		removed = true;
	}

	public final XPOIChart a() {
		return chart;
	}

	public final XPOICoord a_4() {
		return from;
	}

	public final XPOIPicture a_28() {
		return picture;
	}

	public final XPOIShape a_29() {
		return shape;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}

	/**
	 * The chart receives whatever from and to hold right now, so the coordinates must be set
	 * before the chart.
	 */
	public final void a(XPOIChart paramXPOIChart) {
		chart = paramXPOIChart;
		chart.setFrom(from);
		chart.setTo(to);
		chart.setAnchor(this);
	}

	/**
	 * If no end is set yet, the anchor collapses onto the start cell. A later b(XPOICoord) call
	 * replaces it.
	 */
	public final void a(XPOICoord paramXPOICoord) {
		from = paramXPOICoord;
		if (to == null) {
			to = from;
		}
	}

	public final void a(XPOIPicture paramXPOIPicture) {
		picture = paramXPOIPicture;
	}

	/**
	 * Like the chart setter, this copies the current from and to into the shape.
	 */
	public final void a(XPOIShape paramXPOIShape) {
		shape = paramXPOIShape;
		shape.setFrom(from);
		shape.setTo(to);
	}

	public final boolean a_30() {
		return hasGroup;
	}

	public final XPOICoord b() {
		return to;
	}

	public final void b_3() {
		hasGroup = true;
	}

	public final void b(XPOICoord paramXPOICoord) {
		to = paramXPOICoord;
	}

	@Override
	public final boolean isDirty() {
		return removed;
	}

	@Override
	public final void flush() {
		removed = false;
	}
}
