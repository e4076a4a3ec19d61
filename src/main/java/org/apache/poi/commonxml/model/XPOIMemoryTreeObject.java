/*
 * Extends the cached object with a table from ids to objects, which getObject searches. An unknown
 * id gives null, and a null id throws NullPointerException.
 */
package org.apache.poi.commonxml.model;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PackageContext;

public class XPOIMemoryTreeObject extends XPOICachedObject 
{
	public XPOIMemoryTreeObject(PackageContext cache) {
		super(cache);
	}

  @SuppressWarnings({"unchecked","rawtypes"})
	protected Hashtable m_objIds = new Hashtable();
  
  public XPOIMemoryTreeObject(XmlPullParser parser, PackageContext cache)
  {
    super(parser, cache);
  };
	
	public final Object getObject(Integer id) { return m_objIds.get(id); }
}
