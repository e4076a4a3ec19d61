/*
 * Adds an optional text value to the stub object and serializes it through Externalizable as a
 * version long, then a presence bitmask, then the text when bit 0 is set.
 */
package org.apache.poi.commonxml.model;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import unnamed.EscherShapeUtils;

public class PartialRoundtripObject extends XPOIStubObject implements Externalizable
{	
	public String getText() { return text; }
	protected String text;
	
	private static final long serialVersionUID = 2349015172661188917L;
	
	@Override
	public void readExternal(ObjectInput oi) throws IOException
	{
		EscherShapeUtils.checkSerialVersion(serialVersionUID, this, oi);
		int bitmask = oi.readInt();
		// A zero mask means text was null when written, so the field keeps its current value.
		if(bitmask==0)
			return;
		if((bitmask&1)!=0)
			text = oi.readUTF();
	}
	
	@Override
	public void writeExternal(ObjectOutput oo) throws IOException
	{
		int bitmask=0;
		if(text!=null)
			bitmask|=1;
		oo.writeLong(serialVersionUID);
		oo.writeInt(bitmask);
		if(bitmask!=0)
		{
			if((bitmask&1)!=0)
				oo.writeUTF(text);
		}
	}
}
