package org.apache.poi.xwpf.usermodel;

import org.apache.poi.xwpf.model.XBlockCollection;

import unnamed.DocumentContext;

public class XHeaderFooter extends XBlockCollection
{
	/**
	 * Current table nesting depth; a byte, so more than 127 levels of nesting wraps negative.
	 */
	private byte inTable = 0;
	
	public XHeaderFooter(DocumentContext dc)
	{
		super(dc);
	}
	
	@Override
	public final byte getDepth()
	{
		return inTable;
	}
	
	@Override
	public final void changeDepth(boolean up)
	{
		if(up)
		{
			inTable++;
		}
		else
		{
			inTable--;
		}
	}
	
	@Override
	public final boolean isNested()
	{
		return inTable > 0; 
	}
	
	@Override
	public final int getSharedId()
	{
		return m_sharedID;
	}
}
