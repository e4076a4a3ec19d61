/*
 * Builds an XPOICommentData from the parser when a comment element starts. When the element ends,
 * finishElement copies the ref, authorId, guid and shapeId attributes into that object's setters
 * and then parses its body. finishElement works on the object that parseElement returned, so
 * parseElement must run first.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICommentData;
import org.xmlpull.v1.XmlPullParser;

/**
 * Comment element handler
 * Parses an individual comment element.
 */
public final class CommentHandler extends ElementHandler
{ 
	private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "comment");
	
	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}
	
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent) 
	{
		return new XPOICommentData(parser);
	}
	
	@Override
	public final void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject newobj) 
	{
		if ((newobj != null) && (newobj instanceof XPOICommentData))
		{			
			XPOICommentData currentComment = (XPOICommentData)newobj;
			
			// A setter is called only when its attribute is present, so a missing attribute leaves
			// that field as the object had it.
			String value = currentComment.getAttribute("ref");
			if (value != null) currentComment.setReference(value);
			value = currentComment.getAttribute("authorId");
			if (value != null) currentComment.setAuthorId(value);
			value = currentComment.getAttribute("guid");
			if (value != null) currentComment.setGuid(value);
			value = currentComment.getAttribute("shapeId");
			if (value != null) currentComment.setShapeId(value);
			currentComment.parseBody();
		}
	}
}
