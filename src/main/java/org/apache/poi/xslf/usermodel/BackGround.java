/*
 * Models a background element that holds background properties or a fill reference, plus a bwMode
 * attribute. Parsed children land in bgPr or bgRef through onChildAdded. getChildren writes them
 * back with the properties before the reference.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.FillReference;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

public class BackGround extends XSLFFullRoundtripContainer {

	private BackgroundProperties bgPr;
	private FillReference bgRef;
	private String bwMode;

	public BackGround(XmlPullParser xmlpullparser) {
		super(xmlpullparser);
	}

	@Override
	public final Hashtable getAttributes() {
		Hashtable hashtable = new Hashtable();
		if (bwMode != null)
			hashtable.put("bwMode", bwMode);
		return hashtable;
	}

	@Override
	public final List getChildren() {
		List list = new ArrayList();
		if (bgPr != null)
			list.add(bgPr);
		if (bgRef != null)
			list.add(bgRef);
		return list;
	}

	public final FillReference getBackgroundRef() {
		return bgRef;
	}

	public final BackgroundProperties getBackgroundProperties() {
		return bgPr;
	}

	@Override
	protected final void applyAttribute(String s, String s1, String s2) {
		// Only bwMode is kept; any other attribute is dropped and so is not written back.
		if (s.equals("bwMode"))
			bwMode = s1;
	}

	public BackGround() {
		// Starts empty under the bg name; properties can be added later with
		// setBackgroundProperties.
		super(PresentationElements.bg);
	}

	public final void setBackgroundProperties(BackgroundProperties backgroundproperties) {
		bgPr = backgroundproperties;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject xpoistubobject) {
		if (xpoistubobject instanceof FillReference)
			bgRef = (FillReference) xpoistubobject;
		else if (xpoistubobject instanceof BackgroundProperties)
			bgPr = (BackgroundProperties) xpoistubobject;
	}
}
