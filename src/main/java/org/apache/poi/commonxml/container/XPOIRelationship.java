/*
 * Models one relationship entry with an id, type, target and external-target flag, filled either
 * by parsing an element's attributes or through the setters after createWithId. writeTo serializes
 * the same fields back as a self-closing Relationship element, so parsing and then writing
 * reproduces those four attributes.
 */
package org.apache.poi.commonxml.container;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.PathOps;
import unnamed.QualifiedName;

public class XPOIRelationship extends XPOIStubObject 
{
	protected String m_target, m_type, m_id;
	protected boolean externalTargetMode;
	
	public XPOIRelationship() {}
	
	/**
	 * Private, so id-based construction goes through createWithId; it also sets the element name
	 * in the relationships namespace, which the no-argument constructor leaves unset.
	 */
	private XPOIRelationship(String id) 
	{
		this.m_id = id;
		setName(new QualifiedName("http://schemas.openxmlformats.org/package/2006/relationships", "Relationship"));
	}

	public static XPOIRelationship createWithId(String id) 
	{
		return new XPOIRelationship(id);
	}
	
	public final String getId() { return m_id; }

  public XPOIRelationship(XmlPullParser parser)
  {
    super(parser);
  };


  @Override
  public final void parseBody() 
  {
    super.parseBody();
    m_id = getAttribute("Id");
    m_type = getAttribute("Type");
    m_target = getAttribute("Target");
    // Any TargetMode other than exactly External, including a missing attribute, gives an internal
    // target.
    externalTargetMode = "External".equals(getAttribute("TargetMode"));

    finishParse();
  }

	public final void writeTo(final OutputStream out) throws IOException
	{
		out.write("<Relationship".getBytes());
		
		// Only the target is XML-escaped; id and type are written as stored, and getBytes uses the
		// platform default charset.
		out.write((" Id=\""+m_id+"\"").getBytes());
		out.write((" Type=\""+m_type+"\"").getBytes());
		out.write((" Target=\""+PathOps.escapeXml(m_target)+"\"").getBytes());
		
		if(externalTargetMode)
			out.write(" TargetMode=\"External\"".getBytes());
		
		out.write("/>".getBytes());
	}

	public final void setId(String id) {
		this.m_id = id;
	}

	public final void setExternalTargetMode(boolean externalTargetMode) {
		this.externalTargetMode = externalTargetMode;
	}

	public final boolean isExternalTargetMode() {
		return externalTargetMode;
	}

	public final String getType() {
		return m_type;
	}

	public final void setType(String type) {
		this.m_type = type;
	}

	public final String getTarget() {
		return m_target;
	}

	public final void setTarget(String target) {
		this.m_target = target;
	}
	
	@Override
	public String toString() {
		return getClass().getName()+"["+m_id+"==>"+m_target+" type="+m_type+"]";
	}
}
