/*
 * Leaf element carrying one integer amount in its val attribute, used as the value child of
 * Spacing, which renames it to switch units. The attribute is parsed with Integer.parseInt and is
 * written back only when set; the element has no children.
 */
package org.apache.poi.xslf.usermodel.paragraphproperties;

import java.util.Hashtable;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xslf.model.XSLFFullRoundtripContainer;
import org.xmlpull.v1.XmlPullParser;

import unnamed.QualifiedName;

public class SpacingVal extends XSLFFullRoundtripContainer
{
	public Integer val;

	public SpacingVal(QualifiedName qName)
	{
		super(qName);
	}
	
	public SpacingVal(XmlPullParser parser)
	{
		super(parser);
	}
	
	@Override
	public final Hashtable getAttributes()
	{
		Hashtable hashtable = new Hashtable();
		if(this.val != null)
		{
			hashtable.put("val", this.val.toString());
		}
		return hashtable;
	}
	
	@Override
	public final List getChildren() {
		return null;
	}
	
	@Override
	protected final void applyAttribute(String name, String value, String rawName)
	{
		if(name.equals("val"))
		{
			val = Integer.parseInt(value);
		}
	}

	@Override
	protected final void onChildAdded(XPOIStubObject obj) {
	}
}
