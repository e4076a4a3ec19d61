/*
 * Handles an externalBook element. It finds the part named by the constructor's relation id,
 * resolves the element's id attribute through that part's relationships to a target, and records
 * the target with the workbook under the external index.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * externalBook element handler
 * Resolves the target of the referenced external book and registers it with the workbook.
 */
final public class ExternalBookHandler extends ElementHandler
{ 
	private final static QualifiedName tagName = QualifiedName.intern("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "externalBook");
	private ExcelWorkbook workbook;
	private String relationId;
	private int sheetIndex;
  
	public ExternalBookHandler(ExcelWorkbook aWorkbook, String aRelationId, int externalIndex)
	{
		workbook = aWorkbook;
		relationId = aRelationId;
		sheetIndex = externalIndex;
	}

	@Override
	public final QualifiedName getTagName()
	{
		return tagName;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser,
			XPOIStubObject parent)
	{
		PackageItem module = null;
		DocumentOutput rels =
			workbook.getOfficeDocument().getRelationships();
		// The part is looked up before the id attribute is read, but it is only used when id is
		// non-null.
		module = rels.findById(relationId);
   
		XPOIStubObject stub = super.parseElement(parser, parent);
		String id = stub.getAttribute("id");
		if (id != null)
		{
			DocumentOutput subRels =
				module.getRelationships();
			String target = subRels.getTargetById(id);
			// The pending entry ties together three values: the external index from the
			// constructor, the resolved target, and the outer relation id.
			workbook.addPendingNote(sheetIndex, target, relationId);
		}
		return null;
	}
  
}
