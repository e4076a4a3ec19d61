/*
 * Parses the workbook part. It resets the ExternalReferenceHandler counter, then registers the
 * workbook, sheet and workbook-view handlers, each given the workbook. configure routes
 * pivotCaches, pivotCache, customWorkbookViews, definedNames and extLst to the roundtrip handler.
 */
package unnamed;

public final class WorkbookHandlers extends MemoryGuardParser {
	public WorkbookHandlers(ExcelWorkbook workbook) {
		super(workbook.getSheetFormats());

		ExternalReferenceHandler.resetCounter();

		registerHandler(new WorkbookHandler(workbook));
		registerHandler(new SheetHandler(workbook));
		registerHandler(new WorkbookViewParser(workbook));
	}

	@Override
	protected final void configure(RoundtripHandler handler) {
		registerHandler(SpreadsheetTags.pivotCaches, handler);
		registerHandler(SpreadsheetTags.pivotCache, handler);
		registerHandler(SpreadsheetTags.customWorkbookViews, handler);
		registerHandler(SpreadsheetTags.definedNames, handler);
		registerHandler(SpreadsheetTags.extLst, handler);
 	}
}
