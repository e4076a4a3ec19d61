/*
 * Reads footnote numbering settings from the parsed child elements. Each child whose qualified
 * name is numFmt, numRestart, numStart or pos in the WordprocessingML main namespace supplies its
 * val attribute to the matching field, and a numFmt child also supplies its format attribute.
 * parseBody fills the fields, then the getters return them as raw strings, or null where no such
 * child carried the attribute.
 */
package org.apache.poi.xwpf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.QualifiedName;

/**
 * Footnote properties read from the child elements.
 */
public class XFootnoteProperties extends XPOIStubObject
{
	private String numFmt;
	
	private String numFmtFormat;
	
	private String numRestart;
	
	private String numStart;
	
	private String pos;
	
	public final String getNumRestart()
	{
		return numRestart;
	}
    
    @Override
	public final void parseBody()
    {
    	QualifiedName nameNumFmt = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numFmt");
    	QualifiedName nameNumRestart = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numRestart");
    	QualifiedName nameNumStart = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","numStart");
    	QualifiedName namePos = QualifiedName.intern("http://schemas.openxmlformats.org/wordprocessingml/2006/main","pos");
    	
    	// With no children every field stays null, and finishParse still runs.
    	if( children != null )
    	{
    		for(XPOIStubObject property : (List<XPOIStubObject>)children)
    		{
    			if( property != null )
    			{
    				String val = property.getAttribute("val");
    				if( val != null )
    				{
    					// When several children share a name, the last one in child order wins.
    					if( nameNumFmt.equals(property.getQualifiedName()) )
    					{
    						numFmt = val;
    					}
    					else if( nameNumRestart.equals(property.getQualifiedName()) )
    					{
    						numRestart = val;
    					}
    					else if( nameNumStart.equals(property.getQualifiedName()) )
    					{
    						numStart = val;
    					}
    					else if( namePos.equals(property.getQualifiedName()) )
    					{
    						pos = val;
    					}
    			    }
    				
    				// Read separately from val, so a numFmt child without val can still set the
    				// format.
    				String format = property.getAttribute("format");
    				if( format != null )
    				{
    					if( nameNumFmt.equals(property.getQualifiedName()) )
    					{
	    					numFmtFormat = format;
	    				}
	    			}
	    		}
	    	}
	    }
        finishParse();
    }

	public final String getNumFmt()
	{
		return numFmt;
	}

	public final String getNumStart()
	{
		return numStart;
	}

	public final String getPos()
	{
		return pos;
	}

	public final String getNumFmtFormat()
	{
		return numFmtFormat;
	}
}
