package org.apache.poi.ss.util;

import unnamed.CellRange;

/**
 * Holds the row and column limits of one sheet format.
 */
public final class SpreadSheetFormat {

   public int rowCount; // number of rows per sheet
   public String lastColumnName; // last available column name, e.g. "IV" for XLS format
   private int columnCount;
   public int lastRowIndex; // max row index (index starts from 0)
   public int lastColumnIndex; // max column index (index starts from 0)

   // the one instance is SpreadsheetFormats.SPREADSHEET_FORMAT
   public SpreadSheetFormat() {
      super();
   }

   /**
    * Sets the limits for the chosen format. Any other value, including null, leaves the earlier
    * limits in place while still pushing them to CellRange.
    */
   public final void setFormat(SpreadSheetFormat$SSFormat xls) {
      this.format = xls;
      if (format == SpreadSheetFormat$SSFormat.XLS) {
         columnCount = 256;
         lastColumnName = "IV";
         // Indexes are zero-based, so the last index is the count minus one, for example 256
         // columns give 255.
         lastColumnIndex = columnCount - 1;
         rowCount = 65536;
         lastRowIndex = rowCount - 1;
      } else if (format == SpreadSheetFormat$SSFormat.XLSX) {
         columnCount = 16384;
         lastColumnName = "XFD";
         lastColumnIndex = columnCount - 1;
         rowCount = 1048576;
         lastRowIndex = rowCount - 1;
      }
      // CellRange.maxColumn takes the last row index and CellRange.maxRow the last column index.
      // For XLSX that gives 1048575 and 16383.
      CellRange.maxColumn = lastRowIndex;
      CellRange.maxRow = lastColumnIndex;
   }
   
   public SpreadSheetFormat$SSFormat format;
}
