/*
 * Holds the start and end cell coordinates of a drawing anchor and hands them to the shape or
 * chart attached to it; it also holds a picture and a group flag. setFrom fills the end as well
 * when none is set yet, so calling setFrom before setShape or setChart gives those objects a
 * usable range. onDetach marks the anchor as removed, isDirty reports that mark, and flush clears
 * it.
 */
package org.apache.poi.xssf.usermodel;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.Refreshable4;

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

	public final XPOIChart getChart() {
		return chart;
	}

	public final XPOICoord getFrom() {
		return from;
	}

	public final XPOIPicture getPicture() {
		return picture;
	}

	public final XPOIShape getShape() {
		return shape;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}

	public final void setChart(XPOIChart paramXPOIChart) {
		chart = paramXPOIChart;
		// The chart receives the coordinates held at this moment, and later setFrom or setTo calls
		// on the anchor do not reach it. The chart also gets a back reference to this anchor.
		chart.setFrom(from);
		chart.setTo(to);
		chart.setAnchor(this);
	}

	/**
	 * If no end is set yet, the anchor collapses onto the start cell. A later setTo call
	 * replaces it.
	 */
	public final void setFrom(XPOICoord paramXPOICoord) {
		from = paramXPOICoord;
		if (to == null) {
			to = from;
		}
	}

	public final void setPicture(XPOIPicture paramXPOIPicture) {
		picture = paramXPOIPicture;
	}

	public final void setShape(XPOIShape paramXPOIShape) {
		shape = paramXPOIShape;
		// A null shape throws NullPointerException here. As with setChart, only the coordinates
		// present now are passed on.
		shape.setFrom(from);
		shape.setTo(to);
	}

	public final boolean hasGroup() {
		return hasGroup;
	}

	public final XPOICoord getTo() {
		return to;
	}

	public final void markHasGroup() {
		hasGroup = true;
	}

	public final void setTo(XPOICoord paramXPOICoord) {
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
