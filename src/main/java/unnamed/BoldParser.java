/*
 * Handles the b element by reading its val attribute as a boolean and passing it to the current
 * object through StyleSetter.setBooleanValue. It returns null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

public final class BoldParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "b");

    @Override
    public final QualifiedName getTagName()
	{
        return tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		XPOIStubObject element = null;
        boolean bool;
        element = super.parseElement(parser, current);
		
        if (current != null)
		{
            final String boolValue = element.getAttribute("val");
            // A missing val counts as true, as do "true", "on" and "1". Any other value, such as
            // "0" or "false", gives false.
            bool = (boolValue == null) || boolValue.equals("true") || boolValue.equals("on") || boolValue.equals("1");
			
            final StyleSetter setter = (StyleSetter)current;
            setter.setBooleanValue(bool);
		}
		return null;
    }
}
