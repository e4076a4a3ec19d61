/*
 * Holds a 3D scene element's parsed children, one slot per kind, and writes them back out in a
 * fixed order. As the parser adds each child, onChildAdded files it into its slot. getChildren
 * rebuilds the child list from those slots, so the output order does not depend on the input
 * order. The element carries no attributes of its own.
 */
package org.apache.poi.xslf.model;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class Scene3d extends XSLFFullRoundtripContainer {

	private Backdrop backdrop;

	private Camera camera;

	private ExtLst extLst;

	private LightRig lightRig;

	public Scene3d() {
		super(DrawingMlNames.scene3dName);
	}

	public Scene3d(XmlPullParser parser) {
		super(parser);
	}

	@Override
	public final Hashtable getAttributes() {
		return null;
	}

	@Override
	public final List getChildren() {
		// Fixed order is camera, light rig, backdrop, extension list; empty slots are skipped, so
		// a scene with no children yields an empty list.
		List children = new ArrayList();
		if (camera != null) {
			children.add(camera);
		}
		if (lightRig != null) {
			children.add(lightRig);
		}
		if (backdrop != null) {
			children.add(backdrop);
		}
		if (extLst != null) {
			children.add(extLst);
		}
		return children;
	}

	public final Camera getCamera() {
		return camera;
	}

	public final LightRig getLightRig() {
		return lightRig;
	}

	@Override
	protected final void applyAttribute(String name, String value, String raw) {
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj) {
		if (obj instanceof Backdrop) {
			backdrop = (Backdrop) obj;
		}
		if (obj instanceof Camera) {
			camera = (Camera) obj;
		}
		if (obj instanceof ExtLst) {
			extLst = (ExtLst) obj;
		}
		if (obj instanceof LightRig) {
			lightRig = (LightRig) obj;
		}
	}

}
