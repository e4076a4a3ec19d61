/*
 * Creates an XPOIHyperLink for a hyperlink element, using the sheet found as the parent of the
 * given object. It then resolves the link's target through that sheet's relationships and adds the
 * link to the shared HyperlinkRegistry.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOIHyperLink;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * Hyperlink element handler
 * Defines the hyperlink with a cell region reference inside a sheet.
 */
public final class HyperlinkHandler extends ElementHandler
{
	private final static QualifiedName tagName = new QualifiedName
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "hyperlink");
	
	private ExcelWorkbook workbook = null;
	
	public HyperlinkHandler(ExcelWorkbook aWorkbook)
	{
	  super();
	  workbook = aWorkbook;
	}
	

	@Override
  public final QualifiedName getTagName()
  {
	  return tagName;
  }

	@Override
  public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject stub)
  {
	 // The sheet is taken from the argument's parent, not the argument itself, and is null unless
	 // that parent is an XPOISheet.
	 XPOISheet sheet =
		  stub != null && stub.getParent() != null && stub.getParent() instanceof XPOISheet
		  	? (XPOISheet)stub.getParent()
		  	: null;
	  workbook = workbook;
    XPOIHyperLink newlink = new XPOIHyperLink(parser, sheet);
    // The link is returned either way. Any failure in this block, including a missing argument or
    // a parent that is not a sheet, is only logged, and the link then stays out of the registry.
    try
    {
    		newlink.setLink(
    				workbook.getOfficeDocument().findRelationshipById(((XPOISheet)stub.getParent()).getSheetId().getId()).getTargetById(newlink
						    				.getId2())
			);
	HyperlinkRegistry.getInstance().addLink(newlink);
    } catch (Throwable th)
    {
    	AppLog.logException(th);
    }
    return newlink;
  }
}
