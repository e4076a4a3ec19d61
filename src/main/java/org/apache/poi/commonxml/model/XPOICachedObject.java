/*
 * Attaches a package context to a stub object and lets it obtain a shared id, which stays -1 until
 * assignSharedId draws one from the context's generator.
 */
package org.apache.poi.commonxml.model;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PackageContext;

public class XPOICachedObject extends XPOIStubObject 
{
	protected int m_sharedID = -1;
	protected transient PackageContext cache;
	
	public XPOICachedObject() {}
	
	public XPOICachedObject(PackageContext cache) { this.cache = cache; }
	public XPOICachedObject(XmlPullParser parser, PackageContext cache)
	{
		super(parser);
		this.cache = cache;
	}
	
	public final PackageContext getCache() { return cache; }
	public final void setCache(PackageContext cache) { this.cache = cache; }


  public void assignSharedId()
  {
    // Needs a non-null cache, which the no-argument constructor leaves unset until setCache is
    // called.
    m_sharedID = cache.idGenerator.nextId();
    cache.register(this, m_sharedID);
  };

	public int getSharedId() { return m_sharedID; }
	public final void setSharedId(int sharedId) { this.m_sharedID = sharedId; }
}
