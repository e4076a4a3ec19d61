/*
 * Represents a header or footer reference element of a section. parseStart reads its id and type
 * attributes. parseBody then hands this object to the parent XSectionProperties, choosing the
 * first, odd or even slot from the type and the header or footer setter from the element's local
 * name. A type other than first, default or even, or a parent of another class, leaves it
 * unregistered.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.commonxml.model.XPOICachedObject;
import org.xmlpull.v1.XmlPullParser;

public class XHeaderFooterReference extends XPOICachedObject
{	
	private String m_LocalName;
	private String m_ReferenceId;
	private String m_type;
	
	public XHeaderFooterReference( )
    {
	}

	/**
	 * Fills the fields directly; the parse methods later overwrite them.
	 */
	public XHeaderFooterReference( final String localname, final String type, final String referenceId )
    {
    	m_LocalName = localname;
    	m_type = type;
    	m_ReferenceId = referenceId;
    }
    
    public final String getReferenceId()
    {
    	return m_ReferenceId;
    }
    
    @Override
    public final void parseBody()
    {
    	super.parseBody();
    	
    	if( parent != null && parent instanceof XSectionProperties )
    	{
    		if( "first".equals(m_type) )
	    	{
    			// Any local name other than headerReference is taken as a footer reference.
    			if( "headerReference".equals(m_FullName.getLocalName()) )
    			{
    				((XSectionProperties)parent).setFirstHeaderReference(this);
    			}
    			else
    			{
    				((XSectionProperties)parent).setFirstFooterReference(this);
    			}	    		
	    	}
	    	else if( "default".equals(m_type))
	    	{
	    		// The default type fills the odd slots.
	    		if( "headerReference".equals(m_FullName.getLocalName()) )
	    		{
	    			((XSectionProperties)parent).setOddHeaderReference(this);
	    		}
	    		else
	    		{
	    			((XSectionProperties)parent).setOddFooterReference(this);
	    		}
	    	}
	    	else if( "even".equals(m_type))
	    	{
	    		if( "headerReference".equals(m_FullName.getLocalName()) )
	    		{
	    			((XSectionProperties)parent).setEvenHeaderReference(this);
	    		}
	    		else
	    		{
	    			((XSectionProperties)parent).setEvenFooterReference(this);
	    		}	 
	    	}
    	}
    	
    	// Runs after registration and replaces any local name given to the constructor.
    	m_LocalName = getQualifiedName().getLocalName();
    }
    
	@Override
	public final void parseStart(final XmlPullParser xml)
	{
		super.parseStart(xml);
		
		// Only the id and type attributes are captured here; the slot is chosen later, in
		// parseBody.
		m_ReferenceId = getAttribute("id");
		m_type = getAttribute("type");
	}

	public final String getType()
	{
		return m_type;
	}
	
	public final String getLocalName()
	{
		return m_LocalName;
	}
	
	@Override
	public String toString()
	{
		return super.toString() + " m_ReferenceId  " + m_ReferenceId  + " : " + m_type;
	}
}
