/*
 * Handles the spreadsheetml colors element. Each element matched through the interned tag becomes
 * a fresh XPOIColorsContainer, built from the parser at that point and returned to the caller.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorsContainer;
import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the colors element.
 */
public final class ColorsParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "colors");

    /**
     * Returns the colors tag
     */
    @Override
    public final QualifiedName getTagName()
	{
		return tag;
	}
	
	/**
	 * Creates new XPOIColorsContainer object
	 * @see org.apache.poi.xssf.usermodel.XPOIColorsContainer
	 */
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current)
	{
		return new XPOIColorsContainer(parser);
	}
}
