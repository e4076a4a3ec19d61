/*
 * Holds the qualified names of SpreadsheetML main-namespace elements that the parsers pass to a
 * roundtrip handler, and reports whether the inherited mappings map has a key for a given element.
 * Each name is created through QualifiedName.intern when the class loads, and the configure
 * methods of the styles, table, workbook and worksheet parsers use these same names in
 * registerHandler. Each has-method is a containsKey lookup on mappings that yields false while
 * mappings is null, so none of them throws before anything has been stored.
 */
package unnamed;

public final class SpreadsheetTags extends RoundtripRegistry {

	/**
	 * WorksheetHandlers.configure routes conditionalFormatting, the three print tags,
	 * legacyDrawing, legacyDrawingHF, oleObjects, customSheetViews, headerFooter and rowBreaks to
	 * its roundtrip handler.
	 */
	public final static QualifiedName conditionalFormatting = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "conditionalFormatting");

	/**
	 * StylesHandlers.configure routes dxfs and tableStyles.
	 */
	public final static QualifiedName dxfs = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dxfs");

	/**
	 * printOptions, pageMargins and pageSetup together count as print settings in
	 * hasPrintSettings; any one of them is enough.
	 */
	public final static QualifiedName printOptions = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "printOptions");

	public final static QualifiedName pageMargins = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pageMargins");

	public final static QualifiedName pageSetup = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pageSetup");

	private static QualifiedName tableParts = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tableParts");

	private static QualifiedName tablePart = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tablePart");

	/**
	 * WorkbookHandlers routes both pivotCache and pivotCaches, and either key alone makes
	 * hasPivotCaches true.
	 */
	public final static QualifiedName pivotCache = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pivotCache");

	public final static QualifiedName pivotCaches = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "pivotCaches");

	public final static QualifiedName legacyDrawing = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "legacyDrawing");

	public final static QualifiedName legacyDrawingHF = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "legacyDrawingHF");

	public final static QualifiedName oleObjects = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "oleObjects");

	public final static QualifiedName customSheetViews = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "customSheetViews");

	public final static QualifiedName customWorkbookViews = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "customWorkbookViews");
	
	public final static QualifiedName tableStyles = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tableStyles");
	
	public final static QualifiedName headerFooter = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "headerFooter");
	
	public final static QualifiedName rowBreaks = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rowBreaks");

	/**
	 * WorkbookHandlers also routes definedNames and customWorkbookViews.
	 */
	public final static QualifiedName definedNames = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "definedNames");

	/**
	 * autoFilter, sortState, tableColumns and tableStyleInfo are routed by TableHandlers when it
	 * parses a table part.
	 */
	public final static QualifiedName autoFilter = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "autoFilter");

	public final static QualifiedName sortState = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sortState");

	public final static QualifiedName tableColumns = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tableColumns");

	public final static QualifiedName tableStyleInfo = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "tableStyleInfo");

	/**
	 * extLst is routed by the styles, workbook and worksheet parsers alike.
	 */
	public final static QualifiedName extLst = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "extLst");
	
	public final static QualifiedName commentPr = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "commentPr");

	/**
	 * fileVersion, calcPr and workbookPr are not used by any configure method in these parsers and
	 * are only read by their has-methods.
	 */
	public static QualifiedName fileVersion = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "fileVersion");
	public static QualifiedName calcPr = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "calcPr");
	public static QualifiedName workbookPr = QualifiedName.intern(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "workbookPr");

	/**
	 * A null mappings is treated as an empty map, so the result is false instead of a
	 * NullPointerException.
	 */
	public final boolean hasConditionalFormatting() {
		return mappings == null ? false : mappings.containsKey(conditionalFormatting);
	}

	public final boolean hasDxfs() {
		return mappings == null ? false : mappings.containsKey(dxfs);
	}

	/**
	 * True when any of the three print keys is present: a map holding only pageMargins gives true,
	 * and an empty map gives false. The && short-circuits, so a null map never reaches
	 * containsKey.
	 */
	public final boolean hasPrintSettings() {
		return mappings != null
				&& (mappings.containsKey(printOptions) || mappings.containsKey(pageMargins) || mappings.containsKey(pageSetup));
	}

	/**
	 * Same null guard as hasPrintSettings; a map holding only pivotCache is enough for true.
	 */
	public final boolean hasPivotCaches() {
		return mappings != null && (mappings.containsKey(pivotCache) || mappings.containsKey(pivotCaches));
	}

	public final boolean hasCustomWorkbookViews() {
		return mappings == null ? false : mappings.containsKey(customWorkbookViews);
	}

	public final boolean hasDefinedNames() {
		return mappings == null ? false : mappings.containsKey(definedNames);
	}

	public final boolean hasCustomSheetViews() {
		return mappings == null ? false : mappings.containsKey(customSheetViews);
	}

	public final boolean hasHeaderFooter() {
		return mappings == null ? false : mappings.containsKey(headerFooter);
	}

	public final boolean hasRowBreaks() {
		return mappings == null ? false : mappings.containsKey(rowBreaks);
	}

	public final boolean hasTableStyles() {
		return mappings == null ? false : mappings.containsKey(tableStyles);
	}

	public final boolean hasLegacyDrawing() {
		return mappings == null ? false : mappings.containsKey(legacyDrawing);
	}

	public final boolean hasLegacyDrawingHF() {
		return mappings == null ? false : mappings.containsKey(legacyDrawingHF);
	}

	public final boolean hasOleObjects() {
		return mappings == null ? false : mappings.containsKey(oleObjects);
	}

	public final boolean hasAutoFilter() {
		return mappings == null ? false : mappings.containsKey(autoFilter);
	}

	public final boolean hasSortState() {
		return mappings == null ? false : mappings.containsKey(sortState);
	}

	public final boolean hasTableColumns() {
		return mappings == null ? false : mappings.containsKey(tableColumns);
	}

	public final boolean hasTableStyleInfo() {
		return mappings == null ? false : mappings.containsKey(tableStyleInfo);
	}

	public final boolean hasExtLst() {
		return mappings == null ? false : mappings.containsKey(extLst);
	}

	/**
	 * The file version, workbook and calc properties checks compare against the non-final names,
	 * so reassigning them changes the result.
	 */
	public final boolean hasFileVersion() {
		return mappings == null ? false : mappings.containsKey(fileVersion);
	}

	public final boolean hasWorkbookPr() {
		return mappings == null ? false : mappings.containsKey(workbookPr);
	}

	public final boolean hasCalcPr() {
		return mappings == null ? false : mappings.containsKey(calcPr);
	}
}
