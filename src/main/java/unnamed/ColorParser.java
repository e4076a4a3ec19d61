/*
 * Handles the color element by building an XPOIColor from its attributes and giving it to the
 * current object when that object is a ColorSetter.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColor;
import org.xmlpull.v1.XmlPullParser;

public final class ColorParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "color");
	
	@Override
	public final QualifiedName getTagName()
	{
		return tag;
	}
	
	
	@Override
	public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		XPOIStubObject element = super.parseElement(parser, current);
		
		if (current != null){
			final XPOIColor color = new XPOIColor(element);
			
			if (current instanceof ColorSetter)
			{
				((ColorSetter)current).setColor(color);
			}
			else
			{
				// A non-null current that is not a ColorSetter gets the parsed element back
				// instead. A null current yields null.
				return element;
			}
		}
		return null;
	}
}
