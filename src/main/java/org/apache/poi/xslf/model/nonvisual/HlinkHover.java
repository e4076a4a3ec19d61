/*
 * Keeps the settings of a hyperlink hover as eight raw string attributes plus optional Snd and
 * ExtLst children, so an element read from a parser can be written back. Unlike HlinkClick, it has
 * no getters or setters of its own. getChildren emits snd before extLst, whatever order they
 * arrived in.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PresentationElements;

/**
 * Mirrors HlinkClick, writing the id back under "r:id".
 */
public class HlinkHover extends XSLFFullRoundtripContainer {
	
	/**
	 * Each string field holds attribute text unchanged; null means the attribute was absent.
	 */
	private String action;
	private String endSnd;
	private ExtLst extLst;
	private String highlightClick;
	private String history;
	private String id;
	private String invalidUrl;
	private Snd snd;
	private String tgtFrame;
	private String tooltip;

	public HlinkHover() {
		super(PresentationElements.hlinkHover);
	}

	public HlinkHover(XmlPullParser xpp) {
		super(xpp);
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// Matched on the local name only. The namespace is ignored, and unknown names are dropped.
		if (name.equals("action"))
			action = value;
		else
			if (name.equals("endSnd"))
				endSnd = value;
			else
				if (name.equals("highlightClick"))
					highlightClick = value;
				else
					if (name.equals("history"))
						history = value;
					else
						if (name.equals("id"))
							id = value;
						else
							if (name.equals("invalidUrl"))
								invalidUrl = value;
							else
								if (name.equals("tgtFrame"))
									tgtFrame = value;
								else
									if (name.equals("tooltip"))
										tooltip = value;

	}

	@Override
	public final Hashtable<String, String> getAttributes() {
		Hashtable<String, String> t = new Hashtable<String, String>();
		// The null checks are needed because Hashtable rejects null values.
		if (action != null)
			t.put("action", action);
		if (endSnd != null)
			t.put("endSnd", endSnd);
		if (highlightClick != null)
			t.put("highlightClick", highlightClick);
		if (history != null)
			t.put("history", history);
		// The key here is "r:id", as in HlinkClick.
		if (id != null)
			t.put("r:id", id);
		if (invalidUrl != null)
			t.put("invalidUrl", invalidUrl);
		if (tgtFrame != null)
			t.put("tgtFrame", tgtFrame);
		if (tooltip != null)
			t.put("tooltip", tooltip);
		return t;
	}

	@Override
	public final List<XPOIStubObject> getChildren() {
		// The order is fixed as snd then extLst. Empty slots are skipped, so an element with no
		// children yields an empty list.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (snd != null)
			children.add(snd);
		if (extLst != null)
			children.add(extLst);
		return children;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A repeated child of either type overwrites the earlier one.
		if (child instanceof ExtLst)
			extLst = (ExtLst) child;
		if (child instanceof Snd)
			snd = (Snd) child;
	}
}
