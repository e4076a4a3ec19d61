/*
 * Rewrites sheet references in formula cells in the background. doInBackground reads range's
 * current name from its workbook, walks the session workbook's sheets, rows and cells within the
 * bounds set below, and passes the new text and the old name to replaceSheetRef. onPostExecute
 * then has the sheet panel's editor context redraw the sheet.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;
import com.qo.android.quicksheet.Quicksheet;

public final class CellTextUpdateTask
  extends AsyncTask
{
  private Quicksheet sheet;
  private SheetData range;
  private String text;
  
  public CellTextUpdateTask(Quicksheet quicksheet, SheetData sheetData, String newText)
  {
    super();
    sheet = quicksheet;
    range = sheetData;
    text = newText;
  }
  
  @Override
  protected final Object doInBackground()
  {
    // The old name is looked up when the task runs, through the index of range in its own
    // workbook.
    String oldName = range.getWorkbook().getSheetName(range.getWorkbook().indexOfSheet(range));
    String newName = text;
    // With no session or no workbook nothing is rewritten, and the method still returns null.
    if (Quicksheet.getSessionOf(sheet) != null)
    {
      Workbook workbook = Quicksheet.getSessionOf(sheet).getWorkbook();
      if (workbook != null)
      {
        // The sheet loop stops below the value of getActiveSheetIndex(), so a value of 0 visits no
        // sheet.
        int sheetCount = workbook.getActiveSheetIndex();
        int sheetIndex = 0;
        while (sheetIndex < sheetCount)
        {
          SheetData sheetData = workbook.getSheet(sheetIndex);
          if (sheetData != null)
          {
            // Rows run from getDefaultColumnWidth() up to and including getLastRow(). A null row
            // is skipped.
            int rowIndex = sheetData.getDefaultColumnWidth();
            int lastRow = sheetData.getLastRow();
            while (rowIndex <= lastRow)
            {
              Row row = sheetData.getRow(rowIndex);
              if (row != null)
              {
                int firstColumn = row.getFirstColumn();
                int lastColumn = row.getLastColumn();
                for (int column = firstColumn; column <= lastColumn; column++)
                {
                  FormulaCell cell = row.getCellOrNull(column);
                  // only these cell types can hold references to the renamed sheet
                  if ((cell != null) && ((cell.getLastRow() == 2) || (cell.getLastRow() == 5) || (cell.getLastRow() == 4))) {
                    cell.replaceSheetRef(newName, oldName);
                  }
                }
              }
              rowIndex++;
            }
          }
          sheetIndex++;
        }
      }
    }
    return null;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    // doInBackground always returns null, so the cast to Void cannot fail.
    super.onPostExecute((Void)result);
    Quicksheet.getSheetPanelOf(sheet).getEditorContext().invalidateSheet();
  }
}
