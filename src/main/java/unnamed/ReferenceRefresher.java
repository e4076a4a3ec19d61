/*
 * Collects the cell references that a formula recalculation touches, using the engine matching the
 * workbook type, and re-pushes every tracked range that contains one of those cells. attach stores
 * the workbook and cell and builds the reference set. Then, for each RangeTracker, it turns the
 * references into sheet-indexed coordinates and calls applyRanges per worksheet under that
 * tracker's map lock. clear and isEnabled route to the same type-specific engine.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.util.CellReference;

public final class ReferenceRefresher {
    private Workbook workbook;
    public HashSet references;
    public List trackers;
    private FormulaCell reference;

    public ReferenceRefresher() {
        trackers = new ArrayList();
    }

    public final void clear() {
        // Does nothing until attach has stored a workbook, and nothing for a workbook of neither
        // type.
        if (workbook != null) {
            if (workbook instanceof ExcelWorkbook) {
                FormulaRecalcEngine.beginEvaluation();
            } else if (workbook instanceof SheetDocument) {
                SheetRefUtil.reset();
            }
        }
    }

    public final void attach(Workbook workbook2, FormulaCell writableFormulaCell) {
        workbook = workbook2;
        reference = writableFormulaCell;
        if (workbook2 != null) {
            if (workbook2 instanceof ExcelWorkbook) {
                 // The set is replaced on every attach and shared by all trackers in the loop
                 // below.
                 references = FormulaRecalcEngine.findCircularRefs((ExcelWorkbook) workbook2,
                        new FormulaRecalcEngine((ExcelWorkbook) workbook2));
            } else if (workbook2 instanceof SheetDocument) {
                references = SheetRefUtil.init((SheetDocument) workbook2,
                        new SheetRefUtil((SheetDocument) workbook2));
            }
        }
        System.gc();
        for (Object o : trackers) {

            RangeTracker rangeTracker = ((RangeTracker) o);
            // The attached cell is added with the active sheet's name as its sheet and both parts
            // marked absolute. Because the set is shared, later trackers add an equal reference
            // the set already holds.
            if (reference != null) {

                 CellReference CellReference = new CellReference(
                        workbook.getSheetName(workbook.getActiveSheetIndex()),
                        reference.getIntValue(),
                        reference.getColumnIndex(),
                        true,
                        true);
                references.add(CellReference);
            }

            HashSet<CellCoordinate> rangeSet = new HashSet<>();
            // Each reference is read as a CellLocation and given the index of its named sheet in
            // this tracker's own model.
            for (Object o1 : (HashSet<CellLocation>) references) {

                CellLocation celllocation = (CellLocation) o1;
                rangeSet.add(new CellCoordinate(celllocation,
                        rangeTracker.model.getWorkbook().getSheetIndex(celllocation.getSheetName())));
            }


            synchronized (rangeTracker.rangesBySheet) {
                for (Object o1 : rangeTracker.rangesBySheet.entrySet()) {
                    Map.Entry<Worksheet, List<CellRange>>
                            entry = (Map.Entry<Worksheet, List<CellRange>>)
                            o1;
                    List<CellRange> cellRanges = new ArrayList<>();
                    for (Object o2 : (entry.getValue())) {
                        CellRange cellRange = (CellRange) o2;
                        if (cellRange.containsAnyCell(rangeSet)) {
                            cellRanges.add(cellRange);
                        }

                    }
                     rangeTracker.applyRanges(entry.getKey(), cellRanges);


                }
            }
        }
    }

    /**
     * False when no workbook is attached or it is of neither type.
     */
    public final synchronized boolean isEnabled() {
        return (this.workbook != null ?
                (this.workbook instanceof ExcelWorkbook ? FormulaRecalcEngine.isEvaluating() :
                        this.workbook instanceof SheetDocument && SheetRefUtil.isEvaluating()) : false);
    }

}
