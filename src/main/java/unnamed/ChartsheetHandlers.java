/*
 * Parses a chartsheet with one external-reference handler, and configure routes no tags to the
 * roundtrip handler.
 */
package unnamed;

public final class ChartsheetHandlers extends MemoryGuardParser {
	public ChartsheetHandlers(ExcelWorkbook workbook) {
		super(workbook.getSheetFormats());

		registerHandler(new ExternalReferenceHandler(workbook));
	}

	@Override
	protected final void configure(RoundtripHandler handler) {
	}
}
