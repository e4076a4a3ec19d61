/*
 * Reads an autoFilter element inside a sheet. When the element carries a ref attribute, it stores
 * an XPOIAutoFilter on that sheet, with the two corners of the range split out of ref. Under any
 * other parent, only an error is logged. The method returns null in every case.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIAutoFilter;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

public final class AutoFilterParser extends ElementHandler {
    private static final QualifiedName tag;

    static {
        tag = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "autoFilter");
    }

    @Override
    public final QualifiedName getTagName() {
        return AutoFilterParser.tag;
    }

    @Override
    public final XPOIStubObject parseElement(final XmlPullParser parser, final XPOIStubObject parent) {
        if (parent instanceof XPOISheet) {
        	// The generic parse gives access to the element's attributes. A null result or a
        	// missing ref means no filter is created or set.
        	XPOIStubObject element = super.parseElement(parser, parent);
        	
            if (element != null && element.hasAttribute("ref")) {
                final XPOIAutoFilter autoFilter = new XPOIAutoFilter(parser);

                String rangeStr = element.getAttribute("ref");
                
                // ref holds a range like A1:P200
                autoFilter.setLeftTopValue(CellAddress.beforeColon(rangeStr));
                autoFilter.setRightBottomValue(CellAddress.afterColon(rangeStr));

                ((XPOISheet)parent).setAutoFilter(autoFilter);
            }
            
        }else{
        	AppLog.errorMessage("Parent object must be instance of XPOISheet!");
        }
        return null;
    }
}
