package unnamed;

import org.apache.poi.ss.util.SpreadSheetFormat;

/**
 * Shared instance of SpreadSheetFormat.
 */
public final class SpreadsheetFormats
{

    // ------------------------------------------------------------------------
    // Static Fields:
    // ------------------------------------------------------------------------

    public static final SpreadSheetFormat SPREADSHEET_FORMAT = new SpreadSheetFormat();
}
