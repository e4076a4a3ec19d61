/*
 * Re-runs every formula cell of the workbook through the POI WorkbookEvaluator, which reads the
 * workbook's records through a RecordWorkbookAdapter. It returns, as absolute CellReferences, the
 * active sheet's cells that reevaluate reported as changed. The static flag is shared by all
 * instances, so reset from any caller stops whichever run is going.
 */
package unnamed;

import java.util.HashSet;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.formula.WorkbookEvaluator;

/**
 * Recalculates the formulas of an .xls workbook (SheetDocument) through the formula engine, and
 * tells which cells of the active sheet changed; a recalculation can be asked to stop.
 */
public final class SheetRefUtil
{
    /** Set when a running recalculation is to stop. */
    private static volatile boolean stopRequested = false;

    private final RecordWorkbookAdapter adapter;
    private final WorkbookEvaluator evaluator;

    /**
     * The evaluator sees the workbook only through this adapter, while init walks the records of
     * the workbook it is passed, so util should be built on that same workbook.
     */
    public SheetRefUtil(SheetDocument workbook)
    {
        adapter = new RecordWorkbookAdapter(workbook.getHelper());
        evaluator = new WorkbookEvaluator(adapter);
    }

    /**
     * Evaluates every formula cell of the workbook anew; returns the cells of the active sheet
     * whose result changed. A formula that fails gives the text "#ERROR".
     */
    public static HashSet init(SheetDocument workbook, SheetRefUtil util)
    {
        // The flag is cleared at the start, so a reset made before init begins is lost; only a
        // request made during the loop stops the run.
        stopRequested = false;
        HashSet changed = new HashSet();
        WorkbookHelper records = workbook.getHelper();
        for (int sheet = 0; sheet < records.sheets.size(); sheet++)
        {
            for (CellRecord[] line : records.sheets.get(sheet).store.blocks.cells)
            {
                for (int column = 0; line != null && column < line.length; column++)
                {
                    CellRecord cell = line[column];
                    if (cell == null || cell.getCellType() != CellRecord.TYPE_FORMULA)
                    {
                        continue;
                    }
                    // The flag is checked only before each formula cell, so a stop returns the
                    // changes found so far and leaves later cells with their old results.
                    if (stopRequested)
                    {
                        util.evaluator.clearResults();
                        return changed;
                    }
                    try
                    {
                        if (util.adapter.reevaluate(util.evaluator, sheet, cell) && sheet == workbook.getActiveSheetIndex())
                        {
                            changed.add(new CellReference(records.getSheetName(sheet), cell.getRow(), cell.getColumn(), true, true));
                        }
                    }
                    catch (RuntimeException e)
                    {
                        // The failed cell is never added to the returned set, and the loop goes on
                        // with the next cell.
                        AppLog.logException(e);
                        cell.setFormulaResult("#ERROR");
                    }
                }
            }
        }
        // Both the stop path and the normal end call this before returning.
        util.evaluator.clearResults();
        return changed;
    }

    /** Asks a running recalculation to stop. */
    public static void reset()
    {
        stopRequested = true;
    }

    /** Whether a running recalculation was asked to stop. */
    public static boolean isEvaluating()
    {
        // True from a reset until the next init starts.
        return stopRequested;
    }
}
