package org.apache.poi.xwpf.model;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PackageContext;
import unnamed.ParseContext2;

/**
 * A block of a document's body: a paragraph or a table. Blocks are kept in the package context
 * under their shared id; the document lists them by id in order, and each block knows the block
 * before it.
 */
public class XPOIBlock extends XPOICachedObject
{
	private static final long serialVersionUID = 1L;

	/** The document the block was read into or made for. */
	protected transient ParseContext2 document;

	/** The block before this one in its body, or null for the first. */
	public transient XPOIBlock previousBlock;

	public XPOIBlock()
	{
	}

	public XPOIBlock(PackageContext cache, ParseContext2 document)
	{
		super(cache);
		this.document = document;
	}

	public XPOIBlock(XmlPullParser parser, PackageContext cache, ParseContext2 document)
	{
		super(parser, cache);
		this.document = document;
	}

	public final XPOIBlock a_7()
	{
		return previousBlock;
	}

	public final void a(XPOIBlock previousBlock)
	{
		this.previousBlock = previousBlock;
	}

	/**
	 * The block as a paragraph, or null when it is a table.
	 */
	public final XParagraph a_9()
	{
		return this instanceof XParagraph ? (XParagraph) this : null;
	}

	/**
	 * Appends the block, under its shared id, to the end of the document's body.
	 */
	public final void registerBlock()
	{
		document.addBlock(getSharedId());
	}
}
