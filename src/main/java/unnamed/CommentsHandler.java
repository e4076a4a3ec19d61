/*
 * Creates an XPOIComments from the parser for the comments element. When the element ends, it
 * parses the body and installs the object on the sheet given to the constructor.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIComments;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Comments element handler
 * Parses a set of comment elements and sets them on the sheet.
 */
public final class CommentsHandler extends ElementHandler
{ 
	private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "comments");
	
	private XPOISheet sheet = null;
	
	public CommentsHandler(XPOISheet theSheet)
	{
		sheet = theSheet;
	}
	
	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}
	
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent) 
	{
		return new XPOIComments(parser);
	}
	
	@Override
	public final void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject newobj) 
	{
		// The body is parsed before setComments runs, so the sheet receives a filled object.
		// newobj is cast without a check and must be the XPOIComments from parseElement.
		newobj.parseBody();

		sheet.setComments((XPOIComments)newobj);
	}

}
