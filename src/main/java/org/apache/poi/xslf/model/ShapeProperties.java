/*
 * Gathers a shape's property elements into typed slots as the parser adds them, and writes them
 * back in a fixed order. These cover transform, geometry, fill, line, effects, 3D settings and
 * extensions. Setters let callers replace the fill, line, preset geometry and transform, and
 * setTransformRect creates a transform on demand. The line-end getters read from the Line slot and
 * fall back to fixed defaults when there is no line, except getLineFill, which reads the line
 * directly.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.effect.EffectDag;
import org.apache.poi.xslf.model.effect.EffectList;
import org.apache.poi.xslf.model.geom.CustGeom;
import org.apache.poi.xslf.model.geom.PrstGeom;
import org.apache.poi.xslf.model.xfrm.Transform;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class ShapeProperties extends XSLFFullRoundtripContainer {

	/**
	 * bwMode is the only attribute kept, stored and written back exactly as given.
	 */
	private String bwMode;

	private CustGeom custGeom;

	private EffectDag effectDag;

	private EffectList effectLst;

	private ExtLst extLst;

	private Fill fill;

	private Line line;

	private PrstGeom prstGeom;

	private Scene3d scene3d;

	private Sp3D sp3d;

	private Transform transform;

	public ShapeProperties(QualifiedName qName) {
		super(qName);
	}

	public ShapeProperties(XmlPullParser parser) {
		super(parser);
	}

	public final int getLineWidth() {
		if (line == null) {
			return 0;
		} else {
			return line.getHeadEndType();
		}
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable attributes = new Hashtable();
		if (bwMode != null) {
			attributes.put("bwMode", bwMode);
		}
		return attributes;
	}

	@Override
	public final List getChildren() {
		// The output order is fixed whatever the parse order was, and null slots are skipped. If
		// both prstGeom and custGeom are set, both are written.
		List children = new ArrayList();
		if (transform != null) {
			children.add(transform);
		}
		if (prstGeom != null) {
			children.add(prstGeom);
		}
		if (custGeom != null) {
			children.add(custGeom);
		}
		if (fill != null) {
			children.add(fill);
		}
		if (line != null) {
			children.add(line);
		}
		if (effectDag != null) {
			children.add(effectDag);
		}
		if (effectLst != null) {
			children.add(effectLst);
		}
		if (extLst != null) {
			children.add(extLst);
		}
		if (scene3d != null) {
			children.add(scene3d);
		}
		if (sp3d != null) {
			children.add(sp3d);
		}
		return children;
	}

	public final Fill getFill() {
		return fill;
	}

	public final Line getLine() {
		return line;
	}

	public final Scene3d getScene3d() {
		return scene3d;
	}

	public final Sp3D getSp3d() {
		return sp3d;
	}

	public final EffectList getEffectLst() {
		return effectLst;
	}

	public final CustGeom getCustGeom() {
		return custGeom;
	}

	public final PrstGeom getPrstGeom() {
		return prstGeom;
	}

	public final Transform getTransform() {
		return transform;
	}

	/**
	 * Creates an empty Transform on the first call and only sets bounds afterwards, so later calls
	 * reuse the same transform.
	 */
	public final void setTransformRect(int x, int y, int width, int height) {
		if (transform == null) {
			transform = new Transform();
		}
		transform.setBounds(x, y, width, height);
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
		if (name.equals("bwMode")) {
			bwMode = value;
		}
	}

	public final void setFill(Fill fill) {
		this.fill = fill;
	}

	public final void setLine(Line line) {
		this.line = line;
	}

	public final void setPrstGeom(PrstGeom prstGeom) {
		this.prstGeom = prstGeom;
	}

	public final void setTransform(Transform transform) {
		this.transform = transform;
	}

	public final boolean hasCustGeom() {
		return custGeom != null;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj) {
		// In this else-if chain each child fills at most one slot, tested in this order, and a
		// repeated kind overwrites the earlier one.
		if (obj instanceof Transform) {
			transform = (Transform) obj;
		} else if (obj instanceof PrstGeom) {
			prstGeom = (PrstGeom) obj;
		} else if (obj instanceof CustGeom) {
			custGeom = (CustGeom) obj;
		} else if (obj instanceof Scene3d) {
			scene3d = (Scene3d) obj;
		} else if (obj instanceof Sp3D) {
			sp3d = (Sp3D) obj;
		} else if (obj instanceof Fill) {
			fill = (Fill) obj;
		} else if (obj instanceof Line) {
			line = (Line) obj;
		} else if (obj instanceof EffectDag) {
			effectDag = (EffectDag) obj;
		} else if (obj instanceof EffectList) {
			effectLst = (EffectList) obj;
		} else if (obj instanceof ExtLst) {
			extLst = (ExtLst) obj;
		}
	}

	public final int getLineCapValue() {
		if (line == null) {
			return 0;
		} else {
			return line.getTailEndType();
		}
	}

	/**
	 * Requires line to be set: unlike the line getters around it, this one has no fallback.
	 */
	public final Fill getLineFill() {
		return line.getFill();
	}

	/**
	 * 16 is the value returned for head and tail width and length when the shape has no line.
	 */
	public final int getHeadWidth() {
		if (line == null) {
			return 16;
		} else {
			return line.getHeadEndWidth();
		}
	}

	public final int getHeadLength() {
		if (line == null) {
			return 16;
		} else {
			return line.getHeadEndLength();
		}
	}

	public final int getTailWidth() {
		if (line == null) {
			return 16;
		} else {
			return line.getTailEndWidth();
		}
	}

	public final int getTailLength() {
		if (line == null) {
			return 16;
		} else {
			return line.getTailEndLength();
		}
	}

	@Override
	public String toString() {
		// Only the transform is included.
		return "ShapeProperties{transform=" + transform + "}";
	}

}
