/*
 * Three constructors build three unrelated parsers on the same base class. The no-argument one
 * resets the colour scheme and empties the rows and sheets of ExportState. It then registers theme
 * and colour handlers plus stubs for the twelve scheme colour slots. The workbook-and-context one
 * registers a string item handler with rich-text run and font property handlers, and the workbook,
 * relation id and sheet index one registers only an external book handler.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIColorScheme;

public final class ThemeHandlers extends ParserGuard {
	public ThemeHandlers() {
		XPOIColorScheme.getInstance();
		XPOIColorScheme.clear();

		ExportState exportState = ExportState.getInstance();

		// rows and sheets are emptied on the object returned by ExportState.getInstance, so
		// building these theme handlers discards any rows and sheets already held there.
		exportState.rows.clear();
		exportState.sheets.clear();

		registerHandler(new ColorSchemeParser());
		registerHandler(new SystemColorHandler());
		registerHandler(new HslColorHandler2());
		registerHandler(new PresetColorHandler2());
		registerHandler(new RgbColorHandler2());
		registerHandler(new RgbPercentageColorHandler());
		registerHandler(new SchemeColorHandler2());
		registerHandler(new ThemeHandler());

		// The twelve stubs cover dk1, dk2, lt1, lt2, accent1 to accent6, hlink and folHlink in the
		// DrawingML main namespace.
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","dk1")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","dk2")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","lt1")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","lt2")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent1")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent2")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent3")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent4")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent5")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","accent6")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","hlink")));
		registerHandler(new StubFactory(QualifiedName.intern("http://schemas.openxmlformats.org/drawingml/2006/main","folHlink")));
	}

	/**
	 * This constructor leaves the colour scheme and ExportState untouched. It shares
	 * SchemeHandler, BoldParser and the other font property handlers with the styles and worksheet
	 * parsers.
	 */
	public ThemeHandlers(ExcelWorkbook workbook, PackageContext context) {
		registerHandler(new StringItemHandler(workbook, context));
		registerHandler(new RunFontHandler());
		registerHandler(new SchemeHandler());
		registerHandler(new BoldParser());
		registerHandler(new CharsetHandler());
		registerHandler(new FamilyHandler());
		registerHandler(new ItalicHandler());
		registerHandler(new StrikeHandler());
		registerHandler(new SizeHandler());
		registerHandler(new UnderlineHandler());
		registerHandler(new ColorParser());
		registerHandler(new RichTextRunHandler());
		registerHandler(new RunPropertiesHandler());
		registerHandler(new PhoneticRunHandler());
		registerHandler(new VertAlignHandler());
		
	}

	/**
	 * Only ExternalBookHandler is registered, and it gets the relation id and sheet index
	 * unchanged.
	 */
	public ThemeHandlers(ExcelWorkbook workbook, String relationId, int sheetIndex) {
		registerHandler(new ExternalBookHandler(workbook, relationId, sheetIndex));
	}
}
