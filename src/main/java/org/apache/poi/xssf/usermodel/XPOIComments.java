/*
 * Holds the root of a spreadsheetml comments part; parseBody picks out its commentList and authors
 * children and casts them to the container types that the two getters return. Both stay null until
 * parseBody runs, and also when the element is in another namespace or lacks those children.
 */
package org.apache.poi.xssf.usermodel;

import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOIComments extends XPOIStubObject
{
private XPOICommentsContainer       commentsContainer             = null;

private XPOIAuthorsContainer        authorsContainer              = null;

public XPOIComments( XmlPullParser parser )
    {
    super( parser );
    }

public final XPOIAuthorsContainer getAuthorsContainer()
    {
    return authorsContainer;
    }

public final XPOICommentsContainer getCommentsContainer()
    {
    return commentsContainer;
    }

@Override
public final void parseBody()
    {
    super.parseBody();
    if ( "http://schemas.openxmlformats.org/spreadsheetml/2006/main".equals( getQualifiedName().getNamespace() ) )
	if ( children != null )
	    for ( XPOIStubObject c : ( List<XPOIStubObject> ) children )
		{
		// When a name appears more than once, the last such child replaces the earlier one.
		if ( "commentList".equals( c.getQualifiedName().getLocalName() ) )
		    commentsContainer = ( XPOICommentsContainer ) c;
		else if ( "authors".equals( c.getQualifiedName().getLocalName() ) )
		    authorsContainer = ( XPOIAuthorsContainer ) c;
		}
    finishParse();
    }
}
