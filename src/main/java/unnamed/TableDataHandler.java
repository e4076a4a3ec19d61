/*
 * Turns a table element into an XPOITableData and files it on the sheet passed in at construction.
 * parseElement builds the object from the parser positioned at the element. finishElement then
 * copies the ref, id, name, displayName and totalsRowShown attributes onto it and stores it with
 * putTableData under the part name.
 */
package unnamed;

import org.apache.poi.commonxml.model.XPOIStubObject;
import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOITableData;
import org.xmlpull.v1.XmlPullParser;

final class TableDataHandler extends ElementHandler {
	private TableHandlers owner;
	private XPOISheet sheet;
	private String partName;

	TableDataHandler(TableHandlers owner, XPOISheet sheet, String parts) {
		super();
		this.owner = owner;
		this.sheet = sheet;
		this.partName = parts;
	}

	@Override
	public final QualifiedName getTagName() {
		return TableHandlers.tableTag;
	}

	@Override
	public final XPOIStubObject parseElement(XmlPullParser parser, XPOIStubObject data) {
			return new XPOITableData(parser);
	}

	@Override
	public final void finishElement(XmlPullParser parser, XPOIStubObject parent, XPOIStubObject stub) {
		// A stub of any other type is ignored, and nothing is stored for it.
		if (stub != null && stub instanceof  XPOITableData) {
			XPOITableData tableData = (XPOITableData) stub;

			// Each attribute is set only when present, and a missing one leaves that property as
			// the constructor left it. Values pass through as raw strings: totalsRowShown="0"
			// reaches setTotalRowShown as "0".
			String val = stub.getAttribute("ref");
			if (val != null)
				tableData.setReference(val); // pull out the ref attribute
			val = stub.getAttribute("id");
			if (val != null)
				tableData.setId(val); // pull out the id attribute
			val = stub.getAttribute("name");
			if (val != null)
				tableData.setName(val); // pull out the name attribute
			val = stub.getAttribute("displayName");
			if (val != null)
				tableData.setDisplayName(val); // pull out the displayName attribute
			val = stub.getAttribute("totalsRowShown");
			if (val != null)
				tableData.setTotalRowShown(val); // pull out the totalsRowShown attribute

			sheet.putTableData(partName, tableData);
		}
	}

}
