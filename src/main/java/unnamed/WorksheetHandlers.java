/*
 * Assembles the worksheet parser. The constructor registers handlers for sheet structure, rows,
 * columns, views, inline and rich-text strings, drawings, hyperlinks, table parts and panes.
 * configure routes header/footer, row breaks, custom views, conditional formatting, print
 * settings, legacy drawings, OLE objects and extLst to the roundtrip handler. Three handlers are
 * kept in fields because attachSheet later hands them the target sheet, and calling it again
 * points all three at another sheet.
 */
package unnamed;

import org.apache.poi.xssf.usermodel.XPOISheet;
import org.apache.poi.xssf.usermodel.XPOIStringItem;

/**
 * Parses data contained in a worksheet file. {@link #attachSheet} hands the target
 * sheet to the handlers that fill it.
 */
public final class WorksheetHandlers extends MemoryGuardParser {
	/**
	 * Holds the ColParser registered in the constructor, kept so attachSheet can give it the
	 * sheet.
	 */
	private ColParser rowHandler;
	/**
	 * Holds the FormulaHandler2 built with the workbook, kept for attachSheet.
	 */
	private FormulaHandler2 drawingHandler;
	/**
	 * Holds the TablePartHandler, kept for attachSheet.
	 */
	private TablePartHandler hyperlinkHandler;

	public WorksheetHandlers(PackageContext context, ExcelWorkbook workbook) {
		super(workbook.getSheetFormats());

		registerHandler(new WorksheetHandler());
		registerHandler(new DimensionHandler());
		registerHandler(new SheetFormatPrHandler());
		registerHandler(new SheetPrHandler());
		registerHandler(new TabColorHandler());
		registerHandler(new ListenerRegistry2(workbook));
		// RowHandler is the only handler given the package context.
		registerHandler(new RowHandler(context));
		registerHandler(new MergeCellHandler());
		registerHandler(new StubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cols")));
		registerHandler(new SheetDataHandler());

		rowHandler = new ColParser();
		registerHandler(rowHandler);

		registerHandler(new SheetViewsHandler());
		registerHandler(new SheetViewHandler());
		registerHandler(new SelectionParser());

		// si elements are built by a reflective factory from the XPOIStringItem class name instead
		// of a dedicated handler.
		registerHandler(new ReflectiveStubFactory(QualifiedName.intern(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "si"), XPOIStringItem.class.getName()));

		drawingHandler = new FormulaHandler2(workbook);
		registerHandler(drawingHandler);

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
		registerHandler(new InlineStringHandler());
		registerHandler(new RunPropertiesHandler());
		registerHandler(new VertAlignHandler());

		registerHandler(new DrawingHandler());

		registerHandler(new StubFactory(new QualifiedName(
				"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "hyperlinks")));

		registerHandler(new HyperlinkHandler(workbook));
		hyperlinkHandler = new TablePartHandler();
		registerHandler(hyperlinkHandler);

		registerHandler(new PaneElementHandler());
	}

	@Override
	protected final void configure(RoundtripHandler handler) {
		registerHandler(SpreadsheetTags.headerFooter, handler);
		registerHandler(SpreadsheetTags.rowBreaks, handler);
		registerHandler(SpreadsheetTags.customSheetViews, handler);
		registerHandler(SpreadsheetTags.conditionalFormatting, handler);
		registerHandler(SpreadsheetTags.printOptions, handler);
		registerHandler(SpreadsheetTags.pageMargins, handler);
		registerHandler(SpreadsheetTags.pageSetup, handler);
		registerHandler(SpreadsheetTags.legacyDrawing, handler);
		registerHandler(SpreadsheetTags.legacyDrawingHF, handler);
		registerHandler(SpreadsheetTags.oleObjects, handler);
		registerHandler(SpreadsheetTags.extLst, handler);
	}

	/**
	 * The constructor gives these three handlers no sheet, so call this before they process a
	 * worksheet. No other handler registered here receives the sheet through this method.
	 */
	public final void attachSheet(XPOISheet xpoiSheet) {
		rowHandler.setSheet(xpoiSheet);
		hyperlinkHandler.setSheet(xpoiSheet);
		drawingHandler.setSheet(xpoiSheet);
	}
}
