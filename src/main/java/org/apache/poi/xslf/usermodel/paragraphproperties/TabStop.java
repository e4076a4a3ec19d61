/*
 * One tab stop element with an alignment token and an integer position. applyAttribute stores the
 * algn and pos attributes, parsing pos with Integer.parseInt, which throws NumberFormatException
 * on non-integer text. getAttributes writes back only the values that are set, under the same
 * names. It is a leaf: it returns no children and ignores added ones.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;

public class TabStop 
extends XSLFFullRoundtripContainer
{
	private String alignment;
	
	private Integer pos;
	
	@Override
	public final Hashtable getAttributes()
	{
		Hashtable hashtable = new Hashtable();
		if(this.alignment != null)
		{
			hashtable.put("algn", this.alignment);
		}
		if(this.pos!= null)
		{
			hashtable.put("pos", this.pos.toString());
		}
		return hashtable;
	}
	
	@Override
	public final List getChildren() {
		return  null;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String rawName)
	{
		if(name.equals("algn"))
		{
			alignment = value;
		}
		else if(name.equals("pos"))
		{
			pos = Integer.parseInt(value);
		}
	}
	
	public TabStop(XmlPullParser parser)
	{
		super(parser);
	}
	
	public TabStop()
	{
		super(DrawingMlNames.tabName);
	}
	
	@Override
	protected final void onChildAdded(XPOIStubObject obj)
	{
	}
}
