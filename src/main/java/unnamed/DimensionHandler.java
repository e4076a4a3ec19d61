package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIDimension;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Dimension element handler
 * Parses dimension element, which in turn populates sheet dimension data.
 * Sets the dimension on its parent sheet.
 */
public final class DimensionHandler extends ElementHandler
{ 
	private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dimension");
	
	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}
	
	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent) 
	{ 
		// Only logs when the parent is not a sheet, and no dimension is set in that case.
		if (!(parent instanceof XPOISheet)) AppLog.errorMessage("Parent object must be instance of XPOISheet!");
		else
		{
			XPOIStubObject stub = super.parseElement(parser, parent);
			String ref = null;
			
			// A dimension without ref is rejected outright rather than defaulted.
			if ((stub != null) && (stub.hasAttribute("ref"))) ref = stub.getAttribute("ref");
			else throw new RuntimeException("refis required for dimension according to 2007 specification!");
			
			XPOIDimension newDim = new XPOIDimension(parser);
			
			// A ref of "A1" is replaced by the shared object from XPOIDimension.create(), and the
			// parsed instance is discarded.
			if (ref.equals("A1"))
			{
				newDim = XPOIDimension.create();
			}
			else
			{
				// Splits a range such as "A1:D20" into "A1" and "D20".
				newDim.setLeftTopRef(CellAddress.beforeColon(ref));
				newDim.setRightBottomRef(CellAddress.afterColon(ref));
			}
			
			((XPOISheet)parent).setSheetDimension(newDim);
		}
		
		// Returns null, so no child object is built for this element.
		return null;
	}
}
