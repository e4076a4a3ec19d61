/*
 * Parses the spreadsheetml colors element: after calling the base parseBody it skips indexedColors
 * children and, for an mruColors child, stores a new XPOIMRUColors in a static field shared by all
 * instances. Indexed colors are served by the XPOIIndexedColors singleton rather than by this
 * object.
 */
package org.apache.poi.xssf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIColorsContainer extends XPOIStubObject
{
private static XPOIMRUColors        mruColors;

public XPOIColorsContainer( XmlPullParser parser )
    {
    super( parser );
    }

public static XPOIIndexedColors getIndexedColors()
    {
    return XPOIIndexedColors.getInstance();
    }

@Override
public final void parseBody()
    {
    super.parseBody();
    if ( getQualifiedName().getNamespace().equals( "http://schemas.openxmlformats.org/spreadsheetml/2006/main" ) )
	{
	if ( children != null )
	    for ( XPOIStubObject c : ( List<XPOIStubObject> ) children )
		{
		if ( c.getQualifiedName().getLocalName().equals( "indexedColors" ) )
		    continue;
		if ( c.getQualifiedName().getLocalName().equals( "mruColors" ) )
		    mruColors = new XPOIMRUColors( ( byte ) 0 );
		}
	}
    finishParse();
    }
}
