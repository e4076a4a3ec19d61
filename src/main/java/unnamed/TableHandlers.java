/*
 * Parses one table part. A single handler reads the table element into the given sheet under
 * partName, while autoFilter, sortState, tableColumns and tableStyleInfo go to the roundtrip
 * handler.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet;

public final class TableHandlers extends MemoryGuardParser {

	/**
	 * TableDataHandler returns this name from getTagName.
	 */
	final static QualifiedName tableTag = new QualifiedName(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "table");

	public TableHandlers(ExcelWorkbook workbook, XPOISheet xpoiSheet, String partName) {
		super(workbook.getSheetFormats());

		registerHandler(new TableDataHandler(this, xpoiSheet, partName));
	}

	@Override
	protected final void configure(RoundtripHandler handler) {
		registerHandler(SpreadsheetTags.autoFilter, handler);
		registerHandler(SpreadsheetTags.sortState, handler);
		registerHandler(SpreadsheetTags.tableColumns, handler);
		registerHandler(SpreadsheetTags.tableStyleInfo, handler);
	}
}
