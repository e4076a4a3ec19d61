/*
 * Rewrites formulas after cells are pasted, working in the background. For each source cell in
 * cellGroups it finds the destination cell at startRow plus the group index and startCol plus the
 * position in the group. When isCopy is set, it scans every sheet for formulas outside the source
 * range that refer into it and moves those references by the source-to-destination offset, then
 * points the destination's own formula at sheet l. Otherwise the source formula is shifted into
 * the destination. When done, a RecalcTask rebuilds references and refreshes the view.
 */
package unnamed;

import com.qo.android.quickcommon.AsyncTask;

import java.util.List;

import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.xssf.usermodel.XPOISheet;

  final class FormulaFillTask extends AsyncTask
  {
    /**
     * Together with startRow this is the top-left destination; item k of group i lands at row
     * startRow + i, column startCol + k.
     */
    private int startCol;
    private int startRow;
    private PasteHelper sheetView;
    /**
     * Holds one inner list per destination row, each with source FormulaCell objects in column
     * order. The outer size sets how many rows are filled.
     */
    private List cellGroups;
    private SheetData sheet;
    /**
     * References into this range are what the isCopy pass rewrites, and cells inside it are
     * excluded from that scan.
     */
    private CellRange range;
    private Document2 document;
    private boolean isCopy;
    /**
     * Compared against the extern sheet index of relative and 3-D references, and written into the
     * destination formula.
     */
    private int sheetIndex;

    private FormulaFillTask(PasteHelper paramPaste, int paramRow, int paramColumn, Document2 paramEditor, SheetData paramSheet, CellRange paramRange, boolean paramBoolean, List paramList, int paramSheetNum)
    {
      this.sheetView = paramPaste;
      this.sheet = paramSheet;
      this.range = paramRange;
      this.isCopy = paramBoolean;
      this.cellGroups = paramList;
      this.sheetIndex = paramSheetNum;
      this.document = paramEditor;
      this.startRow = paramRow;
      this.startCol = paramColumn;
    }

    /**
     * The extra byte argument is ignored; this constructor only makes the private one reachable
     * inside the package.
     */
    FormulaFillTask(PasteHelper paramPaste, int paramRow, int paramColumn, Document2 paramEditor, SheetData paramSheet, CellRange paramRange, boolean paramBoolean, List paramList, int paramSheetNum, byte paramByte)
    {
      this(paramPaste, paramRow, paramColumn, paramEditor, paramSheet, paramRange, paramBoolean, paramList, paramSheetNum);
    }

    /**
     * Any Throwable inside the loop reaches the outer catch and silently ends the whole walk.
     * Cells after the failing one keep their old formulas, and the method still returns null
     * normally.
     */
    private Void toBackground()
    {
      try
      {
        int size = this.cellGroups.size();
        for (int i = 0; i < size; i++)
        {
          Row localRow1 = this.sheet.getRowOrNull(i + this.startRow);
          // When the destination row is absent, getRow is used so that the cell lookup below has a
          // row to search.
          Row localRow2 = (localRow1 == null) ? this.sheet.getRow(i + this.startRow) : localRow1;
          int j = ((List)this.cellGroups.get(i)).size();
          for (int k = 0; k < j; k++)
          {
            // This may be null; the copy branch then leaves the dependent formulas as they are.
            FormulaCell localFormulaCell1 = localRow2.getCellOrNull(k + this.startCol);
            // The source cell for this position. In the isCopy branch it only supplies the row and
            // getErrorCode offsets.
            FormulaCell localFormulaCell2 = (FormulaCell)((List)this.cellGroups.get(i)).get(k);
            // Copied into locals for each cell. In particular l restarts at sheetIndex for every
            // cell and may change during the scan.
            PasteHelper localPaste = this.sheetView;
            SheetData localSheet = this.sheet;
            CellRange localRange = this.range;
            boolean bool = this.isCopy;
            int l = this.sheetIndex;
            if (bool)
            {
              if (localSheet != null)
              {
                // rewrite formulas elsewhere in the workbook that point into the source range
                for (int i5 = 0; i5 < localSheet.getWorkbook().getSheetCount(); i5++)
                {
                  SheetData localSheetData = localSheet.getWorkbook().getSheet(i5);
                  for (int i6 = 0; i6 < localSheetData.getColumnCount(); i6++)
                  {
                    // Rows missing from the scanned sheet are skipped.
                    Row localRow = localSheetData.getRowOrNull(i6);
                    if (localRow == null)
                      continue;
                    for (int i7 = 0; i7 < localRow.getCellCount(); i7++)
                    {
                      FormulaCell localFormulaCell4 = localRow.getCellOrNull(i7);
                      // Skips empty slots, cells whose getLastRow() is not 2, and cells inside the
                      // source range.
                      if ((localFormulaCell4 == null) || (localFormulaCell4.getLastRow() != 2) || (localRange.containsCell(i6, i7)))
                        continue;
                      FormulaToken[] arrayOfFormulaToken;
                      // For a Cell, a parse failure is not caught here and ends the whole task
                      // through the outer catch. For other cell types it only skips this cell.
                      if (localFormulaCell4 instanceof Cell)
                      {
                        arrayOfFormulaToken = FormulaParser.parse(localFormulaCell4.getFormula(), localSheet.getWorkbook().getConditionTable());
                      }
                      else
                      {
                        try
                        {
                          arrayOfFormulaToken = FormulaParser.parse(localFormulaCell4.getFormula(), localSheet.getWorkbook().getConditionTable());
                        }
                        catch (Exception localException)
                        {
                          continue;
                        }
                      }
                      // n7 becomes true if at least one token refers into the source range. Plain
                      // cell refs and 2-D areas match on position alone, while relative refs and
                      // 3-D areas must also carry extern sheet index l.
                      int i10 = localRange.firstRow;
                      int i11 = localRange.firstColumn;
                      int i12 = localRange.lastRow;
                      int i13 = localRange.lastColumn;
                      boolean n7 = false;
                      if (arrayOfFormulaToken != null)
                      {
                        for (int i15 = 0; i15 < arrayOfFormulaToken.length; i15++)
                        {
                          FormulaToken localFormulaToken = arrayOfFormulaToken[i15];
                          if (localFormulaToken == null)
                            continue;
                          if ((localFormulaToken instanceof CellRefToken) && (FormulaRefAdjuster.isPointInRange(((CellRefToken)localFormulaToken).getColumn(), ((CellRefToken)localFormulaToken).getRow(), i10, i11, i12, i13)))
                            n7 = true;
                          if (localFormulaToken instanceof RelativeRefToken)
                          {
                            RelativeRefToken localRelativeRefToken = (RelativeRefToken)localFormulaToken;
                            boolean n2 = FormulaRefAdjuster.isPointInRange(localRelativeRefToken.getColumn(), localRelativeRefToken.getRow(), i10, i11, i12, i13);
                            if ((localRelativeRefToken.getExternSheetIndex() == l) && (n2))
                              n7 = true;
                          }
                          if ((localFormulaToken instanceof AreaRefToken2) && (FormulaRefAdjuster.isAreaInRange(((AreaRefToken)localFormulaToken).getStartCol(), ((AreaRefToken)localFormulaToken).getEndCol(), ((AreaRefToken)localFormulaToken).getStartRow(), ((AreaRefToken)localFormulaToken).getEndRow(), i10, i11, i12, i13)))
                            n7 = true;
                          if (localFormulaToken instanceof Area3dRefToken)
                          {
                            Area3dRefToken localArea3dRefToken = (Area3dRefToken)localFormulaToken;
                            boolean n5 = FormulaRefAdjuster.isAreaInRange(localArea3dRefToken.getStartCol(), localArea3dRefToken.getEndCol(), localArea3dRefToken.getStartRow(), localArea3dRefToken.getEndRow(), i10, i11, i12, i13);
                            if ((localArea3dRefToken.getExternSheetIndex() == l) && (n5))
                              n7 = true;
                          }
                        }
                      }
                      // Only formulas with at least one reference into the range go on to be
                      // rewritten.
                      if ((!n7) || (localFormulaCell1 == null))
                        continue;
                      // Offsets from source to destination. For example, a source in row 3 pasted
                      // to row 7 gives n8 = 4. n9 is the difference between the two cells'
                      // getErrorCode values.
                      int n8 = localFormulaCell1.getRowIndex() - localFormulaCell2.getRowIndex();
                      int n9 = localFormulaCell1.getErrorCode() - localFormulaCell2.getErrorCode();
                      int i18;
                      int i17;
                      // For an XPOISheet, the sheet's workbook index is compared with l directly.
                      // For other sheets, both sides are turned into the condition table's sheet
                      // number, looked up by sheet name.
                      if (localSheet instanceof XPOISheet)
                      {
                        i18 = localSheet.getWorkbook().indexOfSheet(localSheet);
                        i17 = l;
                      }
                      else
                      {
                        int i19 = localSheet.getWorkbook().indexOfSheet(localSheet);
                        int i20 = localSheet.getWorkbook().getConditionTable().getSheetNumber(localSheet.getWorkbook().getSheetName(i19));
                        i17 = localSheet.getWorkbook().getConditionTable().getSheetNumber(localSheet.getWorkbook().getSheetName(l));
                        i18 = i20;
                      }
                      // When the two numbers differ, each reference token goes through adjustRef
                      // with the sheet. Tokens that are not references map to null and keep their
                      // original entry in the array.
                      if (i18 != i17)
                      {
                        for (int n10 = 0; n10 < arrayOfFormulaToken.length; n10++)
                        {
                          FormulaToken localFormulaToken = arrayOfFormulaToken[n10];
                          FormulaToken localFormulaToken2;
                          if ((localSheet != null) && (localFormulaToken != null))
                          {
                            if (localFormulaToken instanceof CellRefToken)
                              localFormulaToken2 = FormulaRefAdjuster.adjustRef((CellRefToken)localFormulaToken, n8, n9, localSheet);
                            else if (localFormulaToken instanceof RelativeRefToken)
                              localFormulaToken2 = FormulaRefAdjuster.adjustRef((RelativeRefToken)localFormulaToken, n8, n9, localSheet);
                            else if (localFormulaToken instanceof AreaRefToken2)
                              localFormulaToken2 = FormulaRefAdjuster.adjustRef((AreaRefToken)localFormulaToken, n8, n9, localSheet);
                            else if (localFormulaToken instanceof Area3dRefToken)
                              localFormulaToken2 = FormulaRefAdjuster.adjustRef((Area3dRefToken)localFormulaToken, n8, n9, localSheet);
                            else
                              localFormulaToken2 = null;
                          }
                          else
                          {
                            localFormulaToken2 = null;
                          }
                          if (localFormulaToken2 != null)
                            arrayOfFormulaToken[n10] = localFormulaToken2;
                        }
                      }
                      else
                      {
                        // same sheet: only shift references that lie inside the source range
                        for (int n10 = 0; n10 < arrayOfFormulaToken.length; n10++)
                        {
                          FormulaToken localFormulaToken = arrayOfFormulaToken[n10];
                          if (localFormulaToken instanceof CellRefToken)
                          {
                            CellRefToken localCellRefToken = (CellRefToken)localFormulaToken;
                            localFormulaToken = localCellRefToken;
                            if ((localRange.firstColumn <= localCellRefToken.getRow()) && (localRange.lastColumn >= localCellRefToken.getRow())
                                && (localRange.firstRow <= localCellRefToken.getColumn()) && (localRange.lastRow >= localCellRefToken.getColumn()))
                              localFormulaToken = FormulaRefAdjuster.offsetRef(localCellRefToken, n8, n9);
                          }
                          else if (localFormulaToken instanceof RelativeRefToken)
                          {
                            RelativeRefToken localRelativeRefToken = (RelativeRefToken)localFormulaToken;
                            localFormulaToken = localRelativeRefToken;
                            if ((localRange.firstColumn <= localRelativeRefToken.getRow()) && (localRange.lastColumn >= localRelativeRefToken.getRow())
                                && (localRange.firstRow <= localRelativeRefToken.getColumn()) && (localRange.lastRow >= localRelativeRefToken.getColumn()))
                              localFormulaToken = FormulaRefAdjuster.offsetRef(localRelativeRefToken, n8, n9);
                          }
                          else if (localFormulaToken instanceof AreaRefToken2)
                          {
                            if ((localRange.firstColumn <= ((AreaRefToken)localFormulaToken).getStartRow())
                                && (localRange.lastColumn >= ((AreaRefToken)localFormulaToken).getEndRow())
                                && (localRange.firstRow <= ((AreaRefToken)localFormulaToken).getStartCol())
                                && (localRange.lastRow >= ((AreaRefToken)localFormulaToken).getEndCol()))
                              localFormulaToken = FormulaRefAdjuster.offsetRef((AreaRefToken)localFormulaToken, n8, n9);
                          }
                          else if (localFormulaToken instanceof Area3dRefToken)
                          {
                            Area3dRefToken localArea3dRefToken = (Area3dRefToken)localFormulaToken;
                            if ((localRange.firstColumn <= localArea3dRefToken.getStartRow()) && (localRange.lastColumn >= localArea3dRefToken.getEndRow())
                                && (localRange.firstRow <= localArea3dRefToken.getStartCol()) && (localRange.lastRow >= localArea3dRefToken.getEndCol()))
                              localFormulaToken = FormulaRefAdjuster.offsetRef(localArea3dRefToken, n8, n9);
                          }
                          else
                          {
                            // Tokens that are not references stay unchanged, because the null
                            // check below leaves their array entry in place.
                            localFormulaToken = null;
                          }
                          if (localFormulaToken != null)
                            arrayOfFormulaToken[n10] = localFormulaToken;
                        }
                      }
                      // The rewritten tokens are serialised back and stored, with a leading "=",
                      // as the cell's string value.
                      localFormulaCell4.setStringValue("=" + PathOps.toFormulaString(localSheet.getWorkbook().getConditionTable(), arrayOfFormulaToken));
                      // For the rest of this cell's scan, l holds i17, so later sheet comparisons
                      // use the mapped number.
                      l = i17;
                    }
                  }
                }
                // After the scan, the destination's own formula is parsed again, and its sheet
                // references are set to l when l differs from the workbook's active sheet index. A
                // caught parse failure leaves the cell unchanged.
                if ((localFormulaCell1 != null) && (localFormulaCell1.getLastRow() == 2))
                {
                  FormulaToken[] arrayOfFormulaToken1;
                  if (localFormulaCell1 instanceof Cell)
                  {
                    arrayOfFormulaToken1 = FormulaParser.parse(localFormulaCell1.getFormula(), localSheet.getWorkbook().getConditionTable());
                  }
                  else
                  {
                    try
                    {
                      arrayOfFormulaToken1 = FormulaParser.parse(localFormulaCell1.getFormula(), localSheet.getWorkbook().getConditionTable());
                    }
                    catch (Exception localException)
                    {
                      arrayOfFormulaToken1 = null;
                    }
                  }
                  if ((arrayOfFormulaToken1 != null) && (localSheet != null) && (localSheet.getWorkbook().getActiveSheetIndex() != l))
                  {
                    FormulaRefAdjuster.setSheetIndex(arrayOfFormulaToken1, l);
                    localFormulaCell1.setStringValue("=" + PathOps.toFormulaString(localSheet.getWorkbook().getConditionTable(), arrayOfFormulaToken1));
                  }
                }
              }
            }
            else if ((localFormulaCell2 != null) && (localFormulaCell2.getLastRow() == 2))
            {
              // Without isCopy, only the source formula is used: it is parsed, shifted by the row
              // and getErrorCode deltas, and written into the destination cell.
              FormulaToken[] arrayOfFormulaToken2;
              boolean failed;
              if (localFormulaCell2 instanceof Cell)
              {
                arrayOfFormulaToken2 = FormulaParser.parse(localFormulaCell2.getFormula(), localSheet.getWorkbook().getConditionTable());
                failed = false;
              }
              else
              {
                try
                {
                  arrayOfFormulaToken2 = FormulaParser.parse(localFormulaCell2.getFormula(), localSheet.getWorkbook().getConditionTable());
                  failed = false;
                }
                catch (Exception localException)
                {
                  failed = true;
                  arrayOfFormulaToken2 = null;
                }
              }
              if (!failed)
              {
                // Example: source row 2 and destination row 5 shift the parsed references by 3
                // rows. A null destination throws here, and the outer catch ends the task.
                FormulaShifter.shift(arrayOfFormulaToken2, localFormulaCell1.getRowIndex() - localFormulaCell2.getRowIndex(), localFormulaCell1.getErrorCode() - localFormulaCell2.getErrorCode());
                localFormulaCell1.setStringValue("=" + PathOps.toFormulaString(localSheet.getWorkbook().getConditionTable(), arrayOfFormulaToken2));
              }
            }
          }
        }
      }
      catch (Throwable localThrowable)
      {
      }
      return null;
    }

    @Override
    protected final Object doInBackground()
    {
      return toBackground();
    }

    @Override
    protected final void onPostExecute(Object paramVoid)
    {
      super.onPostExecute((Void)paramVoid);

      // Started only after the fill, so the reference tracker is rebuilt and the view refreshed
      // with the rewritten formulas. The byte argument just selects RecalcTask's package-visible
      // constructor.
      new RecalcTask(this.sheetView, this.document, (byte)0).execute(new Void[0]);
    }
}
