package unnamed;

import java.util.HashSet;
import java.util.List;

import org.apache.poi.hssf.util.CellReference;
import org.apache.poi.ss.formula.FormulaParser$FormulaParseException;
import org.apache.poi.ss.formula.WorkbookEvaluator;
import org.apache.poi.xssf.usermodel.XPOISheet;

/**
 * Engine that evaluates and recalculates formula cells within a workbook
 * via the WorkbookEvaluator and writes the results back to the cells.
 */
public final class FormulaRecalcEngine {

    /**
     * This is a static, volatile stop flag shared by every engine. Setting it through
     * beginEvaluation stops any findCircularRefs scan that is running.
     */
    private static volatile boolean evaluating = false;
    private WorkbookEvaluator evaluator;

    /**
     * Constructs a FormulaRecalcEngine for the given workbook.
     */
    public FormulaRecalcEngine(ExcelWorkbook excelWorkbook) {
        evaluator = new WorkbookEvaluator(WorkbookAdapter.forWorkbook(excelWorkbook));
    }

    /**
     * Evaluates a single formula cell and returns the CellValue result.
     */
    private CellValue evaluateCell(FormulaCell cell) {
        // The evaluator may recurse deeply. Callers catch StackOverflowError and leave the cell
        // unchanged.
        ValueEval value = evaluator.evaluate(new SheetCellRef((SheetCell) cell));
        CellValue cellValue;
        if (value instanceof NumberEval) {
            NumberEval numberEval = (NumberEval) value;
            // A numeric result also applies the current date format to the cell before the value
            // is wrapped.
            FormulaUtil.applyCurrentDateFormat(cell);
            cellValue = new CellValue(numberEval.getNumberValue());
        } else if (value instanceof BoolEval) {
            cellValue = CellValue.valueOf(((BoolEval) value).getBooleanValue());
        } else if (value instanceof StringEval) {
            StringEval stringEval = (StringEval) value;
            cellValue = new CellValue(stringEval.getStringValue());
        } else {
            if (!(value instanceof ErrorEval)) {
                // Any eval type not handled above is treated as a programming error rather than
                // mapped to some value.
                throw new RuntimeException("Unexpected eval class (" + value.getClass().getName() + ")");
            }
            cellValue = CellValue.forErrorCode(((ErrorEval) value).getErrorCode());
        }
        return cellValue;
    }

    /**
     * Re-evaluates every formula, string and boolean cell of the workbook and
     * returns references to the cells on the sheet at index getActiveSheetIndex()
     * whose value changed. Stops early once beginEvaluation() has been called.
     */
    public static HashSet findCircularRefs(ExcelWorkbook excelWorkbook, FormulaRecalcEngine engine) {
        // Clears the stop flag at the start, so a stop requested before this call has no effect on
        // the new scan.
        endEvaluation();
        int activeSheetIndex = excelWorkbook.getActiveSheetIndex();
        HashSet circularRefs = new HashSet();
        // The loop bound comes from getSheetCount, and getSheet may
        // return null for some indexes.
        int sheetCount = excelWorkbook.getSheetCount();
        for (int i = 0; i < sheetCount; i++) {
            XPOISheet sheet = (XPOISheet) excelWorkbook.getSheet(i);
            if (sheet != null) {
                for (Row row : (List<Row>) sheet.getRows()) {
                    if (row != null) {
                        for (FormulaCell formulaCell : (List<FormulaCell>) row.getCells()) {
                            if (formulaCell != null &&
                                    (formulaCell.getLastRow() == 2 ||
                                            formulaCell.getLastRow() == 5 ||
                                            formulaCell.getLastRow() == 4)) {
                                try {
                                    if (!isEvaluating()) {
                                        // A changed cell is only recorded when the sheet index
                                        // equals getActiveSheetIndex(). Cells on other sheets are
                                        // re-evaluated, but they never appear in the result.
                                        if (engine.reevaluateCell((SheetCell) formulaCell) && i == activeSheetIndex) {
                                            circularRefs.add(new CellReference(sheet.getWorkbook().getSheetName(sheet.getWorkbook().indexOfSheet(sheet)), formulaCell.getIntValue(), formulaCell.getColumnIndex(), true, true));
                                        }
                                    } else {
                                        // When a stop is requested, the evaluator's clearResults() is called
                                        // before returning the partial result, the same way the
                                        // normal end of the scan does.
                                        engine.evaluator.clearResults();
                                        return circularRefs;
                                    }
                                } catch (FormulaParser$FormulaParseException e) {
                                    AppLog.logException(e);
                                    // A failing cell gets the text "#ERROR", and the scan then
                                    // moves on to the next cell.
                                    formulaCell.setStringValue("#ERROR");
                                    formulaCell.resetValue();
                                } catch (RuntimeException e) {
                                    AppLog.logException(e);
                                    formulaCell.setStringValue("#ERROR");
                                    formulaCell.resetValue();
                                }
                            }
                        }
                    }
                }
            }
        }
        engine.evaluator.clearResults();
        return circularRefs;
    }

