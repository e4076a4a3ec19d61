package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Holds the thresh attribute as read, unparsed. It has no child elements, so getChildren returns null and
 * onChildAdded ignores whatever it is given.
 */
public class BiLevel extends XSLFFullRoundtripContainer {

	private String thresh;

	public BiLevel() {
		super(DrawingMlNames.biLevelName);
	}

	public BiLevel(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		// Any other attribute name is dropped.
		if (pLocalName.equals("thresh")) {
			this.thresh = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		final Hashtable ret = new Hashtable();

		// An unset attribute is left out of the map, so only attributes that were read are written
		// back.
		if (this.thresh != null) {
			ret.put("thresh", this.thresh);
		}

		return ret;
	}

	@Override
	public final List getChildren() {
		return null;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
	}
}
