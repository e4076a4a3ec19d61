/*
 * Keeps fourteen lock flags of a drawing object as raw attribute strings, plus an optional ExtLst
 * child. applyAttribute stores each flag in its own field by local name, and getAttributes writes
 * back the flags that were set, so they round-trip without being interpreted. The only constructor
 * takes a parser.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

public class Locks extends XSLFFullRoundtripContainer {
	private ExtLst extLst;
	/**
	 * Values stay as the attribute text; nothing here turns them into booleans.
	 */
	private String noAdjustHandles, noChangeArrowheads, noChangeAspect, noChangeShapeType, noEditPoints, noGrp, noMove,
			noResize, noRot, noSelect, noTextEdit;
	private String noCrop;
	private String noUngrp;
	private String noDrilldown;

	/**
	 * This is the only constructor, so there is no way to build an empty instance.
	 */
	public Locks(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// An else-if chain on the local name. The namespace is ignored, and any name not listed is
		// dropped, so it never reaches getAttributes.
		if (name.equals("noAdjustHandles"))
			noAdjustHandles = value;
		else
			if (name.equals("noChangeArrowheads"))
				noChangeArrowheads = value;
			else
				if (name.equals("noChangeAspect"))
					noChangeAspect = value;
				else
					if (name.equals("noChangeShapeType"))
						noChangeShapeType = value;
					else
						if (name.equals("noEditPoints"))
							noEditPoints = value;
						else
							if (name.equals("noGrp"))
								noGrp = value;
							else
								if (name.equals("noMove"))
									noMove = value;
								else
									if (name.equals("noResize"))
										noResize = value;
									else
										if (name.equals("noRot"))
											noRot = value;
										else
											if (name.equals("noSelect"))
												noSelect = value;
											else
												if (name.equals("noTextEdit"))
													noTextEdit = value;
												else
													if (name.equals("noCrop"))
														noCrop = value;
													else
														if (name.equals("noUngrp"))
															noUngrp = value;
														else
															if (name.equals("noDrilldown"))
																noDrilldown = value;
	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		// Each flag is added only when set, since Hashtable rejects null values. The table's
		// iteration order does not follow the order of these puts.
		Hashtable<String, String> t = new Hashtable<String, String>();
		if (noAdjustHandles != null)
			t.put("noAdjustHandles", noAdjustHandles);
		if (noChangeArrowheads != null)
			t.put("noChangeArrowheads", noChangeArrowheads);
		if (noChangeAspect != null)
			t.put("noChangeAspect", noChangeAspect);
		if (noChangeShapeType != null)
			t.put("noChangeShapeType", noChangeShapeType);
		if (noEditPoints != null)
			t.put("noEditPoints", noEditPoints);
		if (noGrp != null)
			t.put("noGrp", noGrp);
		if (noMove != null)
			t.put("noMove", noMove);
		if (noResize != null)
			t.put("noResize", noResize);
		if (noRot != null)
			t.put("noRot", noRot);
		if (noSelect != null)
			t.put("noSelect", noSelect);
		if (noTextEdit != null)
			t.put("noTextEdit", noTextEdit);
		if (noCrop != null)
			t.put("noCrop", noCrop);
		if (noUngrp != null)
			t.put("noUngrp", noUngrp);
		if (noDrilldown != null)
			t.put("noDrilldown", noDrilldown);
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// extLst is the only possible child, so a Locks without one yields an empty list.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (extLst != null)
			children.add(extLst);
		return children;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A later ExtLst replaces an earlier one.
		if (child instanceof ExtLst)
			extLst = (ExtLst) child;
	}
}
