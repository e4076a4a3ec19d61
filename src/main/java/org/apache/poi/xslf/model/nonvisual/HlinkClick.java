/*
 * Keeps the settings of a hyperlink click: eight attributes stored as raw strings and optional Snd
 * and ExtLst children. applyAttribute matches attributes by local name and getAttributes writes
 * them back, with id going out under the prefixed key "r:id". getId, setId and setInvalidUrl give
 * direct access to two of the strings.
 */
package org.apache.poi.xslf.model.nonvisual;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.ExtLst;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class HlinkClick extends XSLFFullRoundtripContainer {
	private String action;
	private String endSnd;
	private ExtLst extLst;
	private String highlightClick;
	private String history;
	/**
	 * Read under the name "id" but written back under "r:id".
	 */
	private String id;
	private String invalidUrl;
	private Snd snd;
	private String tgtFrame;
	private String tooltip;

	public HlinkClick() {
		super(DrawingMlNames.hlinkClickName);
	}

	public HlinkClick(XmlPullParser xpp) {
		super(xpp);
	}

	/**
	 * Returns the raw stored id, or null if none was read or set.
	 */
	public final String getId() {
		return id;
	}

	@Override
	protected final void applyAttribute(String name, String value, String namespace) {
		// An else-if chain on the local name. The namespace is not checked, and unknown names are
		// dropped.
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
		if (action != null)
			t.put("action", action);
		if (endSnd != null)
			t.put("endSnd", endSnd);
		if (highlightClick != null)
			t.put("highlightClick", highlightClick);
		if (history != null)
			t.put("history", history);
		// The key carries the r: prefix, while applyAttribute matched the plain name.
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
		// snd always comes before extLst, and empty slots are skipped.
		List<XPOIStubObject> children = new ArrayList<XPOIStubObject>();
		if (snd != null)
			children.add(snd);
		if (extLst != null)
			children.add(extLst);
		return children;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject child) {
		// A later child of the same type replaces an earlier one.
		if (child instanceof ExtLst)
			extLst = (ExtLst) child;
		if (child instanceof Snd)
			snd = (Snd) child;
	}

	/**
	 * Passing null removes the r:id entry from what getAttributes returns.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	public final void setInvalidUrl(String url) {
		this.invalidUrl = url;
	}

}
