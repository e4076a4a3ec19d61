/*
 * Holds an element whose attributes are kept as a plain name-to-value map. Each parsed attribute
 * is stored under its local name, and the map is copied into a Hashtable when the attributes are
 * written back. The element has no child elements, and a clone gets its own map filled with the
 * original's entries.
 */
package org.apache.poi.xslf.usermodel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class ColorSchemeMap extends XSLFFullRoundtripContainer {

	protected HashMap<String, String> colorMap = new HashMap<String, String>();

	public ColorSchemeMap(QualifiedName name) {
		super(name);
	}

	public ColorSchemeMap(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	public final Hashtable getAttributes() {
		return new Hashtable<String, String>(colorMap);
	}

	@Override
	public final List getChildren() {
		return null;
	}

	@Override
	protected final void applyAttribute(String attr, String value, String ns) {
		// The namespace is ignored, so a repeated local name overwrites the earlier value.
		colorMap.put(attr, value);
	}

	@Override
	protected final void onChildAdded(XPOIStubObject childObj) {

	}

	public final HashMap<String, String> getColorMap() {
		return colorMap;
	}

	@Override
	protected final void onCloned() {
		colorMap = new HashMap<String, String>();
	}

	@Override
	public Object clone() {
		ColorSchemeMap map = (ColorSchemeMap) super.clone();
		// onCloned gives a copy a new map of its own, so these entries land in that map and later
		// edits to either object's map do not reach the other.
		map.colorMap.putAll(colorMap);
		return map;
	}
}
