/*
 * Handles the commentList element in two steps. parseElement creates an XPOICommentsContainer from
 * the parser and returns it, and finishElement then has a container parse its body.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOICommentsContainer;
import org.xmlpull.v1.XmlPullParser;

public final class CommentListParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "commentList");
	
	@Override
	public final QualifiedName getTagName()
	{
		return tag;
	}

	
	@Override
	public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		return new XPOICommentsContainer(parser);
	}
	
	
	@Override
	public final void finishElement(final XmlPullParser parser,
		final XPOIStubObject current, final XPOIStubObject parent)
	{
		// Only an XPOICommentsContainer gets parseBody(). Anything else is ignored.
		if(parent != null && parent instanceof XPOICommentsContainer) {
			((XPOICommentsContainer)parent).parseBody();
		}
	}
}
