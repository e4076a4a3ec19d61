/*
 * Handles the border element. It creates an XPOICellBorders from the parser, hands it to the four
 * side handlers through their static setBorders, registers it with XPOIBordersContainer and
 * returns it.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIBordersContainer;
import org.apache.poi.xssf.usermodel.XPOICellBorders;
import org.xmlpull.v1.XmlPullParser;

public final class BorderParser extends ElementHandler
{
	private static final QualifiedName tag = QualifiedName.intern(
         "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "border");

    @Override
    public final QualifiedName getTagName() {
        return tag;
    }
    
    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject current) {
		final XPOICellBorders borders = new XPOICellBorders(parser);
        
		// The side handlers keep this reference in static fields and use it when their own
		// elements are parsed, so it is set here first.
		LeftBorderHandler.setBorders(borders);
		RightBorderHandler.setBorders(borders);
		TopBorderHandler.setBorders(borders);
		BottomBorderParser.setBorders(borders);
		
		XPOIBordersContainer.getInstance();
		XPOIBordersContainer.addBorders(borders);
		
		return borders;
    }
}
