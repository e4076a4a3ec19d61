/*
 * Runs FormulaParser, the formula writer, WorkbookEvaluator and the reference shifters against a
 * ConditionTable backed by the test's cell map. The evaluator reaches cells through Sheet.getCell,
 * and getFormulaTokens reparses a formula cell's text each time the evaluator asks for its tokens.
 * eval places a formula in a spare cell and evaluates it with a fresh evaluator, while the last
 * tests only parse, shift and write formulas back.
 */
package org.apache.poi.ss.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.Test;

import unnamed.BoolEval;
import unnamed.CellRef;
import unnamed.ConditionTable;
import unnamed.DefinedName;
import unnamed.ErrorEval;
import unnamed.ExternalRef;
import unnamed.FormulaToken;
import unnamed.NameRef;
import unnamed.NumberEval;
import unnamed.RangeRef;
import unnamed.SheetRef;
import unnamed.StringEval;
import unnamed.ValueEval;

/**
 * Parsing, rendering and evaluating formulas over a small two-sheet workbook held in a map.
 */
public class FormulaEngineTest {

    /** Cells "sheet!row,col" to a number, text or "=formula". */
    private final HashMap cells = new HashMap();
    /**
     * Sheet names by index; the table looks names up in this list without regard to case.
     */
    private final String[] sheets = {"Data", "Other sheet"};

