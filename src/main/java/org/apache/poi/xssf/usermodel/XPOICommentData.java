/*
 * Represents one comment element of a spreadsheetml comments part. parseBody collects its r
 * children into richTextRuns, and the author id, reference, guid and shape id are held as plain
 * fields with setters.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public class XPOICommentData extends XPOIStubObject
{
private String                      authorId;

private String                      commentText;

private String                      guid;

private String                      reference;

private String                      shapeId;

/**
 * Filled in document order by parseBody and returned as is by getRichTextRuns; it is never
 * cleared, so a second parseBody call would append the runs again.
 */
private List                        richTextRuns                  = new ArrayList();

public XPOICommentData( XmlPullParser parser )
    {
    super( parser );
    }


public final String getAuthorId()
    {
    return authorId;
    }

public final List getRichTextRuns()
    {
    return richTextRuns;
    }

/**
 * &#160;collects the rich text run children elements of this delegate reference
 */
@Override
public final void parseBody()
    {
    super.parseBody();
    // Children are scanned only when the element is in the spreadsheetml main namespace; otherwise
    // richTextRuns stays empty.
    if ( "http://schemas.openxmlformats.org/spreadsheetml/2006/main".equals( getQualifiedName().getNamespace() ) )
	if ( children != null )
	    for ( XPOIStubObject c : ( List<XPOIStubObject> ) children )
		{
		if ( "r".equals( c.getQualifiedName().getLocalName() ) )
		    {
		    // The cast requires the parsed child for an r element to be an XPOIRichTextRun; any
		    // other type throws ClassCastException.
		    XPOIRichTextRun run = ( XPOIRichTextRun ) c;
		    richTextRuns.add( run );
		    }
		}
    finishParse();
    }

public final void setAuthorId( String authorId )
    {
    this.authorId = authorId;
    }

public final String getReference()
    {
    return reference;
    }

public final void setReference( String reference )
    {
    this.reference = reference;
    }

public final void setGuid( String guid )
    {
    this.guid = guid;
    }

public final void setShapeId( String shapeId )
    {
    this.shapeId = shapeId;
    }
}
