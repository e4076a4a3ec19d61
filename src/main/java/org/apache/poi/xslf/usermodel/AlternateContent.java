/*
 * Keeps an alternate-content element for round-tripping: the choice children in document order, a
 * single fallback, and every attribute as it was read. applyAttribute captures the attributes and
 * getAttributes rebuilds them. getChildren lists the choices before the fallback.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.RoundtripPart;

public class AlternateContent extends XSLFFullRoundtripContainer {

	private Fallback fallback;
	private List choiceList = new ArrayList();
	private List attributes = new ArrayList();

	@Override
	public final Hashtable getAttributes() {
		Hashtable hashtable = new Hashtable();
		// The key joins relationId and partName and maps to contentType, so entries with the same
		// joined key overwrite each other.
		for (RoundtripPart roundtrippart : (List<RoundtripPart>) attributes)
			hashtable.put(roundtrippart.relationId + roundtrippart.partName,
					roundtrippart.contentType);

		return hashtable;
	}

	@Override
	public final List getChildren() {
		ArrayList arraylist = new ArrayList();
		arraylist.addAll(choiceList);
		if (fallback != null)
			arraylist.add(fallback);
		return arraylist;
	}

	/**
	 * The first choice, or null when there is none.
	 */
	public final Choice getChoice() {
		// When several choices were parsed, only the first is returned here.
		return choiceList.isEmpty() ? null : (Choice) choiceList.get(0);
	}

	public final Fallback getFallback() {
		return fallback;
	}

	@Override
	public final void parseBody() {
		super.parseBody();
	}

	@Override
	protected final void applyAttribute(String s, String s1, String s2) {
		RoundtripPart roundtrippart = new RoundtripPart(this, s, s1, s2);
		attributes.add(roundtrippart);
	}

	@Override
	protected final void onChildAdded(XPOIStubObject xpoistubobject) {
		// A later fallback replaces an earlier one, and other children are dropped.
		if (xpoistubobject instanceof Choice)
			choiceList.add((Choice) xpoistubobject);
		else if (xpoistubobject instanceof Fallback)
			fallback = (Fallback) xpoistubobject;
	}

	public AlternateContent(XmlPullParser xmlpullparser) {
		super(xmlpullparser);
	}
}
