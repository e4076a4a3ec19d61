/*
 * Binds a WorkbookEvaluator, an EvaluationTracker and one sheet so that formula code can read
 * cells of that sheet by row and column. The sheet reference is looked up once, in the
 * constructor, from the ConditionTable. Each resolveCell call records the target cell as a
 * dependency of the evaluation on top of the tracker, then asks the evaluator for the value. It
 * may only be called after an evaluation has been started on the tracker.
 */
package unnamed;

import org.apache.poi.ss.formula.CellKey;
import org.apache.poi.ss.formula.WorkbookEvaluator;

/**
 * Used for evaluating cells from within formulas.
 */
public final class EvaluationContext {

	private final WorkbookEvaluator evaluator;
	private final EvaluationTracker evaluationState;

	/** the sheet looked up for {@link #sheetIndex} */
	public final SheetRef sheetRange;
	/** sheet index */
	private final int sheetIndex;

	public EvaluationContext(WorkbookEvaluator evaluator, EvaluationTracker evaluationState,
                             ConditionTable sheet, int sheetIndex) {
		this.evaluator = evaluator;
		this.evaluationState = evaluationState;
        this.sheetRange = sheet.getSheetRef(sheetIndex);
        this.sheetIndex = sheetIndex;
	}
	
	
	public final ValueEval resolveCell(int rowIx, int columnIx) {
        WorkbookEvaluator evaluator = this.evaluator;
		SheetRef sheetRef = this.sheetRange;
		int sheetIx = this.sheetIndex;
		EvaluationTracker state = this.evaluationState;

        CellRef ref = sheetRef.getCell(rowIx, columnIx);
		CellKey key = WorkbookEvaluator.getCellKey(sheetIx, rowIx, columnIx);
		// The last active entry is the evaluation in progress; an empty list means none has
		// started.
		int ix = state.activeEntries.size() - 1;
		if (ix < 0) {
			throw new IllegalStateException("Call to acceptDependency without prior call to startEvaluate");
		}
		DependencyEntry dc = (DependencyEntry) state.activeEntries.get(ix);
		// The dependency is recorded before evaluating, so it stays recorded even if
		// evaluateReference throws.
		dc.refs.add(key);
		return evaluator.evaluateReference(ref, key, state);
	}

	public final String getSheetName() {
        return evaluator.workbook.getSheetName(sheetIndex);
	}
}
