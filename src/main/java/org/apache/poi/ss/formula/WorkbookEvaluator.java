/*
 * Computes cell values by running each formula's token array on a stack. References become
 * RangeEval objects, whose cells come back through evaluateCell and are evaluated recursively.
 * Formula results are cached under a packed sheet, row and column number. A set of keys under
 * evaluation catches a formula that reaches itself, which gives #REF!. IF jumps skip tokens by
 * their byte sizes, not by their indices. Cached values are returned until clearResults is called.
 */
package org.apache.poi.ss.formula;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Stack;

import unnamed.Area3dRefToken;
import unnamed.AreaRefToken;
import unnamed.BlankEval;
import unnamed.BoolEval;
import unnamed.CellRef;
import unnamed.CellRefToken;
import unnamed.ConditionTable;
import unnamed.DependencyEntry;
import unnamed.ErrorEval;
import unnamed.EvaluationTracker;
import unnamed.FormulaToken;
import unnamed.FunctionToken;
import unnamed.JumpPtg;
import unnamed.MarkerToken;
import unnamed.NumberEval;
import unnamed.OperatorToken;
import unnamed.RelativeRefToken;
import unnamed.SheetRef;
import unnamed.StringEval;
import unnamed.ValueEval;
import unnamed.ValueToken;

/**
 * Evaluates formula cells of a workbook: runs each formula's tokens on a stack, reading the
 * cells they refer to (formula cells among them evaluated in turn), and keeps the results until
 * clearResults() clears them. A formula that refers back to itself gives #REF!.
 */
public final class WorkbookEvaluator {

    /** The workbook's sheets, names and formula tokens. */
    public final ConditionTable workbook;

    /**
     * Holds formula results by packed cell key; literal cells are never stored and are rebuilt on
     * every read.
     */
    private final HashMap results = new HashMap();
    /**
     * Holds the keys of formulas on the current evaluation chain.
     */
    private final HashSet inProgress = new HashSet();

    public WorkbookEvaluator(ConditionTable table) {
        this.workbook = table;
    }

    /** Forgets all evaluated results, so that the next evaluation reads the cells anew. */
    public void clearResults() {
        results.clear();
    }

    /**
     * The value of a cell: a number, text, boolean or error. A formula cell's formula is
     * evaluated; a blank result counts as 0.
     */
    public ValueEval evaluate(CellRef cell) {
        int sheet = workbook.getSheetIndexOf(cell.getSheet());
        ValueEval value = evaluate(cell, sheet, cell.getRow(), cell.getColumn());
        // Only this entry point turns a blank into zero; inner reads keep BlankEval, so operators
        // and functions see an empty cell.
        return value instanceof BlankEval ? NumberEval.ZERO : value;
    }

    /** The key of a cell by sheet index, row and column. */
    public static CellKey getCellKey(int sheetIndex, int row, int column) {
        return new CellKey(sheetIndex, row, column);
    }

    /**
     * The value of a cell read through an EvaluationContext: while it is evaluated, its entry is
     * the innermost of the tracker's, so the cells it reads are recorded under it. A missing cell
     * is blank.
     */
    public ValueEval evaluateReference(CellRef cell, CellKey key, EvaluationTracker tracker) {
        // The entry is pushed before the read and popped in finally, so it stays innermost during
        // the read even when evaluation throws.
        tracker.activeEntries.add(new DependencyEntry(key));
        try {
            return cell == null ? BlankEval.INSTANCE : evaluate(cell, key.sheet, key.row, key.column);
        } finally {
            tracker.activeEntries.remove(tracker.activeEntries.size() - 1);
        }
    }

    ValueEval evaluateCell(int sheetIndex, int row, int column) {
        SheetRef sheet = workbook.getSheetRef(sheetIndex);
        // A missing sheet and a missing cell both read as blank; RangeEval.getValue lands here.
        CellRef cell = sheet == null ? null : sheet.getCell(row, column);
        if (cell == null) {
            return BlankEval.INSTANCE;
        }
        return evaluate(cell, sheetIndex, row, column);
    }

    private ValueEval evaluate(CellRef cell, int sheet, int row, int column) {
        // Codes 0, 1, 4 and 5 return the stored value directly and are never cached. Code 2 falls
        // through to formula evaluation, and any other code is blank.
        switch (cell.getCellType()) {
            case 0:
                return new NumberEval(cell.getNumericValue());
            case 1:
                return new StringEval(cell.getStringValue());
            case 4:
                return BoolEval.valueOf(cell.getBooleanValue());
            case 5:
                return ErrorEval.valueOf(cell.getErrorCode());
            case 2:
                break;
            default:
                return BlankEval.INSTANCE;
        }
        // Packs the position into one long: sheet 1, row 3, column 2 gives (1 << 40) | (3 << 16) |
        // 2 = 1099511824386.
        Long key = Long.valueOf(((long) sheet << 40) | ((long) row << 16) | column);
        ValueEval cached = (ValueEval) results.get(key);
        if (cached != null) {
            return cached;
        }
        // A failed add means this cell is already being evaluated further up the chain, so this
        // inner read yields #REF!. That error flows into the outer result, which is cached as
        // usual.
        if (!inProgress.add(key)) {
            return ErrorEval.REF_INVALID;
        }
        ValueEval result;
        try {
            FormulaToken[] tokens = workbook.getFormulaTokens(cell);
            result = evaluateTokens(tokens, sheet, row, column);
        } finally {
            // The key is removed even on an exception; otherwise the cell would stay marked and
            // every later read would report #REF!.
            inProgress.remove(key);
        }
        results.put(key, result);
        return result;
    }

