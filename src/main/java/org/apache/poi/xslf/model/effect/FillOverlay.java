/*
 * Adds a blend attribute, stored as the raw string, to the fill handling inherited from
 * FillContainer. Children are left entirely to the superclass.
 */
package org.apache.poi.xslf.model.effect;

import java.util.Hashtable;

import org.apache.poi.xslf.usermodel.FillContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class FillOverlay extends FillContainer {

	private String blend;

	public FillOverlay() {
		super(DrawingMlNames.fillOverlayName);
	}

	public FillOverlay(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
		if (pLocalName.equals("blend")) {
			this.blend = pValue;
		}
	}

	@Override
	public final Hashtable getAttributes() {
		// With no blend attribute the map is empty, not null.
		final Hashtable ret = new Hashtable();

		if (this.blend != null) {
			ret.put("blend", this.blend);
		}

		return ret;
	}
}
