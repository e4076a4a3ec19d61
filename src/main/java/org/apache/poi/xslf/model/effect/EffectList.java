/*
 * Holds up to eight effect children, one slot per effect type, and no attributes. onChildAdded
 * routes each incoming child to its slot by type, and getChildren rebuilds the list from the
 * slots. Three getters expose the inner shadow, outer shadow and reflection slots directly.
 */
package org.apache.poi.xslf.model.effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class EffectList extends XSLFFullRoundtripContainer {

	private Blur blur;
	private FillOverlay fillOverlay;
	private Glow glow;
	private InnerShdw innerShdw;
	private OuterShdw outerShadow;
	private PrstShdw prstShdw;
	private Reflection reflection;
	private SoftEdge softEdge;

	public EffectList() {
		super(DrawingMlNames.effectLstName);
	}

	public EffectList(final XmlPullParser pParser) {
		super(pParser);
	}

	@Override
	protected final void applyAttribute(final String pLocalName, final String pValue, final String pNamespace) {
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		// Output order is fixed by this sequence of checks, blur first and softEdge last,
		// regardless of the order children were added. A glow added before a blur is still listed
		// after it.
		final List ret = new ArrayList();

		if (this.blur != null) {
			ret.add(this.blur);
		}
		if (this.fillOverlay != null) {
			ret.add(this.fillOverlay);
		}
		if (this.glow != null) {
			ret.add(this.glow);
		}
		if (this.innerShdw != null) {
			ret.add(this.innerShdw);
		}
		if (this.outerShadow != null) {
			ret.add(this.outerShadow);
		}
		if (this.prstShdw != null) {
			ret.add(this.prstShdw);
		}
		if (this.reflection != null) {
			ret.add(this.reflection);
		}
		if (this.softEdge != null) {
			ret.add(this.softEdge);
		}

		return ret;
	}

	/**
	 * @return the inner shadow
	 */
	public final InnerShdw getInnerShdw() {
		// Null when no InnerShdw child has been added.
		return this.innerShdw;
	}

	/**
	 * @return the outer shadow
	 */
	public final OuterShdw getOuterShdw() {
		// Null when no OuterShdw child has been added; the field is named outerShadow but holds
		// that child.
		return this.outerShadow;
	}

	/**
	 * @return the reflection
	 */
	public final Reflection getReflection() {
		return this.reflection;
	}

	@Override
	protected final void onChildAdded(final XPOIStubObject pObject) {
		// The checks run as else-if, so each object fills at most one slot. A second child of the
		// same type replaces the first, and unmatched types are dropped and never appear in
		// getChildren.
		if (pObject instanceof Blur) {
			this.blur = (Blur) pObject;
		} else if (pObject instanceof FillOverlay) {
			this.fillOverlay = (FillOverlay) pObject;
		} else if (pObject instanceof Glow) {
			this.glow = (Glow) pObject;
		} else if (pObject instanceof InnerShdw) {
			this.innerShdw = (InnerShdw) pObject;
		} else if (pObject instanceof OuterShdw) {
			this.outerShadow = (OuterShdw) pObject;
		} else if (pObject instanceof PrstShdw) {
			this.prstShdw = (PrstShdw) pObject;
		} else if (pObject instanceof Reflection) {
			this.reflection = (Reflection) pObject;
		} else if (pObject instanceof SoftEdge) {
			this.softEdge = (SoftEdge) pObject;
		}
	}
}