    /** Runs the tokens of a formula standing at the given sheet, row and column. */
    ValueEval evaluateTokens(FormulaToken[] tokens, int sheet, int row, int column) {
        Stack stack = new Stack();
        // Creates one context per formula, carrying its sheet, row and column for the operators
        // and functions it calls.
        FunctionTable.Context context = new FunctionTable.Context(this, sheet, row, column);
        for (int i = 0; i < tokens.length; i++) {
            FormulaToken token = tokens[i];
            if (token instanceof ValueToken) {
                stack.push(((ValueToken) token).getValue());
            } else if (token instanceof MarkerToken) {
                stack.push(BlankEval.INSTANCE);
            } else if (token instanceof CellRefToken) {
                CellRefToken ref = (CellRefToken) token;
                stack.push(new RangeEval(this, sheet, ref.getRow(), ref.getColumn(), ref.getRow(), ref.getColumn()));
            } else if (token instanceof RelativeRefToken) {
                RelativeRefToken ref = (RelativeRefToken) token;
                // The external sheet index is mapped through the workbook, as it is for 3D areas
                // below; plain cell references and plain areas stay on the formula's own sheet.
                stack.push(new RangeEval(this, workbook.mapSheetIndex(ref.getExternSheetIndex()), ref.getRow(),
                        ref.getColumn(), ref.getRow(), ref.getColumn()));
            } else if (token instanceof AreaRefToken) {
                AreaRefToken area = (AreaRefToken) token;
                int areaSheet = token instanceof Area3dRefToken
                        ? workbook.mapSheetIndex(((Area3dRefToken) token).getExternSheetIndex()) : sheet;
                stack.push(new RangeEval(this, areaSheet, area.getStartRow(), area.getStartCol(),
                        area.getEndRow(), area.getEndCol()));
            } else if (token instanceof OperatorToken) {
                OperatorToken op = (OperatorToken) token;
                if (op.isUnary()) {
                    stack.push(Operators.unary(op.getOperator(), (ValueEval) stack.pop(), context));
                } else {
                    // The right operand is on top, so it is popped first; this keeps A1-B1 as A1
                    // minus B1.
                    ValueEval right = (ValueEval) stack.pop();
                    ValueEval left = (ValueEval) stack.pop();
                    stack.push(Operators.binary(op.getOperator(), left, right, context));
                }
            } else if (token instanceof JumpPtg) {
                JumpPtg jump = (JumpPtg) token;
                if (jump.isIfFalse()) {
                    ValueEval condition = context.scalar((ValueEval) stack.pop());
                    if (condition instanceof ErrorEval) {
                        // The error is the IF's result: skip to past the IF itself.
                        stack.push(condition);
                        // Finds the IF that closes this one, at the index returned; continue then
                        // lets the loop's i++ step past that index, so the IF function is not
                        // called and the error stays as its value.
                        i = skipToFunctionEnd(tokens, i);
                        continue;
                    }
                    if (!context.toBoolean(condition)) {
                        // On a false condition, the true branch is skipped by byte size. With
                        // token sizes 3 and 2 and an offset of 5, the index moves to i+2 and the
                        // loop resumes at i+3.
                        i = skip(tokens, i, jump.getOffset());
                        if (i + 1 < tokens.length && tokens[i + 1] instanceof FunctionToken
                                && "IF".equals(((FunctionToken) tokens[i + 1]).getName())) {
                            // No false branch: the IF gives FALSE.
                            stack.push(BoolEval.FALSE);
                            // Steps onto the IF token so the loop's i++ passes it and the IF
                            // function is not called.
                            i++;
                        }
                    }
                } else {
                    // Any other jump passes over the tokens covering offset plus one bytes,
                    // measured the same way as the false-condition skip.
                    i = skip(tokens, i, jump.getOffset() + 1);
                }
            } else if (token instanceof FunctionToken) {
                FunctionToken fn = (FunctionToken) token;
                ValueEval[] args = new ValueEval[fn.getOperandCount()];
                // Pops in reverse, so args[0] receives the operand pushed first.
                for (int k = args.length - 1; k >= 0; k--) {
                    args[k] = (ValueEval) stack.pop();
                }
                stack.push(FunctionTable.call(fn.getName(), args, context));
            }
        }
        ValueEval result = (ValueEval) stack.pop();
        return context.scalar(result);
    }

    /** The index of the last token within the given number of bytes after index i. */
    private static int skip(FormulaToken[] tokens, int i, int bytes) {
        int index = i;
        int left = bytes;
        // Stops once the byte count is used up or the tokens run out, so an oversized offset ends
        // at the last token rather than past the array.
        while (left > 0 && index + 1 < tokens.length) {
            index++;
            left -= tokens[index].getSize();
        }
        return index;
    }

    /** After a failed IF condition: the index of the IF function token that closes it. */
    private static int skipToFunctionEnd(FormulaToken[] tokens, int i) {
        int depth = 0;
        // Each nested IF condition jump raises the depth and each IF function lowers it, so the
        // match is the IF reached at depth zero.
        for (int k = i + 1; k < tokens.length; k++) {
            if (tokens[k] instanceof JumpPtg && ((JumpPtg) tokens[k]).isIfFalse()) {
                depth++;
            } else if (tokens[k] instanceof FunctionToken && "IF".equals(((FunctionToken) tokens[k]).getName())) {
                if (depth == 0) {
                    return k;
                }
                depth--;
            }
        }
        return tokens.length - 1;
    }
}
