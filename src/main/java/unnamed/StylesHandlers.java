/*
 * Builds the styles-part parser. The constructor first resets the class-level font, border,
 * cell-format, fill and number-format stores. It then registers the style sheet handler and
 * handlers for cell formats, fills, fonts, borders, number formats, colours and font properties.
 * configure sends dxfs, tableStyles and extLst to the roundtrip handler.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOIBordersContainer;
import org.apache.poi.xssf.usermodel.XPOICellFormatsContainer;
import org.apache.poi.xssf.usermodel.XPOIFontsContainer;

public final class StylesHandlers extends RoundtripXmlReader {
	public StylesHandlers(ExcelWorkbook workbook) {
		super(workbook.getSheetFormats());

		// These resets are class-level calls made before any handler is registered, so whatever an
		// earlier parse left in those stores is dropped before this one starts.
		XPOIFontsContainer.clear();
		XPOIBordersContainer.clearBorders();
		XPOICellFormatsContainer.clearCellStyles();
		FillRegistry.clearFills();
		NumberFormatRegistry.reset();

		// StyleSheetHandler is the only handler here that is given the workbook.
		registerHandler(new StyleSheetHandler(workbook));
		// Container tags such as fonts, borders, fills, mruColors, alignment and numFmts get a
		// plain StubFactory keyed by their tag, while their child elements have handlers of their
		// own.
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fonts")));
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "borders")));
		registerHandler(new CellXfsParser());
		registerHandler(new XfParser());
		registerHandler(new PatternFillHandler());
		registerHandler(new GradientFillHandler());
		registerHandler(new FontHandler());
		registerHandler(new LeftBorderHandler());
		registerHandler(new RightBorderHandler());
		registerHandler(new TopBorderHandler());
		registerHandler(new BottomBorderParser());
		registerHandler(new FillHandler());
		registerHandler(new NumFmtHandler());
		registerHandler(new BorderParser());

		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fills")));
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "font")));

		registerHandler(new IndexedColorsHandler());
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "mruColors")));
		registerHandler(new RgbColorHandler());
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "alignment")));
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "numFmts")));
		registerHandler(new NameHandler());
		registerHandler(new SchemeHandler());
		registerHandler(new BoldParser());
		registerHandler(new CharsetHandler());
		registerHandler(new FamilyHandler());
		registerHandler(new ItalicHandler());
		registerHandler(new StrikeHandler());
		registerHandler(new SizeHandler());
		registerHandler(new UnderlineHandler());
		registerHandler(new ColorParser());
		registerHandler(new BgColorParser());
		registerHandler(new FgColorHandler());
		registerHandler(new VertAlignHandler());
	}

	@Override
	protected final void configure(RoundtripHandler handler) {
		registerHandler(SpreadsheetTags.dxfs, handler);
		registerHandler(SpreadsheetTags.tableStyles, handler);
		registerHandler(SpreadsheetTags.extLst, handler);
	}
}
