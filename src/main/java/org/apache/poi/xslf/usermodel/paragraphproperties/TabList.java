/*
 * Collects the tab stops of a paragraph. Parsed children that are TabStop instances are appended
 * in arrival order; other children are not kept. getChildren returns a new list holding the same
 * stops, so changing that list leaves the stored one alone. The element has no attributes.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TabList 
extends XSLFFullRoundtripContainer
{
	private ArrayList tabs = new ArrayList();

	public TabList(XmlPullParser parser)
	{
		super(parser);
	}
	
	public TabList()
	{
		super(DrawingMlNames.tabLstName);
	}
	
	@Override
	public final Hashtable getAttributes()
	{
		return null;
	}
	
	@Override
	public final List getChildren() {
		java.util.List list = new ArrayList();
		list.addAll(tabs);
		return list;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String rawName)
	{
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj)
	{
		if(obj instanceof TabStop)
		{
			tabs.add((TabStop)obj);
		}
	}
	
	// Starts over with a fresh, empty tab list.
	@Override
	protected final void onCloned()
	{
		tabs = new ArrayList();
	}
}
