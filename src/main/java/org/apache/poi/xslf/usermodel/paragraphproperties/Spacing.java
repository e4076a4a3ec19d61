/*
 * Holds one spacing element whose single value child carries the amount, with that child's element
 * name telling percent from points. Parsing files the child through onChildAdded and derives the
 * unit flags from its name. When set in code, setValue and setInPercent build and rename the
 * child, and must run in that order. The element itself carries no attributes.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.DrawingMlNames;
import unnamed.QualifiedName;

public class Spacing extends XSLFFullRoundtripContainer
{
	private SpacingVal spacingVal;
	
	private boolean isInPercent;
	
	private boolean isInPoints;
	

	@Override
	public final Hashtable getAttributes()
	{
		return null;
	}
	
	public final SpacingVal getSpacingVal()
	{
		return this.spacingVal;
	}

	@Override
	public final List getChildren()
	{
		List list = new ArrayList();
		if(this.spacingVal != null)
		{
			list.add(spacingVal);
		}
		return list;
	}

	public Spacing(XmlPullParser parser)
	{
		super(parser);
	}

	public Spacing(QualifiedName qName)
	{
		super(qName);
	}
	
	public final void setValue(int i)
	{
		// The value child is created lazily under the percent name. The unit flag is not touched
		// here, so callers follow with setInPercent.
		if(spacingVal == null)
		{
			spacingVal = new SpacingVal(DrawingMlNames.spcPctName);
		}
		spacingVal.val = i;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String rawName) {
	}
	
	/**
	 * Needs a value child to exist already, so call setValue(int) first; otherwise this throws
	 * NullPointerException.
	 */
	public final void setInPercent(boolean inPct)
	{
		isInPercent = inPct;
		if(inPct)
		{
			spacingVal.setName(DrawingMlNames.spcPctName);
		}
		else
		{
			spacingVal.setName(DrawingMlNames.spcPtsName);
		}
	}
	
	public final boolean isInPercent()
	{
		return isInPercent;
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj)
	{

		if(obj instanceof SpacingVal)
		{
			this.spacingVal = (SpacingVal) obj;
			// Unit flags come from the child's qualified name; a name matching neither leaves both
			// false.
			this.isInPercent = obj.getQualifiedName().equals(DrawingMlNames.spcPctName);
			this.isInPoints = obj.getQualifiedName().equals(DrawingMlNames.spcPtsName);
		}

	}
}