    /**
     * Sets the flag that makes a running findCircularRefs scan stop early.
     */
    public static synchronized void beginEvaluation() {
        evaluating = true;
    }

    /**
     * Applies an evaluated CellValue result back to a formula cell.
     */
    private static void applyResult(FormulaCell cell, CellValue value) {
        // Type 0 is a number, 1 is text, 4 is boolean and 5 is an error. Types 2 and 3, and
        // anything else, throw. A boolean is stored as the text "TRUE" or "FALSE".
        int cellType = value.getCellType();
        switch (cellType) {
            case 0:
                cell.setNumberValue(value.getNumberValue());
                break;
            case 1:
                cell.setStringValue(value.getStringValue());
                ((SheetCell) cell).setValueInternal(value.getStringValue(), true);
                break;
            case 2:
            case 3:
            default:
                throw new IllegalStateException("Unexpected cell value type (" + cellType + ")");
            case 4:
                cell.setStringValue(value.getBooleanValue() ? "TRUE" : "FALSE");
                break;
            case 5:
                cell.setByteValue(value.getErrorByte());
                break;
        }
        ((SheetCell) cell).resetValue();
    }

    /**
     * Returns true if a stop of the running scan has been requested.
     */
    public static synchronized boolean isEvaluating() {
        return evaluating;
    }

    /**
     * Re-evaluates a single cell, returning true if the result changed.
     * Returns false if evaluation overflows the stack.
     */
    private boolean reevaluateCell(SheetCell cell) {
        boolean changed = false;
        try {
            if (cell != null && (cell.getLastRow() == 2 || cell.getLastRow() == 5 || cell.getLastRow() == 4)) {
                CellValue oldValue;
                if (cell != null && (cell.getLastRow() == 2 || cell.getLastRow() == 5 || cell.getLastRow() == 4)) {
                    // The old value is read according to this code. Code 3 compares as the number
                    // 0.0, and code 2 throws.
                    int valueType = cell.getSheetIndex();
                    switch (valueType) {
                        case 0:
                            oldValue = new CellValue(cell.getDoubleValue());
                            break;
                        case 1:
                            oldValue = new CellValue(cell.getText());
                            break;
                        case 2:
                        default:
                            throw new IllegalStateException("Unexpected cell value type (" + valueType + ")");
                        case 3:
                            oldValue = new CellValue(0.0d);
                            break;
                        case 4:
                            oldValue = CellValue.valueOf(cell.isBooleanValue());
                            break;
                        case 5:
                            oldValue = CellValue.forErrorCode(cell.getByteValue());
                            break;
                    }
                } else {
                    oldValue = null;
                }
                CellValue newValue = evaluateCell((FormulaCell) cell);
                // The result is written back only when it differs, so cells whose value is
                // unchanged are not touched.
                if (!oldValue.equals(newValue)) {
                    applyResult((FormulaCell) cell, newValue);
                }
                if (!oldValue.equals(newValue)) {
                    changed = true;
                }
            }
        } catch (StackOverflowError e) {
        }
        return changed;
    }

    /**
     * Clears the stop flag.
     */
    private static synchronized void endEvaluation() {
        evaluating = false;
    }

    /**
     * Recalculates a single cell, returning its new cell type.
     * Returns -1 if the cell does not need recalculation.
     */
    public final int recalculateCell(FormulaCell cell) {
        int result;
        // Starts at 5, so a stack overflow during evaluation returns 5, the error type, without
        // writing anything to the cell.
        result = 5;
        try {
            if (cell != null && (cell.getLastRow() == 2 || cell.getLastRow() == 4 || cell.getLastRow() == 5)) {
                CellValue value = evaluateCell(cell);
                applyResult(cell, value);
                result = value.getCellType();
            } else {
                // A null cell, or a cell whose type code is not 2, 4 or 5, returns -1 and is left
                // untouched.
                result = -1;
            }
        } catch (StackOverflowError e) {
        }
        return result;
    }
}
