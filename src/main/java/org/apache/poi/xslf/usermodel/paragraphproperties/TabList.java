package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

/**
 * Ordered list of tab stops; children of any other type are dropped.
 */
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
	public final Hashtable a_25()
	{
		return null;
	}
	
	@Override
	public final List a_4() {
		java.util.List list = new ArrayList();
		// Returns a copy, so changing the returned list leaves the stored stops unchanged.
		list.addAll(tabs);
		return list;
	}
	
	@Override
	protected final void a(String name, String value, String rawName)
	{
	}

	@Override
	protected final void a_(XPOIStubObject obj)
	{
		if(obj instanceof TabStop)
		{
			tabs.add((TabStop)obj);
		}
	}
	
	// Starts over with a fresh, empty tab list.
	@Override
	protected final void b_12()
	{
		tabs = new ArrayList();
	}
}
