/*
 * Holds a shape style's four reference children: line, fill, effect and font. onChildAdded fills
 * them in as the parser adds them, and getChildren writes them back in a fixed order. The
 * convenience getters return the font color and line fill through those references, or null when
 * the reference is missing.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class Style extends XSLFFullRoundtripContainer {

	private EffectRef effectRef;

	private FillReference fillRef;

	private FontRef fontRef;

	private LnRef lnRef;

	public Style() {
		super(PresentationElements.style);
	}

	public Style(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		// Output order is line, fill, effect, font whatever the input order was; missing
		// references are skipped.
		List children = new ArrayList();
		if (lnRef != null) {
			children.add(lnRef);
		}
		if (fillRef != null) {
			children.add(fillRef);
		}
		if (effectRef != null) {
			children.add(effectRef);
		}
		if (fontRef != null) {
			children.add(fontRef);
		}
		return children;
	}

	public final Color getFontColor() {
		return (fontRef != null) ? fontRef.getColor() : null;
	}

	public final Fill getLineFill() {
		return (lnRef != null) ? lnRef.getFill() : null;
	}

	public final FillReference getFillRef() {
		return fillRef;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj) {
		// These are independent checks, and a later child of the same kind replaces an earlier
		// one.
		if (obj instanceof EffectRef) {
			effectRef = (EffectRef) obj;
		}
		if (obj instanceof FillReference) {
			fillRef = (FillReference) obj;
		}
		if (obj instanceof FontRef) {
			fontRef = (FontRef) obj;
		}
		if (obj instanceof LnRef) {
			lnRef = (LnRef) obj;
		}
	}

}
