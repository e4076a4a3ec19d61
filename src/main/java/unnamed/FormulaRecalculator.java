package unnamed;

import org.apache.poi.ss.formula.FormulaParser$FormulaParseException;

/**
 * Task that recalculates the formula cells collected for a workbook.
 */
public final class FormulaRecalculator extends FormulaTask {

    /**
     * Created lazily under the class lock by getInstance. The constructor is private, so only one
     * instance can exist.
     */
    private static FormulaRecalculator instance;

    private FormulaRecalculator() {
    }

    /**
     * Returns the singleton instance of the FormulaRecalculator.
     */
    public static synchronized FormulaRecalculator getInstance() {
        if (instance == null) {
            instance = new FormulaRecalculator();
        }
        return instance;
    }

    /**
     * Recalculates the collected cells whose type code is 2.
     * A cell whose evaluation throws is reset and given the byte value 0,
     * so the remaining cells are still processed.
     */
    @Override
    public final void recalculate(Workbook workbook) {
        ExcelWorkbook excelWorkbook = (ExcelWorkbook) workbook;
        FormulaRecalcEngine engine = new FormulaRecalcEngine(excelWorkbook);
        prepare();
        // The cells are read while holding the lock on the list, so any other code that locks the
        // same list cannot change it in the middle of the pass.
        if (hasCells()) {
            synchronized (cells) {
                for (int i = 0; i < cells.size(); i++) {
                    // Entries that are null, or whose type code is not 2, are skipped without any
                    // change.
                    SheetCell cell = (SheetCell) (FormulaCell) cells.get(i);
                    if (cell != null && cell.getLastRow() == 2) {
                        try {
                            engine.recalculateCell(cell);
                        } catch (FormulaParser$FormulaParseException e) {
                            cell.resetValue();
                            cell.setByteValue((byte) 0);
                        } catch (RuntimeException e) {
                            cell.resetValue();
                            cell.setByteValue((byte) 0);
                        }
                    }
                }
            }
        }
    }
}
