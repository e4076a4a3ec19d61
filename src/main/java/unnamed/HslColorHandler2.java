/*
 * Creates an XPOIHSLColor from the parser for a DrawingML hslClr element and returns it. It also
 * registers the color in the shared XPOIColorScheme under the parent element's local name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIColorScheme;
import org.apache.poi.xssf.usermodel.XPOIHSLColor;
import org.xmlpull.v1.XmlPullParser;

public class HslColorHandler2 extends ElementHandler 
{
	private static final QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main", "hslClr");
	
	@Override
    public final QualifiedName getTagName()
    {
		  return tagName;
    }	
	
	@Override
	public XPOIStubObject parseElement(XmlPullParser parser,
        XPOIStubObject parent)
	{
		XPOIHSLColor newColor = new XPOIHSLColor(parser);
    
    // With no parent or no parent name, the color is returned but not registered. For example, a
    // parent named accent1 files it under "accent1".
    if ((parent != null) && (parent.getQualifiedName() != null))
    {
    	// Add this color to the color scheme
    	XPOIColorScheme.getInstance().addColor(parent.getQualifiedName().getLocalName(), newColor);
    }
    
    return newColor; 	
	}
}
