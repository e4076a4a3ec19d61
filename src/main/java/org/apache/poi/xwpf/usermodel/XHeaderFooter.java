/*
 * A block collection for a header or footer that counts how deeply the parser is inside tables and
 * holds the package part it belongs to.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.xwpf.model.XBlockCollection;

import unnamed.DocumentContext;
import unnamed.PackageItem;

public class XHeaderFooter extends XBlockCollection
{
	/**
	 * Raised and lowered by changeDepth; any value above zero makes isNested true.
	 */
	private byte inTable = 0;

	/** The header or footer part; null for one that is not saved yet. */
	private PackageItem packageItem;
	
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

	public final PackageItem getPackageItem()
	{
		return packageItem;
	}

	public final void setPackageItem(PackageItem item)
	{
		packageItem = item;
	}
}