    private final ConditionTable table = new ConditionTable() {
        public int mapSheetIndex(int i) { return i; }
        public int getSheetIndexOf(SheetRef s) { return ((Sheet) s).index; }
        public int getSheetNumber(String name) { return getSheetIndexByName(name); }
        // Every external book maps to 0, and name lookups return null, so these tests cover only
        // sheets and cells.
        public int getExternalIndex(String book, String name) { return 0; }
        public RangeRef getNamedRange(String name) { return null; }
        public DefinedName resolveExternalName(NameRef n) { return null; }
        public DefinedName getDefinedName(String name) { return null; }
        public SheetRef getSheetRef(int i) { return new Sheet(i); }
        public ExternalRef getExternalRef(int i) { return null; }
        public String getSheetName(int i) { return sheets[i]; }
        public String describeName(NameRef n) { return ""; }
        public String describeRange(RangeRef r) { return ""; }
        public boolean hasExternalLinks() { return false; }
        // The stored content keeps its leading =, so the parser receives the formula with it.
        public FormulaToken[] getFormulaTokens(CellRef c) {
            return FormulaParser.parse(((Cell) c).content.toString(), this);
        }
        public int getSheetIndexByName(String name) {
            for (int i = 0; i < sheets.length; i++) {
                if (sheets[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            // An unknown sheet name gives -1, as with Missing!A1 in the last test.
            return -1;
        }
        public String getSheetNameAt(int i) { return sheets[i]; }
    };

    private final class Sheet implements SheetRef {
        final int index;
        Sheet(int index) { this.index = index; }
        /**
         * Keys use the zero-based row and column that put stores, and an empty cell gives null
         * rather than a blank Cell.
         */
        public CellRef getCell(int row, int col) {
            Object content = cells.get(index + "!" + row + "," + col);
            return content == null ? null : new Cell(this, row, col, content);
        }
    }

    private static final class Cell implements CellRef {
        final Sheet sheet;
        final int row;
        final int col;
        final Object content;
        Cell(Sheet sheet, int row, int col, Object content) {
            this.sheet = sheet; this.row = row; this.col = col; this.content = content;
        }
        public double getNumericValue() { return ((Double) content).doubleValue(); }
        /**
         * A String that begins with = is typed as a formula, and any other String as text.
         */
        public int getCellType() {
            if (content instanceof Double) return 0;
            if (content instanceof Boolean) return 4;
            return content.toString().startsWith("=") ? 2 : 1;
        }
        public SheetRef getSheet() { return sheet; }
        public String getStringValue() { return content.toString(); }
        public boolean getBooleanValue() { return ((Boolean) content).booleanValue(); }
        public int getColumn() { return col; }
        public int getErrorCode() { return 0; }
        public int getRow() { return row; }
    }

    private void put(int sheet, String address, Object content) {
        // CellReference turns A1 notation into zero-based indexes, for example Z100 into row 99
        // and column 25, matching the keys that Sheet.getCell builds.
        org.apache.poi.hssf.util.CellReference ref = new org.apache.poi.hssf.util.CellReference(address);
        cells.put(sheet + "!" + ref.getRow() + "," + ref.getColumn(), content);
    }

    private ValueEval eval(String formula) {
        // Z100 lies outside the cells the tests fill, so the formula cell never overwrites their
        // data. A new evaluator per call means no cached result carries over between calls.
        put(0, "Z100", "=" + formula);
        return new WorkbookEvaluator(table).evaluate(table.getSheetRef(0).getCell(99, 25));
    }

    private double number(String formula) {
        ValueEval v = eval(formula);
        assertTrue(formula + " gave " + v, v instanceof NumberEval);
        return ((NumberEval) v).getNumberValue();
    }

    @Test
    public void precedenceAndOperators() {
        assertEquals(7, number("1+2*3"), 0);
        // Negation binds before ^, so -2^2 is (-2)^2 = 4, not -4.
        assertEquals(4, number("-2^2"), 0);
        assertEquals(0.05, number("5%"), 1e-12);
        assertEquals(9, number("(1+2)*3"), 0);
        assertEquals("a1", ((StringEval) eval("\"a\"&1")).getStringValue());
        assertSame(BoolEval.TRUE, eval("\"abc\"=\"ABC\""));
        assertSame(ErrorEval.DIV_ZERO, eval("1/0"));
        assertSame(ErrorEval.VALUE_INVALID, eval("\"x\"+1"));
    }

    @Test
    public void referencesAcrossSheetsAndRanges() {
        put(0, "A1", 1.0);
        put(0, "A2", 2.0);
        put(0, "A3", "text");
        put(0, "B1", "=A1+A2");
        put(1, "C5", 10.0);
        // SUM and COUNT skip the text in A3, giving 1+2 = 3 and a count of two numbers, while
        // COUNTA counts all three filled cells.
        assertEquals(3, number("SUM(A1:A3)"), 0);
        assertEquals(2, number("COUNT(A1:A3)"), 0);
        assertEquals(3, number("COUNTA(A1:A3)"), 0);
        // B1 evaluates to 1+2 = 3, plus 10 from the other sheet, whose name needs quotes because
        // it contains a space.
        assertEquals(13, number("B1+'Other sheet'!C5"), 0);
        // The whole column averages only its numbers, (1+2)/2 = 1.5, leaving out empty and text
        // cells.
        assertEquals(1.5, number("AVERAGE(A:A)"), 0);
        // The exact match for 2 is in A2, and column 1 returns that value, so 2*10 = 20.
        assertEquals(20, number("VLOOKUP(2,A1:B2,1,FALSE)*10"), 0);
    }

    @Test
    public void ifTakesOnlyTheChosenBranch() {
        put(0, "A1", 5.0);
        // With A1 = 5 the 1/0 branch is never evaluated; if it were, the result would be DIV_ZERO.
        assertEquals(1, number("IF(A1>3,1,1/0)"), 0);
        assertSame(ErrorEval.DIV_ZERO, eval("IF(A1>3,1/0,1)"));
        assertSame(BoolEval.FALSE, eval("IF(A1<3,1)"));
        assertEquals(3, number("IF(A1<3,1,IF(A1<9,3,4))+0"), 0);
        assertEquals(10, number("IF(A1>3,10,IF(A1>1,2,3))"), 0);
        // The IF nested as a function argument gives 1, so the SUM is 1+5 = 6.
        assertEquals(6, number("SUM(IF(A1>3,1,2),5)"), 0);
    }

    @Test
    public void resultsAreKeptUntilClearedThenRecalculated() {
        put(0, "A1", 1.0);
        put(0, "B1", "=A1*2");
        put(0, "C1", "=B1+1");
        WorkbookEvaluator evaluator = new WorkbookEvaluator(table);
        CellRef c1 = table.getSheetRef(0).getCell(0, 2);
        assertEquals(3, ((NumberEval) evaluator.evaluate(c1)).getNumberValue(), 0);
        put(0, "A1", 5.0);
        // The evaluator keeps the earlier result of 3 after A1 changes to 5, until clearResults
        // drops it; after that, C1 = 5*2+1 = 11.
        assertEquals(3, ((NumberEval) evaluator.evaluate(c1)).getNumberValue(), 0);
        evaluator.clearResults();
        assertEquals(11, ((NumberEval) evaluator.evaluate(c1)).getNumberValue(), 0);
    }

    @Test
    public void aFormulaThatRefersToItselfIsAnError() {
        put(0, "A1", "=B1+1");
        put(0, "B1", "=A1+1");
        // A1 and B1 refer to each other, and the cycle ends in REF_INVALID.
        assertSame(ErrorEval.REF_INVALID, eval("A1"));
    }

    @Test
    public void parsedFormulasAreWrittenBackAsTheyWere() {
        // The cases cover a doubled quote inside text, absolute and mixed references, quoted sheet
        // names, whole-row and whole-column ranges, and an empty argument.
        String[] formulas = {"IF(A1>=2,SUM($A$1:B3),\"x\"\"y\")", "-'Other sheet'!C5%&'Other sheet'!A:B",
                "Data!$3:4*(1+2)", "ROUND(1.5,)"};
        for (String formula : formulas) {
            assertEquals(formula, unnamed.PathOps.toFormulaString(table,
                    FormulaParser.parse(formula, table)));
        }
    }

    private String adjusted(String formula, boolean rows, int first, int amount, boolean deleteRow) {
        FormulaToken[] tokens = FormulaParser.parse(formula, table);
        // The adjuster works on sheet index 0, from position first through 65535, moving
        // references by amount. A deletion always goes through adjustDeletedRowRefs, whatever rows
        // says.
        unnamed.FormulaRefAdjuster adjuster = rows ? unnamed.FormulaRefAdjuster.forRows(0, first, 65535, amount)
                : unnamed.FormulaRefAdjuster.forColumns(0, first, 65535, amount);
        if (deleteRow) {
            adjuster.adjustDeletedRowRefs(tokens, 0);
        } else if (rows) {
            adjuster.shiftRowRefs(tokens, 0);
        } else {
            adjuster.shiftColumnRefs(tokens, 0);
        }
        return unnamed.PathOps.toFormulaString(table, tokens);
    }

    @Test
    public void insertedAndDeletedRowsAndColumnsMoveReferences() {
        // A row inserted above row 3 (index 2): rows from there move down, other sheets stay.
        assertEquals("A1+A4+SUM(B2:B6)+'Other sheet'!A3", adjusted("A1+A3+SUM(B2:B5)+'Other sheet'!A3", true, 2, 1, false));
        // Row 3 deleted: references to it alone become #REF!.
        assertEquals("A1+#REF!+SUM(B2:B5)", adjusted("A1+A3+SUM(B2:B5)", true, 2, -1, true));
        // A column inserted at index 2, column C, moves even the absolute $C$1 to $D$1 and leaves
        // column A alone.
        assertEquals("$D$1*SUM(A:A)", adjusted("$C$1*SUM(A:A)", false, 2, 1, false));
        // A shared formula moved two rows down and one column right keeps its $ parts.
        FormulaToken[] shared = unnamed.FormulaShifter.shift(FormulaParser.parse("A1+$A1+A$1+SUM(A1:$B$2)", table), 2, 1);
        // Relative parts move two rows down and one column right: A1 becomes B3, $A1 becomes $A3
        // and A$1 becomes B$1, while $B$2 stays as it is.
        assertEquals("B3+$A3+B$1+SUM(B3:$B$2)", unnamed.PathOps.toFormulaString(table, shared));
    }

    @Test
    public void unparsableFormulasAreReported() {
        // The cases are an unclosed parenthesis, a trailing operator, an unknown function, too few
        // ROUND arguments, an unknown sheet, and two references separated only by a space.
        String[] bad = {"SUM(A1", "1+", "NOSUCHFUNCTION(1)", "ROUND(1)", "Missing!A1", "A1 B1"};
        for (String formula : bad) {
            try {
                FormulaParser.parse(formula, table);
                fail(formula + " parsed");
            } catch (FormulaParser$FormulaParseException expected) {
                // reported as the recalculation code catches it
            }
        }
    }
}
