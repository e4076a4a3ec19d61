/*
 * Reads a mergeCell element's ref attribute and stores it on the parent sheet as a property whose
 * MergeOptions value is null, returning null.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.xmlpull.v1.XmlPullParser;

/**
 * MergeCell element handler
 * Registers a merged cell range with its parent sheet.
 */
public final class MergeCellHandler extends ElementHandler
{
	private final static QualifiedName tagName = QualifiedName.intern
			("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "mergeCell");
	
	@Override
	public final QualifiedName getTagName() 
	{
		return tagName;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent) 
	{
		XPOIStubObject stub = super.parseElement(parser, parent);
		String ref = stub.getAttribute("ref");
		
		// For example, ref "A1:B2" becomes a property key with a null value. A missing ref raises
		// RuntimeException, which ends the parse.
		if ((stub != null) && (ref != null))
		{
			MergeOptions tempOptions = null;
			((XPOISheet)parent).putProperty(ref, tempOptions);
		}
		else throw new RuntimeException("refis required for mergeCell according to 2007 specification!");
		
		return null;
	}
}
